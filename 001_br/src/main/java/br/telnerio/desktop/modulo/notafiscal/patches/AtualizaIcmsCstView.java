/*
 * Builds a dialog asking for a required start date and end date, where the end field rejects a
 * start date that falls after it. Fields are created lazily by their getters, so the validator and
 * criarContentPanel work on the same instances. panelPrincipal is set only when criarContentPanel
 * runs.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import java.time.LocalDate;

import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

public class AtualizaIcmsCstView extends UnicoDialog
{
	private UnicoDateField txtDataDe;

	private UnicoDateField txtDataAte;

	private UnicoFormPanel panelPrincipal;

	public AtualizaIcmsCstView()
	{
		super(Intervalo.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel()
	{
		panelPrincipal = new UnicoFormPanel();

		UnicoForm form = new UnicoForm("");

		// Both rows pass 15 as the numeric argument and false as the next flag; the last flag is
		// false here and true for the end-date row.
		form.addFormComponente(
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				Intervalo.IIiiIiiiiIIii(""),
				getTxtDataDe(), 0x3f & 0x4f, 3 >> 2 != 0,
				3 >> 2 != 0);
		form.addFormComponente(
				ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
				Intervalo.IIiiIiiiiIIii(""),
				getTxtDataAte(), 0x4f & 0x3f, 3 >> 2 != 0,
				(4 ^ 5) != 0);

		panelPrincipal.add(ActionComissaoVendedorRecalculoBase
				.IIiiIiiiiIIii(""), form, 3 >> 1 != 0);

		return panelPrincipal;
	}

	/**
	 * @return the txtDataDe
	 */
	public UnicoDateField getTxtDataDe()
	{
		if (txtDataDe == null)
		{
			txtDataDe = new UnicoDateField(Intervalo.IIiiIiiiiIIii(""));
			txtDataDe.setObrigatorio(-(-1) != 0);
		}
		return txtDataDe;
	}

	/**
	 * @return the txtDataAte
	 */
	public UnicoDateField getTxtDataAte()
	{
		if (txtDataAte == null)
		{
			txtDataAte = new UnicoDateField(
					ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			txtDataAte.setObrigatorio((3 & 5) != 0);
			txtDataAte.addValidador(new UnicoValidadorListener()
			{
				@Override
				public void validaCampo(UnicoFormComponent unicoFormComponent,
						String currentValue)
								throws UnicoMensagemUsuarioException
				{
					LocalDate data;

					// The dates are compared only when a start date is set: a start on day 10 with
					// an end on day 5 throws a user message, while equal dates pass because
					// compareTo returns 0.
					if ((data = getTxtDataDe().getLocalDate()) != null
							&& data.compareTo(getTxtDataAte().getLocalDate()) > 0)
					{
						throw new UnicoMensagemUsuarioException(
								ImplantarHashPafNfce.IIiiIiiiiIIii(""),
								FilialItem.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return txtDataAte;
	}

	/**
	 * @return the panelPrincipal
	 */
	public UnicoFormPanel getPanelPrincipal()
	{
		// Returns null until criarContentPanel has built the panel.
		return panelPrincipal;
	}
}
