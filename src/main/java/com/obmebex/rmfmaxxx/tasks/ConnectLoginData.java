/*
 * Holds the credentials given to the connect tasks; facebook switches them to Facebook login mode.
 */
package com.obmebex.rmfmaxxx.tasks;

public class ConnectLoginData {

    public String login, pass;
    public boolean facebook;
}
