/*
 * Base for option classes that read geometry from a map: getPoint parses a nested x/y map, and
 * getRect parses a nested left/top/width/height map.
 */
package image.option.layout

import android.graphics.Point
import android.graphics.Rect

abstract class MapGeometryReader(protected val map: Map<*,*>) {

    protected fun parsePoint(map: Map<*,*>): Point {
        val x = map["x"] as Int
        val y = map["y"] as Int
        return Point(x, y)
    }

    protected fun getPoint(key: String): Point {
        return parsePoint(map[key] as Map<*, *>)
    }

    protected fun getRect(key: String): Rect {
        val rectMap = map[key] as Map<*, *>
        val left = rectMap["left"] as Int
        val top = rectMap["top"]as Int
        // Width and height become the right and bottom edges: left 10 with width 30 gives right
        // 40.
        return Rect(left, top, left + rectMap["width"] as Int, top + rectMap["height"] as Int)
    }
}
