/*
 * Schema changeset for version 6.11.77 whose only step adds a single column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.OAuth2Client;

@DBChangeset(value = "6.11.77")
public class ChangeSet40350 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from GrupoIBSUF and the second from OAuth2Client, each through
        // IiIIiiiiiiIiiI.
        adicionarColuna(GrupoIBSUF.IiIIiiiiiiIiiI(""), OAuth2Client.IiIIiiiiiiIiiI(""));
    }
}
