/*
 * Builds the parameter window for the flex-in-period sales report and passes the user's choices to
 * FlexNoPeriodoRelatorio. Each component is built lazily by its getter and cached in a field, so
 * getFormPanelParametros lays out the same instances that executar later reads. The inputs are a
 * period defaulting to the current month, a branch chooser, optional customer and vendor lookups,
 * and two checkboxes for cancelled and merged records.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.vendas.relatorio.FlexNoPeriodoRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

public class FlexNoPeriodoView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente editPeriodo;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPromptTextFieldEntidade editVendedor;
	private UnicoPromptTextFieldEntidade editCliente;
	private UnicoCheckBox checkMostraCancelados;
	private UnicoCheckBox checkMostraMesclados;

	public FlexNoPeriodoView() {
		super(null, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), true);
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(ParametrosLF.IIiiIiiiiIIii(""));
		form.addFormComponente(
				RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				ParametrosLF.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				null, getCbxFilial(), 0, true);

		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditCliente(), 20, false, false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), null,
				getEditCliente().getTextDisplay(), 30, false, true);

		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""),
				RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				getEditVendedor(), 20, false, false);
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getEditVendedor().getTextDisplay(), 30, false,
				true);

		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
				null, this.getCheckMostraCancelados(), 30, false, false);
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null,
				this.getCheckMostraMesclados(), 30, false, true);

		formPanel.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}

	/**
	 * The period defaults from the first to the last day of the current month, and the user can
	 * change it before running.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return this.editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	/**
	 * Lookup is limited to TipoEntidade.CLIENTE, so only customer entities can fill this field.
	 */
	private UnicoPromptTextFieldEntidade getEditCliente() {
		if (this.editCliente == null) {
			this.editCliente = new UnicoPromptTextFieldEntidade(TipoEntidade.CLIENTE);
		}
		return this.editCliente;
	}

	/**
	 * Lookup is limited to TipoEntidade.REPRESENTANTE, the same entity type CurvaABCView uses for
	 * its vendor list.
	 */
	private UnicoPromptTextFieldEntidade getEditVendedor() {
		if (this.editVendedor == null) {
			this.editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
		}
		return this.editVendedor;
	}

	/**
	 * Public and lazily built like the private getters, so any caller gets the instance that is
	 * shown in the form.
	 */
	public UnicoCheckBox getCheckMostraCancelados() {
		if (this.checkMostraCancelados == null) {
			checkMostraCancelados = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return checkMostraCancelados;
	}

	public UnicoCheckBox getCheckMostraMesclados() {
		if (this.checkMostraMesclados == null) {
			checkMostraMesclados = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""),
					RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return checkMostraMesclados;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Unlike CurvaABCView, the period dates come before the branches here. The customer and
		// vendor are passed as their single getValor() results, and the checkboxes are read with
		// getValorBoolean().
		return new FlexNoPeriodoRelatorio().getRelatorio(getSaidaRelatorio(), this.getEditPeriodo().getDataInicial(),
				this.getEditPeriodo().getDataFinal(), this.getCbxFilial().getFiliais(), this.getEditCliente().getValor(),
				this.getEditVendedor().getValor(), this.getCheckMostraCancelados().getValorBoolean(),
				this.getCheckMostraMesclados().getValorBoolean());

	}

}
