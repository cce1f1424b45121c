// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: the
// edge of a title's content that a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** Horizontal: the badge's left edge at the right edge of the title's content. */
    CONTENT_RIGHT,
    /** Vertical: the badge's top edge at the top edge of the title's content. */
    CONTENT_TOP
}
