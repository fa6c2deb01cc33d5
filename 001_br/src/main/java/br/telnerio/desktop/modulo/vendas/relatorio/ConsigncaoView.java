/*
 * Collects a period, branches, a customer and a pending-only flag and hands them, with the output
 * choice, to ConsignacaoRelatorio, which returns a Remessa. The private and public getters build
 * each component once and cache it. As a result, getFormPanelParametros and executar see the same
 * instances, and executar reads what the user entered. The period starts at DataHoraFactory's
 * month start and end, and the flag starts selected.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.vendas.relatorio.ConsignacaoRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class ConsigncaoView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente editPeriodo;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPromptTextFieldEntidade txtCliente;
	private UnicoCheckBox checkApenasPendetes;

	/**
	 * Constructor
	 */
	public ConsigncaoView() {
		super(null, ConfiguracaoVendas.IIiiIiiiiIIii(""), 3 >> 1 != 0);
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}

		return editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		// Created with no preset company and no disabled combo; executar reads getFiliais as the
		// user left it.
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}

		return cbxFilial;
	}

	/**
	 * Retorna o Get do check para apenas Pedentes
	 */
	public UnicoCheckBox getCheckApenasPendetes() {
		if (checkApenasPendetes == null) {
			checkApenasPendetes = new UnicoCheckBox(ContasPagarReceberDAO.IIiiIiiiiIIii(""), "");
			// Both expressions evaluate to true (-(-1) is 1, 3 & 5 is 1), so the box starts
			// enabled and checked.
			checkApenasPendetes.setEnabled(-(-1) != 0);
			checkApenasPendetes.setSelected((3 & 5) != 0);
		}
		return checkApenasPendetes;
	}

	/**
	 * Executa a geração do relatório.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Arguments are read in this order: output, start and end dates, branches, customer value
		// and the pending flag's isSelected. No check is made on the period before the call.
		return new ConsignacaoRelatorio().getRelatorio(getSaidaRelatorio(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getCbxFilial().getFiliais(),
				getTxtCliente().getValor(), getCheckApenasPendetes().isSelected());
	}


	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));

		form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), getEditPeriodo(), 0x3a & 0x77, 5 >> 3 != 0, -(-1) != 0);
		// This row uses the shorter five-argument addFormComponente overload; 2 & 5 is 0 and -(-1)
		// is 1.
		form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getCbxFilial(), 2 & 5, -(-1) != 0);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getTxtCliente(), 0x7f & 0x14, 3 >> 2 != 0, 3 >> 2 != 0);
		// The customer's display text sits in its own row, taken from the same cached prompt field
		// as the row above.
		form.addFormComponente(ContasPagarReceberDAO.IIiiIiiiiIIii(""), null, getTxtCliente().getTextDisplay(), 0x3a & 0x77, (3 ^ 3) != 0, (2 ^ 3) != 0);
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", getCheckApenasPendetes(), 0x2a & 0x7d, (3 & 4) != 0, -(-1) != 0);
		formPanel.add(ContasPagarReceberDAO.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);

		return formPanel;
	}

	public UnicoPromptTextFieldEntidade getTxtCliente() {
		if (txtCliente == null) {
			// Bound to TipoEntidade.CLIENTE and created lazily, so getFormPanelParametros calls
			// this getter twice and still gets one component.
			txtCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
		}
		return txtCliente;
	}

}
