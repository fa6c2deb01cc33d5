package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.LocalEstoque;

public class LocalEstoqueDAO extends AbstractDAO<LocalEstoque> {

    @Override
    public String getTabela() {
        return "localestoque";
    }
}
