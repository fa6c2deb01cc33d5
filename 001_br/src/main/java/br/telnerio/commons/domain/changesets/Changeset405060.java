/*
 * Changeset tagged "6.12.29" with one alterarColuna call in executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

@DBChangeset("6.12.29")
public class Changeset405060 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from RankingVendasProdutoDetalhe.obterNome. The second comes
        // from TcInfDeclaracaoPrestacaoServico2.obterNome, from the goiania xstream package. Both
        // are passed an empty string.
        this.alterarColuna(RankingVendasProdutoDetalhe.obterNome(""), TcInfDeclaracaoPrestacaoServico2.obterNome(""));
    }
}
