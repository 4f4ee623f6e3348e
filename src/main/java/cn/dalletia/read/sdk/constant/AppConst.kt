package cn.dalletia.read.sdk.constant

import java.text.SimpleDateFormat
import java.util.Locale

object AppConst {
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
}
