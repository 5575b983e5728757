/*
 * Marker interface with no members, implemented by BlankOption, BoundsOption, LineOption and
 * RectOption.
 */
package image.option.layout;

public interface Positioned {
}
