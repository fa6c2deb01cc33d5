package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;

public class InutilizacaoCteDAO extends AbstractDAO<InutilizacaoCte> {

    @Override
    public String getTabela() {
        return "inutilizacaocte";
    }
}
