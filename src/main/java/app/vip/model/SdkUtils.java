/*
 * Static helpers for a VIP module: application-context access, a lazily built disk cache for
 * video, device probes (storage, MAC address, system properties, vendor ROM version), URL and
 * Bundle encoding, a request path to an open API with retries and result-code reporting, a
 * reflective service registry guarded by ProxyFactory's read-write lock, Jce (de)serialization,
 * and cached fetches of privilege packs and VIP products. Synchronous API calls run requestOpenApi
 * → openUrl → bundleToMap → HttpEngine.Sender, and every outcome code, including those from
 * mapIoExceptionToCode, is passed to b.h.b().d. Shared mutable state is the static videoCache, the
 * ProxyFactory maps, and the static caches in PrivilegeJsonParser and VipProductUtil.
 * getRightPacks and getVipProducts can block the calling thread for up to 8 seconds while waiting
 * for a callback.
 */
package app.vip.model;

import app.coupon.CouponManager;
import app.crash.CommonUtils;
import app.product.ProductInfo;
import app.context.AppContext;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import app.net.HttpEngine;
import app.net.request.ApiRequestTask;
import app.net.request.AsyncExecutor;
import app.net.request.ConfigCenter;
import app.net.request.EncodingUtil;
import app.net.request.UrlProvider;
import app.log.LogUtil;
import app.net.util.StorageInfo;
import service.ServiceLocator;
import sdk.common.adapt.service.SoftUseService;
import sdk.common.adapt.service.RequestService;
import sdk.common.adapt.service.pay.PayService;
import app.track.ApiTracker;
import app.video.cache.FileCache;
import app.video.cache.VideoCache;
import app.video.cache.VideoLogs;
import cache.core.BoundedCache;
import cache.map.DefaultMapLoader;
import cache.store.NoopStore;
import app.video.handler.UrlQueryStripper;
import app.video.log.VideoLogger;

import reflect.proxy.ProxyFactory;
import reflect.proxy.ServiceBinding;

import app.vip.pay.PrivilegeJsonParser;
import app.vip.pay.PackagesCallback;
import app.vip.pay.VipProductUtil;
import app.vip.pay.VipProductUtil.ProductsCallback;
import app.vip.pay.VipReportHelper;

import app.vip.protocol.VipCacheHelper;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;
import com.tencent.ep.vip.api.privilegenew.PrivilegePack;
import com.tencent.open.b;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

