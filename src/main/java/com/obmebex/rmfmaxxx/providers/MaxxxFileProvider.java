/*
 * Registers a FileProvider subclass that adds no behavior of its own.
 */
package com.obmebex.rmfmaxxx.providers;

import androidx.core.content.FileProvider;

public class MaxxxFileProvider extends FileProvider {

    public MaxxxFileProvider() {
        super();
    }

}
