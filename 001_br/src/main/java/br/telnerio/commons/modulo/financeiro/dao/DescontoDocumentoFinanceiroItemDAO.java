package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;

public class DescontoDocumentoFinanceiroItemDAO extends AbstractDAO<DescontoDocumentoFinanceiroItem> {

    @Override
    public String getTabela() {
        return "descontodocumentofinanceiroitem";
    }
}
