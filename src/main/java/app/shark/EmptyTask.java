package app.shark;

/**
 * A counted task that does nothing when run.
 */
public class EmptyTask extends CountedTask {
    @Override
    public void doWork() {
    }
}
