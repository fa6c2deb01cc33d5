/*
 * Controls the deliveries panel by adding a timer check to each of its two alert fields, so that
 * an alert value has to stay below the matching delay value.
 */
package evdemex.view.pdvconf.local.controle.gourmet;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.gourmet.GourmetEntregasPanelLocal;

public class GourmetEntregasControleLocal extends PanelControle<GourmetEntregasPanelLocal>
{
	public GourmetEntregasControleLocal(GourmetEntregasPanelLocal panel)
	{
		super(panel);
	}

	@Override
	protected void adicionarValidacoes()
	{
		// Each check is registered on the alert field but also reads the delay field, so both
		// values of the pair are compared whenever the alert field is validated.
		addValidacao(panel.getTxtEmEntregaAlerta(), getValidadorTimer(panel.getTxtEmEntregaAlerta(), panel.getTxtEmEntregaAtraso()));
		addValidacao(panel.getTxtProntoAlerta(), getValidadorTimer(panel.getTxtProntoAlerta(), panel.getTxtProntoAtraso()));
	}

	private UnicoValidadorListener getValidadorTimer(UnicoNumberField alerta, UnicoNumberField atraso)
	{
		return (component, valor) -> {
			// Equal values are rejected as well. Alert 10 with delay 10 fails, and alert 5 with
			// delay 10 passes. The component and valor arguments are ignored, and both numbers are
			// read as int.
			if (alerta.getValor().intValue() >= atraso.getValor().intValue())
				throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		};
	}
}
