/*
 * Change set tagged "6.11.1" whose executa makes four adicionarColuna calls in order. Their second
 * arguments come from IiIIiiiiiiIiiI("") on TicketRequestSelfParking and ClienteGfsis.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

@DBChangeset("6.11.1")
public class ChangeSet34189 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // These two calls pass a literal first argument; the last two calls instead take their
        // first argument from TicketRequestSelfParking's IiIIiiiiiiIiiI.
        adicionarColuna("", TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        adicionarColuna("", ClienteGfsis.IiIIiiiiiiIiiI(""));
        adicionarColuna(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""));
        adicionarColuna(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), ClienteGfsis.IiIIiiiiiiIiiI(""));
    }
}
