package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;

public class EnvioMercafacilDAO extends AbstractDAO<EnvioMercafacil> {

    @Override
    public String getTabela() {
        return "enviomercafacil";
    }
}
