/*
 * Lists four database types: plain and encrypt variants of default and SD.
 */
package com.tencent.ep.storage.api;

public enum IDBCreator$DBType
{
  DB_DEFAULT,  DB_ENCRYPT_DEFAULT,  DB_SD_DEFAULT,  DB_SD_ENCRYPT_DEFAULT;
}
