/*
 * Gives a license's increment as the number read from its activation-key prefix, using the
 * interface's default get.
 */
package br.telnerio.commons.core.licenca.incremento;

import unico.pojo.Licenca;

public class IncrementoUsuarioUniMobPdv implements InterfaceIncrementoLicenca {

    @Override
    public int getIncremento(final Licenca licenca) {
        return get(licenca);
    }
}
