/*
 * Loads every stored Material through an ActiveAndroid select, highest id first.
 */
package com.obmebex.rmfmaxxx.helpers;

import com.activeandroid.query.Select;
import com.obmebex.rmfmaxxx.dbmodel.Material;

import java.util.List;

public class DbHelper {

    public static List<Material> getAllMaterials(){

        return new Select().from(Material.class ).orderBy("id DESC").execute();

    }

}
