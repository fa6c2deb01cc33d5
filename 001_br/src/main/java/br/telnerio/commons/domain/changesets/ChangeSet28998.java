/*
 * Defines a changeset whose executa makes two alterarColuna calls in order. Each pairs a string
 * from the PdfParaLeitura helper with one from the CategoriaEcommerceWooCommerce helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

@DBChangeset(value = "6.9.326")
public class ChangeSet28998 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The arguments are rebuilt for each call, and an exception here skips the second call.
		this.alterarColuna(PdfParaLeitura.IiIIiiiiiiIiiI(""), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.alterarColuna(PdfParaLeitura.IiIIiiiiiiIiiI(""), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}

}
