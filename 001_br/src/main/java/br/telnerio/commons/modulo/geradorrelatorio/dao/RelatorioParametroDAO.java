package br.telnerio.commons.modulo.geradorrelatorio.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.relatorio.RelatorioParametro;

public class RelatorioParametroDAO extends AbstractDAO<RelatorioParametro> {

    @Override
    public String getTabela() {
        return "relatorioparametro";
    }
}
