/*
 * Makes a single alterarColuna call in executa for version 6.12.64, with string arguments from
 * ProdutoDimensionsEcommerceWooCommerce and NfCancelamentoIPM. No patch step is overridden, so
 * AbstractChangeSet's own executarPatch applies.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

@DBChangeset("6.12.64")
public class ChangeSet428381 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		this.alterarColuna(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
	
	}

}
