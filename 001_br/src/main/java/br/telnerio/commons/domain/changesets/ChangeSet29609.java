/*
 * Version 6.10.29 change adding a single column.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

@DBChangeset("6.10.29")
public class ChangeSet29609 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from WSUtils.obterTexto and the second from
        // StatusTransmissaoNfce.obterTexto. Both are evaluated left to right before
        // adicionarColuna runs.
        adicionarColuna(WSUtils.obterTexto(""), StatusTransmissaoNfce.obterTexto(""));
    }
}
