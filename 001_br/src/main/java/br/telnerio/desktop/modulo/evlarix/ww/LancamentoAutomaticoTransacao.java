/*
 * Edit window for a LancamentoAutomatico record, using LancamentoAutomaticoView as its form and
 * LancamentoAutomaticoRN for its business rules.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.LancamentoAutomaticoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class LancamentoAutomaticoTransacao extends JanelaTransacao {
			
	public LancamentoAutomaticoTransacao(String janelaPaiId, String titulo) {
		super(janelaPaiId, titulo);			
		setFormPanel(new LancamentoAutomaticoView());
		setRegraNegocio(LancamentoAutomaticoRN.getInstance());
	}
	
}
