package app.icon;

import android.graphics.Bitmap;

/**
 * hunt treats a null from get as a miss and never stores null.
 */
public interface Cache {

  /** 根据给定键检索值
   * @param key 键值
   * @return 位图 */
  Bitmap get(String key);

  /**
   * Adds a bitmap to the cache for the specified key.
   * <br>
   * 添加给定键和值到缓存
   * @param key 键值
   * @param bitmap 位图
   */
  void set(String key, Bitmap bitmap);
}
