package br.telnerio.commons.modulo.ordemservico.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;

public class OrdemServicoItemDAO extends AbstractDAO<OrdemServicoItem> {

    @Override
    public String getTabela() {
        return "ordemservicoitem";
    }
}
