package com.dalletia.network.mvvm.utils

import java.lang.reflect.Modifier

object ReflectUtils {
    /** Fields of [obj] declared below [stopClass], as request parameters, added to [params] when it is a map. */
    @JvmStatic
    fun progressData(params: Any?, obj: Any, stopClass: Class<*>): Map<String, String>? {
        val result = HashMap<String, String>()
        (params as? Map<*, *>)?.forEach { (k, v) -> if (k != null && v != null) result[k.toString()] = v.toString() }
        var cls: Class<*>? = obj.javaClass
        while (cls != null && cls != stopClass && cls != Any::class.java) {
            cls.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.forEach {
                it.isAccessible = true
                it.get(obj)?.let { v -> result.putIfAbsent(it.name, v.toString()) }
            }
            cls = cls.superclass
        }
        return result.ifEmpty { null }
    }
}
