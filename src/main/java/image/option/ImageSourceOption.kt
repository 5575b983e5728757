/*
 * Reads image bytes from "src"."memory" and a rectangle from "position"; missing or mistyped
 * entries throw.
 */
package image.option

class ImageSourceOption(map: Map<*, *>) {
    val memory: ByteArray = (map["src"]as Map<*, *>)["memory"] as ByteArray
    val position: RectOption = RectOption(map["position"] as Map<*, *>)

}
