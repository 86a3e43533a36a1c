/*
 * Callback delivering an error code, point and refer counts, User, messages.
 */
package com.hz.coinsystem;

import java.util.List;

public interface InitInfoForUserInterface {
    void doInitInfoForUser(int errCode,int point,int referCount ,User user,List<String> msgList);
}
