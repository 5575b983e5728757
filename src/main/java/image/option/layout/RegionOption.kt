/*
 * Reads a kind code, a target point and point c1; c2 is read only when kind is 3, and otherwise
 * point2 is null.
 */
package image.option.layout

import android.graphics.Point

class RegionOption(map:Map<*, *>): PointOptionBase(map) {
    val kind: Int = map["kind"] as Int
    val target: Point = getPoint("target")
    val point1: Point = getPoint("c1")
    val point2: Point? = if (kind == 3) getPoint("c2") else null
}
