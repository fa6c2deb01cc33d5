/*
 * Transaction window for one Tag record, using a TagView form and the TagRN singleton as its
 * business rule.
 */
package br.telnerio.desktop.modulo.uniplusshop.ww;

import br.telnerio.commons.domain.regranegocio.b2c.TagRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TagTransacao extends JanelaTransacao<TagView> {

	public TagTransacao(String id, String titulo) {
		super(id, titulo);
		this.setFormPanel(new TagView());
		this.setRegraNegocio(TagRN.getInstance());
	}

}
