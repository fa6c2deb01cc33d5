package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProdutoImagem;

public class ProdutoImagemDAO extends AbstractDAO<ProdutoImagem> {

    @Override
    public String getTabela() {
        return "produtoimagem";
    }
}
