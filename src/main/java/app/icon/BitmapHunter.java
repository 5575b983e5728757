package app.icon;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 位图工具
 */
public abstract class BitmapHunter implements Runnable {

  /**
   * 全局加锁的位图转换，以确保在任何时间只转换一个位图。
   */
  public static final Object transformLock = new Object();

  /**
   * 皮卡索实例
   */
  public final Picasso picasso;

  /**
   * 转发器
   */
  public final Dispatcher dispatcher;

  /**
   * 键值
   */
  public final String key;

  /**
   * 请求对象
   */
  public final Request request;
  /**
   * 活动
   */
  public Action action;

  /**
   * 任务句柄
   */
  public Future<?> future;

  /**
   * 是否完成
   */
  public boolean done;

  /**
   * 结果位图
   */
  public Bitmap result;

  /**
   * 请求时间
   */
  public final long requestTime;

  /**
   * 事件集合
   */
  public List<Action> pending;

  /**
   * 是否跳过内存缓存
   */
  public final boolean skipMemoryCache;

  /**
   * 构造位图工具
   * @param action 请求活动
   */
  public BitmapHunter(Action action) {
    this.action = action;
    // 初始化对象
    picasso = action.picasso;
    dispatcher = picasso.dispatcher;
    key = action.key;
    request = action.request;
    skipMemoryCache = action.skipMemoryCache;
    requestTime = action.requestTime;
  }

  /**
   * 计算采样大小方法
   * @param request 请求工具
   * @param options 位图选择
   */
  public static void calculateInSampleSize(Request request, BitmapFactory.Options options) {
    int height = options.outHeight;
    int width = options.outWidth;
    int sampleSize;

    // Subsample only when the source exceeds the target on some side. A target of 0 or -2 counts
    // as ratio 1 on that side. Example: source 400x300 and target 100x100 give ratios 4 and 3, and
    // min yields inSampleSize 3.
    if (width > request.targetWidth || height > request.targetHeight) {
      final float widthRatio;
      final float heightRatio;
      if (request.targetWidth > 0) {
        widthRatio = (float) width / (float) request.targetWidth;
      } else {
        widthRatio = 1;
      }
      if (request.targetHeight > 0) {
        heightRatio = (float) height / (float) request.targetHeight;
      } else {
        heightRatio = 1;
      }

      if (request.targetWidth != -2 && request.targetHeight != -2) {
        sampleSize = (int) Math.min(widthRatio, heightRatio);
      } else {
        // If targetWidth or targetHeight is -2,
        // then decode image of the largest dimension in the source thus a higher-resolution
        // version of the max image size supported by OpenGL will be decoded.
        sampleSize = (int) Math.max(widthRatio, heightRatio);
      }
    } else {
      sampleSize = 1;
    }

    options.inSampleSize = sampleSize;
    // Must be reset, or the second BitmapFactory call would again return only bounds.
    options.inJustDecodeBounds = false;
  }

  /**
   * 根据Action请求实例化获取BitmapHunter位图工具
   * @param action 请求活动
   * @return BitmapHunter 位图工具
   */
  public static BitmapHunter forRequest(Action action) {
    final String scheme = action.request.uri.getScheme();
    if ("app_icon".equals(scheme)) {
      return new AppIconHandler(action);
    } if ("apk_icon".equals(scheme)) {
      return new ApkIconHandler(action);
    } else if ("http".equals(scheme)) {
      return new NetworkHandler(action);
    } else if ("https".equals(scheme)) {
      return new NetworkHandler(action);
    } else if ("file".equals(scheme)) {
      return new FileHandler(action);
    } else if ("res".equals(scheme)) {
      return new ResourceHandler(action);
    }
    // Reached for any other scheme, including a null one. equals is case-sensitive, so "HTTP" also
    // lands here and callers must handle null.
    return null;
  }

  /**
   * 解码资源图片
   * @param res 资源
   * @param resId 资源编号
   * @param data 请求工具
   * @return 位图
   */
  public Bitmap decodeResource(Resources res, int resId, Request data) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    if (data.hasSize()) {
      // The first pass reads only outWidth and outHeight without allocating pixels.
      // calculateInSampleSize then turns this flag off.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(res, resId, options);
      calculateInSampleSize(data, options);
    }

