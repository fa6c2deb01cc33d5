/*
 * Lets the user pick filiais, a date period, an item checkbox and a COO number, then builds a
 * sales-per-filial report from them. Each input widget is created lazily by its getter and cached
 * in a field, so the instances that getFormPanelParametros places on the form are the same ones
 * executar later reads. The COO field is placed on the form only when UnicoSistema.isGnioOrPlus()
 * is true, but executar reads it in every case.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class VendasPorFilialView extends JanelaRelatorio2
{
	private UnicoEscolhaEmpresaFilial cbxFilial;

	private UnicoPeriodoComponente editPeriodo;

	private UnicoCheckBox chkItens;
	
	private UnicoNumberField editNumeroCOO;

	public VendasPorFilialView()
	{
		super(null, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), true);
		// Calling the getter here creates the filial chooser before it is marked as the default
		// component.
		setComponenteDefault(getCbxFilial());
	}

	private UnicoPeriodoComponente getEditPeriodo()
	{
		if (editPeriodo == null)
		{
			editPeriodo = new UnicoPeriodoComponente();
			// The period values are set only when the component is first created, so later getter
			// calls keep whatever the user entered.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial()
	{
		if (cbxFilial == null)
		{
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	private UnicoCheckBox getChkItens()
	{
		if (chkItens == null)
		{
			chkItens = new UnicoCheckBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			chkItens.setText(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		}
		return chkItens;
	}
	
	
	private UnicoNumberField getEditNumeroCOO()
	{
		if (editNumeroCOO == null)
		{
			editNumeroCOO = new UnicoNumberField("", ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		}
		return editNumeroCOO;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException
	{
		// Argument order must match VendasPorFilialRelatorio.getRelatorio: output, filiais, start
		// date, end date, the item flag, then the COO value unboxed with intValue().
		return new VendasPorFilialRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getChkItens().isSelected(), getEditNumeroCOO().getValor().intValue());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public UnicoFormPanel getFormPanelParametros()
	{
		UnicoFormPanel panel = new UnicoFormPanel();
		br.telnerio.desktop.UnicoForm form = new br.telnerio.desktop.UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		// The numeric arguments fold to constants: 5 >> 3 is 0, and (3 ^ 2) != 0 is true.
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), null, getCbxFilial(), 5 >> 3, false, (3 ^ 2) != 0);
		// 0x7a & 0x37 is 0x32, that is 50; (3 & 4) != 0 is false; -(-1) != 0 is true.
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getEditPeriodo(), 0x7a & 0x37, (3 & 4) != 0, -(-1) != 0);

		// When this is false the COO field is never added to the form, yet executar still reads
		// its value.
		if (UnicoSistema.isGnioOrPlus())
		{
			// 0x6b & 0x1e evaluates to 10, and (5 >> 2) != 0 to true.
			form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), getEditNumeroCOO(), 0x6b & 0x1e, false, (5 >> 2) != 0);
		}
		
		// 0x7e & 0x1f is 30; (2 & 3) is 2, so the last argument is true.
		form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getChkItens(), 0x7e & 0x1f, false, (2 & 3) != 0);
		panel.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
		return panel;
	}

}
