/*
 * Declares a changeset tagged 6.10.78 whose executa makes two inherited adicionarColuna calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Customer;

@DBChangeset("6.10.78")
public class ChangeSet33695 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both calls pass a LoteJoinville value first and a Customer value second, and they run in
        // source order.
        adicionarColuna(LoteJoinville.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""));
        adicionarColuna(LoteJoinville.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""));
    }
}
