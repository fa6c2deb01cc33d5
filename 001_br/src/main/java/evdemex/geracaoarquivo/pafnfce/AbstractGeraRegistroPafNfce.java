/*
 * Gives NFC-e register generators a calcularHash that computes no hash: it puts true into the
 * result map under a fixed key and ignores hashAnterior.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.util.MapResultSet;

import evdemex.geracaoarquivo.AbstractGeraRegistroPaf;

public abstract class AbstractGeraRegistroPafNfce extends AbstractGeraRegistroPaf {
    @Override
    public void calcularHash(MapResultSet mrs, String hashAnterior) {
        mrs.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), true);
    }
}
