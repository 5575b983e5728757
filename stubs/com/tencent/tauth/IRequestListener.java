// Stand-in for the QQ open SDK's OpenAPI request listener (com.tencent.tauth); the app only passes it on.
package com.tencent.tauth;

public interface IRequestListener {
}
