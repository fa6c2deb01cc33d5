/*
 * A changeset tagged "6.10.15" whose executa makes a single adicionarColuna call, and both of its
 * arguments come from DespesaPorComprovante.obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;

@DBChangeset("6.10.15")
public class ChangeSet29959 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // No exception is caught here, so a failure in this call ends executa.
        adicionarColuna(DespesaPorComprovante.obterTexto(""),DespesaPorComprovante.obterTexto(""));
    }
}
