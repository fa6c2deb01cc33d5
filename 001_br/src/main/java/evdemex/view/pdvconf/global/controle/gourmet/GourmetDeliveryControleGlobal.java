/*
 * Controls the delivery sub-panel. A timer checkbox enables the alert and delay minute fields. A
 * validator on the delay field requires the alert time to be lower than the delay time while the
 * timer is on.
 */
package evdemex.view.pdvconf.global.controle.gourmet;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.gourmet.GourmetDeliveryPanelGlobal;

public class GourmetDeliveryControleGlobal extends PanelControle<GourmetDeliveryPanelGlobal> {

	public GourmetDeliveryControleGlobal(GourmetDeliveryPanelGlobal panel) {
		super(panel);
	}
	
	@Override
	protected void registrarListeners() {
		panel.getChkCronometroDelivery().addItemListener(e -> cronometroListener());
	}

	@Override
	protected void executarListener() {
		cronometroListener();
	}
	
	private void cronometroListener() {
		
		boolean habilitado = panel.getChkCronometroDelivery().isSelected();
		
		panel.getTxtMinutosAlerta().setEnabled(habilitado);
		panel.getTxtMinutosAtraso().setEnabled(habilitado);
		
	}
	
	
	@Override
	protected void adicionarValidacoes() {
		addValidacao(panel.getTxtMinutosAtraso(), getValidadorMinutosAtraos());
	}
	
	
	/**
	 * The validator ignores its component and value arguments and reads both fields directly, and
	 * with the timer off it accepts anything. For example, alert 10 with delay 10 throws the
	 * user-message exception, while alert 5 with delay 10 passes.
	 */
	private UnicoValidadorListener getValidadorMinutosAtraos() {
		return (c, valor) -> {
			
			if(!panel.getChkCronometroDelivery().isSelected()) {
				return;
			}
			
			if(panel.getTxtMinutosAlerta().getValor().intValue() >= panel.getTxtMinutosAtraso().getValor().intValue()) {
				throw new UnicoMensagemUsuarioException(ImpressaoOSUtil.IIiiIiiiiIIii(""),
						CPTerminalProtocolo.IIiiIiiiiIIii(""));
			}
		};
	}
	
	
}
