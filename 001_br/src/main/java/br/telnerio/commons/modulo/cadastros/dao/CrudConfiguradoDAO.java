package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CrudConfigurado;

public class CrudConfiguradoDAO extends AbstractDAO<CrudConfigurado> {

    @Override
    public String getTabela() {
        return "crudconfigurado";
    }
}
