/*
 * Gathers the three local TEF settings panels into one PdvConfAba. The general panel goes into the
 * main area through add, and the transactions and POSIntegrado panels each become a separate tab
 * through novaAba. All three are created once in the constructor and the fields are never
 * reassigned. The getters therefore hand callers the very panels shown on screen.
 */
package evdemex.view.pdvconf.local.tef;

import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.util.ProcessoManager;

import evdemex.view.pdvconf.PdvConfAba;

public class TefAbaLocal extends PdvConfAba{

	private TefGeralPanelLocal panelGeral;
	private TefTransacoesPanelLocal panelTransacoes;
	private POSIntegradoPanelLocal panelPOSInt;
	
	public TefAbaLocal(){
		super(ProcessoManager.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
		panelGeral = new TefGeralPanelLocal();
		panelTransacoes = new TefTransacoesPanelLocal();
		panelPOSInt = new POSIntegradoPanelLocal();
		
		add(Fontes.IIiiIiiiiIIii(""), panelGeral, true);
		novaAba(ProcessoManager.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 
				panelTransacoes);
		novaAba(ProcessoManager.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), 
				panelPOSInt);
	}

	public TefGeralPanelLocal getPanelGeral() {
		return panelGeral;
	}

	public TefTransacoesPanelLocal getPanelTransacoes() {
		return panelTransacoes;
	}

	public POSIntegradoPanelLocal getPanelPOSInt() {
		return panelPOSInt;
	}	
}
