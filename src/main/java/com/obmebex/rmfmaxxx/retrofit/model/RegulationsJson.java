/*
 * Binds BaseJsonData to RegulationsData as its payload type and adds nothing.
 */
package com.obmebex.rmfmaxxx.retrofit.model;

public class RegulationsJson extends BaseJsonData<RegulationsData> {

}
