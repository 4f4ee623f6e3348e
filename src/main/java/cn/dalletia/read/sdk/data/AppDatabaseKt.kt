/*
 * Holds one database for the process, built from appCtx on first access.
 */
@file:JvmName("AppDatabaseKt")

package cn.dalletia.read.sdk.data

import splitties.init.appCtx

val appDb by lazy {
    AppDatabase.createDatabase(appCtx)
}
