package app.emoji.item;

/** The my-page row shown when there are no works. */
public class EmptyWorkItem {
}
