/*
 * Hands out a new PayRepository, typed as IPayRepository, on every call; nothing is cached.
 */
package com.evnevan.main.mine.data.factory;

import com.evnevan.main.mine.data.remote.PayRepository;
import com.evnevan.main.mine.data.template.IPayRepository;

public class PayRepositoryFactory {
    public static IPayRepository newInstance() {
        return new PayRepository();
    }
}
