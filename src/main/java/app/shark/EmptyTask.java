package app.shark;

/**
 * Overrides nothing; all behavior comes from CountedTask.
 */
public class EmptyTask extends CountedTask {
}
