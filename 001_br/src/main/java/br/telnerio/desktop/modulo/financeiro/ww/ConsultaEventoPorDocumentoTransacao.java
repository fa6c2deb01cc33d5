/*
 * Wraps a ConsultaEventoPorDocumentoView built from one FinanceiroDado in a transaction window
 * with the given title and description.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ConsultaEventoPorDocumentoTransacao extends JanelaTransacao<ConsultaEventoPorDocumentoView> {

	public static final long serialVersionUID = -9223361272460892760L;

	/**
	 * The data object goes only to the view; the window keeps no reference to it.
	 */
	public ConsultaEventoPorDocumentoTransacao(String titulo, String descricao, FinanceiroDado financeiroDado) {
		super(titulo, descricao);
		setFormPanel(new ConsultaEventoPorDocumentoView(financeiroDado));
	}
}
