/*
 * A shared no-op () -> Unit for callers that need a callback.
 */
package app.lambda

val DefaultLambda: () -> Unit = {}
