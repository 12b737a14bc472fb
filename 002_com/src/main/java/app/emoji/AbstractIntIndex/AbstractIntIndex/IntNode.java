/*
 * Splits a character sequence into consecutive nodes and reports each node's start offset, length,
 * emoji flag and code points. Each node holds either one emoji sequence or one plain code point.
 * IntNode.split builds a fresh IntIndex parser, whose parse walks the input one code point at a
 * time through a state machine kept in the fields state, offset and current. Each code point
 * either joins the open node through addCodePoint, or startNewNode closes the open node without
 * moving offset, so that code point is read again. The parser's mutable AbstractIntIndex nodes are
 * then turned into Node values with their lengths summed.
 */
package app.emoji.AbstractIntIndex.AbstractIntIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.text.core.impl.CodePoints;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

/**
 * @description 拆分Emoji
 */
public final class IntNode {

    /**
     * Shared singleton; split keeps no state in it, since every call builds its own IntIndex.
     */
    public static final IntNode INSTANCE = new IntNode();

    /**
     * 返回分割的Emoji节点，返回全部的节点，包括非Emoji 节点，位置，节点内容
     * @param str The str
     * @return The list
     */
    public final List<Node> split(CharSequence str) {
        Intrinsics.checkNotNullParameter(str, "str");
        IntIndex intIndex = new IntIndex();
        // Mask 2 sets the node limit to str.length(). Each node holds at least one code point, so
        // the limit can only be reached once the whole input has been consumed.
        IntIndex.split(intIndex, str, 0, 2, null);
        Iterable<AbstractIntIndex> nodes = intIndex.getNodes();
        // The capacity equals the node count, because nodes is a List.
        ArrayList<Node> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nodes, 10));
        for(AbstractIntIndex node:nodes){
            int length = 0;
            Iterable<Integer> codePoints = node.getCodePoints();
            Iterator<Integer> iterator = codePoints.iterator();
            while(iterator.hasNext()){
                Integer next = iterator.next();
                // Length is counted in the same units that offset advances by, so startIndex
                // plus length equals the next node's startIndex.
                length+= CodePoints.INSTANCE.charCount(next);
            }
            // toList takes a snapshot, so the Node does not share the parser's mutable code point
            // list.
            Node node1 = new Node(node.getStartIndex(),length,node.isEmoji(),CollectionsKt.toList(node.getCodePoints()));
            destination.add(node1);
        }
        return destination;
    }

    /**
     * Single-use parser: offset, state and nodes are never reset, so a second parse on the same
     * instance continues from the old offset and appends to the same node list.
     */
    public static final class IntIndex {

        /**
         * The range is inclusive, and extendSet takes in each of its values one by one.
         */
        public static final IntRange tagRange = new IntRange(0x000E0020, 0x000E007F);

        /**
         * 肤色修饰符
         */
        public static final Set<Integer> skinToneModifiers = SetsKt.setOf(new Integer[]{0x1F3FB, 0x1F3FC, 0x1F3FD, 0x1F3FE, 0x1F3FF});

        /**
         * 状态
         */
        public int state;

        /**
         * 编码
         */
        public int codePoint;

        /**
         * 当前字符串偏移量
         */
        public int offset;

        /**
         * 当前颜文字拼接规则
         */
        public final Set<Integer> extendSet = SetsKt.plus(
                SetsKt.plus(SetsKt.setOf(new Integer[]{0xfe0e, 0xfe0f, 0x20e3}), tagRange),
                skinToneModifiers
        );

        /**
         * Closed nodes in input order; current is added only when startNewNode finds it non-empty.
         */
        public final List<AbstractIntIndex> nodes = new ArrayList<>();

        /**
         * 当前Emoji
         */
        public AbstractIntIndex current = new AbstractIntIndex(0, false, null, 6, null);

        /**
         * 未指定数量时（mask 第2位）按字符串长度拆分
         */
        public static void split(IntIndex intIndex, CharSequence sequence, int count, int mask, Object marker) {
            // marker is ignored. Without bit 2 the given count is used, and a count of 0 stops the
            // loop after its first pass.
            intIndex.parse(sequence, (mask & 2) != 0 ? sequence.length() : count);
        }

        /**
         * 按Emoji序列拆分字符串，节点数达到 count 后停止
         */
        public final void parse(CharSequence str, int count) {
            Intrinsics.checkNotNullParameter(str, "str");
            // State codes: 0 means no node is open, 1 an emoji, 257 a pictograph, 16 a symbol,
            // 4097 an extender and 0x10000 a joiner. The odd codes share bit 0, so 1 and 4097 go
            // to the bit test below, while 257 is caught earlier by its own branch.
            while (offset < str.length()) {
                this.codePoint = CodePoints.INSTANCE.codePointAt(str, offset);
                // After a joiner, only an isEmoji code point continues the sequence. Example:
                // U+1F468, U+200D, U+1F469 moves through states 1, 0x10000 and 1, and ends as one
                // emoji node of three code points.
                if (state == 0x10000) {
                    if (isEmoji(codePoint)) {
                        state = 1;
                        addCodePoint();
                    } else {
                        // Drops the trailing 0x200D and moves offset back, so the joiner is read
                        // again from state 0 as a node of its own at its own offset.
                        removeLastCodePoint();
                        // For U+1F468, U+200D, 'x' this yields an emoji node holding U+1F468, then
                        // a plain node for the joiner, then a plain node for 'x'.
                        markEmoji();
                        startNewNode();
                    }
                } else if (state == 257) {
                    if (isPictograph(codePoint)) {
                        addCodePoint();
                        markEmoji();
                        startNewNode();
                    } else {
                        markEmoji();
                        startNewNode();
                    }
                } else if (state == 0x0010) { //  符号
                    if (extendSet.contains(codePoint)) {
                        addCodePoint();
                        state = 4097;
                    } else {
                        startNewNode();
                    }
                } else if ((state & 0x0001) != 0){ // 后续Emoji序列
                    if (0x200D == codePoint) {
                        state = 0x10000;
                        addCodePoint();
                    } else if (extendSet.contains(codePoint)) {
                        state = 4097;
                        addCodePoint();
                    } else {
                        markEmoji();
                        startNewNode();
                    }
                } else if (isPictograph(codePoint)) { // 图案文字
                    state = 257;
                    addCodePoint();
                } else if (isSymbol(codePoint)){ // 符号
                    state = 16;
                    addCodePoint();
                } else if (isEmoji(codePoint)) { // Emoji
                    state = 1;
                    addCodePoint();
                } else { // 纯文本
                    // Each plain code point is a node of its own, so "xy" gives two nodes.
                    addCodePoint();
                    startNewNode();
                }
                // 达到指定的节点数量后，便不在拆分
                if(nodeCount() >= count){
                    break;
                }
            }
            // Flushes the node left open at end of input or at the count limit. States with bit 0
            // set (1, 257, 4097) and an emoji waiting after a joiner (0x10000) are marked as emoji.
            if (state != 0) {
                if ((state & 0x0001) != 0 || state == 0x10000) {
                    markEmoji();
                }
                startNewNode();
            }
        }

        /**
         * 判断是否为表情符号
         */
        public final boolean isEmoji(int codepoint) {
            // All ranges are inclusive; isSpecial adds four single code points.
            return 0x1F200 <= codepoint && 0x1FFFF >= codepoint
                || 0x231A <= codepoint && 0x23FF >= codepoint
                || 0x2460 <= codepoint && 0x24FF >= codepoint
                || 0x2500 <= codepoint && 0x2FFF >= codepoint
                || 0x3200 <= codepoint && 0x32FF >= codepoint
                || isSpecial(codepoint);
        }

        /**
         * 是否为符号
         */
        public final boolean isSymbol(int codepoint){
            // The first range covers U+0000–U+0039: controls, space, punctuation and the digits. A
            // space therefore enters state 16 and, with no extender after it, closes as a
            // non-emoji node of its own.
            return codepoint >= 0x0000 && 0x0039 >= codepoint
                || 0x2190 <= codepoint && 0x21FF >= codepoint;
        }

        /**
         * Four single code points that isEmoji counts as emoji.
         */
        public final boolean isSpecial(int codepoint){
            return codepoint == 0x3030
                || codepoint == 0xa9
                || codepoint == 0xae
                || codepoint == 0x2122;
        }

        /**
         * 是否为图案文字
         */
        public final boolean isPictograph(int codepoint) {
            return 0x1F000 <= codepoint && 0x1F1FF >= codepoint;
        }

        /**
         * 追加编码数
         */
        public final void addCodePoint() {
            // The code point goes into current before offset advances past it.
            current.getCodePoints().add(codePoint);
            // Every branch that does not call this leaves offset in place, so the same code
            // point is examined again on the next pass.
            offset += CodePoints.INSTANCE.charCount(codePoint);
        }

        /**
         * 从表情数组移除最后一个编码
         */
        public final void removeLastCodePoint() {
            // Called only in state 0x10000, where the last element is the joiner that was just
            // added, so the list is never empty here.
            int lastIndex = CollectionsKt.getLastIndex(current.getCodePoints());
            Integer lastCodePoint = current.getCodePoints().remove(lastIndex);
            // Moving back by the joiner's width puts offset at the joiner's own position.
            offset -= CodePoints.INSTANCE.charCount(lastCodePoint);
        }

        /**
         * 标记为表情
         */
        public final void markEmoji() {
            current.setEmoji(true);
        }

        /**
         * 开启一个新的节点
         */
        public final void startNewNode() {
            // state is reset even when current is empty, so the code point is re-examined from
            // state 0.
            state = 0;
            // An empty node is kept and reused. Its startIndex still matches offset, because
            // offset only moves when a code point is added to current or removed from it.
            if (!current.getCodePoints().isEmpty()) {
                nodes.add(current);
                // The new node starts at offset, the position of the next unread code point.
                current = new AbstractIntIndex(offset, false, null, 6, null);
            }
        }

        /**
         * 获取节点数
         */
        public final int nodeCount() {
            // parse compares this against count after every pass.
            return nodes.size();
        }

        public final List<AbstractIntIndex> getNodes() {
            return nodes;
        }
    }

    /**
     * Mutable node built during parsing: code points are appended in place, and isEmoji is set
     * late by markEmoji.
     */
    public static final class AbstractIntIndex {
        public final int startIndex;
        public boolean isEmoji;
        public final List<Integer> codePoint;

        public final List<Integer> getCodePoints() {
            return this.codePoint;
        }

        public final void setEmoji(boolean emoji) {
            this.isEmoji = emoji;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        public final boolean isEmoji() {
            return this.isEmoji;
        }

        /**
         * Rejects a null codePoint list.
         */
        public AbstractIntIndex(int startIndex, boolean isEmoji, List<Integer> codePoint) {
            Intrinsics.checkNotNullParameter(codePoint, "codePoint");
            this.startIndex = startIndex;
            this.isEmoji = isEmoji;
            this.codePoint = codePoint;
        }

        // 默认参数构造：mask 第2位取 false，第3位取新列表
        public AbstractIntIndex(int startIndex, boolean isEmoji, List codePoint, int mask, DefaultConstructorMarker marker) {
            // With mask 6, as IntIndex uses, the node starts non-emoji with a fresh list, so the
            // null passed for codePoint never reaches the null check.
            this(startIndex, (mask & 2) != 0 ? false : isEmoji, (mask & 4) != 0 ? (List) (new ArrayList()) : codePoint);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AbstractIntIndex) {
                    AbstractIntIndex that = (AbstractIntIndex) other;
                    // areEqual compares the code point lists by content.
                    if (this.startIndex == that.startIndex && this.isEmoji == that.isEmoji && Intrinsics.areEqual(this.codePoint, that.codePoint)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Folds startIndex, the emoji flag as 1 or 0, and the list hash together with factor
            // 31.
            int result = this.startIndex * 31;
            boolean emoji = this.isEmoji;
            int combined = (result + (emoji ? 1 : (emoji ? 1 : 0))) * 31;
            List<Integer> list = this.codePoint;
            return combined + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "InnerNode(startIndex=" + this.startIndex + ", isEmoji=" + this.isEmoji + ", codePoint=" + this.codePoint + ")";
        }
    }

    /**
     * Result node: startIndex and length are in the units offset advances by, so consecutive nodes
     * tile the input.
     */
    public static final class Node {
        public final int startIndex;
        public final int length;
        public final boolean isEmoji;
        public final List<Integer> codePoint;

        public Node(int startIndex, int length, boolean isEmoji, List<Integer> codePoint) {
            Intrinsics.checkNotNullParameter(codePoint, "codePoint");
            this.startIndex = startIndex;
            this.length = length;
            this.isEmoji = isEmoji;
            this.codePoint = codePoint;
        }

        @Override
        public String toString() {
            // A limit of -1 means no truncation, so the "..." marker is not added. Each code point
            // is printed through toHexString.
            return "Node(startIndex=" + this.startIndex + ", length=" + this.length + ", isEmoji=" + this.isEmoji + ", codePoint=" + CollectionsKt.joinToString(this.codePoint, ", ", "", "", -1, "...",
                    value -> app.text.core.impl.IntIndex.INSTANCE.toHexString(((Number) value).intValue())) + ")";
        }

        public final int getLength() {
            return this.length;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Node) {
                    Node that = (Node) other;
                    if (this.startIndex == that.startIndex && this.length == that.length && this.isEmoji == that.isEmoji && Intrinsics.areEqual(this.codePoint, that.codePoint)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // startIndex, length, the flag and the list hash are each folded in with factor 31,
            // the same fields equals compares.
            int result = (this.startIndex * 31 + this.length) * 31;
            boolean emoji = this.isEmoji;
            int combined = (result + (emoji ? 1 : (emoji ? 1 : 0))) * 31;
            List<Integer> list = this.codePoint;
            return combined + (list != null ? list.hashCode() : 0);
        }
    }
}
