package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Banco;

public class BancoDAO extends AbstractDAO<Banco> {

    @Override
    public String getTabela() {
        return "banco";
    }
}
