package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProdutoMVAEstado;

public class ProdutoMVAEstadoDAO extends AbstractDAO<ProdutoMVAEstado> {

    @Override
    public String getTabela() {
        return "produtomvaestado";
    }
}
