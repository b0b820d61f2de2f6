/*
 * Gives each login method a string type equal to its constant name, via getType().
 */
package com.fenlavik.utils.enums;

public enum LoginMethod {
    mobile("mobile"),
    email("email"),
    social("social");
    private final String type;

    LoginMethod(final String type ){
        this.type = type;
    }

    public String getType(){
        return type;
    }
}
