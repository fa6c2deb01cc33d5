package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;

public class LimiteCreditoFormaPgmtoDAO extends AbstractDAO<LimiteCreditoFormaPgmto> {

    @Override
    public String getTabela() {
        return "limitecreditoformapgmto";
    }
}
