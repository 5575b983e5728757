/*
 * Public subclass of BaseDB that passes name, version and callback straight to it.
 */
package com.tencent.ep.storage.api;

import epstg.BaseDB;

import app.storage.DbCallback;

public class ExtendableDB
  extends BaseDB
{
  public ExtendableDB(String name, int version, DbCallback callback)
  {
    super(name, version, callback);
  }
}
