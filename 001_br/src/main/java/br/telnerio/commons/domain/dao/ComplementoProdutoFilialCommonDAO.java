/*
 * Deletes the per-branch product complement rows tied to one product id, which the method name
 * calls stock settings, within the caller's Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ComplementoProdutoFilial;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class ComplementoProdutoFilialCommonDAO extends AbstractDAO<ComplementoProdutoFilial> {

    public void excluirConfiguracoesEstoque(Sessao sessao, Long idProduto) {
        excluir(sessao, new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
}
