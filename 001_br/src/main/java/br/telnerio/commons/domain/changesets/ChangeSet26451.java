/*
 * Changeset tagged 6.9.235 that adds two columns, each adicionarColuna call taking a value from
 * RPSJoinville and one from ConexaoTerminal.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.microterminal.ConexaoTerminal;

@DBChangeset("6.9.235")
public class ChangeSet26451 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(RPSJoinville.IiIIiiiiiiIiiI(""), 
                ConexaoTerminal.IiIIiiiiiiIiiI(""));
        // Runs only after the first call returns; if the first one throws, this column is not
        // added.
        adicionarColuna(RPSJoinville.IiIIiiiiiiIiiI(""), 
                ConexaoTerminal.IiIIiiiiiiIiiI(""));
    }
}
