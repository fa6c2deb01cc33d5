package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.contabil.LoteContabilizado;

public class LoteContabilizadoDAO extends AbstractDAO<LoteContabilizado> {

    @Override
    public String getTabela() {
        return "lotecontabilizado";
    }
}
