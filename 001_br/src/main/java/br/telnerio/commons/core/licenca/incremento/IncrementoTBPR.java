/*
 * Gives a license's increment, which is either a fixed value or the number read from the
 * activation-key prefix, depending on whether the system runs with segmentation.
 */
package br.telnerio.commons.core.licenca.incremento;

import br.telnerio.commons.core.sistema.UnicoSistema;

import unico.pojo.Licenca;

public class IncrementoTBPR implements InterfaceIncrementoLicenca {

    @Override
    public int getIncremento(final Licenca licenca) {
        // With segmentation on, the key is not read at all and the increment is always 9999.
        // Otherwise it falls back to the prefix number.
        if (UnicoSistema.isSegmentacao())
            return 9999;
        return get(licenca);
    }
}
