package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Ibpt;

public class IbptDAO extends AbstractDAO<Ibpt> {

    @Override
    public String getTabela() {
        return "ibpt";
    }
}
