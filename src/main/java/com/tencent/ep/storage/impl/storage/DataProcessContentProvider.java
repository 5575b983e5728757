package com.tencent.ep.storage.impl.storage;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import app.crash.CommonUtils;
import backend.ProviderWrapper;

import app.log.LogUtil;
import app.storage.provider.DbManager;
import app.storage.provider.ProviderRegistry;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class DataProcessContentProvider
  extends ContentProvider
{
  public static String getUriPrefix()
  {
    StringBuilder localStringBuilder = new StringBuilder("content://");
    return localStringBuilder.append(DbManager.Holder.instance.getAuthority()).append("/").toString();
  }
  
  /**
   * Returns the provider held by the registry entry for the given authority, or null when none is
   * registered.
   */
  public ContentProvider findProvider(String paramString)
  {
    ProviderWrapper localEntry = ProviderRegistry.getProvider(paramString);
    if (localEntry != null) {
      return localEntry.provider;
    }
    return null;
  }
  
  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> paramArrayList)
    throws OperationApplicationException
  {
    if (paramArrayList.size() > 0)
    {
      // Only the first operation is inspected: its first path segment is taken as the inner
      // authority, and the whole batch goes to that single provider with the operations' URIs
      // unchanged.
      ContentProviderOperation localOperation = paramArrayList.get(0);
      String authority = localOperation.getUri().getPathSegments().get(0);
      LogUtil.info("BasePiContentProvider",
          new StringBuilder("applyBatch auth = ").append(authority).append(", cpo.mUri = ")
              .append(localOperation.getUri().toString()).toString());
      ContentProvider localContentProvider = findProvider(authority);
      if (localContentProvider != null) {
        return localContentProvider.applyBatch(paramArrayList);
      }
    }
    // An empty batch or an unknown authority ends here with null.
    return null;
  }
  
  // Maps a URI under this provider's prefix back to the wrapped provider's own "content://" URI.
  public Uri unwrapUri(Uri paramUri)
  {
    String str = paramUri.toString();
    if (str.startsWith(getUriPrefix())) {
      return Uri.parse(new StringBuilder("content://").append(str.substring(getUriPrefix().length())).toString());
    }
    return null;
  }
  
  @Override
  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    Uri localUri = unwrapUri(paramUri);
    if (localUri != null)
    {
      // The rebuilt URI's authority is the inner authority and serves as the registry key.
      String str = localUri.getAuthority();
      if (str != null)
      {
        ContentProvider localContentProvider = findProvider(str);
        if (localContentProvider != null) {
          return localContentProvider.delete(localUri, paramString, paramArrayOfString);
        }
      }
    }
    return 0;
  }
  
  @Override
  public String getType(Uri paramUri)
  {
    Uri localUri = unwrapUri(paramUri);
    if (localUri != null)
    {
      String str = localUri.getAuthority();
      if (str != null)
      {
        ContentProvider localContentProvider = findProvider(str);
        if (localContentProvider != null) {
          return localContentProvider.getType(localUri);
        }
      }
    }
    return null;
  }
  
  @Override
  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    Uri localUri = unwrapUri(paramUri);
    Uri resultUri = null;
    if (localUri != null)
    {
      String str = localUri.getAuthority();
      if (str != null)
      {
        ContentProvider localContentProvider = findProvider(str);
        if (localContentProvider != null)
        {
          // The inner provider's result carries its own authority; it is re-prefixed so callers
          // get a URI that routes back through this provider.
          Uri insertedUri = localContentProvider.insert(localUri, paramContentValues);
          if (insertedUri == null) {
            return null;
          }
          String inserted = insertedUri.toString();
          if (inserted.startsWith("content://"))
          {
            StringBuilder localStringBuilder = new StringBuilder("content://");
            resultUri = Uri.parse(localStringBuilder.append(DbManager.Holder.instance.getAuthority()).append("/")
                .append(inserted.substring(10)).toString());
          }
        }
      }
    }
    return resultUri;
  }
  
  @Override
  public boolean onCreate()
  {
    // Fills CommonUtils.application only when it is still null, so an earlier value is kept.
    if (CommonUtils.application == null) {
      CommonUtils.application = (android.app.Application) getContext().getApplicationContext();
    }
    // Calls onCreate on every provider in the registry at this moment and ignores their results;
    // true is returned regardless.
    for (ProviderWrapper localEntry : ProviderRegistry.providers.values()) {
      localEntry.provider.onCreate();
    }
    return true;
  }
  
  @Override
  public AssetFileDescriptor openAssetFile(Uri paramUri, String paramString)
  {
    Uri localUri = unwrapUri(paramUri);
    if (localUri != null)
    {
      String str = localUri.getAuthority();
      if (str != null)
      {
        ContentProvider localContentProvider = findProvider(str);
        if (localContentProvider != null) {
          try
          {
            return localContentProvider.openAssetFile(localUri, paramString);
          }
          catch (FileNotFoundException localFileNotFoundException)
          {
            // A missing file is logged with its exception and reported as null instead of being
            // rethrown.
            LogUtil.logErrorWithThrowable("ep-storage_BasePiContentProvider",
                new StringBuilder("open asset file, err: ").append(localFileNotFoundException.getMessage()).toString(),
                localFileNotFoundException);
            return null;
          }
        }
      }
    }
    return null;
  }
  
  @Override
  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    Uri localUri = unwrapUri(paramUri);
    if (localUri != null)
    {
      String str = localUri.getAuthority();
      if (str != null)
      {
        ContentProvider localContentProvider = findProvider(str);
        if (localContentProvider != null) {
          // Projection, selection, selection arguments and sort order pass through unchanged; only
          // the URI is rewritten.
          return localContentProvider.query(localUri, paramArrayOfString1, paramString1, paramArrayOfString2, paramString2);
        }
      }
    }
    return null;
  }
  
  @Override
  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    Uri localUri = unwrapUri(paramUri);
    if (localUri != null)
    {
      String str = localUri.getAuthority();
      if (str != null)
      {
        ContentProvider localContentProvider = findProvider(str);
        if (localContentProvider != null) {
          // Same routing as delete: 0 rows updated when the URI is outside the prefix or no
          // provider matches.
          return localContentProvider.update(localUri, paramContentValues, paramString, paramArrayOfString);
        }
      }
    }
    return 0;
  }
}
