/*
 * Version 6.9.329 change adding four columns, each with the literal usuario as its first argument.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import evlarix.integracao.goomer.json.Bill;

@DBChangeset("6.9.329")
public class ChangeSet29503 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The second arguments alternate between ImportacaoBase.obterTexto and Bill.obterTexto, so
        // the four calls draw on two sources of run-time text and run in the order written.
        adicionarColuna("usuario", ImportacaoBase.obterTexto(""));
        adicionarColuna("usuario", Bill.obterTexto(""));
        adicionarColuna("usuario", ImportacaoBase.obterTexto(""));
        adicionarColuna("usuario", Bill.obterTexto(""));
    }
}
