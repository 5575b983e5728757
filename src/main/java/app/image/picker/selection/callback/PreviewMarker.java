/*
 * Marker interface with no methods; implementing it adds only a type.
 */
package app.image.picker.selection.callback;

@SuppressWarnings({"unused"})
public interface PreviewMarker {

}
