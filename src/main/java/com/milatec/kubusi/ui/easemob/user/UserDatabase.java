/*
 * Abstract holder that hands out the UserDao used to store User records.
 */
package com.milatec.kubusi.ui.easemob.user;

public abstract class UserDatabase {
    public abstract UserDao userDao();
}
