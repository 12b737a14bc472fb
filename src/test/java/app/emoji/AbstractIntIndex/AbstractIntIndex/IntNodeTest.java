/*
 * Checks how IntNode.INSTANCE.split cuts a string into nodes, one per plain character or per emoji
 * sequence, and what start index, length, emoji flag and code point each node carries.
 */
package app.emoji.AbstractIntIndex.AbstractIntIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class IntNodeTest {

    @Test
    public void plainTextHasNoEmoji() {
        // "hi" gives two nodes, one for each character, and neither is an emoji.
        List<IntNode.Node> nodes = IntNode.INSTANCE.split("hi");
        assertEquals(2, nodes.size());
        assertFalse(nodes.get(0).isEmoji || nodes.get(1).isEmoji);
    }

    @Test
    public void emojiSequencesAreOneNodeEach() {
        // "a", a face, a man-ZWJ-woman family, "b"
        List<IntNode.Node> nodes = IntNode.INSTANCE.split("a\uD83D\uDE00\uD83D\uDC68\u200D\uD83D\uDC69b");
        // Indexes and lengths count UTF-16 units. The face is one surrogate pair at index 1 with
        // length 2. The family is two pairs joined by U+200D, so 2 + 1 + 2 = 5 units in one node,
        // which gives four nodes in all.
        assertEquals(4, nodes.size());
        assertTrue(nodes.get(1).isEmoji);
        assertEquals(1, nodes.get(1).getStartIndex());
        assertEquals(2, nodes.get(1).getLength());
        assertTrue(nodes.get(2).isEmoji);
        assertEquals(5, nodes.get(2).getLength());
        // toString prints the node's first code point in lowercase hex, 1f600 for the face.
        assertEquals("Node(startIndex=1, length=2, isEmoji=true, codePoint=1f600)", nodes.get(1).toString());
    }

    @Test
    public void emojiBeforeADanglingJoinerIsStillAnEmoji() {
        // A joiner followed by a plain letter, or by nothing, is not taken into the emoji: the
        // face keeps length 2 in both strings.
        List<IntNode.Node> nodes = IntNode.INSTANCE.split("\uD83D\uDE00\u200Dx");
        assertTrue(nodes.get(0).isEmoji);
        assertEquals(2, nodes.get(0).getLength());
        assertTrue(IntNode.INSTANCE.split("\uD83D\uDE00\u200D").get(0).isEmoji);
    }
}
