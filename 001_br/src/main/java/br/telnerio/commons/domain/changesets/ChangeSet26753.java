/*
 * Change set under version tag 6.10.8 whose executa makes five adicionarTabela calls, then one
 * adicionarIndice call, then five adicionarColuna calls. adicionarScripts separately registers one
 * script. Each name is built at call time by IiIIiiiiiiIiiI on an empty string from
 * ValidacaoSaldoEstoque or RetornoPedidoMercadoLivre, except for two literal first arguments.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;

@DBChangeset("6.10.8")
public class ChangeSet26753 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The table calls come first, so the later index and column calls are made only after all
        // five return; if one throws, executa stops at that point.
        adicionarTabela(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        adicionarTabela(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        adicionarTabela(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        adicionarTabela(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        adicionarTabela(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        adicionarIndice(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        // These two calls pass a literal first argument instead of a computed one.
        adicionarColuna("", ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
        adicionarColuna("", RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        // In the last three column calls, ValidacaoSaldoEstoque supplies the first argument and
        // RetornoPedidoMercadoLivre the second.
        adicionarColuna(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        adicionarColuna(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        adicionarColuna(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        addScript(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
    }
}
