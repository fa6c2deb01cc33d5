/*
 * Changeset for version 6.12.37 whose executa body is empty.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.12.37")
public class ChangeSet408061 extends AbstractChangeSet {

    /**
     * Only this empty method is overridden, so any further behaviour comes from AbstractChangeSet.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

}
