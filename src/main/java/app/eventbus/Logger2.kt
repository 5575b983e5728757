/*
 * Defines a logging contract with a console implementation that prints each message tagged with
 * its level, adding the stack trace for exceptions. It also nests a static helper object holding
 * unrelated utilities: little-endian packing between byte and int arrays, whole-file read and
 * write, an MD5 step for long inputs, and building an Android Paint from a nested style map. The
 * file helpers report failure by returning null or false instead of throwing. The only state the
 * helpers share is the remainingRetries counter.
 */
package app.eventbus

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import app.config.Builder
import app.util.AppUtils
import image.option.layout.MapGeometryReader
import image.option.layout.Positioned
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.logging.Level

interface Logger2 {
    fun log(level: Level, message: String)
    fun logException(level: Level, message: String, throwable: Throwable)

    object NetUtils {
        @JvmStatic
        var remainingRetries: Int = 0

        // Packs the bytes little-endian into ints, the trailing partial group into the last int
        @JvmStatic
        fun bytesToInts(bytes: ByteArray, ints: IntArray) {
            // n counts whole 4-byte groups, so 6 bytes give n=1 and the last 2 bytes go into
            // ints[1]. ints must hold at least ceil(size/4) entries, or an index error is thrown.
            val n = bytes.size shr 2
            var i = 0
            var index = 0
            while (i < n) {
                ints[i] = bytes[index++].toInt() and 0xFF
                // The infix and and shl run left to right, so each byte is masked to 0..255 before
                // shifting, which keeps sign bits out of higher bytes.
                ints[i] = ints[i] or (bytes[index++].toInt() and 0xFF shl 8)
                ints[i] = ints[i] or (bytes[index++].toInt() and 0xFF shl 16)
                ints[i] = ints[i] or (bytes[index++].toInt() and 0xFF shl 24)
                i++
            }
            // Any 1 to 3 leftover bytes fill the low bytes of the final int, and its upper bytes
            // stay zero.
            if (index < bytes.size) {
                ints[i] = bytes[index++].toInt() and 0xFF
                var sft = 8
                while (index < bytes.size) {
                    ints[i] = ints[i] or (bytes[index++].toInt() and 0xFF shl sft)
                    sft += 8
                }
            }
        }

        // Unpacks up to size ints little-endian into the bytes
        @JvmStatic
        fun intsToBytes(ints: IntArray, size: Int, bytes: ByteArray) {
            var n = 0
            // n is the number of full 4-byte groups that bytes can hold, capped at size, so
            // neither array is overrun for these groups.
            n = bytes.size shr 2
            if (n > size) n = size
            var i = 0
            var index = 0
            var sft = 8
            while (i < n) {
                bytes[index++] = (ints[i] and 0xFF).toByte()
                bytes[index++] = (ints[i] shr 8 and 0xFF).toByte()
                bytes[index++] = (ints[i] shr 16 and 0xFF).toByte()
                bytes[index++] = (ints[i++] shr 24 and 0xFF).toByte()
            }
            // This runs only when ints remain past the whole groups and bytes still has room.
            // Example: with 6 bytes and size 2, n=1, so bytes[4] and bytes[5] take the two low
            // bytes of ints[1].
            if (size > n && index < bytes.size) {
                bytes[index++] = (ints[i] and 0xFF).toByte()
                while (sft <= 24 && index < bytes.size) {
                    bytes[index++] = (ints[i] shr sft and 0xFF).toByte()
                    sft += 8
                }
            }
        }

        @JvmStatic
        fun lerp(v0: Float, v1: Float, fraction: Float): Float {
            return AppUtils.lerpFloat(v1, v0, fraction, v0)
        }

        @JvmStatic
        fun consumeRetry(key: String): Float {
            // The counter never drops below zero; key is unused and the result is always 0f.
            if (remainingRetries > 0) remainingRetries--
            return 0f
        }

        @JvmStatic
        fun readFileBytes(file: File): ByteArray? {
            var bos: ByteArrayOutputStream? = null
            var bis: BufferedInputStream? = null
            try {
                val fis = FileInputStream(file)
                bis = BufferedInputStream(fis)
                bos = ByteArrayOutputStream()
                // Reads in 1 KB chunks until read returns -1, so the whole file ends up in memory.
                val data2 = ByteArray(1024)
                var r = bis.read(data2)
                while (r != -1) {
                    bos.write(data2, 0, r)
                    r = bis.read(data2)
                }
                val data = bos.toByteArray()
                try {
                    bos.close()
                } catch (e: IOException) {
                }
                try {
                    bis.close()
                } catch (e: IOException) {
                }
                return data
            } catch (t: Throwable) {
                if (bos != null) {
                    try {
                        bos.close()
                    } catch (e: IOException) {
                    }
                }
                if (bis != null) {
                    try {
                        bis.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun writeFileBytes(file: File, data: ByteArray?, append: Boolean): Boolean {
            if (data == null)
                return false
            var fos: FileOutputStream? = null
            try {
                if (!file.exists()) {
                    // Missing parent directories are created before the file itself.
                    file.absoluteFile.parentFile.mkdirs()
                    file.createNewFile()
                }
                // With append true the data goes after the existing content; with false it
                // replaces it.
                fos = FileOutputStream(file, append)
                fos.write(data)
            } catch (t: Throwable) {
                return false
            } finally {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun bytesToUtf8String(bytes: ByteArray): String {
            return String(bytes, Charset.forName("utf-8"))
        }

        // Inputs longer than 16 bytes are replaced by their MD5 digest
        @JvmStatic
        fun md5(bytes: ByteArray?): ByteArray? {
            var out = bytes
            // A null input, or one of 16 bytes or fewer, is returned unchanged as the same array.
            // Longer inputs become their 16-byte digest, so the result never exceeds 16 bytes, and
            // it is null if MD5 is unavailable.
            if (bytes != null && bytes.size > 16) {
                try {
                    val algorithm: MessageDigest = MessageDigest.getInstance("MD5")
                    algorithm.update(bytes)
                    out = algorithm.digest()
                } catch (ex: NoSuchAlgorithmException) {
                    out = null
                }
            }
            return out
        }

        @JvmStatic
        fun createDefaultBuilder(): Builder {
            return Builder(null)
        }

        @JvmStatic
        fun createPaint(element: Positioned): Paint {
            // element must be a MapGeometryReader whose paint map holds a color map with Int r, g,
            // b and a, a numeric lineWeight and a Boolean paintStyleFill. A missing key or a wrong
            // type throws.
            val paintMap = ((element as MapGeometryReader).map["paint"] as Map<*, *>)
            val paint = Paint()
            val colorMap = (paintMap["color"] as Map<*, *>)
            val red = colorMap["r"] as Int
            val green = colorMap["g"] as Int
            val blue = colorMap["b"] as Int
            paint.setColor(
                Color.argb(colorMap["a"] as Int, red, green, blue)
            )
            paint.strokeWidth = (paintMap["lineWeight"] as Number).toFloat()
            paint.style = if (paintMap["paintStyleFill"] as Boolean) Paint.Style.FILL else Paint.Style.STROKE
            return paint
        }
    }

    class ConsoleLogger : Logger2 {
        override fun log(level: Level, message: String) {
            println("[$level] $message")
        }

        override fun logException(level: Level, message: String, throwable: Throwable) {
            println("[$level] $message")
            // The trace goes to System.out as well, so it follows its message in the same stream.
            throwable.printStackTrace(System.out)
        }
    }
}
