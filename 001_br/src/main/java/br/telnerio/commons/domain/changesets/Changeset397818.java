/*
 * Changeset tagged "6.12.40" with a single alterarColuna call in executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

import evlarix.helper.PedidoUtil;

@DBChangeset("6.12.40")
public class Changeset397818 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from PedidoUtil, imported from the evlarix.helper package
        // outside the br.telnerio packages, and the second comes from CotacaoCompraRelatorioAux.
        this.alterarColuna(PedidoUtil.obterNome(""), CotacaoCompraRelatorioAux.obterNome(""));
    }
}
