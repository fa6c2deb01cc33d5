/*
 * Builds a property map with key 1 set to 1000000000. A new HashMap is made on each call, so a
 * caller that changes it does not affect later calls.
 */
package br.telnerio.commons.core.licenca.propriedade;

import java.util.HashMap;
import java.util.Map;

public class PropriedadeLicencaUniShopIlimitado implements InterfacePropriedadeLicenca {
    @Override
    public Map<Integer, Object> getPropriedade() {
        Map<Integer, Object> propriedades = new HashMap<>();
        propriedades.put(1, 1000000000);
        return propriedades;
    }
}
