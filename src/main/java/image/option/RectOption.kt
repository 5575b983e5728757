/*
 * Reads integer x, y, w and h from a map; missing or non-Int values throw.
 */
package image.option

class RectOption(map: Map<*, *>) {
    val posX = map["x"] as Int
    val posY = map["y"] as Int
    val width = map["w"] as Int
    val height = map["h"] as Int
}
