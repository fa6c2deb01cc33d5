/*
 * Changeset for version 6.10.70 with a single adicionarColuna call in executa; the first argument
 * comes from ConexaoTerminal.IiIIiiiiiiIiiI and the second from NewDataSetSmarapd.IiIIiiiiiiIiiI,
 * both resolved when executa runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.microterminal.ConexaoTerminal;

@DBChangeset("6.10.70")
public class ChangeSet32205 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(ConexaoTerminal.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));        
    }
}
