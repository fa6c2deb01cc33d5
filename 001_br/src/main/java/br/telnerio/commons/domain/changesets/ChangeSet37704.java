/*
 * Declares a changeset tagged 6.11.68 whose executa makes a single adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

@DBChangeset("6.11.68")
public class ChangeSet37704 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from AnaliseVendasProdutoFilial and the second from
        // TcItemServico, and neither is looked up until executa runs.
        adicionarColuna(AnaliseVendasProdutoFilial.decodificar(""), TcItemServico.decodificar(""));
    }

}
