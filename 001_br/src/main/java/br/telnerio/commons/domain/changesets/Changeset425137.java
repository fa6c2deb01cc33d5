/*
 * Changeset marked 6.12.74 whose executa alters two columns through alterarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import evdemex.servidor.facade.FinalizadorFacade;

@DBChangeset(value = "6.12.74")
public class Changeset425137 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both calls take their first name from FinalizadorFacade's static helper and their second
        // from DAVPDVFacade's. They run in order, and a failure in the first stops the second.
        alterarColuna(FinalizadorFacade.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
        alterarColuna(FinalizadorFacade.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));
    }
}
