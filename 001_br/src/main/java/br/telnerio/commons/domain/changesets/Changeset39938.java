/*
 * Changeset tagged "6.11.78" that makes a single adicionarColuna call. Changeset40020 and
 * Changeset40433 carry the same label.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

@DBChangeset("6.11.78")
public class Changeset39938 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from GnreLoteProcessado.obterNome and the second from
        // StatusPdvEx.obterNome, each called with an empty string.
        this.adicionarColuna(GnreLoteProcessado.obterNome(""), StatusPdvEx.obterNome(""));
    }

}
