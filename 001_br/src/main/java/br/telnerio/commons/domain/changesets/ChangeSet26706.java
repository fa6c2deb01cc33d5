/*
 * Changeset tagged 6.9.239 whose executa makes a single adicionarTabela call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Turno;

@DBChangeset(value = "6.9.239")
public class ChangeSet26706 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The argument is the string returned by Turno.IiIIiiiiiiIiiI("").
        adicionarTabela(Turno.IiIIiiiiiiIiiI(""));
    }
}
