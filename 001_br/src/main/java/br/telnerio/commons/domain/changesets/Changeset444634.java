/*
 * Declares a changeset tagged 6.12.76, a value shared by several other changesets in this package.
 * Its executa step makes a single alterarColuna call with arguments from MicroTerminalFactory and
 * PreferenciaController.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

import evlarix.microterminal.MicroTerminalFactory;

@DBChangeset(value = "6.12.76") 
public class Changeset444634 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        alterarColuna(MicroTerminalFactory.IiIIiiiiiiIiiI(""), PreferenciaController.IiIIiiiiiiIiiI(""));
    }

}
