package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;

public class FormacaoPrecoProdutoDAO extends AbstractDAO<FormacaoPrecoProduto> {

    @Override
    public String getTabela() {
        return "formacaoprecoproduto";
    }
}
