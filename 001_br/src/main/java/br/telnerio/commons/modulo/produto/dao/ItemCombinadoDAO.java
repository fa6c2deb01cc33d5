package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ItemCombinado;

public class ItemCombinadoDAO extends AbstractDAO<ItemCombinado> {

    @Override
    public String getTabela() {
        return "itemcombinado";
    }
}
