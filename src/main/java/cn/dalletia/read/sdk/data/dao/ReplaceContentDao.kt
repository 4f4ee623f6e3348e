/*
 * Room DAO for the replace_content table of text replacement rules, each rule pairing an
 * originalContent with its replaceContent. A rule can be changed or removed by its id or by
 * matching originalContent. insertOrUpdate is the upsert: it adds a rule when none matches the
 * text and otherwise rewrites the replacement of every rule that matches.
 */
package cn.dalletia.read.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity

@Dao
interface ReplaceContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(replaceContentEntity: ReplaceContentEntity)

    /**
     * Every row whose originalContent equals the old text is rewritten, so duplicate rules all
     * receive the same new values.
     */
    @Query(
        "UPDATE replace_content SET originalContent = :newOriginContent, replaceContent = :replaceContent " +
            "WHERE originalContent = :oldOriginContent"
    )
    fun updateByOriginContent(newOriginContent: String, replaceContent: String, oldOriginContent: String)

    @Query(
        "UPDATE replace_content SET originalContent = :originContent, replaceContent = :replaceContent " +
            "WHERE id = :id"
    )
    fun updateById(originContent: String, replaceContent: String, id: Long)

    /**
     * Removes all rules with this original text, not just one.
     */
    @Query("DELETE FROM replace_content WHERE originalContent = :originalContent")
    fun deleteByOriginContent(originalContent: String)

    @Query("DELETE FROM replace_content WHERE id = :id")
    fun deleteById(id: Long)

    @Query("SELECT * FROM replace_content WHERE originalContent = :originContent")
    @JvmSuppressWildcards
    fun queryByOriginContent(originContent: String): MutableList<ReplaceContentEntity>

    @Query("SELECT * FROM replace_content")
    @JvmSuppressWildcards
    fun queryAll(): MutableList<ReplaceContentEntity>

    /**
     * Looks for rules matching the original text and inserts when none exist. Otherwise it
     * updates, passing originalContent as both the new and the old text, so only replaceContent
     * changes. Example: stored "foo" to "bar", then called with "foo" to "baz", leaves a single
     * rule "foo" to "baz". The entity's id is ignored on the update path.
     */
    fun insertOrUpdate(replaceContentEntity: ReplaceContentEntity) {
        val queryList = queryByOriginContent(replaceContentEntity.originalContent)
        if (queryList.isNullOrEmpty()) {
            insertOne(replaceContentEntity)
        } else {
            updateByOriginContent(
                replaceContentEntity.originalContent,
                replaceContentEntity.replaceContent,
                replaceContentEntity.originalContent
            )
        }
    }
}
