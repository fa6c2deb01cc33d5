/*
 * Controls the production panel in two ways. The automatic-login check box enables or disables the
 * user and password fields, and two alert fields are checked against their matching delay fields.
 */
package evdemex.view.pdvconf.local.controle.gourmet;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.gourmet.GourmetProducaoPanelLocal;

public class GourmetProducaoControleLocal extends PanelControle<GourmetProducaoPanelLocal>
{
	public GourmetProducaoControleLocal(GourmetProducaoPanelLocal panel)
	{
		super(panel);
	}

	@Override
	protected void registrarListeners()
	{
		// Each item change on the check box reruns habilitarLoginListener, so the two fields
		// always follow the current selection.
		panel.getChkHabilitarLoginAutomatico().addItemListener(e -> habilitarLoginListener());
	}

	@Override
	protected void executarListener()
	{
		// The same method applies the enabled state from the current selection without needing an
		// item event, for example on a check box that was already checked.
		habilitarLoginListener();
	}

	private void habilitarLoginListener()
	{
		boolean selected = panel.getChkHabilitarLoginAutomatico().isSelected();
		// Both fields take a single flag: checked enables them, unchecked disables them.
		panel.getTxtUsuarioLoginAutomatico().setEnabled(selected);
		panel.getTxtSenhaLoginAutomatico().setEnabled(selected);
	}

	@Override
	protected void adicionarValidacoes()
	{
		// Each check is attached to the alert field but compares it with its own delay field.
		addValidacao(panel.getTxtPedidoEfetuadoAlerta(), getValidadorTimer(panel.getTxtPedidoEfetuadoAlerta(), panel.getTxtPedidoEfetuadoAtraso()));
		addValidacao(panel.getTxtEmPreparoAlerta(), getValidadorTimer(panel.getTxtEmPreparoAlerta(), panel.getTxtEmPreparoAtraso()));
	}

	private UnicoValidadorListener getValidadorTimer(UnicoNumberField alerta, UnicoNumberField atraso)
	{
		return (component, valor) -> {
			// This fails when alert is greater than or equal to delay, for example 15 with 15 or
			// 20 with 15, and throws a user-message exception.
			if (alerta.getValor().intValue() >= atraso.getValor().intValue())
				throw new UnicoMensagemUsuarioException(MdfeManagerView.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""));
		};
	}
}
