package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Promocao;

public class PromocaoDAO extends AbstractDAO<Promocao> {

    @Override
    public String getTabela() {
        return "promocao";
    }
}
