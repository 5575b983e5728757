/*
 * Marker interface with no members, implemented by ClipOption, FlipOption, RotateOption,
 * ScaleOption and OptionList.
 */
package image.option;

public interface Option {
}
