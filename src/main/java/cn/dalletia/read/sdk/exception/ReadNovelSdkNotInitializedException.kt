package cn.dalletia.read.sdk.exception

class ReadNovelSdkNotInitializedException : IllegalStateException("ReadNovelSdk.init has not been called")
