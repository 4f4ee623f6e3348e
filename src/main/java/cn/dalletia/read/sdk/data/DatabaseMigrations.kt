package cn.dalletia.read.sdk.data

import androidx.room.migration.Migration

object DatabaseMigrations {
    val migrations: Array<Migration> = arrayOf()
}
