/*
 * Changeset labelled "6.11.23" by @DBChangeset, the same label that Changeset35949 carries, so the
 * label alone does not tell the two apart. Its executa override uses alterarColuna instead of
 * adicionarColuna and makes nine calls, each pairing a value from
 * VisualizadorExcelFactory.IiIIiiiiiiIiiI with one from
 * VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

@DBChangeset("6.11.23")
public class Changeset36079 extends AbstractChangeSet {

	/**
	 * The formatter markers keep the nine aligned calls out of automatic reformatting. The calls
	 * run top to bottom, and an exception from any one leaves every call beneath it unmade, so a
	 * failed run can stop anywhere among the nine.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		//@formatter:off
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		alterarColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") ,VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		//@formatter:on
	}

}
