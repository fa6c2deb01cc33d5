/*
 * Loads VendaNfceItem rows through AbstractFaturamentoItemDAO and attaches to each built item the
 * serial-number list that VendaNfceItemSerieRN finds for that item's id.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.dao.AbstractFaturamentoItemDAO;
import br.telnerio.commons.domain.pojo.VendaNfceItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceItemSerieRN;

public class VendaNfceItemDAO extends AbstractFaturamentoItemDAO<VendaNfceItem> {

    @Override
    protected VendaNfceItem getObjeto(Sql sql) {
        VendaNfceItem item = super.getObjeto(sql);
        // Runs one extra lookup for each loaded item. A null item from super.getObjeto would throw
        // here.
        item.setItensNumeroSerie(VendaNfceItemSerieRN.getInstance().buscarListaPorIdDavItem(item.getId()));
        return item;
    }
}
