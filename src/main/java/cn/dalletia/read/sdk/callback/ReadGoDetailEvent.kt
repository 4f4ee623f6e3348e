package cn.dalletia.read.sdk.callback

//无参数事件
class ReadGoDetailEvent : ReadEvent(ReadEventType.GO_BOOK_DETAIL)
