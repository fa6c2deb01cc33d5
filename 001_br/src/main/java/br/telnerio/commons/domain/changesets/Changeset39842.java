/*
 * Changeset tagged "6.11.70" whose executa calls adicionarColuna once.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

@DBChangeset("6.11.70")
public class Changeset39842 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Both arguments come from obterNome with an empty string, on FiltroListener and
        // CondicaoPagamentoController. Any UnicoMensagemUsuarioException raised here passes to the
        // caller of executa, as its throws clause allows.
        this.adicionarColuna(FiltroListener.obterNome(""), CondicaoPagamentoController.obterNome(""));
    }

}
