package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.SinonimoUnidadeMedida;

public class SinonimoUnidadeMedidaDAO extends AbstractDAO<SinonimoUnidadeMedida> {

    @Override
    public String getTabela() {
        return "sinonimounidademedida";
    }
}
