package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;

public class NotaFiscalDocumentoFinanceiroDAO extends AbstractDAO<NotaFiscalDocumentoFinanceiro> {

    @Override
    public String getTabela() {
        return "notafiscaldocumentofinanceiro";
    }
}
