package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;

public class ProdutoAlertaFiscalDAO extends AbstractDAO<ProdutoAlertaFiscal> {

    @Override
    public String getTabela() {
        return "produtoalertafiscal";
    }
}
