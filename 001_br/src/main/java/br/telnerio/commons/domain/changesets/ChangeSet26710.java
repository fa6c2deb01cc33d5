/*
 * Changeset tagged 6.9.248 whose executa makes three adicionarColuna calls, each taking its first
 * argument from AckEvent and its second from LancamentoBB.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

import evlarix.integracao.food99.json.AckEvent;

@DBChangeset(value = "6.9.248")
public class ChangeSet26710 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Statements run top to bottom; a UnicoMensagemUsuarioException from any call leaves
        // executa and skips the later calls.
        adicionarColuna(AckEvent.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""));
        adicionarColuna(AckEvent.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""));
        adicionarColuna(AckEvent.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""));
    }
}