    return BitmapFactory.decodeResource(res, resId, options);
  }

  /**
   * 解码文件位图
   * @param filePath 文件路径
   * @param data 请求工具
   * @return 位图
   */
  public Bitmap decodeFile(String filePath, Request data) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    if (data.hasSize()) {
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filePath, options);
      calculateInSampleSize(data, options);
    }
    return BitmapFactory.decodeFile(filePath, options);
  }

  /**
   * 变化位图
   * <br>
   * 1. 根据变量exifOrientation确定对源图翻转
   * <br>
   * 2. 确定图片拉伸方式
   * @param source 源图
   * @param exifOrientation 翻转方案
   * @return 目标位图
   */
  public Bitmap transform(Bitmap source, int exifOrientation) {
    //是否需要变换
    boolean requireTransform = requiresTransform(source);
    if (!requireTransform && exifOrientation == 0) {
      return source;
    }

    //获取原始宽高
    final int inWidth = source.getWidth();
    final int inHeight = source.getHeight();
    //获取目标宽高
    int targetWidth = request.targetWidth;
    int targetHeight = request.targetHeight;

    final Matrix matrix = new Matrix();
    int newWidth = targetWidth;
    int newHeight = targetHeight;
    // Orientation values 2 to 8 map to a rotation plus an optional horizontal flip. At 90 or 270
    // degrees the target sides swap, because scaling happens before the rotation.
    if (exifOrientation != 0) {
      int rotation = 0;
      int flipX = 1;
      switch (exifOrientation) {
        case 3:
        case 4:
          rotation = 180;
          break;
        case 5:
        case 6:
          rotation = 90;
          break;
        case 7:
        case 8:
          rotation = 270;
          break;
        default:
      }
      switch (exifOrientation) {
        case 2:
        case 7:
        case 4:
        case 5:
          flipX = -1;
          break;
        default:
      }
      if (rotation != 0) {
        matrix.preRotate(rotation);
        if (rotation == 90 || rotation == 270) {
          newWidth = targetHeight;
          newHeight = targetWidth;
        }
      }
      if (flipX != 1) {
        matrix.postScale(flipX, 1);
      }
    }

    // NaN marks a ratio not yet determined.
    float widthRatio = Float.NaN;
    float heightRatio = Float.NaN;

    // 目标尺寸为-2时比例保持NaN，由另一边的比例决定
    if (newWidth > 0) {
      widthRatio = (float) newWidth / inWidth; //宽拉伸百分比
    } else if (newWidth != -2) {
      widthRatio = 1;
    }
    if (newHeight > 0) {
      heightRatio = (float) newHeight / inHeight; //高拉伸百分比
    } else if (newHeight != -2) {
      heightRatio = 1;
    }

    // A missing ratio copies the other so the aspect is kept. Example: source 200x50 and target
    // -2x100 give heightRatio 2; width copies it, and the output is 400x100.
    if (Float.isNaN(widthRatio)) {
      if (Float.isNaN(heightRatio)) {
        // If both ratios are undefined, then skip scaling.
        // 0 -- 0
      } else {
        // 0 -- 1
        widthRatio = heightRatio;
      }
    } else if (Float.isNaN(heightRatio)) {
      // 1 -- 0
      heightRatio = widthRatio;
    } else {
      // 1 -- 1 两个都不为空
    }

    if (!Float.isNaN(widthRatio)) {
      // preScale applies before the rotation and flip, in source coordinates. Example: source
      // 200x100, target 50x100, orientation 6. The sides swap to 100x50, both ratios are 0.5, and
      // the image is scaled to 100x50 then rotated to 50x100.
      matrix.preScale(widthRatio, heightRatio); //设置拉伸系数
    }

    final Bitmap newResult =
        Bitmap.createBitmap(source, 0, 0, inWidth, inHeight, matrix, true);
    // createBitmap can return source itself. Only a new bitmap lets the old one be recycled.
    if (newResult != source) {
      source.recycle();
      source = newResult;
    }

    return source;
  }

  /**
   * 是否需要变化
   * @param data bitmap位图
   * @return 是否需要拉伸或缩放
   */
  public boolean requiresTransform(Bitmap data) {
    // Without a requested size, only an EXIF orientation triggers transform.
    if (!request.hasSize()) { //存在尺寸
      return false;
    }
    final int width = data.getWidth();
    final int height = data.getHeight();
    final int targetWidth = request.targetWidth;
    final int targetHeight = request.targetHeight;

    return width != targetWidth
        || height != targetHeight;
  }

  /**
   * 猎物
   * <pre>
   *   尝试从进程缓存中提取，如果没有就直接解码一个
   *   其中的内部方法根据不同情况而实现
   * </pre>
   * @throws PackageManager.NameNotFoundException 未找到包资源
   * @throws IOException               IO错误
   * @throws ClassNotFoundException    未找到类
   * @throws IllegalAccessException    拒绝访问
   * @throws InstantiationException    实例化错误
   * @throws NoSuchFieldException      未找到字段
   * @throws NoSuchMethodException     未找到方法
   * @throws InvocationTargetException 反射调用异常
   */
  public Bitmap hunt() throws PackageManager.NameNotFoundException,IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
    //先从进程位图中读取
    Bitmap bitmap = picasso.cache.get(key);
    if (bitmap != null) {
      //缓存命中计数
      synchronized (picasso.stats) {
        picasso.stats.cacheHits++;
      }
    } else {
      //缓存未命中计数
      synchronized (picasso.stats) {
        picasso.stats.cacheMisses++;
      }
    }
    if (bitmap != null) {
      return bitmap;
    }

    //从静态图中读取操作
    bitmap = decode(request);

    //未解码
    if (bitmap == null) {
      return null;
    }

    //记录解码位图统计
    synchronized (picasso.stats) {
      // Example: a 100x100 ARGB_8888 bitmap has 400 row bytes, so 40000 bytes are counted.
      int size = bitmap.getHeight() * bitmap.getRowBytes();
      picasso.stats.originalBitmapCount++;
      picasso.stats.totalOriginalBitmapSize += (long) size;
    }

    int exifOrientation = getExifRotation();
    // Transform runs only when the subclass allows it, and the decoded bitmap may be recycled
    // inside.
    if (supportsMemoryCache() && (requiresTransform(bitmap) || exifOrientation != 0)) {
      synchronized (transformLock) {
        // Transforms are serialized across all hunters by the global lock.
        bitmap = transform(bitmap, exifOrientation);
      }
      //记录变换统计
      if (bitmap != null) {
        picasso.stats.dispatchBitmapTransformed(bitmap);
      }
    }

    if (!skipMemoryCache && bitmap != null) {
      // The transformed bitmap is cached under the request key, so later hits skip both decode and
      // transform.
      picasso.cache.set(key, bitmap);
    }

    return bitmap;
  }

  /**
   * 是否支持内存缓存
   * @return bool值
   */
  public boolean supportsMemoryCache() {
    return true;
  }

  /**
   * 执行可变线程
   * <br>
   * 出错或无结果时发送失败消息
   */
  @Override public void run() {
    try {
      result = hunt();
    } catch (Throwable e) {
      e.printStackTrace();
    }

    //成功后特殊处理 用于应用图标
    if (action instanceof ImageAction) {
      if (result != null) {
        Utils.saveIconBitmap(result, null);
      }
    }

    // The handler receives this hunter as the message object and dispatches on codes 3 and 4.
    if (result == null) {
      // 4: 加载失败
      dispatcher.handler.obtainMessage(4, this).sendToTarget();
    } else {
      // 3: 加载完成
      dispatcher.handler.obtainMessage(3, this).sendToTarget();
    }
  }

  /**
   * 解码方法
   * @param data 请求工具
   * @return 位图
   * @throws PackageManager.NameNotFoundException 未找到包资源
   * @throws IOException               IO错误
   * @throws ClassNotFoundException    未找到类
   * @throws IllegalAccessException    拒绝访问
   * @throws InstantiationException    实例化错误
   * @throws NoSuchFieldException      未找到字段
   * @throws NoSuchMethodException     未找到方法
   * @throws InvocationTargetException 反射调用异常
   */
  public abstract Bitmap decode(Request data) throws PackageManager.NameNotFoundException, IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException;

  /**
   * 获取Exift翻转
   * @return Exift翻转类型
   */
  public int getExifRotation() {
    // The default of 0 means no orientation change, so transform is driven by size alone.
    return 0;
  }
}
