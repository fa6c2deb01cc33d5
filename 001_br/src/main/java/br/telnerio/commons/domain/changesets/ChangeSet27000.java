/*
 * Change set under version tag 6.9.254 whose executa makes one adicionarColuna call. The first
 * argument is the literal "usuario" and the second comes from TicketRequestSelfParking's
 * IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.254")
public class ChangeSet27000 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna("usuario", TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
    }

}
