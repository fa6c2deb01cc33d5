/*
 * Transaction window for generic texts that passes its title and icon path to JanelaTransacao,
 * then installs a new TextoGenericoView as its form and the TextoGenericoRN singleton as its
 * business rule.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TextoGenericoTransacao extends JanelaTransacao<TextoGenericoView> {

	public static final long serialVersionUID = -20322986186725877L;

	public TextoGenericoTransacao(String titulo, String iconePath) {
		super(titulo, iconePath);
		setFormPanel(new TextoGenericoView());
		setRegraNegocio(TextoGenericoRN.getInstance());
	}

}
