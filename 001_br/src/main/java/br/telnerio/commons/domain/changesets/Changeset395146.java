/*
 * Schema changeset tagged "6.12.84" whose executa makes nine calls to inherited AbstractChangeSet
 * helpers in source order: two adicionarTabela, then six adicionarColuna, then one alterarColuna.
 * Every name argument is either an empty literal or a static obterNome call, given an empty
 * string, on one of the two imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

@DBChangeset("6.12.84")
public class Changeset395146 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The two adicionarTabela calls run before every adicionarColuna call that uses the same
        // obterNome results, so the column steps always follow the table steps.
        this.adicionarTabela(AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""));
        this.adicionarTabela(RelatorioPagarReceber.obterNome(""));

        this.adicionarColuna("",
                AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""));
        this.adicionarColuna("",
                RelatorioPagarReceber.obterNome(""));
        this.adicionarColuna("",
                AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""));
        this.adicionarColuna("",
                RelatorioPagarReceber.obterNome(""));
        // From this call on, the first argument is an obterNome result instead of an empty
        // literal, and the other class's obterNome supplies the second.
        this.adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""),
                RelatorioPagarReceber.obterNome(""));
        this.adicionarColuna(AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""),
                RelatorioPagarReceber.obterNome(""));
        // This runs last. If any earlier call throws, the exception leaves executa and this step
        // never runs.
        this.alterarColuna("",
                AtualizarStatusPedidoEcommerceTrayCommerce.obterNome(""));
    }

}
