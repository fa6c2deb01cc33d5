/*
 * Adds three columns to the schema. Every call takes its strings from
 * TokenRetornoCommerceHub2bEcommerce and StockBatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

@DBChangeset("6.10.26")
public class Changeset30267 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// The three calls run in order. A UnicoMensagemUsuarioException from one of them stops
		// executa, so the columns after it are not added.
		adicionarColuna(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		adicionarColuna(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
		adicionarColuna(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""));
	}
}
