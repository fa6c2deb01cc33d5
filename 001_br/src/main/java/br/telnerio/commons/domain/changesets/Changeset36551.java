/*
 * Tags itself with version string 6.11.89 and runs two adicionarColuna calls. The second call
 * takes a literal first argument instead of a computed one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.89")
public class Changeset36551 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException 
	{ 		
		// This call runs first, so a failure here skips the call below.
		adicionarColuna(br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), unico.importacao.BancoDadosClassPatch.IiIIiiiiiiIiiI(""));
		adicionarColuna("",
				br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}

}
