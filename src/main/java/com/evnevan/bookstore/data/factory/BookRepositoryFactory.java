/*
 * Supplies the IBookRepository implementation by creating a new network-backed BookRepository on
 * each call.
 */
package com.evnevan.bookstore.data.factory;

import com.evnevan.bookstore.data.remote.BookRepository;
import com.evnevan.bookstore.data.template.IBookRepository;

/**
 * Description:仓库创建工厂
 */
public class BookRepositoryFactory {

    public static IBookRepository newInstance() {
        return new BookRepository();
    }
}
