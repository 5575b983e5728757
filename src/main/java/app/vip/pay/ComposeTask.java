/*
 * Runnable that copies whichever animation compositions have loaded onto the animation views of
 * the view reached through task, then replays the bottom animation if an earlier attempt was
 * deferred.
 */
package app.vip.pay;

public class ComposeTask implements Runnable {
    public PayConfigTask task;

    @Override
    public void run() {
        if (this.task.view.gjxComposition != null) {
            this.task.view.gjxAnimationView.setComposition(this.task.view.gjxComposition);
        }
        if (this.task.view.buttonComposition != null) {
            this.task.view.buttonAnimationView.setComposition(this.task.view.buttonComposition);
        }
        if (this.task.view.pendingAnimation) {
            VipCenterView.runBottomAnimation(this.task.view);
        }
    }
}
