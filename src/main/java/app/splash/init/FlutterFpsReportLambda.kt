package app.splash.init

import app.beacon.BeaconReporter

/**
 * Packs a frame-rate sample into a string map and sends it as a flutter_fps_report beacon event,
 * so 59.5 becomes "59.5".
 */
internal object FlutterFpsReportLambda : Function3<String, String, Double, Unit> {

    override fun invoke(name: String, id: String, fps: Double) {
        mutableMapOf<String?, String?>().apply {
            put("name", name)
            put("id", id)
            put("fps", fps.toString())
        }.apply {
            BeaconReporter.reportEvent("flutter_fps_report", this)
        }
    }
}
