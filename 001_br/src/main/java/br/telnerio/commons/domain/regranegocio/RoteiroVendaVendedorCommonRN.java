/*
 * Business rule for RoteiroVendaVendedor entities that defines no rules of its own. Persistence
 * and validation come from AbstractRegraNegocio, acting on the DAO handed to the superclass by
 * either constructor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RoteiroVendaVendedorCommonDAO;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.modulo.r2d2rest.dao.RoteiroVendaVendedorDAO;

public class RoteiroVendaVendedorCommonRN extends AbstractRegraNegocio<RoteiroVendaVendedor, RoteiroVendaVendedorCommonDAO> {

    public RoteiroVendaVendedorCommonRN() {
        super(new RoteiroVendaVendedorCommonDAO());
    }

    public RoteiroVendaVendedorCommonRN(RoteiroVendaVendedorDAO dao) {
        super(dao);
    }

    /**
     * Fetches the shared instance that PoolRegraNegocio keeps for this class instead of
     * constructing a new one.
     */
    public static RoteiroVendaVendedorCommonRN getInstance() {
        return (RoteiroVendaVendedorCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(RoteiroVendaVendedorCommonRN.class);
    }
}
