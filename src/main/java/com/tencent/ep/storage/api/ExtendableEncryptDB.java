/*
 * Public subclass of BaseEncryptDB; its constructor forwards the database name, version and
 * callback unchanged.
 */
package com.tencent.ep.storage.api;

import epstg.BaseEncryptDB;

import app.storage.DbCallback;

public class ExtendableEncryptDB
  extends BaseEncryptDB
{
  public ExtendableEncryptDB(String name, int version, DbCallback callback)
  {
    super(name, version, callback);
  }
}
