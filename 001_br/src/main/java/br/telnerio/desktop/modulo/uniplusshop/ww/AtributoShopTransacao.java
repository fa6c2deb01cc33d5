/*
 * Transaction window for one AtributoShop record, pairing an AtributoShopView form with the
 * AtributoShopRN singleton as its business rule.
 */
package br.telnerio.desktop.modulo.uniplusshop.ww;

import br.telnerio.commons.domain.regranegocio.b2c.AtributoShopRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class AtributoShopTransacao extends JanelaTransacao<AtributoShopView> {

	public AtributoShopTransacao(String id, String titulo) {
		super(id, titulo);
		this.setFormPanel(new AtributoShopView());
		this.setRegraNegocio(AtributoShopRN.getInstance());
	}

}
