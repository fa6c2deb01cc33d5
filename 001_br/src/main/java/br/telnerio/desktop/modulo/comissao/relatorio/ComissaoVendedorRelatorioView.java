/*
 * Gathers the options for the vendor commission report and sends them, in one positional call, to
 * ComissaoVendedorRelatorio for the entity type given at construction, which also limits the
 * vendor prompt. Controls are created lazily, and the radio buttons exist only after their
 * button-group getter has run. For that reason executar and getSituacaoPagamento call those
 * getters first, so they work even before the parameter panel is built. Radio choices become codes
 * or texts: situation 0/1/2, layout 0/1, and the calculation and deduction choices travel as the
 * chosen control's text.
 */
package br.telnerio.desktop.modulo.comissao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.comissao.relatorio.ComissaoVendedorRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Relatorio das comissoes de vendedores (representantes ou segundo comissionado).
 */
@SuppressWarnings("serial")
public class ComissaoVendedorRelatorioView extends JanelaRelatorio2 {

	/**
	 * Fixed per window; it limits the vendor prompt and is the first argument of the report call.
	 */
	private final TipoEntidade tipoEntidade;

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldEntidade txtVendedor;
	private UnicoButtonGroup buttonGroupSituacao;
	private UnicoRadioButton radTodas;
	private UnicoRadioButton radPagas;
	private UnicoRadioButton radAPagar;
	private UnicoButtonGroup buttonGroupLayout;
	private UnicoRadioButton radDetalhado;
	private UnicoRadioButton radResumido;
	private UnicoCheckBox checkFatorConversaoSaida;
	private UnicoButtonGroup buttonGroupCalculo;
	private UnicoRadioButton radCalculoValorTotal;
	private UnicoRadioButton radCalculoValorBruto;
	private UnicoCheckBox checkDeduzirOutrosValores;

	public ComissaoVendedorRelatorioView(TipoEntidade tipoEntidade) {
		super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""), true);
		this.tipoEntidade = tipoEntidade;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// The period defaults to the first through the last day of the current month.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	private UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (txtVendedor == null) {
			// Only entities of the type given at construction can be chosen.
			txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { tipoEntidade });
		}
		return txtVendedor;
	}

	/**
	 * Builds one radio of a group. Callers pass true for exactly one radio per group, which sets
	 * the default choice: Todas, Detalhado and ValorTotal.
	 */
	private UnicoRadioButton novoRadio(boolean selecionado) {
		UnicoRadioButton radio = new UnicoRadioButton(UnicoFormItem.IIiiIiiiiIIii(""));
		radio.setText(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		radio.setSelected(selecionado);
		return radio;
	}

	private UnicoButtonGroup getButtonGroupSituacao() {
		if (buttonGroupSituacao == null) {
			// These assignments fill the radio fields as a side effect; until this getter runs
			// they are null.
			radTodas = novoRadio(true);
			radPagas = novoRadio(false);
			radAPagar = novoRadio(false);
			buttonGroupSituacao = new UnicoButtonGroup();
			buttonGroupSituacao.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), radTodas, 30, false);
			buttonGroupSituacao.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), radPagas, 30, false);
			buttonGroupSituacao.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), radAPagar, 30, false);
		}
		return buttonGroupSituacao;
	}

	private UnicoButtonGroup getButtonGroupLayout() {
		if (buttonGroupLayout == null) {
			radDetalhado = novoRadio(true);
			radResumido = novoRadio(false);
			buttonGroupLayout = new UnicoButtonGroup();
			buttonGroupLayout.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), radDetalhado, 40, false);
			buttonGroupLayout.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), radResumido, 40, false);
		}
		return buttonGroupLayout;
	}

	private UnicoCheckBox getCheckFatorConversaoSaida() {
		if (checkFatorConversaoSaida == null) {
			checkFatorConversaoSaida = new UnicoCheckBox(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		return checkFatorConversaoSaida;
	}

	private UnicoButtonGroup getButtonGroupCalculo() {
		if (buttonGroupCalculo == null) {
			radCalculoValorTotal = novoRadio(true);
			radCalculoValorBruto = novoRadio(false);
			buttonGroupCalculo = new UnicoButtonGroup();
			buttonGroupCalculo.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), radCalculoValorTotal, 40, false);
			buttonGroupCalculo.addRadioButton(UnicoFormItem.IIiiIiiiiIIii(""), radCalculoValorBruto, 40, false);
		}
		return buttonGroupCalculo;
	}

	private UnicoCheckBox getCheckDeduzirOutrosValores() {
		if (checkDeduzirOutrosValores == null) {
			checkDeduzirOutrosValores = new UnicoCheckBox(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		return checkDeduzirOutrosValores;
	}

	/**
	 * @return 0 todas as comissoes, 1 as pagas, 2 as ainda a pagar
	 */
	private int getSituacaoPagamento() {
		// Called only to make sure the radios exist before they are read. Without it, radPagas
		// could still be null here.
		getButtonGroupSituacao();
		if (radPagas.isSelected()) {
			return 1;
		}
		if (radAPagar.isSelected()) {
			return 2;
		}
		// Reached when neither Pagas nor APagar is selected, which is the Todas case.
		return 0;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Creates radDetalhado and the calculation radios if the panel has not built them yet, so
		// the reads below never meet null. In that case the defaults apply: detailed layout and
		// total value.
		getButtonGroupLayout();
		getButtonGroupCalculo();
		// Arguments are positional, so their order must match the report's signature.
		return new ComissaoVendedorRelatorio().getRelatorio(tipoEntidade,
				getTxtVendedor().getValor(),
				getEditPeriodo().getDataInicial(),
				getEditPeriodo().getDataFinal(),
				getSituacaoPagamento(),
				getCheckFatorConversaoSaida().isSelected(),
				radDetalhado.isSelected() ? 0 : 1,
				getCbxFilial().getFiliais(),
				null,
				radCalculoValorBruto.isSelected() ? radCalculoValorBruto.getText() : radCalculoValorTotal.getText(),
				getCheckDeduzirOutrosValores().isSelected() ? getCheckDeduzirOutrosValores().getText() : "",
				getSaidaRelatorio());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
		// The branch chooser comes first; getFiliais on it supplies the branch list passed to the
		// report.
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), getTxtVendedor(), 20, false, false);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, getTxtVendedor().getTextDisplay(), 50, false, true);
		// The three groups are added as whole components, which also creates their radios if
		// executar has not done so yet.
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getButtonGroupSituacao(), 60, false, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getButtonGroupLayout(), 60, false, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getButtonGroupCalculo(), 60, false, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getCheckDeduzirOutrosValores(), 50, false, true);
		form.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), "", getCheckFatorConversaoSaida(), 50, false, true);
		panel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), form, true);
		return panel;
	}
}
