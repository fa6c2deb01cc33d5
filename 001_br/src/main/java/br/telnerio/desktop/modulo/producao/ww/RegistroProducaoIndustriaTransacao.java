/*
 * Transaction window that pairs a new RegistroProducaoIndustriaView form with the
 * RegistroProducaoRN business-rule instance, passing title and window name to JanelaTransacao.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class RegistroProducaoIndustriaTransacao extends JanelaTransacao<RegistroProducaoIndustriaView> {

	public RegistroProducaoIndustriaTransacao(String titulo, String nomeJanela) {
		super(titulo, nomeJanela);

		this.setFormPanel(new RegistroProducaoIndustriaView());
		this.setRegraNegocio(RegistroProducaoRN.getInstance());

	}

}
