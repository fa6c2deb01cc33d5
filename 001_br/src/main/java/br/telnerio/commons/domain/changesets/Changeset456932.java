/*
 * Adds a table in executa, then in executarPatch runs two native SQL commands, but only when
 * changeSetJaExecutado reports false.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

@DBChangeset("6.12.86") //456932
public class Changeset456932 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
	adicionarTabela(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
	
	// Returning here skips both commands once the changeset counts as executed.
	if (changeSetJaExecutado()) {
	    return;
	}
	// The first command passes false as a second argument, while the second command uses the
	// one-argument form.
	SqlNativo.executaComandoSql(Endereco.IiIIiiiiiiIiiI(""),false);
	SqlNativo.executaComandoSql(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""));
    }

}
