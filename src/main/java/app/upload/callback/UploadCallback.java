/*
 * Empty marker type for upload callbacks; ResultCallback implements it.
 */
package app.upload.callback;

public interface UploadCallback {
}
