package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;

public class FinalizadorDAO extends AbstractDAO<Finalizador> {

    @Override
    public String getTabela() {
        return "finalizador";
    }
}
