package app.vip.pay;

/**
 * 标记废弃逻辑相关的包
 */
@Deprecated
public interface DeprecatedMarker {
}
