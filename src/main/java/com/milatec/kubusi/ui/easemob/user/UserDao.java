/*
 * Data-access contract for User records: list all, insert or update several at once, delete one.
 */
package com.milatec.kubusi.ui.easemob.user;

import java.util.List;

public interface UserDao {
    List<User> getAll();

    void insertAll(User... users);

    void updateAll(User... users);

    void delete(User user);
}
