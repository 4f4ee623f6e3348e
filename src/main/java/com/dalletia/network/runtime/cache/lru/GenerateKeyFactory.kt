/*
 * Derives a cache key from an OkHttp request by joining the URL, any form or filtered multipart
 * body text, and the Authorization header, then MD5-hashing that string to hex. Methods other than
 * GET and POST, and POST bodies that are neither form nor multipart, give a null key.
 */
package com.dalletia.network.runtime.cache.lru

import java.nio.charset.Charset
import java.util.Locale

import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.Request

import okio.Buffer
import okio.ByteString

object GenerateKeyFactory {

    /**
     * 根据请求生成唯一的标识，Get和Post生成规则不同
     *
     * @param request 请求
     * @return 16进制同时是MD5加密后的结果
     */
    fun generateRequestKey(request: Request): String? {
        return try {
            // The method name is upper-cased first, so "get" and "GET" take the same branch; the
            // throw for other methods is caught below and turned into null.
            val requestKey = when (request.method().uppercase(Locale.getDefault())) {
                "GET" -> {
                    getGetMethodKey(request)
                }
                "POST" -> {
                    getPostMethodKey(request)
                }
                else -> {
                    throw IllegalArgumentException("not support the request method")
                }
            }
            requestKey?.let {
                // This return leaves the whole function with 32 hex characters; when requestKey is
                // null, let yields null and so does the try.
                return ByteString.encodeUtf8(it).md5().hex()
            }
        } catch (ignore: IllegalArgumentException) {
            return null
        }
    }

    private fun getGetMethodKey(request: Request): String {
        // A missing header adds an empty string, so a GET key without Authorization is just the
        // URL.
        val token = request.header("Authorization") ?: ""
        return request.url().url().toString() + token
    }

    private fun getPostMethodKey(request: Request): String? {
        var str: String? = null
        val body = request.body()
        var token = ""
        if (body is FormBody) {
            val data = StringBuilder()
            for (i in 0 until body.size()) {
                // Pairs are appended with no separator, e.g. fields a=1 and b=2 give "a=1b=2".
                data.append(body.name(i)).append("=").append(body.value(i))
            }
            val header = request.header("Authorization")
            if (header != null) token = header
            str = request.url().url().toString() + data + token
        } else if (body is MultipartBody) {
            try {
                val data = StringBuilder()
                val buffer = Buffer()
                body.writeTo(buffer)
                val charset: Charset = body.contentType()?.charset(Charsets.UTF_8)
                    ?: Charsets.UTF_8
                val paramsStr =
                    buffer.readString(charset) // post请求表单提交，上传文件，body内容为多个hash以及\n组成
                val paramsList =
                    paramsStr.split("\n") // 分割数据，获取定义的post数据，过滤掉hash值
                for ((index, value) in paramsList.withIndex()) {
                    // A line is dropped when it matches isAccordSpec and is first, last, follows a
                    // non-empty line, or precedes a non-matching line; the short circuit on the
                    // last index keeps index + 1 in range.
                    if (isAccordSpec(value) && (index == 0 || index == paramsList.size - 1 || paramsList[index - 1] != "" || !isAccordSpec(
                            paramsList[index + 1]
                        ))
                    ) continue
                    data.append(value)
                    if (index != paramsList.size - 1) data.append("\n")
                }
                val header = request.header("Authorization")
                if (header != null) token = header
                str = request.url().url().toString() + data + token
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return str
    }

    private fun isAccordSpec(text: String): Boolean {
        var str = text
        if (str.endsWith("\r"))
            str = str.substring(0, str.length - 1)
        // A trailing carriage return is cut before the length checks, so CRLF lines match the same
        // way as LF lines.
        return str.startsWith("--") && str.length == 38 || str.startsWith("--") && str.endsWith("--") && str.length == 40
    }
}
