/*
 * Changeset tagged "6.11.41" whose executa makes a single adicionarTabela call, inherited from
 * AbstractChangeSet, with its one argument produced by obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

@DBChangeset("6.11.41")
public class Changeset37999 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This call takes one text argument, where the column calls in the other changesets take
        // two.
        adicionarTabela(AtualizarRastreioPedidoEcommerceTrayCommerce.obterTexto(""));
    }
}
