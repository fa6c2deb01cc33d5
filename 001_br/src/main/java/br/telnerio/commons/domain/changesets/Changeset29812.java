/*
 * Adds one column to the schema. Both strings come from static calls, on PagamentoSelfParking and
 * BaixaPorComprovante.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

@DBChangeset("6.10.13")
public class Changeset29812 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The arguments are evaluated left to right before adicionarColuna runs. An exception in
        // either one skips the column step.
        adicionarColuna(PagamentoSelfParking.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
    }
}
