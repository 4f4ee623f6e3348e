/*
 * Holds one row of the USER table for greenDAO: a nullable Long key and a user id string, both
 * settable after construction.
 */
package com.evnevan.main.mine.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class User {
    /**
     * Stays null until the row is inserted; UserDao.updateKeyAfterInsert then writes the new row
     * id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;

    public User(Long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
