package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioEstacionamento;

public class EnvioEstacionamentoDAO extends AbstractDAO<EnvioEstacionamento> {

    @Override
    public String getTabela() {
        return "envioestacionamento";
    }
}
