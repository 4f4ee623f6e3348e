/*
 * Room row pairing an original text with its replacement, stamped with epoch-millisecond creation
 * and update times.
 */
package cn.dalletia.read.sdk.data.enties

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "replace_content")
data class ReplaceContentEntity(
    // 原始内容
    var originalContent: String,
    // 替换内容
    var replaceContent: String,
    // 更新时间
    var updateTime: Long = System.currentTimeMillis(),

    val createTime: Long = System.currentTimeMillis(),

    @PrimaryKey(autoGenerate = true) val id: Long? = null,
)
