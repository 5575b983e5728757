/*
 * Implements the token request by packing the Long and then the String into a list and passing it,
 * with the class and the method name, to ChannelManager.invoke.
 */
package com.tencent.teamgallery.flutter.channel;

import java.util.ArrayList;

public class IAccountImpl
        implements IAccount {
    public void getToken(Long paramLong, String paramString, ChannelManager.Result<String> paramResult) {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(paramLong);
        localArrayList.add(paramString);
        ChannelManager.invoke(getClass(), "getToken", localArrayList, paramResult);
    }
}
