/*
 * Adds one column to the schema. The strings come from static calls on TcValores1 and
 * TokenRetornoCommerceHub2bEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

@DBChangeset("6.11.103")
public class Changeset313137 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// Both arguments are evaluated before adicionarColuna runs, and any exception reaches the
		// caller of executa.
		adicionarColuna(TcValores1.IiIIiiiiiiIiiI(""), TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

	}

}
