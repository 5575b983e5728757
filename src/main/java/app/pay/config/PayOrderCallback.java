/*
 * Adapts a result callback to the ProductPageView interface. render hands the ProductState to the
 * callback and then asks TeamManager to fetch the team list, passing PayResultConsumer as the
 * receiver. The constructor values come back through the view getters: sessionId as the title,
 * retryCount as the selected index and channel as the subtitle. The other lifecycle hooks have
 * empty bodies.
 */
package app.pay.config;

import android.util.Pair;

import androidx.core.util.Consumer;

import service.ServiceLocator;
import service.team.TeamManager;
import app.vipcenter.product.ProductPageView;
import app.vipcenter.product.ProductState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PayOrderCallback implements ProductPageView {
    public final String sessionId;
    public final int retryCount;
    public final String channel;
    public final Function1 callback;

    public PayOrderCallback(String sessionId, int retryCount, String channel, Function1 callback) {
        this.sessionId = sessionId;
        this.retryCount = retryCount;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public int getPayMode() {
        return 2;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onPayFinish() {
    }

    @Override

    public void render(ProductState payResponse) {
        Intrinsics.checkNotNullParameter(payResponse, "payResponse");
        // The callback runs before the team list fetch is requested, so it gets the state first.
        this.callback.invoke(payResponse);
        TeamManager mTeamManager = ServiceLocator.getBlock(TeamManager.class);
        mTeamManager.fetchTeamList(PayResultConsumer.INSTANCE);
    }

    @Override
    public int getSelectedIndex() {
        // The retry count passed to the constructor is reported as the selected index.
        return this.retryCount;
    }

    @Override
    public String getTitle() {
        return this.sessionId;
    }

    @Override
    public String getSubtitle() {
        String value = this.channel;
        if (value == null) {
            // A null channel is reported as "default", so getSubtitle never returns null.
            value = "default";
        }

        return value;
    }

    @Override
    public void bindModel(ProductPageView.PayCallback retryExecutor) {
        // The executor is checked for null but not stored.
        Intrinsics.checkNotNullParameter(retryExecutor, "retryExecutor");
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public void onPayStart() {
    }

    @Override
    public void onPayCancel() {
    }

    public static final class PayResultConsumer<T> implements Consumer {

        public static final PayResultConsumer INSTANCE = new PayResultConsumer<>();
        @Override
        public void accept(Object o) {
            // The argument is cast to Pair, so a value of any other type throws ClassCastException
            // here.
            Pair pieces = (Pair) o;
        }
    }
}
