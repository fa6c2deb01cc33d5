package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.domain.dao.FormacaoPrecoProdutoCommonDAO;

public class FormacaoPrecoProdutoDAO extends FormacaoPrecoProdutoCommonDAO {
}
