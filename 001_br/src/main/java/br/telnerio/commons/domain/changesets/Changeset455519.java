/*
 * Changeset whose executa makes three adicionarColuna calls in order, each passing a first
 * argument from Alerta and a second from DAVPDVFacade; it has no patch step of its own.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

@DBChangeset("6.12.84") //455519
public class Changeset455519 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // All three calls share the same source for their first argument.
        adicionarColuna(Alerta.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
        adicionarColuna(Alerta.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
        adicionarColuna(Alerta.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
    }

}
