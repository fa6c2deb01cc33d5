package br.telnerio.commons.modulo.crm.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.crm.Caso;

public class CasoDAO extends AbstractDAO<Caso> {

    @Override
    public String getTabela() {
        return "caso";
    }
}
