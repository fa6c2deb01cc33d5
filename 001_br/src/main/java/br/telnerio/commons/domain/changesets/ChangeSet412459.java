/*
 * Schema changeset for version 6.12.47 whose only step adds one column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.12.47")
public class ChangeSet412459 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from RPSJoinville and the second from ClientMercafacilUrl, each
        // through IiIIiiiiiiIiiI.
        adicionarColuna(RPSJoinville.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
    }
}
