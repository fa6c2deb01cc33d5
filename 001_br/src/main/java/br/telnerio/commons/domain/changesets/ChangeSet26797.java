/*
 * Change set under version tag 6.9.239 whose executa calls adicionarTabela once with a
 * TcRetornoConsultaRPS-derived argument, then calls adicionarColuna once. Every argument is
 * produced by IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

@DBChangeset("6.9.239")
public class ChangeSet26797 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
        // The column call is reached only if adicionarTabela returns without throwing.
        adicionarColuna(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
    }
}
