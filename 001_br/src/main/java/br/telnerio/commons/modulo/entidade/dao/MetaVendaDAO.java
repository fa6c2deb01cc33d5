package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.entidade.MetaVenda;

public class MetaVendaDAO extends AbstractDAO<MetaVenda> {

    @Override
    public String getTabela() {
        return "metavenda";
    }
}
