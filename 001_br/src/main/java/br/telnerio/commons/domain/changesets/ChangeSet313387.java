/*
 * Changeset with two hooks: executa adds a column, and adicionarScripts registers one script
 * through addScript, with no condition around either.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

@DBChangeset("6.11.103")
public class ChangeSet313387 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // Unlike ChangeSet31446, this registration has no existeColuna guard, so the script is
        // added every time the hook runs.
        this.addScript(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""));
    }
}
