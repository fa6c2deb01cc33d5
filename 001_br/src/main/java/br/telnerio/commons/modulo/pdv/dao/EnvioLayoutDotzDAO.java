package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioLayoutDotz;

public class EnvioLayoutDotzDAO extends AbstractDAO<EnvioLayoutDotz> {

    @Override
    public String getTabela() {
        return "enviolayoutdotz";
    }
}
