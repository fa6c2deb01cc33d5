/*
 * Changeset run for base version 6.11.35. Its executa method makes a single adicionarTabela call,
 * whose name comes from InfoCargaBase.IiIIiiiiiiIiiI at run time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.InfoCargaBase;

@DBChangeset("6.11.35")
public class ChangeSet37372 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(InfoCargaBase.IiIIiiiiiiIiiI(""));
    }
}
