/*
 * Binds BaseJsonData's type parameter to Object and adds no members of its own.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

public class DummyJsonData extends BaseJsonData<Object>
{
}
