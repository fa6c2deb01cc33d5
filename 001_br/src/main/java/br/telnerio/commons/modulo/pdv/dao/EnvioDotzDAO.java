package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioDotz;

public class EnvioDotzDAO extends AbstractDAO<EnvioDotz> {

    @Override
    public String getTabela() {
        return "enviodotz";
    }
}
