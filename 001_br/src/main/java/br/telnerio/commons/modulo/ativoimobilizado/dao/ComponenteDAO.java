package br.telnerio.commons.modulo.ativoimobilizado.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.annotations.Componente;

public class ComponenteDAO extends AbstractDAO<Componente> {

    @Override
    public String getTabela() {
        return "componente";
    }
}
