/*
 * Receives a connect dialog's outcome by id: cancel, or OK with credentials.
 */
package com.obmebex.rmfmaxxx.interfaces;

/**
 * connect dialog results
 */

public interface IDialogConnect {
    void dialogResultCancel(int id);

    void dialogResultOk(int id, String email, String password, Object object);
}
