/*
 * Actions a caller can perform on one Material: show, edit, remove or send.
 */
package com.obmebex.rmfmaxxx.interfaces;

import com.obmebex.rmfmaxxx.dbmodel.Material;

public interface MaterialsOperations {
    void showMaterial(Material mat);
    void editMaterial(Material mat);
    void removeMaterial(Material mat);
    void sendMaterial(Material mat);
}
