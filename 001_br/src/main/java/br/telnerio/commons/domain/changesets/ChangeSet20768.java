/*
 * Schema change tagged with version "6.9.9" whose executa calls adicionarTabela twice and then
 * adicionarColuna once, in that order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

@DBChangeset("6.9.9")
public class ChangeSet20768 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(EmbalagemController.IiIIiiiiiiIiiI(""));
        adicionarTabela(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""));
        // This call comes after both adicionarTabela calls, so if its target is one of the tables
        // added just above, it must stay here; moved earlier, it would address a table that does
        // not exist yet.
        adicionarColuna("", EmbalagemController.IiIIiiiiiiIiiI(""));
    }
}
