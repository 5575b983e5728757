/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.base2;

public abstract class BaseTask {
}
