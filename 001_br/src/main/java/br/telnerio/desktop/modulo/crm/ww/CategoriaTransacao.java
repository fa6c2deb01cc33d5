/*
 * Edit window for categories that pairs a CategoriaView form with a newly constructed CategoriaRN.
 * CasoTransacao, by contrast, uses CasoRN.getInstance().
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.CategoriaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CategoriaTransacao extends JanelaTransacao<CategoriaView> {

	public static final long serialVersionUID = 3559870832848879788L;

	public CategoriaTransacao(String title, String tooltip) {
		super(title, tooltip);

		this.setFormPanel(new CategoriaView());
		this.setRegraNegocio(new CategoriaRN());
	}
}
