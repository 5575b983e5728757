/*
 * Top-level helpers, exposed to Java as AppUtils, each wrapping a short call chain. They cover
 * string concatenation, XML serializer and parser steps, map puts, logging, Base64 encoding into
 * builders, and posting callbacks. Many take the caller's StringBuilder and append to it, so the
 * builder keeps those appends after the call. Some return that builder, some its whole string, and
 * some a new builder. The functions share no state and can be called in any order.
 */
@file:JvmName("AppUtils")

package app.util

import android.net.Uri
import android.os.Handler
import android.util.Base64
import android.util.Log
import androidx.fragment.app.Fragment
import app.encoding.EncodingUtil
import app.h5.web.ErrorCallbackTask
import app.h5.web.NativeBridge
import app.log.LogUtil
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.tencent.teamgallery.common.TeamCode
import java.io.File
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlSerializer

/**
 * Starting the builder with a gives the same text as concatStringPairNew; the builder is returned
 * so callers can keep appending.
 */
fun buildStringPair(a: String, b: String): StringBuilder = StringBuilder(a).append(b)

fun concatStringPairNew(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

fun concatStringTriple(a: String, b: String, c: String): StringBuilder = StringBuilder().append(a).append(b).append(c)

fun concatStringQuint(a: String, b: String, c: String, d: String, e: String): StringBuilder =
    StringBuilder().append(a).append(b).append(c).append(d).append(e)

/**
 * Builds a UiError from the three values and delivers it to listener.onError on the calling
 * thread.
 */
fun notifyUiError(code: Int, message: String, detail: String, listener: IUiListener) =
    listener.onError(UiError(code, message, detail))

/**
 * Writes index as text, closes the current element and opens the next. The serializer must be
 * inside namespace/name; index 5 writes 5, then </name><name2>.
 */
fun writeXmlTextTag(
    index: Int, xmlSerializer: XmlSerializer, namespace: String, name: String, namespace2: String, name2: String
) {
    xmlSerializer.text(index.toString())
    xmlSerializer.endTag(namespace, name)
    xmlSerializer.startTag(namespace2, name2)
}

/**
 * Advances one event and parses its text. The next event must be numeric text, otherwise text may
 * be null or unparsable and this throws.
 */
fun readXmlInt(xmlPullParser: XmlPullParser): Int {
    xmlPullParser.next()
    return xmlPullParser.text.toInt()
}

/**
 * Stores l as decimal text under key and time under key2; if both keys are equal, time wins.
 */
fun putLongAndString(l: Long, map: HashMap<String, String>, key: String, key2: String, time: String) {
    map.put(key, l.toString())
    map.put(key2, time)
}

fun acceptTeamCode(teamCode: TeamCode, callback: androidx.core.util.Consumer<Int>) = callback.accept(teamCode.getCode())

/**
 * Only queues the task on the handler's thread; it runs after this returns.
 */
fun postResultTask(nativeBridge: NativeBridge, name: String, value: Int, error: String, handler: Handler) {
    handler.post(ErrorCallbackTask(nativeBridge, name, value, error))
}

/**
 * The exception text stays appended to the caller's builder after logging.
 */
fun logIoException(ioException: IOException, builder: StringBuilder, tag: String) {
    builder.append(ioException.toString())
    LogUtil.error(tag, builder.toString())
}

/**
 * No separator is added: name "count=" and value 3 log as count=3.
 */
fun logDebugMessage(name: String, value: Int, lable: String) {
    Log.d(lable, name + value)
}

/**
 * value is passed as Base64 flags. The encoded text goes into builder, then the whole builder,
 * including any earlier content, is appended to buffer.
 */
fun appendEncodedToBuffer(key: String, value: Int, builder: StringBuilder, buffer: StringBuffer){
    builder.append(
        Base64.encodeToString(
            EncodingUtil.toBytes(key),
            value
        )
    )
    buffer.append(builder.toString())
}

/**
 * String form of writeXmlTextTag, with the same requirement that the serializer be inside
 * namespace/name1.
 */
fun writeXmlTextWithValue(t: String, xmlSerializer: XmlSerializer, namespace: String, name1: String, namespace2: String, name2: String){
    xmlSerializer.text(t.toString())
    xmlSerializer.endTag(namespace, name1)
    xmlSerializer.startTag(namespace2, name2)
}

/**
 * Creates a fresh a_2 and passes it to packer.a before returning that same instance.
 */
fun buildBeaconPack(packer: com.tencent.beacon.pack.a): com.tencent.beacon.pack.a.a_2 {
    val pack = com.tencent.beacon.pack.a.a_2()
    packer.a(pack)
    return pack
}

/**
 * Logs the builder's entire content, not just id, under the protocol tag.
 */
fun logBuilderInt(builder: StringBuilder, id: Int, protocol: String) {
    builder.append(id)
    LogUtil.info(protocol, builder.toString())
}

fun appendIntStringChar(builder: StringBuilder, id: Int, v: String, char: Char) {
    builder.append(id).append(v).append(char)
}

/**
 * The map value is the builder's full content after l is appended, and the builder keeps l.
 */
fun putBuilderLong(builder: StringBuilder, l: Long, map: MutableMap<String, String>, protocol: String) {
    builder.append(l)
    map.put(protocol, builder.toString())
}

fun appendStringCharString(builder: StringBuilder, char: String, c: Char, time: String) {
    builder.append(char).append(c).append(time)
}

fun appendThreeStrings(builder: StringBuilder, status: String, protocol: String, type: String) {
    builder.append(status).append(protocol).append(type)
}

fun appendFourStrings(
    builder: StringBuilder,
    status: String,
    protocol: String,
    type: String,
    pluginName: String
) {
    builder.append(status).append(protocol).append(type).append(pluginName)
}

fun putBuilderString(builder: StringBuilder, type: String, map: MutableMap<String, String>, key: String) {
    builder.append(type)
    map.put(key, builder.toString())
}

/**
 * The offset from min is scaled and then max is added: start 10, min 2, fraction 0.5, max 1 gives
 * (10-2)*0.5+1 = 5.
 */
fun lerpFloat(startValue: Float, min: Float, fraction: Float, max: Float): Float {
    return (startValue - min) * fraction + max
}

/**
 * Also true for directories; relative names resolve against the process working directory.
 */
fun fileExists(fileName: String) = File(fileName).exists()

fun concatStringInt(a: String, b: Int): String = "$a$b"

/**
 * A missing key or a stored null throws NullPointerException through !!.
 */
fun requireMapValue(map: Map<String, Any?>, key: String, errorMsg: String): Any {
    return map[key]!!
}

fun concatStringIntString(a: String, b: Int, c: String): String = "$a$b$c"

fun concatStringIntStringInt(a: String, b: Int, c: String, d: Int): String = "$a$b$c$d"

/**
 * Returns the qualified class name together with whatever the builder already held.
 */
fun appendClassName(clazz: Class<*>, builder: StringBuilder): String {
    builder.append(clazz.getName())
    return builder.toString()
}

fun concatStringLong(a: String, b: Long): String = "$a$b"

fun appendClassSimpleName(clazz: Class<*>, builder: StringBuilder, msg: String): String {
    builder.append(clazz.getSimpleName())
    builder.append(msg)
    return builder.toString()
}

fun concatStringUri(a: String, b: Uri): String = "$a$b"

/**
 * The fragment is rendered through its toString.
 */
fun concatStringFragment(a: String, b: Fragment, c: String): String = "$a$b$c"

/**
 * A null obj appends the text null.
 */
fun concatStringObject(a: String, obj: Any?): String = "$a$obj"

fun concatStrings(a: String, b: String): String = "$a$b"

fun concatStringsThree(a: String, b: String, c: String): String = "$a$b$c"

fun concatStringsFour(a: String, b: String, c: String, d: String): String = "$a$b$c$d"

fun concatStringsFive(a: String, b: String, c: String, d: String, e: String): String = "$a$b$c$d$e"

/**
 * Returns the builder's whole content, earlier appends included, not just id and step.
 */
fun appendIntAndString(builder: StringBuilder, id: Int, step: String): String =
    builder.append(id).append(step).toString()

fun appendTwoStrings(builder: StringBuilder, actionId: String, reportId: String): String =
    builder.append(actionId).append(reportId).toString()

fun appendThreeStringsGet(builder: StringBuilder, a: String, b: String, c: String): String = builder.append(a)
    .append(b)
    .append(c)
    .toString()

fun appendFourStringsGet(builder: StringBuilder, status: String, action: String, type: String, key: String): String =
    builder.append(status)
        .append(action)
        .append(type)
        .append(key)
        .toString()

/**
 * Appends the parser's position description, then type, for use in error text.
 */
fun appendParserPosition(xmlPullParser: XmlPullParser, builder: StringBuilder, type: String): String =
    builder.append(xmlPullParser.getPositionDescription())
        .append(type)
        .toString()

/**
 * Forwards the four values in order as opcode, owner, name and descriptor to visitFieldInsn. It
 * returns a new empty builder with no link to that call.
 */
fun logRequestFields(
    protoWriter: com.alibaba.fastjson.asm.MethodVisitor,
    value: Int,
    time: String,
    type: String,
    format: String
): StringBuilder {
    protoWriter.visitFieldInsn(value, time, type, format)
    return StringBuilder()
}

/**
 * Prints the trace to standard error, then starts a new builder holding format.
 */
fun printStackAndWrap(ioException: IOException, format: String): StringBuilder {
    ioException.printStackTrace()
    return StringBuilder().append(format)
}

fun newBuilderOf(b: String): StringBuilder = StringBuilder().append(b)

fun appendToString(builder: StringBuilder, a: String, b: String): String = builder.append(a).append(b).toString()

fun appendIntAndFinish(builder: StringBuilder, value: Int, end: String): String = builder.append(value).append(end).toString()

/**
 * A null value appends the text null before end.
 */
fun appendStringAndFinish(builder: StringBuilder, value: String?, end: String): String = builder.append(value).append(end).toString()

fun appendAll(builder: StringBuilder, a: String?, b: String, c: String, d: String): StringBuilder = builder.append(a).append(b).append(c).append(d)

fun buildStringIntString(url: String, id: Int, key: String): StringBuilder = StringBuilder()
    .append(url)
    .append(id)
    .append(key)

fun buildMixedString(url: String, id: Int, urlString: String, id2: Int, replaceId: String): StringBuilder = StringBuilder()
    .append(url)
    .append(id)
    .append(urlString)
    .append(id2)
    .append(replaceId)

/**
 * Performs the same encoding step as appendEncodedToBuffer, leaving builder and buffer changed. It
 * then returns a new builder started with replaceId.
 */
fun appendEncodedAndWrap(byte: String, value: Int, builder: StringBuilder, buffer: StringBuffer, replaceId: String): StringBuilder {
    builder.append(
        Base64.encodeToString(
            EncodingUtil.toBytes(byte), value
        )
    )
    buffer.append(builder.toString())
    return StringBuilder().append(replaceId)
}
