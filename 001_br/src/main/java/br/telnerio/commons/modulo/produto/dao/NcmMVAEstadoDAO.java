package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.NcmMVAEstado;

public class NcmMVAEstadoDAO extends AbstractDAO<NcmMVAEstado> {

    @Override
    public String getTabela() {
        return "ncmmvaestado";
    }
}
