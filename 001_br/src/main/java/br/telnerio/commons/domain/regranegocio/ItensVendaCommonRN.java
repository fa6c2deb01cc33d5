/*
 * Binds the sales item entity to ItensVendaDAO through the base class, using either a new DAO or
 * one the caller supplies.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.ItensVenda;
import br.telnerio.commons.modulo.vendas.dao.ItensVendaDAO;

public class ItensVendaCommonRN extends AbstractRegraNegocio<ItensVenda, ItensVendaDAO> {

    public ItensVendaCommonRN() {
        super(new ItensVendaDAO());
    }

    public ItensVendaCommonRN(ItensVendaDAO dao) {
        super(dao);
    }
}
