package com.obmebex.rmfmaxxx.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper: the payload under "data".
 */
public class BaseJsonData<T>
{
    @Expose
    @SerializedName("data")
    public T data;
}
