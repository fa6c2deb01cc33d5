/*
 * Editing transaction for an Estado, which marks itself printable and pairs an EstadoView form
 * with the EstadoRN singleton as its business rule.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EstadoTransacao extends JanelaTransacao {

	public static final long serialVersionUID = 8399669962810452810L;

    /**
     * @param id
     * @param formTitle
     *            Titulo do formulário.
     */
	public EstadoTransacao(String id, String formTitle) {
		super(id, formTitle);
		setTransacaoImprimivel(true);
		setFormPanel(new EstadoView());
		setRegraNegocio(EstadoRN.getInstance());
	}
}