import java.io.BufferedReader;
import java.io.CharConversionException;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.io.WriteAbortedException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileLockInterruptionException;
import java.nio.charset.Charset;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {
    /**
     * Holds the single cache built by getVideoCacheProxy; it stays null until the first call, and
     * because it is public, other code can read or replace it directly.
     */
    public static VideoCache videoCache;

    /**
     * Returns the application stored in CommonUtils, which may be null; getPackageName2 guards
     * against that case and returns an empty string.
     */
    public static final Context getAppContext() {
        return CommonUtils.application;
    }
    /**
     * Builds the video cache once, stores it in videoCache, and returns the stored one on later
     * calls. Files go under video-cache inside the cache directory chosen below, which falls back
     * to the internal cache dir when external storage is not usable.
     */
    public static VideoCache getVideoCacheProxy(Context context) {
        VideoCache cache = videoCache;
        if (cache == null) {
            NoopStore store = new NoopStore();
            String state = "";
            // If getExternalStorageState throws a NullPointerException, state stays "" and no
            // longer equals "mounted", so the external branch is skipped.
            try {
                state = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
            }
            File cacheDir;
            // Only a writable mount qualifies here; a read-only mount ("mounted_ro") also leaves
            // cacheDir null, because the cache must create files.
            if ("mounted".equals(state)) {
                // Builds <external storage>/Android/data/<package name>/cache, the app-specific
                // external area, from the public storage root.
                File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
                cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
                // mkdirs is tried only when the directory is absent; if creation fails, the code
                // logs and clears cacheDir so the internal directory is used instead.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    Log.w(VideoLogs.LOG.tag, "Unable to create external cache directory");
                    cacheDir = null;
                }
            } else {
                cacheDir = null;
            }
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            // Last resort when even getCacheDir gives null: a fixed path built from the package
            // name, for example "/data/data/<package>/cache/".
            if (cacheDir == null) {
                String path = "/data/data/" + context.getPackageName() + "/cache/";
                VideoLogger logger = VideoLogs.LOG;
                Log.w(logger.tag, "Can't define system cache directory! '" + path + "%s' will be used.");
                cacheDir = new File(path);
            }
            // the cache is placed under the directory computed above
            Executors.newSingleThreadExecutor();
            DefaultMapLoader headers = new DefaultMapLoader();
            // All cached video files live in a "video-cache" subfolder of the chosen directory,
            // keeping them apart from other cache files.
            File videoCacheDir = new File(cacheDir, "video-cache");
            UrlQueryStripper fileNameGenerator = new UrlQueryStripper();
            // 838860800 bytes is 800 × 1024 × 1024, an 800 MiB limit that is handed to
            // BoundedCache as the disk budget.
            long cacheSize = 838860800L;
            BoundedCache diskUsage = new BoundedCache(cacheSize);
            // FileCache receives the directory, the name generator, the size-bounded usage policy,
            // the no-op store and the header loader; VideoCache wraps it with a null second
            // argument.
            FileCache fileCache = new FileCache(videoCacheDir, fileNameGenerator, diskUsage, store, headers);
            cache = new VideoCache(fileCache, null);
            videoCache = cache;
        }
        return cache;
    }
    /**
     * Reads the card's identifier from sysfs: the type file must match "MMC" for mmcblk0 (isMmc
     * true) or "SD" for mmcblk1, and then the first line of cid is returned trimmed; any other
     * outcome returns null.
     */
    public static String getSdCid(boolean isMmc) {
        String deviceDir;
        String expectedType;
        if (isMmc) {
            deviceDir = "/sys/block/mmcblk0/device/";
            expectedType = "MMC";
        } else {
            deviceDir = "/sys/block/mmcblk1/device/";
            expectedType = "SD";
        }
        BufferedReader typeReader = null;
        BufferedReader cidReader = null;
        try {
            typeReader = new BufferedReader(new FileReader(deviceDir + "type"));
            String type = typeReader.readLine();
            // The comparison is made after toUpperCase, so a type file reading "sd" still matches
            // "SD"; a missing or empty type line skips the cid read.
            if (type != null && type.toUpperCase().equals(expectedType)) {
                cidReader = new BufferedReader(new FileReader(deviceDir + "cid"));
                String cid = cidReader.readLine();
                if (cid != null) {
                    return cid.trim();
                }
            }
        } catch (Throwable e) {
            Log.w("SecurePhoneInfoUtil", "getSDCid(): " + e.getMessage(), e);
        } finally {
            if (typeReader != null) {
                try {
                    typeReader.close();
                } catch (IOException e) {
                }
            }
            if (cidReader != null) {
                try {
                    cidReader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
    /**
     * Looks at every network the ConnectivityManager lists rather than only the active one, so a
     * connected secondary network counts; a missing manager, a null list or any thrown error all
     * give false.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager manager = null;
            try {
                manager = (ConnectivityManager) getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (manager == null) {
                return false;
            }
            NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            for (int index = 0; index < networkInfo.length; index++) {
                if (networkInfo[index].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Checks only the active network; if the service lookup or the cast fails, networkInfo stays
     * null and the result is false.
     */
    public static boolean isActiveNetworkConnected() {
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager)getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Throwable th) {
        }
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected();
    }
    /**
     * Returns "" instead of throwing when CommonUtils.application is not set yet.
     */
    public static final String getPackageName2() {
        if (getAppContext() == null) {
            return "";
        }
        return getAppContext().getPackageName();
    }
    /**
     * Decodes with UTF-8, so "+" becomes a space and "%20" becomes a space too; null is returned
     * only if UTF-8 were unsupported, and a null value is passed to URLDecoder unchanged.
     */
    public static String urlDecode(String value) {
        String decoded = null;
        try {
            decoded = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decoded;
    }
    /**
     * Percent-encodes like URLEncoder but writes spaces as "%20" and "*" as "%2A". Example: "a b*"
     * splits to ["a","b*"], which is joined to "a%20b*" and then becomes "a%20b%2A". Null or empty
     * input is returned as it is.
     */
    public static String urlEncode(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return value;
            }
            StringBuilder builder = new StringBuilder();
            // A limit of -1 keeps trailing empty strings, so "a " splits to ["a",""] and the
            // trailing space is still seen.
            String[] parts = value.split(" ", -1);
            int length = parts.length;
            for (int index = 0; index < length; index++) {
                // A leading space yields an empty first part, which becomes "%20"; for example, "
                // a" gives "%20a". Input cannot be a lone empty part, because empty strings return
                // earlier.
                if (index == 0 && "".equals(parts[index])) {
                    builder.append("%20");
                } else {
                    // The empty last part from a trailing space is skipped because the previous
                    // part already appended its "%20"; for example, "a " gives "a%20" and " "
                    // gives "%20".
                    if (length > 1 && index == length - 1 && "".equals(parts[index])) {
                        break;
                    }
                    builder.append(URLEncoder.encode(parts[index], "UTF-8"));
                    if (index != length - 1) {
                        builder.append("%20");
                    }
                }
            }
            // URLEncoder leaves "*" unencoded, so it is replaced afterwards; the regex escapes "*"
            // because it is a quantifier.
            return builder.toString().replaceAll("\\*", "%2A");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Sends a synchronous open-API call and returns the decoded JSON. A relative uri is prefixed
     * with the base URL from UrlProvider. Only socket timeouts are retried, up to the configured
     * count; every other failure is reported once and rethrown.
     */
    public static JSONObject requestOpenApi(AppContext appContext, Context context, String uri, Bundle parameters, String method) throws HttpUtils.HttpStatusException, HttpUtils.NetworkUnavailableException, IOException, JSONException {
        JSONObject jsonObject = null;
        LogUtil.debug("openSDK_LOG.HttpUtils", "OpenApi request");
        long beginTime = 0;
        long beforeTime = 0L;
        long afterTime = 0L;
        int result = -4;
        // Fails fast with NetworkUnavailableException before any URL building, tracking or
        // reporting happens.
        if (!EncodingUtil.isNetworkAvailable(context)) {
            throw new HttpUtils.NetworkUnavailableException("network unavailable");
        }
        String queryUrl = uri;
        String reportUrl = uri;
        // Any uri that does not start with "http" (checked case-insensitively) is treated as
        // relative, and both the request URL and the reported URL get the same base-URL prefix.
        if (!uri.toLowerCase().startsWith("http")) {
            queryUrl = UrlProvider.getInstance().getBaseUrl(context, "https://openmobile.qq.com/") + uri;
            reportUrl = UrlProvider.getInstance().getBaseUrl(context, "https://openmobile.qq.com/") + uri;
        }
        // indexOf is a substring test, so any uri that contains one of these fragments anywhere is
        // passed to ApiTracker.track before the request is sent.
        if (uri.indexOf("add_share") > -1 || uri.indexOf("upload_pic") > -1 || uri.indexOf("add_topic") > -1 || uri.indexOf("set_user_face") > -1 || uri.indexOf("add_t") > -1 || uri.indexOf("add_pic_t") > -1 || uri.indexOf("add_pic_url") > -1 || uri.indexOf("add_video") > -1) {
            ApiTracker.track(context , appContext, "requireApi", uri);
        }

        int attempt = 0;
        beginTime = SystemClock.elapsedRealtime();
        // A config value of 0 is treated as unset and replaced by 3; with 3, the loop makes at
        // most three attempts.
        int maxRetries = ConfigCenter.get(context, appContext.appId).getInt("Common_HttpRetryCount");
        LogUtil.info("OpenConfig_test", "config 1:Common_HttpRetryCount            config_value:" + maxRetries + "   appid:" + appContext.appId + "     url:" + reportUrl);
        if (maxRetries == 0) {
            maxRetries = 3;
        }

        LogUtil.info("OpenConfig_test", "config 1:Common_HttpRetryCount            result_value:" + maxRetries + "   appid:" + appContext.appId + "     url:" + reportUrl);

        // The do-while always makes at least one attempt, even when the configured count is
        // negative or 1. With maxRetries 3, timeouts on attempts 1 and 2 loop again, and a timeout
        // on attempt 3 is reported and rethrown.
        do {
            ++attempt;
            try {
                HttpEngine.Response response = openUrl(queryUrl, method, parameters);
                int statusCode = response.code;
                LogUtil.debug("openSDK_LOG.HttpUtils", "request statusCode " + statusCode);
                // A non-200 status is reported with zero request and response times and ends the
                // call at once; it is never retried.
                if (statusCode != 200) {
                    b.h.b().d(reportUrl, beginTime, 0L, 0L, statusCode);
                    throw new HttpUtils.HttpStatusException(statusCode);
                }

                jsonObject = EncodingUtil.decodeToJson(response.body());
                // -4 stays the reported result when the body has no integer "ret" field; the
                // JSONException from getInt is swallowed so the JSON is still returned.
                result = -4;
                try {
                    result = jsonObject.getInt("ret");
                } catch (JSONException ignored) {
                }

                // The request and response times come from the HttpEngine response and are
                // reported only on success, together with the ret value.
                beforeTime = response.requestTime;
                afterTime = response.responseTime;
                break;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                // -8 is the same code that mapIoExceptionToCode gives for SocketTimeoutException,
                // so timeouts are reported consistently on both paths.
                result = -8;
                beforeTime = 0L;
                afterTime = 0L;
                if (attempt >= maxRetries) {
                    b.h.b().d(reportUrl, beginTime, 0L, 0L, -8);
                    throw e;
                }
                // The timer restarts, so the next attempt's reported begin time does not include
                // the failed attempt.
                beginTime = SystemClock.elapsedRealtime();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                b.h.b().d(reportUrl, beginTime, 0L, 0L, -3);
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                // Every other I/O failure is turned into a specific negative code (-2 when
                // unrecognised), reported, and rethrown without retrying.
                int code = SdkUtils.mapIoExceptionToCode(e);
                b.h.b().d(reportUrl, beginTime, 0L, 0L, code);
                throw e;
            } catch (JSONException e) {
                e.printStackTrace();
                b.h.b().d(reportUrl, beginTime, 0L, 0L, -4);
                throw e;
            }
        } while (attempt < maxRetries);

        // Reached only after a successful break; a loop that ended without a break always exits
        // earlier through a throw.
        b.h.b().d(reportUrl, beginTime, beforeTime, afterTime, result);
        return jsonObject;
    }
    /**
     * Runs the same request off the caller's thread by handing an ApiRequestTask to
     * AsyncExecutor.executor; if the executor rejects it, the exception is swallowed and the task
     * never runs.
     */
    public static void requestOpenApiAsync(AppContext appContext, Context context, String uri, Bundle parameters, String method, IRequestListener listener) {
        LogUtil.debug("openSDK_LOG.HttpUtils", "OpenApi requestAsync");
        ApiRequestTask task = new ApiRequestTask(appContext, context, uri, parameters, method, listener);
        try {
            AsyncExecutor.executor.execute(task);
        } catch (RejectedExecutionException e) {
        }
    }
    /**
     * Forwards the id to SoftUseService.reportItem with the fixed second argument 4, the same
     * value updatePlatformCache passes.
     */
    public static void clearPlatformCache(int id) {
        ((SoftUseService)ServiceLocator.get(SoftUseService.class)).reportItem(id, 4);
    }
    public static Context getGlobalContext2() {
        return CommonUtils.application;
    }
    /**
     * Flattens a Bundle into a HashMap of strings: String values are copied, String[] values are
     * joined with commas (["x","y"] becomes "x,y"), and any other type or a null value is logged
     * and left out. A null or empty bundle gives an empty map.
     */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        if (bundle != null && bundle.size() != 0) {
            Iterator<String> iterator = bundle.keySet().iterator();
            while(iterator.hasNext()) {
                String key = iterator.next();
                Object value = bundle.get(key);
                // byte[] values are left out here; openUrl collects them itself for multipart
                // POSTs.
                if(value instanceof String || value instanceof String[]) {
                    if (value instanceof String[]) {
                        String[] values = (String[])value;
                        StringBuilder builder = new StringBuilder();
                        int index = 0;
                        while(index < values.length) {
                            if (index != 0) {
                                builder.append(",");
                            }

                            // A null array element is appended as the text "null", because
                            // StringBuilder.append does that for a null String.
                            builder.append(values[index]);
                            ++index;
                        }

                        map.put(key, builder.toString());
                    } else {
                        map.put(key, ((String)value));
                    }
                } else {
                    LogUtil.info("openSDK_LOG.HttpUtils", "parseBundleToMap: the type " + (value != null ? value.getClass() : null) + " is unsupported");
                }
            }
        }

        return map;
    }
    /**
     * Wraps each value in its own one-element list, so {"a":"1"} becomes {"a":["1"]}; a null value
     * becomes [null], and a null map throws.
     */
    public static Map<String, List<String>> toListValueMap(Map<String, String> map) {
        HashMap<String, List<String>> result = new HashMap<>();
        Iterator<String> keyItr = map.keySet().iterator();
        while (keyItr.hasNext()) {
            String key = keyItr.next();
            String value = (String) map.get(key);
            List<String> list = new ArrayList<>(1);
            list.add(value);
            result.put(key, list);
        }
        return result;
    }
    /**
     * Returns 0 for a null view; otherwise the layout params must be MarginLayoutParams, or the
     * cast throws ClassCastException.
     */
    public static int getRightMargin(View view) {
        int margin = 0;
        if (view == null) {
            return margin;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        return layoutParams.rightMargin;
    }
    /**
     * Same contract as getRightMargin: 0 for a null view, and MarginLayoutParams are required
     * otherwise.
     */
    public static int getLeftMargin(View view) {
        int margin = 0;
        if (view != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            margin = layoutParams.leftMargin;
        }
        return margin;
    }
    /**
     * Has no null check, unlike the neighbouring helpers; callers such as getViewLeft check for
     * null first.
     */
    public static int getPaddingLeft(View view) {
        return view.getPaddingLeft();
    }
    /**
     * Example: a bundle with a="1" and b=["x","y"] gives a map {a:"1", b:"x,y"} and then a string
     * such as "a=1&b=x%2Cy"; the key order follows HashMap iteration and is not fixed.
     */
    public static String bundleToQueryString(Bundle bundle) {
        return mapToQueryString(bundleToMap(bundle));
    }
    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection and returns ""
     * when the lookup fails; unlike getSystemPropertyValue, it logs the failure.
     */
    public static String getSystemPropertyReflective(String key) {
        try {
            Method getString = Class.forName("android.os.SystemProperties").getMethod("get" , String.class);
            getString.setAccessible(true);
            Object getResult = getString.invoke(null, key);
            if (getResult != null) {
                return (String)getResult;
            }
        } catch (Throwable e) {
            Log.w("MacUtil", " getSysPropByReflect: " + e);
        }
        return "";
    }
    /**
     * Binds an interface to an implementation class. Null arguments are ignored. A later call for
     * the same target replaces its key, but the old binding stays in services.
     */
    public static void registerService(Class target, Class impl) {
        ProxyFactory factory = ProxyFactory.ProxyFactoryHolder.instance;
        if (!ProxyFactory.isNull(target) && !ProxyFactory.isNull(impl)) {
            ServiceBinding binding = new ServiceBinding(impl);
            ProxyFactory.lock.writeLock().lock();
            // The key joins the implementation's class name with its class loader's toString, so
            // one class loaded by two loaders gets two separate entries.
            String key = TextUtils.concat(impl.getName(), impl.getClassLoader() != null ? impl.getClassLoader().toString() : "")
                    .toString();
            // classNames maps the interface to the key, and services maps the key to the binding;
            // both updates are made under the write lock, so readers never see one without the
            // other.
            factory.classNames.put(target, key);
            factory.services.put(key, binding);
            ProxyFactory.lock.writeLock().unlock();
        }
    }
    /**
     * Returns a proxy for a registered interface and creates one on first use. Non-interfaces,
     * null and unregistered interfaces give null. Each proxy is cached per interface inside its
     * binding, so later calls return the same object.
     */
    public static <T> T getService(Class<T> serviceClass) {
        ProxyFactory factory = ProxyFactory.ProxyFactoryHolder.instance;
        boolean classMissing = ProxyFactory.isNull(serviceClass);
        ServiceBinding storedBinding = null;
        Object result = null;
        if (!classMissing && serviceClass.isInterface()) {
            ServiceBinding binding = null;
            try {
                // The key and binding are read together under the read lock; the binding itself is
                // used after the lock is released.
                ProxyFactory.lock.readLock().lock();
                String key = factory.classNames.get(serviceClass);
                if (!TextUtils.isEmpty(key)) {
                    binding = factory.services.get(key);
                } else {
                    binding = null;
                }
                ProxyFactory.lock.readLock().unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Object proxy = null;
            if (!ProxyFactory.isNull(binding)) {
                // Fast path: when a proxy is already cached for this interface, it is returned
                // through result without taking any further lock.
                proxy = binding.proxies.get(serviceClass);
                if (ProxyFactory.isNull(proxy)) {
                    // registered but no proxy yet: create one and store it in the binding
                    ProxyFactory.lock.readLock().lock();
                    String currentKey = factory.classNames.get(serviceClass);
                    ServiceBinding current;
                    if (!TextUtils.isEmpty(currentKey)) {
                        current = factory.services.get(currentKey);
                    } else {
                        current = null;
                    }
                    ProxyFactory.lock.readLock().unlock();
                    Object created;
                    Class implClass;
                    Object instance;
                    if (!ProxyFactory.isNull(current) && !ProxyFactory.isNull(current.proxies.get(serviceClass))) {
                        created = null;
                        implClass = null;
                        instance = null;
                        return (T) current.proxies.get(serviceClass);
                    } else if (ProxyFactory.isNull(current) || ProxyFactory.isNull(current.instance)) {
                        implClass = null;
                        instance = null;
                        try {
                            if (!ProxyFactory.isNull(current)) {
                                implClass = current.implClass;
                            }
                            try {
                                instance = implClass.getConstructor().newInstance();
                            } catch (Throwable e) {
                                e.printStackTrace();
                                instance = null;
                            }
                            created = factory.createProxy(serviceClass, instance);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            created = null;
                        }
                    } else {
                        // When the binding already holds an instance, that instance is reused, so
                        // every proxy for the implementation wraps one shared object.
                        created = factory.createProxy(serviceClass, current.instance);
                        implClass = null;
                        instance = null;
                    }
                    // Only a non-null proxy is stored. The binding is looked up again under the
                    // write lock, because it may have been replaced since the read-locked check.
                    if (!ProxyFactory.isNull(created)) {
                        ProxyFactory.lock.writeLock().lock();
                        String storedKey = factory.classNames.get(serviceClass);
                        if (!TextUtils.isEmpty(storedKey)) {
                            storedBinding = factory.services.get(storedKey);
                        }
                        // When no binding exists any more, a new one is registered. Its key uses
                        // the interface's class loader rather than the implementation's, unlike
                        // registerService.
                        if (ProxyFactory.isNull(storedBinding)) {
                            ServiceBinding newBinding = new ServiceBinding();
                            newBinding.instance = instance;
                            newBinding.implClass = implClass;
                            newBinding.proxies.put(serviceClass, created);
                            String newKey = TextUtils.concat(implClass.getName(),
                                    serviceClass.getClassLoader() != null ? serviceClass.getClassLoader().toString() : "").toString();
                            factory.classNames.put(serviceClass, newKey);
                            factory.services.put(newKey, newBinding);
                        } else {
                            // An instance that is already stored is kept, so a proxy another
                            // thread created earlier keeps wrapping the same object; the new proxy
                            // is then recorded for this interface.
                            if (ProxyFactory.isNull(storedBinding.instance)) {
                                storedBinding.instance = instance;
                            }
                            storedBinding.implClass = implClass;
                            storedBinding.proxies.put(serviceClass, created);
                        }
                        ProxyFactory.lock.writeLock().unlock();
                    }
                    // Returns the newly created proxy, or null when proxy creation failed.
                    return (T) created;
                }
            }
            result = proxy;
        }
        return (T) result;
    }
    /**
     * Serialises with UTF-8 string encoding, matching the encoding decodeJceStruct reads with; a
     * null struct throws.
     */
    public static byte[] toJceBytes(JceStruct jceStruct) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        jceOutputStream.encoding = "UTF-8";
        jceStruct.writeTo(jceOutputStream);
        return jceOutputStream.toByteArray();
    }
    /**
     * Returns every line of the file using the platform default charset. A missing file gives an
     * empty list, and a failure in the middle of reading keeps the lines read so far. Errors are
     * logged, not thrown.
     */
    public static List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Throwable ex) {
            Log.w("MacUtil", "readLines：" + ex, ex);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return lines;
    }
    /**
     * Fills a Jce struct from bytes. With createNew, struct.newInit() supplies a fresh object so
     * the template passed in is left untouched. Null bytes, a null struct or any exception all
     * give null.
     */
    public static <T extends JceStruct> T decodeJceStruct(byte[] bytes, T struct, boolean createNew) {
        if(bytes != null) {
            try {
                if(createNew) {
                    struct = ((T)struct.newInit());
                }

                if(struct == null) {
                    return null;
                }

                // The struct is cleared before readFrom, so fields missing from the bytes do not
                // keep values from an earlier use of the same object.
                struct.recyle();
                JceInputStream inputStream = new JceInputStream(bytes);
                inputStream.encoding = "UTF-8";
                struct.readFrom(inputStream);
                return struct;
            }
            catch(Exception e) {
                Log.e("JceStructUtil", "getJceStruct exception: " + e);
                return null;
            }
        }

        return null;
    }
    /**
     * Treats null and zero length the same; whitespace-only text counts as non-empty.
     */
    public static boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }
    /**
     * Returns whatever VipCacheHelper has cached for a null key; this code does not make a network
     * call.
     */
    public static VipInfo getDefaultInstance() {
        return VipCacheHelper.getCachedVipInfo(null);
    }
    /**
     * The list is copied into a new ArrayList before it is passed on, so later changes by the
     * caller do not reach the service; a null list throws.
     */
    public static void updatePlatformCache(int id, List<String> list) {
        ((SoftUseService)ServiceLocator.get(SoftUseService.class)).reportParamValues(id, new ArrayList<>(list), 4);
    }
    /**
     * A null value throws NullPointerException; Charset.forName("UTF-8") always succeeds, because
     * UTF-8 is a required charset.
     */
    public static byte[] toUtf8Bytes(String value) {
        return value.getBytes(Charset.forName("UTF-8"));
    }
    /**
     * Silent version of getSystemPropertyReflective: any failure returns "" without logging.
     */
    public static String getSystemPropertyValue(String key) {
        String value = "";
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            getMethod.setAccessible(true);
            Object result = getMethod.invoke(null, key);
            if(result != null) {
                value = ((String)result);
            }
        }
        catch(Throwable e) {
        }

        return value;
    }
    /**
     * Formats the interface's hardware address as lowercase hex pairs separated by colons. An
     * unknown interface or a null address gives "".
     */
    public static String getMacByApi(String interfaceName) {
        String mac = "";
        try {
            byte[] bytes = NetworkInterface.getByName(interfaceName).getHardwareAddress();

            if(bytes == null) {
                return "";
            }

            StringBuilder builder = new StringBuilder();
            int length = bytes.length;
            for(int index = 0; index < length; ++index) {
                // With a Byte argument, %02x prints the unsigned value, so bytes {0x0a,
                // (byte)0xff} build "0a:ff:" rather than a negative number.
                builder.append(String.format("%02x:", Byte.valueOf(bytes[index])));
            }

            if(builder.length() > 0) {
                // Removes the trailing colon added by the last byte, so "0a:ff:" becomes "0a:ff".
                builder.deleteCharAt(builder.length() - 1);
            }

            mac = builder.toString();
        }
        catch(Throwable e) {
            Log.w("MacUtil", "getMacByAPI: " + e, e);
        }

        return mac;
    }
    /** The ROM's own build name, from the system properties; "" when it can't be read. */
    public static String getManufacturerRomVersion() {
        return getSystemPropertyReflective("ro.build.display.id");
    }
    public static String getMacFromFile(String interfaceName) {
        String mac = "";
        try {
            // Reads /sys/class/net/<name>/address, for example /sys/class/net/wlan0/address for
            // "wlan0", through readLines, which already turns read errors into an empty list.
            List<String> lines = SdkUtils.readLines(new File(String.format("/sys/class/net/%s/address", interfaceName)));
            // Exactly one line is accepted; an empty or missing file, or more than one line,
            // leaves the result "".
            if(lines.size() == 1) {
                mac = lines.get(0);
                if(!TextUtils.isEmpty(mac)) {
                    mac = mac.trim();
                }
            }

            return mac;
        }
        catch(Throwable e) {
            Log.w("MacUtil", "getMacFromFile: " + e, e);
        }

        return mac;
    }
    /**
     * Returns the view's left edge, with the left padding added when withPadding is set; for
     * example, left 10 with padding 4 gives 14. A null view gives 0.
     */
    public static int getViewLeft(View view, boolean withPadding) {
        int left = 0;
        if(view == null) {
            return left;
        }

        if(withPadding) {
            left = view.getLeft() + SdkUtils.getPaddingLeft(view);
        } else {
            left = view.getLeft();
        }

        return left;
    }
    /**
     * Adds the horizontal margins to the measured width; for example, width 100 with margins 8 and
     * 12 gives 120. The layout params must be MarginLayoutParams.
     */
    public static int getViewOuterWidth(View view) {
        int margins = 0;
        int width = SdkUtils.getViewWidth(view);
        if(view != null) {
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams)view.getLayoutParams());
            margins = layoutParams.leftMargin + layoutParams.rightMargin;
        }

        return width + margins;
    }
    public static int getViewWidth(View view) {
        int width = view == null ? 0 : view.getWidth();
        return width;
    }
    /**
     * Unlike getViewLeft, which adds padding, this subtracts the right padding when withPadding is
     * set; for example, right 200 with padding 6 gives 194.
     */
    public static int getViewRight(View view, boolean withPadding) {
        if (view == null) {
            return 0;
        }
        if (withPadding) {
            return view.getRight() - view.getPaddingRight();
        }
        return view.getRight();
    }
    /**
     * Gives the Wi-Fi MAC address when connection info exists and "" otherwise, including when the
     * context is null.
     */
    public static String getMac(Context context) {
        String wifiMac = "";
        String macFromLine = "";
        try {
            WifiManager systemService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (systemService.getConnectionInfo() != null) {
                wifiMac = systemService.getConnectionInfo().getMacAddress();
            }
        } catch (Throwable ex) {
            Log.w("MacUtil", "getMac exception: " + ex, ex);
            wifiMac = "";
        }
        // A null MAC from the Wi-Fi info is turned into an empty string, because macFromLine is
        // never changed from "".
        return wifiMac != null ? wifiMac : macFromLine;
    }
    /**
     * Asks PayService for the account through handleRequest with from=vip first; if the bundle is
     * null or has no "MainAccountInfo" parcelable, it calls getMainAccountInfo on the service
     * directly, and the result can still be null.
     */
    public static MainAccountInfo getMainAccountInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "vip");
        Bundle callBundle = ((PayService) ServiceLocator.get(PayService.class)).handleRequest("getMainAccountInfo", bundle);
        MainAccountInfo parcelable = null;
        if (callBundle != null) {
            parcelable = callBundle.getParcelable("MainAccountInfo");
        }
        if (parcelable == null) {
            parcelable = ((PayService) ServiceLocator.get(PayService.class)).getMainAccountInfo();
        }
        return parcelable;
    }
    /**
     * Returns a vendor ROM version by testing the lowercased manufacturer against known
     * substrings, in a fixed order, and reading that vendor's system properties. An empty
     * manufacturer gives null; an unmatched vendor or any exception gives "".
     */
    public static String getOsVersionName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return null;
            }
            // Locale.ENGLISH keeps the lowercasing free of locale rules such as the Turkish
            // dotless i, which would break the substring tests.
            manufacturer = manufacturer.toLowerCase(Locale.ENGLISH);
            String version;
            if (manufacturer.contains("huawei")) {
                version = "";
                try {
                    // Reads a brand string through a reflective static call; if the class or
                    // method is missing, version becomes "" and the property fallbacks below are
                    // used.
                    Class c = Class.forName("com.huawei.system.BuildEx");
                    Method m = c.getMethod("getOsBrand");
                    version = (String)m.invoke(c);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    version = "";
                }

                // Only when the brand contains the checked marker is the platform-version property
                // read and prefixed with a label; in every other case version is cleared so the
                // next property is read instead.
                if(version.toLowerCase().contains("harmony")) {
                    version = getSystemPropertyValue("hw_sc.build.platform.version");
                    if(!TextUtils.isEmpty(version)) {
                        version = "HarmonyOS " + version;
                    }
                } else {
                    version = "";
                }

                if(TextUtils.isEmpty(version)) {
                    version = getSystemPropertyValue("ro.build.version.emui");
                }

                return version;
            }
            if (manufacturer.contains("xiaomi")) {
                return getSystemPropertyValue("ro.miui.ui.version.name");
            }
            if (manufacturer.contains("gionee")) {
                version = "ro.gn.extvernumber";
                // The vendor-specific extension version is preferred, and ro.build.display.id is
                // read only when it is empty.
                version = getSystemPropertyValue(version);
                if (TextUtils.isEmpty(version)) {
                    return getSystemPropertyValue("ro.build.display.id");
                }

                return version;
            }

            if (manufacturer.contains("vivo")) {
                String osName = getSystemPropertyValue("ro.vivo.os.name");
                String osVersion = getSystemPropertyValue("ro.vivo.os.version");
                // Both the OS name and the version are needed; for example, name "X" and version
                // "3.0" give "X_3.0". If either is empty, a vendor display-id property is returned
                // instead.
                if (TextUtils.isEmpty(osName) || TextUtils.isEmpty(osVersion)) {
                    return getSystemPropertyValue("ro.vivo.os.build.display.id");
                }
                return osName + "_" + osVersion;
            }

            if (manufacturer.contains("meizu")) {
                return getSystemPropertyValue("ro.build.display.id");
            }
            if (manufacturer.contains("lenovo")) {
                String lvpVersion = getSystemPropertyValue("ro.lenovo.lvp.version");
                version = null;
                if (!TextUtils.isEmpty(lvpVersion)) {
                    // Keeps the text before the first underscore, so "abc_1.2" gives "abc"; a
                    // value such as "_x" gives "", which falls back to
                    // ro.build.version.incremental.
                    String[] split = lvpVersion.split("_");
                    if (split != null && split.length > 0) {
                        version = split[0];
                    }
                }
                if (TextUtils.isEmpty(version)) {
                    return getSystemPropertyValue("ro.build.version.incremental");
                }

                return version;
            }

            if (manufacturer.contains("letv")) {
                return getSystemPropertyValue("ro.letv.eui");
            }
            if (manufacturer.contains("oppo")) {
                // The fixed label and space are always prefixed, so an empty property still
                // returns the label followed by a space.
                return "ColorOS " + getSystemPropertyValue("ro.build.version.opporom" );
            }
        } catch (Exception e) {
        }
        return "";
    }
    public static Context getApplicationContext() {
        return CommonUtils.application;
    }
    /**
     * Returns the path, total bytes and available bytes of external storage, or null unless it is
     * mounted read-write or read-only.
     */
    public static StorageInfo getExternalStorageInfo() {
        String externalStorageState = Environment.getExternalStorageState();
        if (!"mounted".equals(externalStorageState) && !"mounted_ro".equals(externalStorageState)) {
            return null;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        StorageInfo storageInfo = new StorageInfo();
        storageInfo.path = externalStorageDirectory;
        StatFs statFs = new StatFs(externalStorageDirectory.getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        // The block values are longs before multiplying, so large volumes do not overflow int; for
        // example, 1,000,000 blocks × 4096 bytes gives 4,096,000,000.
        storageInfo.total = blockCount * blockSize;
        storageInfo.available = availableBlocks * blockSize;
        return storageInfo;
    }
    /**
     * Resolves the file name through EncodingUtil.getCacheFile against the application context,
     * which may be null.
     */
    public static final File getDataInternalFile(String filename) {
        return EncodingUtil.getCacheFile(getAppContext(), filename);
    }
    /**
     * Parses rows ending in "<a>-<b>/<c>". For example, "t 12-34/56" uses the last space (index
     * 1), the dash (4) and the slash (7) to give [12, 34, 56]. Null, an empty row, or a row
     * without all three markers gives null.
     */
    public static long[] parseTimeTriple(String row) {
        if (isNullOrEmpty(row)) return null;
        int startIdx = row.lastIndexOf(" ");
        int indexOfDashLine = row.indexOf("-");
        int indexOfSlashLine = row.indexOf("/");
        // Only the presence of the markers is checked. If they are out of order, substring throws,
        // and non-digit text makes parseLong throw NumberFormatException.
        if (startIdx == -1 || indexOfDashLine == -1 || indexOfSlashLine == -1) {
            return null;
        }

        long[] result = new long[] {
                Long.parseLong(row.substring(startIdx + 1, indexOfDashLine)),
                Long.parseLong(row.substring(indexOfDashLine + 1, indexOfSlashLine)),
                Long.parseLong(row.substring(indexOfSlashLine + 1))
        };
        return result;
    }
    /**
     * Turns an IOException into a negative report code, using the first instanceof test that
     * matches and -2 for anything unlisted. No listed type extends another, so the order does not
     * change the result; an unlisted subclass falls to its listed parent's code, as JarException
     * does to -54.
     */
    public static int mapIoExceptionToCode(IOException exception) {
        if ((exception instanceof CharConversionException)) {
            return -20;
        }
        if ((exception instanceof MalformedInputException)) {
            return -21;
        }
        if ((exception instanceof UnmappableCharacterException)) {
            return -22;
        }
        if ((exception instanceof ClosedChannelException)) {
            return -24;
        }
        if ((exception instanceof EOFException)) {
            return -26;
        }
        if ((exception instanceof FileLockInterruptionException)) {
            return -27;
        }
        if ((exception instanceof FileNotFoundException)) {
            return -28;
        }
        if ((exception instanceof HttpRetryException)) {
            return -29;
        }
        if ((exception instanceof SocketTimeoutException)) {
            // Kept equal to the -8 that requestOpenApi reports for timeouts.
            return -8;
        }
        if ((exception instanceof InvalidPropertiesFormatException)) {
            return -30;
        }
        if ((exception instanceof MalformedURLException)) {
            // Kept equal to the -3 that requestOpenApi reports for MalformedURLException.
            return -3;
        }
        if ((exception instanceof InvalidClassException)) {
            return -33;
        }
        if ((exception instanceof InvalidObjectException)) {
            return -34;
        }
        if ((exception instanceof NotActiveException)) {
            return -35;
        }
        if ((exception instanceof NotSerializableException)) {
            return -36;
        }
        if ((exception instanceof OptionalDataException)) {
            return -37;
        }
        if ((exception instanceof StreamCorruptedException)) {
            return -38;
        }
        if ((exception instanceof WriteAbortedException)) {
            return -39;
        }
        if ((exception instanceof ProtocolException)) {
            return -40;
        }
        if ((exception instanceof SSLHandshakeException)) {
            return -41;
        }
        if ((exception instanceof SSLKeyException)) {
            return -42;
        }
        if ((exception instanceof SSLPeerUnverifiedException)) {
            return -43;
        }
        if ((exception instanceof SSLProtocolException)) {
            return -44;
        }
        if ((exception instanceof BindException)) {
            return -45;
        }
        if ((exception instanceof ConnectException)) {
            return -46;
        }
        if ((exception instanceof NoRouteToHostException)) {
            return -47;
        }
        if ((exception instanceof PortUnreachableException)) {
            return -48;
        }
        if ((exception instanceof SyncFailedException)) {
            return -49;
        }
        if ((exception instanceof UTFDataFormatException)) {
            return -50;
        }
        if ((exception instanceof UnknownHostException)) {
            return -51;
        }
        if ((exception instanceof UnknownServiceException)) {
            return -52;
        }
        if ((exception instanceof UnsupportedEncodingException)) {
            return -53;
        }
        if ((exception instanceof ZipException)) {
            return -54;
        }
        return -2;
    }
    /**
     * Uses the same "Common_HttpRetryCount" key with a null app id, but defaults to 2 when the
     * value is 0, whereas requestOpenApi defaults to 3.
     */
    public static int getRetryCount() {
        int retryCount = ConfigCenter.get(getAppContext(), null).getInt("Common_HttpRetryCount");
        if (retryCount == 0) {
            return 2;
        }
        return retryCount;
    }
    /**
     * Sends one request without retrying. The caller's Bundle is copied first, so it is never
     * changed. GET sends the string parameters, and POST adds a multipart body when there are
     * byte[] values. Any other method throws IOException.
     */
    public static HttpEngine.Response openUrl(String url, String method, Bundle bundle) throws IOException {
        Bundle params;
        if (bundle != null) {
            params = new Bundle(bundle);
        } else {
            params = new Bundle();
        }
        if (method.equalsIgnoreCase("GET")) {
            Map<String, String> paramMap = SdkUtils.bundleToMap(params);
            Bundle encodedParam = params;
            // The copy without these token keys is made only for the debug log below; the request
            // still sends paramMap, which keeps every key.
            if (params.containsKey("access_token") || params.containsKey("pay_token") || params.containsKey("pfkey") || params.containsKey("expires_in") || params.containsKey("openid") || params.containsKey("proxy_code") || params.containsKey("proxy_expires_in")) {
                encodedParam = new Bundle(params);
                encodedParam.remove("access_token");
                encodedParam.remove("pay_token");
                encodedParam.remove("pfkey");
                encodedParam.remove("expires_in");
                encodedParam.remove("openid");
                encodedParam.remove("proxy_code");
                encodedParam.remove("proxy_expires_in");
            }
            if (encodedParam != params) {
                LogUtil.debug("openSDK_LOG.HttpUtils", "-->openUrl encodedParam =" + encodedParam.toString() + " -- url = " + url);
            } else {
                LogUtil.debug("openSDK_LOG.HttpUtils", "-->openUrl encodedParam =" + paramMap.toString() + " -- url = " + url);
            }
            // paramMap keeps only String and String[] values (arrays comma-joined), because it
            // comes from bundleToMap.
            return HttpEngine.Sender.getInstance().get(url, paramMap);
        } else if (method.equalsIgnoreCase("POST")) {
            HttpEngine.Response post;
            Map<String, String> paramMap = SdkUtils.bundleToMap(params);
            // byte[] values are collected separately, because bundleToMap leaves them out; their
            // presence decides between a form post and a multipart body.
            Map<String, byte[]> bundleToByteMap = new HashMap<>(0);
            if (params.size() != 0) {
                Iterator<String> it = params.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = params.get(key);
                    if (value instanceof byte[]) {
                        bundleToByteMap.put(key, (byte[]) value);
                    }
                }
            }
            if (bundleToByteMap.size() == 0) {
                // Without binary data, the string map is posted through the shared sender, and the
                // multipart code below is skipped.
                return HttpEngine.Sender.getInstance().post(url, paramMap);
            }
            LogUtil.info("openSDK_LOG.HttpUtils", "openUrl: has binary " + bundleToByteMap.size());
            HttpEngine.Sender instance = HttpEngine.Sender.getInstance();
            if (bundleToByteMap.size() == 0) {
                post = instance.post(url, paramMap);
            } else {
                LogUtil.debug("openSDK_LOG.OpenHttpService", "post data, has byte data");
                // A random UUID becomes the multipart boundary, so it is very unlikely to appear
                // inside any part's content.
                String uuid = UUID.randomUUID().toString();
                MediaType mediaType = MultipartBody.MIXED;
                ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                ByteString boundary = ByteString.encodeUtf8(uuid);
                // The cast holds because bundleToMap always builds a HashMap.
                HashMap<String, String> hashMap = (HashMap<String, String>) paramMap;
                if (hashMap.size() > 0) {
                    for (String key : hashMap.keySet()) {
                        String value = hashMap.get(key);
                        if (value != null) {
                            // Each string field becomes a form-data part with no file name and no
                            // content type.
                            parts.add(MultipartBody.Part.createFormData(key, null, RequestBody.create(null, value)));
                        }
                    }
                }
                for (String key : bundleToByteMap.keySet()) {
                    byte[] data = bundleToByteMap.get(key);
                    // Empty byte arrays are skipped. Each non-empty array is sent with its key as
                    // both field name and file name, using the content type "content/unknown".
                    if (data != null && data.length > 0) {
                        parts.add(MultipartBody.Part.createFormData(key, key, RequestBody.create(MediaType.parse("content/unknown"), data)));
                        LogUtil.info("openSDK_LOG.OpenHttpService", "post byte data.");
                    }
                }
                // Reached only when every byte array was empty and there were no string fields;
                // OkHttp's builder would also refuse an empty body.
                if (parts.isEmpty()) {
                    throw new IllegalStateException("Multipart body must have at least one part.");
                }
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundary.utf8()).setType(mediaType);
                for (MultipartBody.Part part : parts) {
                    bodyBuilder.addPart(part);
                }
                MultipartBody body = bodyBuilder.build();
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.method("POST", body);
                Request request = builder.build();
                // Runs synchronously on the calling thread through the sender's OkHttp client; the
                // response is wrapped with the body length cast to int.
                Response response = ((Call) instance.client.newCall(request)).execute();
                post = new HttpEngine.Response(response, (int) body.contentLength());
            }
            return post;
        } else {
            LogUtil.error("openSDK_LOG.HttpUtils", "openUrl: http method " + method + " is not supported.");
            throw new IOException("http method is not supported.");
        }
    }
    @Deprecated
    public static Context getGlobalContext() {
        return CommonUtils.application;
    }
    /**
     * Joins the entries as key=value pairs with "&", placing no "&" before the first pair.
     * Example: {"k":"a b"} gives "k=a+b", because this URLEncoder form writes spaces as "+"
     * (unlike urlEncode) and uses the platform default charset.
     */
    public static String mapToQueryString(Map<String, String> map) {
        if (map.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 1;
        for (String str : map.keySet()) {
            // i starts at 1 only to mark the first entry; after that it stays 0, so every later
            // pair gets a leading "&".
            if (i != 0) {
                i = 0;
            } else {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(str));
            sb.append("=");
            sb.append(URLEncoder.encode((String) map.get(str)));
        }
        return sb.toString();
    }
    /**
     * Returns the privilege packs for a product and type from a static cache that lasts 3600000 ms
     * (one hour). When the entry is stale or missing, it fetches again and blocks for up to 8
     * seconds. If that fetch gives nothing, an empty list is returned, even when an older cached
     * array exists.
     */
    public static List<PrivilegePack> getRightPacks(int aid, int type) {
        List<PrivilegePack> privilegePacks = new ArrayList();
        JSONArray cachedArray;
        JSONObject payloadJs = new JSONObject();
        long cacheTime = 0;
        try {
            payloadJs.put("platform", 1);
            payloadJs.put("product", aid);
            payloadJs.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The payload's string form is the cache key, so each (aid, type) pair has its own entry
        // and its own timestamp.
        if (PrivilegeJsonParser.packCacheTime.containsKey(payloadJs.toString())) {
            cacheTime = ((Long) PrivilegeJsonParser.packCacheTime.get(payloadJs.toString())).longValue();
        }
        if (PrivilegeJsonParser.packCache.containsKey(payloadJs.toString())) {
            cachedArray = (JSONArray) PrivilegeJsonParser.packCache.get(payloadJs.toString());
        } else {
            cachedArray = null;
        }
        // Math.abs also forces a refresh if the clock moved backwards. A missing timestamp leaves
        // cacheTime at 0, so the difference is huge and a fetch happens.
        if (Math.abs(currentTimeMillis - cacheTime) >= 3600000 || cachedArray == null) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            AtomicReference atomicReference = new AtomicReference();
            ((RequestService) ServiceLocator.get(RequestService.class)).sendRequest("vip", "getRightPack", payloadJs, "POST", 0, new PackagesCallback(atomicReference, countDownLatch));
            try {
                // The wait ends when PackagesCallback counts the latch down or after 8 seconds; a
                // result that arrives later is not used by this call.
                countDownLatch.await(8, TimeUnit.SECONDS);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            JSONArray jSONArray = (JSONArray) atomicReference.get();
            if (jSONArray != null) {
                // Only a non-null result is cached and stamped, so a failed fetch leaves the old
                // entry, and the next call tries again.
                PrivilegeJsonParser.packCache.put(payloadJs.toString(), jSONArray);
                PrivilegeJsonParser.packCacheTime.put(payloadJs.toString(), Long.valueOf(System.currentTimeMillis()));
                return PrivilegeJsonParser.parsePacks(jSONArray, aid);
            }
        } else {
            return PrivilegeJsonParser.parsePacks(cachedArray, aid);
        }
        return privilegePacks;
    }
    /**
     * Same caching pattern as getRightPacks, but with a 300000 ms (5 minute) window. aid 2 and 3
     * select a group, but the host's CouponSettings has one product and one channel for all. type 4
     * or 1 selects the first account-type string, and every other type selects the second.
     */
    public static List<ProductInfo> getVipProducts(int aid, int type) {
        List<ProductInfo> products;
        CouponManager manager = CouponManager.Holder.instance;
        int productDefault = manager.config.getProductType();
        if (aid == 2) {
            productDefault = manager.config.getProductType();
        } else if (aid == 3) {
            productDefault = manager.config.getProductType();
        }
        int channelDefault = manager.config.getChannel();
        if (aid == 2) {
            channelDefault = manager.config.getChannel();
        } else if (aid == 3) {
            channelDefault = manager.config.getChannel();
        }
        JSONObject payloadJs = new JSONObject();
        String accountType = (type == 4 || type == 1) ? "qq" : "wx";
        try {
            payloadJs.put("type", accountType);
            payloadJs.put("product", productDefault);
            payloadJs.put("channel_id", channelDefault);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Extra cached parameters are merged into the payload before the key string is taken, so
        // they become part of the cache key as well as the request.
        VipReportHelper.mergeCachedParams(productDefault, "getVipProds", payloadJs);
        long currentTimeMillis = System.currentTimeMillis();

        long lastUpdateTime = 0;
        if (VipProductUtil.lastUpdateTimes.containsKey(payloadJs.toString())) {
            lastUpdateTime = VipProductUtil.lastUpdateTimes.get(payloadJs.toString());
        }

        JSONArray jSONArray;
        if (VipProductUtil.productCache.containsKey(payloadJs.toString())) {
            jSONArray = VipProductUtil.productCache.get(payloadJs.toString());
        } else {
            jSONArray = null;
        }
        // A missing timestamp leaves lastUpdateTime at 0, which forces a fetch on the first call
        // for this payload.
        if (Math.abs(currentTimeMillis - lastUpdateTime) >= 300000 || jSONArray == null) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            AtomicReference atomicReference = new AtomicReference();
            VipReportHelper.sendVipReport(productDefault, "vip", "getVipProds", payloadJs, "POST", 0, new ProductsCallback(atomicReference, countDownLatch));
            try {
                // The wait is bounded at 8 seconds; if ProductsCallback has not set a value by
                // then, the reference is still null.
                countDownLatch.await(8, TimeUnit.SECONDS);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            JSONArray jSONArray2 = (JSONArray) atomicReference.get();
            if (jSONArray2 != null) {
                VipProductUtil.productCache.put(payloadJs.toString(), jSONArray2);
                VipProductUtil.lastUpdateTimes.put(payloadJs.toString(), Long.valueOf(System.currentTimeMillis()));
                products = VipProductUtil.parseProducts(jSONArray2, accountType);
                return products;
            }
        } else {
            products = VipProductUtil.parseProducts(jSONArray, accountType);
            return products;
        }
        // Reached only when the fetch gave no array; the caller gets a fresh empty list, not a
        // cached one.
        products = new ArrayList<>();
        return products;
    }
    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
     * density 2.75 and 10 dp give 27.5 + 0.5 = 28. Negative values are truncated toward zero
     * instead.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }
}
