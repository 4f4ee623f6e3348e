/*
 * Hands out a new UserRepository, typed as IUserRepository, on every call; nothing is cached.
 */
package com.evnevan.main.mine.data.factory;

import com.evnevan.main.mine.data.remote.UserRepository;
import com.evnevan.main.mine.data.template.IUserRepository;

public class UserRepositoryFactory {
    public static IUserRepository newInstance() {
        return new UserRepository();
    }
}
