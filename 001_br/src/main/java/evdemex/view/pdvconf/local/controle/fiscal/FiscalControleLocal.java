/*
 * Maps the fiscal emission combo to one of four indices (disabled, NFC-e, SAT, MFE) and drives two
 * tabs. The constructor builds the tab panel and registers an NFC-e sub-controller and a SAT/MFE
 * sub-controller, the latter sharing this model. On load, model flags are checked in a fixed order
 * and the first one equal to 1 picks the index. On save, three property values are written
 * according to that index. On each change, the listener enables tabs and controls, then reruns the
 * sub-controllers' listeners.
 */
package evdemex.view.pdvconf.local.controle.fiscal;

import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.fiscal.FiscalAbaLocal;

public class FiscalControleLocal extends PanelControle<FiscalAbaLocal>{
	
	/**
	 * These values are combo indices, so the order of the combo's items must match them.
	 */
	private static final int DESABILITADO = 0;
	private static final int NFCE = 1;
	private static final int SAT = 2;
	private static final int MFE = 3;
	
	private final PdvConfLocalModel model;
		
	public FiscalControleLocal(PdvConfLocalModel model) {
		super(new FiscalAbaLocal());
		this.model = model;
		
		addSub(new NfceControleLocal(panel.getPanelNfce()));
		addSub(new CfeControleLocal(model, panel.getPanelCfe()));
	}
	
	@Override
	protected void inicializarPropriedades() {
		// Checked in sequence, so if several flags equal 1 the earliest test wins and the later
		// ones are ignored.
		if(model.getInt(ParametrosLF.IIiiIiiiiIIii("")) == 1) {
			panel.getCmbEmissao().setSelectedIndex(NFCE);
		} else if(model.getInt(CompatibilidadeMacOs.IIiiIiiiiIIii("")) == 1) {
			panel.getCmbEmissao().setSelectedIndex(SAT);
		} else if(model.getInt(ParametrosLF.IIiiIiiiiIIii("")) == 1) {
			panel.getCmbEmissao().setSelectedIndex(MFE);
		} else {
			panel.getCmbEmissao().setSelectedIndex(DESABILITADO);
		}
	}
	
	@Override
	protected void registrarListeners() {
		panel.getCmbEmissao().addItemListener(_event -> emissaoListener());
	}
	
	@Override
	public void gravarPropriedades() {
		// Each value starts at its default and only the one matching the selected index is
		// replaced; with DESABILITADO all three keep their defaults.
		String valorNfce = CompatibilidadeMacOs.IIiiIiiiiIIii("");
		String valorSat = ParametrosLF.IIiiIiiiiIIii("");
		String valorMfe = CompatibilidadeMacOs.IIiiIiiiiIIii("");
		if(panel.getCmbEmissao().getSelectedIndex() == NFCE) {
			valorNfce = "";
		} else if(panel.getCmbEmissao().getSelectedIndex() == SAT) {
			valorSat = "";
		} else if(panel.getCmbEmissao().getSelectedIndex() == MFE) {
			valorMfe = "";
		}
		
		model.setProp(ParametrosLF.IIiiIiiiiIIii(""), valorNfce);
		model.setProp(CompatibilidadeMacOs.IIiiIiiiiIIii(""), valorSat);
		model.setProp(ParametrosLF.IIiiIiiiiIIii(""), valorMfe);
	}
	
	@Override
	protected void executarListener() {
		emissaoListener();
	}
	
	private void emissaoListener() {
		final int emissaoSelecionada = panel.getCmbEmissao().getSelectedIndex();
		// Each flag is 1 for its matching index and 0 otherwise; exactly one of the four is 1 for
		// any valid index.
		final int panelsDesabilitados = (emissaoSelecionada == DESABILITADO) ? 1 : 0;
		final int tabNfceHabilitada = (emissaoSelecionada == NFCE) ? 1 : 0;
		final int tabCfeHabilitada = (emissaoSelecionada == SAT) ? 1 : 0;
		final int tabMfeHabilitada = (emissaoSelecionada == MFE) ? 1 : 0;
		final boolean cfeHabilitada = tabCfeHabilitada != 0 || tabMfeHabilitada != 0;
		
		// aba 0: NFC-e, aba 1: SAT/MFE
		panel.getTab().setEnabledAt(0, tabNfceHabilitada != 0);
		panel.getTab().setEnabledAt(1, cfeHabilitada);
		// The second tab's title differs between SAT and MFE because both share the same panel.
		panel.getTab().setTitleAt(1, tabCfeHabilitada != 0 ? 
																				CompatibilidadeMacOs.IIiiIiiiiIIii("") : 
																				ParametrosLF.IIiiIiiiiIIii(""));
		// Example: SAT or MFE gives tab 1; NFC-e gives tab 0 (nfce flag 1); DESABILITADO also
		// gives tab 0, though both tabs are disabled.
		panel.getTab().setSelectedIndex(tabNfceHabilitada == 0 && panelsDesabilitados == 0 ? 1 : 0);
		panel.getPanelNfce().setEnabled(tabNfceHabilitada != 0);
		// These enabled states must be set before the sub-listeners run, because CfeControleLocal
		// reads the MFE model combo's enabled state to decide between DLL and serial port.
		panel.getPanelCfe().getCmbMarcaSat().setEnabled(tabCfeHabilitada != 0);
		panel.getPanelCfe().getCmbModeloMFE().setEnabled(tabMfeHabilitada != 0);
		panel.getPanelCfe().getBotaoDetectarDLLMfe().setEnabled(tabMfeHabilitada != 0);
		// When emission is disabled the sub-controllers are not rerun, so their controls keep
		// whatever state they last had.
		if(panelsDesabilitados == 0)
			executarListenersSubControles();
	}
}
