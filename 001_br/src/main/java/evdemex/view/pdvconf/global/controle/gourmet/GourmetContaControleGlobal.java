package evdemex.view.pdvconf.global.controle.gourmet;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.gourmet.GourmetContaPanelGlobal;

public class GourmetContaControleGlobal extends PanelControle<GourmetContaPanelGlobal> {

	
	public GourmetContaControleGlobal(GourmetContaPanelGlobal panel) {
		super(panel);
	}
	
	
	/*
	 * Implementa os listeners para os eventos de componentes do painel
	 */
	@Override
	protected void registrarListeners() {
		panel.getChkInformarNumeroDaMesaNaComanda().addItemListener(e -> numeroMesaListener());
	}
	
	
	/*
	 * Executa todos os listeners
	 */
	@Override
	protected void executarListener() {
		numeroMesaListener();
	}

	
	/*
	 * Trata o listener para o componente informar número da mesa na comanda
	 */
	private void numeroMesaListener() {
		
		panel.getChkNumeroDaMesaNaComandaObrigatorio()
			.setEnabled(panel.getChkInformarNumeroDaMesaNaComanda().isSelected());
		
		if(!panel.getChkInformarNumeroDaMesaNaComanda().isSelected()) {
			panel.getChkNumeroDaMesaNaComandaObrigatorio().setSelected(false);
		}
		
	}

	
}
