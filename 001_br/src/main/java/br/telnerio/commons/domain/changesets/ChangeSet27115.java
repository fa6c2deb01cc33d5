/*
 * Registers two SQL scripts for changeset 6.9.254 and changes no schema directly, because executa
 * is empty.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

@DBChangeset("6.9.254")
public class ChangeSet27115 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}

	@Override
	public void adicionarScripts( ) {
		// addScript receives the VendasPorFilialVenda string first and then the CbsIMendes string.
		addScript( VendasPorFilialVenda.IiIIiiiiiiIiiI( "" ) );
		addScript( CbsIMendes.IiIIiiiiiiIiiI( "" ) );
	}

}
