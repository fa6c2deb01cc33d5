/*
 * Database changeset tagged "6.11.117". Its executa first passes two values to the inherited
 * adicionarTabela. It then makes five adicionarColuna calls, each pairing a value from
 * RetornoIPM.IiIIiiiiiiIiiI with one from Vendedor.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

@DBChangeset("6.11.117")
public class Changeset315418 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		adicionarTabela(RetornoIPM.IiIIiiiiiiIiiI(""));
		adicionarTabela(Vendedor.IiIIiiiiiiIiiI(""));
		
		// The column calls follow both adicionarTabela calls and run strictly in the order
		// written. Any exception from one call ends executa, so the calls after it are not made.
		adicionarColuna(RetornoIPM.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(RetornoIPM.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(RetornoIPM.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(RetornoIPM.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(RetornoIPM.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
		
		
	}

}
