/*
 * Keeps one shared bookshelf list and mirrors it to LiveData. changeBookList refills that list in
 * place and posts the same instance, not a copy.
 */
package com.evnevan.global

import androidx.lifecycle.MutableLiveData
import com.evnevan.main.bookshelf.data.bean.BookShelfItem

object GlobalDataRecording {


    val mBooksLiveData = MutableLiveData<List<BookShelfItem.ListBean>>()

    val mBooks = mutableListOf<BookShelfItem.ListBean>()

    fun changeBookList(mBooks: List<BookShelfItem.ListBean>){
        this.mBooks.apply {
            clear()
            addAll(mBooks)
        }
        mBooksLiveData.postValue(this.mBooks)
    }

}
