/*
 * Lists LancamentoAutomatico records through LancamentoAutomaticoRN and opens a new
 * LancamentoAutomaticoTransacao for each create or edit, with this window's id as parent.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.LancamentoAutomaticoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public class LancamentoAutomaticoWW extends JanelaTrabalharCom<LancamentoAutomaticoRN> {

	public LancamentoAutomaticoWW() {
		super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		setRegraNegocio(LancamentoAutomaticoRN.getInstance());
		// Unlike the other listing windows in this package, no description column is set after
		// montaJanela.
		montaJanela();
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new LancamentoAutomaticoTransacao(getId(), LogCampoTab.IIiiIiiiiIIii(""));
	}
}
