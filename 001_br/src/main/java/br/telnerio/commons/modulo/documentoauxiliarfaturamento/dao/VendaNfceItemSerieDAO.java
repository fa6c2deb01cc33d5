/*
 * DAO for VendaNfceItemSerie records. The generic parent does the work, and only the table name is
 * given here.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.domain.dao.AbstractFaturamentoItemSerieDAO;
import br.telnerio.commons.domain.pojo.VendaNfceItemSerie;

public class VendaNfceItemSerieDAO extends AbstractFaturamentoItemSerieDAO<VendaNfceItemSerie> {

    @Override
    public String getTabela() {
        // Returned by the parent's getTabela contract, so it must match the table name exactly.
        return "vendanfceitemserie";
    }
}
