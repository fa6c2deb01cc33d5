/*
 * Builds a property map with key 1 set to 1000. A new HashMap is made on each call, so a caller
 * that changes it does not affect later calls.
 */
package br.telnerio.commons.core.licenca.propriedade;

import java.util.HashMap;
import java.util.Map;

public class PropriedadeLicencaUniShop1000 implements InterfacePropriedadeLicenca {
    @Override
    public Map<Integer, Object> getPropriedade() {
        Map<Integer, Object> propriedades = new HashMap<>();
        propriedades.put(1, 1000);

        return propriedades;
    }
}
