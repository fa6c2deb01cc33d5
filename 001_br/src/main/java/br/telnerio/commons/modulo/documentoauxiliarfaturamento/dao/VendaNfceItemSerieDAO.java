package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.VendaNfceItemSerie;

public class VendaNfceItemSerieDAO extends AbstractDAO<VendaNfceItemSerie> {

    @Override
    public String getTabela() {
        return "vendanfceitemserie";
    }
}
