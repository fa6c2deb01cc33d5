package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;

public class DescontoDocumentoFinanceiroDAO extends AbstractDAO<DescontoDocumentoFinanceiro> {

    @Override
    public String getTabela() {
        return "descontodocumentofinanceiro";
    }
}
