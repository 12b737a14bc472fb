package app.emoji.item;

/** The blank row closing the my-page list. */
public class FooterItem {
}
