/*
 * An option holding a list of text options; the list reference is final, but its contents can
 * still change.
 */
package image.option;

import java.util.ArrayList;

public final class OptionList implements Option {
    public final ArrayList<TextOption> options = new ArrayList<>();
}
