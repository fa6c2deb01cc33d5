/*
 * Builds the printable transaction window for client classification, pairing a new
 * ClassificacaoClienteView form with the shared ClassificacaoClienteRN instance.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.modulo.telnerio.regranegocio.ClassificacaoClienteRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

@SuppressWarnings("serial")
public class ClassificacaoClienteTransacao extends JanelaTransacao<ClassificacaoClienteView> {

	public ClassificacaoClienteTransacao(String id, String titulo) {
		super(id, titulo);

		setTransacaoImprimivel(true);
		setFormPanel(new ClassificacaoClienteView());
		setRegraNegocio(ClassificacaoClienteRN.getInstance());

	}

}
