/*
 * Change set marked 6.9.1 whose executa makes one adicionarColuna call and nothing more.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

@DBChangeset(value = "6.9.1")
public class ChangeSet18490 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from TicketRequestSelfParking and the second from
        // PDVControlFacade, and both are evaluated when executa runs.
        adicionarColuna(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""));
    }
}
