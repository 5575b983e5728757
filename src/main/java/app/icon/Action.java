package app.icon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * Base of one load request for a target of type T. Everything except cancelled and callback is
 * fixed at construction, and a BitmapHunter copies key, request and flags from here.
 */
public abstract class Action<T> {

    /**
     * 皮卡索实例
     */
    public final Picasso picasso;

    /**
     * 操作请求
     */
    public final Request request;

    /**
     * 目标
     */
    public final WeakReference<T> target;

    /**
     * 错误位图
     */
    public final Drawable errorDrawable;

    /**
     * 键值
     */
    public final String key;

    /**
     * 是否忽略缓存
     */
    public final boolean ignoreCache;

    /**
     * 跳过进程缓存
     */
    public final boolean skipMemoryCache;

    public final long requestTime;

    public boolean cancelled;

    /**
     * 图像加载来源
     */
    public Picasso.LoadedFrom callback;


    /**
     * 构造请求方法
     *
     * @param picasso        图片实例
     * @param target         目标对象（弱引用持有）
     * @param ignoreCache    忽略缓存
     * @param request        请求对象
     * @param skipMemoryCache 跳过进程缓存
     * @param requestTime    请求时间
     * @param hasCallback    拥有事件
     * @param errorDrawable  错误提示图片
     * @param key            目标图片键值
     * @param callback       图像加载来源
     */
    public Action(Picasso picasso, T target, boolean ignoreCache, Request request, boolean skipMemoryCache, long requestTime,
                  boolean hasCallback, Drawable errorDrawable, String key, Picasso.LoadedFrom callback) {
        this.picasso = picasso;
        // The target is held weakly so a pending load does not keep it alive. Once it is
        // collected, getTarget returns null.
        this.target = new WeakReference<>(target);
        this.ignoreCache = ignoreCache;
        this.request = request;
        this.skipMemoryCache = skipMemoryCache;
        this.requestTime = requestTime;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.callback = callback;
    }

    /**
     * 取消
     */
    public void cancel() {
        // Only sets a flag. Work that is already running is not stopped here.
        cancelled = true;
    }

    public T getTarget() {
        return target == null ? null : target.get();
    }

    /**
     * 完成调用
     * @param result 图片
     */
    public abstract void complete(Bitmap result);

    /**
     * 错误调用
     */
    public abstract void error();


    /**
     * 构造请求方法
     *
     * @param picasso        图片实例
     * @param target         目标对象（弱引用持有）
     * @param ignoreCache    忽略缓存
     * @param request        请求对象
     * @param skipMemoryCache 跳过进程缓存
     * @param requestTime    请求时间
     * @param hasCallback    拥有事件
     * @param errorDrawable  错误提示图片（不使用）
     * @param key            目标图片键值
     */
    public Action(Picasso picasso, T target, boolean ignoreCache, Request request, boolean skipMemoryCache, long requestTime,
                  boolean hasCallback, Drawable errorDrawable, String key) {
        // This constructor leaves callback null and always stores a null errorDrawable.
        this.picasso = picasso;
        this.target = new WeakReference<>(target);
        this.ignoreCache = ignoreCache;
        this.request = request;
        this.skipMemoryCache = skipMemoryCache;
        this.requestTime = requestTime;
        this.errorDrawable = null;
        this.key = key;
    }
}
