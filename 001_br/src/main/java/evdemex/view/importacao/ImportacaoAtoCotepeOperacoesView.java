/*
 * Builds the operations import screen: a form with the source file field and its chooser button,
 * the encoding and PDV fields, a three-item combo, three option checkboxes, a three-way grouping
 * radio group, and the period filter and COO field that the grouping drives. Each component is
 * created on the first call to its getter and reused after that, so initComponentes, the radio
 * callback and resetaCampos all work on the same instances. Choosing a radio enables only the
 * matching input: the period filter for the period option, the COO field for the COO option, and
 * neither for the first option. resetaCampos puts everything back to that initial state.
 */
package evdemex.view.importacao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.notafiscal.ww.ImportarXmlNfeView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class ImportacaoAtoCotepeOperacoesView extends ImportacaoAtoCotepeView {

	private UnicoComboBox comboDescontoSubTotalIncideIss;

	private ImportarXmlNfeView panelCritica;

	private UnicoCheckBox chkAssociarPorReferencia;
	
	private UnicoCheckBox chkGerarCodigoProdutoNaoCadastrado;

	UnicoCheckBox chkAtualizarCupomDivergente;

	private UnicoPeriodoComponente filtroPeriodo;

	private UnicoNumberField coo;

	private UnicoButtonGroup buttonGroupAgrupamento;

	private UnicoRadioButton radNenhum;

	private UnicoRadioButton radPeriodo;

	private UnicoRadioButton radCoo;

	@Override
	protected void initComponentes() {
		// Each addFormComponente call ends in a constant boolean; worked out, they run false,
		// true, false, false, true, false, true, true, true, false, true, from the file field down
		// to the COO field.
		UnicoForm form = new UnicoForm("");

		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getTextArquivoTDM(),
				75, 3 >> 2 != 0);
		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getBotaoEscolheTDM(), 15, -(-1) != 0);

		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboEncode(),
				15, 3 >> 2 != 0);

		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTextPdv(),
				10, (3 & 4) != 0);

		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboDescontoSubTotalIncideIss(),
				18, (3 & 5) != 0);

		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getChkAssociarPorReferencia(),
				30, (3 ^ 3) != 0);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getChkGerarCodigoProdutoNaoCadastrado(),
				30, (4 ^ 5) != 0);
		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getChkAtualizarCupomDivergente(),
				30, -(-1) != 0);

		form.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getButtonGroupAgrupamento(), 100,
				(3 & 5) != 0);

		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getFiltroPeriodo(),
				50, 5 >> 3 != 0);

		form.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getCoo(), 10, (2 ^ 3) != 0);

		// The form, the file info panel and the files panel are each added with a true flag (3 >>
		// 1 and 2 ^ 3 both equal 1).
		add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), form, 3 >> 1 != 0);
		add(ExceptionHandler.IIiiIiiiiIIii(""), getInfoArquivo(), 3 >> 1 != 0);
	
		add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getPanelArquivos(), (2 ^ 3) != 0);

		// Called last, once every form and panel has been added.
		packAllForms();
	}

	protected ImportarXmlNfeView getPanelCritica() {
		if (panelCritica == null) {
			panelCritica = new ImportarXmlNfeView();
		}
		return panelCritica;
	}

	/**
	 * The three items are added in this order; resetaCampos selects index 0 (3 & 4), which is the
	 * first one.
	 */
	protected UnicoComboBox getComboDescontoSubTotalIncideIss() {
		if (comboDescontoSubTotalIncideIss == null) {
			comboDescontoSubTotalIncideIss = new UnicoComboBox("");
			comboDescontoSubTotalIncideIss.addItem(ExceptionHandler.IIiiIiiiiIIii(""));
			comboDescontoSubTotalIncideIss.addItem(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			comboDescontoSubTotalIncideIss.addItem(ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return comboDescontoSubTotalIncideIss;
	}

	public UnicoCheckBox getChkAssociarPorReferencia() {
		if (chkAssociarPorReferencia == null) {
			chkAssociarPorReferencia = new UnicoCheckBox("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		}
		return chkAssociarPorReferencia;
	}

	public UnicoCheckBox getChkGerarCodigoProdutoNaoCadastrado() {
		if (chkGerarCodigoProdutoNaoCadastrado == null) {
			chkGerarCodigoProdutoNaoCadastrado = new UnicoCheckBox("", ExceptionHandler.IIiiIiiiiIIii(""));
		}
		return chkGerarCodigoProdutoNaoCadastrado;
	}

	public UnicoCheckBox getChkAtualizarCupomDivergente() {
		if (chkAtualizarCupomDivergente == null) {
			chkAtualizarCupomDivergente = new UnicoCheckBox("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			// Asks for confirmation before keeping the option checked
			chkAtualizarCupomDivergente.addActionListener(
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Only checking the box asks the question; unchecking goes through
							// without any prompt.
							if(chkAtualizarCupomDivergente.isSelected()) {
								// A reply of 0 keeps the box checked (5 >> 2 is 1, so true); any
								// other reply unchecks it again (3 >> 2 is 0, so false).
								if(MensagemSistema.showMensagemPerguntaYESNO(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii("")) == 0) {
									chkAtualizarCupomDivergente.setSelected(5 >> 2 != 0);
								} else {
									chkAtualizarCupomDivergente.setSelected(3 >> 2 != 0);
								}
							}
						}
					});
					
		}
		return chkAtualizarCupomDivergente;
	}

	public UnicoPeriodoComponente getFiltroPeriodo() {
		if (filtroPeriodo == null) {
			filtroPeriodo = new UnicoPeriodoComponente();
			// Starts disabled because (3 ^ 3) is 0; only choosing the period radio enables it.
			filtroPeriodo.setEnabled((3 ^ 3) != 0);
		}
		return filtroPeriodo;
	}

	public UnicoNumberField getCoo() {
		if (coo == null) {
			coo = new UnicoNumberField("", "");
			// Default value 0 (3 & 4), and disabled ((2 & 5) is 0) until the COO radio is chosen.
			coo.setValorDefault(3 & 4);
			coo.setEnabled((2 & 5) != 0);
		}
		return coo;
	}

	private UnicoRadioButton getRadNenhum() {
		if (radNenhum == null) {
			radNenhum = new UnicoRadioButton("");
			radNenhum.setText("");
			// The first option starts selected ((4 ^ 5) is 1), which matches the disabled starting
			// state of the period filter and the COO field.
			radNenhum.setSelected((4 ^ 5) != 0);

		}
		return radNenhum;
	}

	final UnicoRadioButton getRadPeriodo() {
		if (radPeriodo == null) {
			radPeriodo = new UnicoRadioButton("");
			radPeriodo.setText(ExceptionHandler.IIiiIiiiiIIii(""));

		}
		return radPeriodo;
	}

	final UnicoRadioButton getRadCoo() {
		if (radCoo == null) {
			radCoo = new UnicoRadioButton("");
			radCoo.setText(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

		}
		return radCoo;
	}

	public UnicoButtonGroup getButtonGroupAgrupamento() {
		if (buttonGroupAgrupamento == null) {

			buttonGroupAgrupamento = new UnicoButtonGroup(ExceptionHandler.IIiiIiiiiIIii("")) {
				@Override
				protected void selecionaRadio(UnicoRadioButton selectValue) {

					// Pre-fill the period filter from the file's period when grouping by period
					final boolean setDefaultValues = selectValue == getRadPeriodo() && !Util.stringNullOrEmpty(getTextArquivoTDM().getValorString())
							&& getPeriodoArquivo().getDataInicial() != null && getPeriodoArquivo().getDataFinal() != null;

					// Enabled only for the period radio ((4 ^ 5) is 1); any other choice disables
					// it.
					getFiltroPeriodo().setEnabled(selectValue == getRadPeriodo() ? (4 ^ 5) != 0 : false);
					// A date already in the filter is kept in preference to the file's date, and
					// when the defaults don't apply the date is set to null. Example: the filter
					// start is empty and the file start is set, so choosing period copies the file
					// start in; choosing COO afterwards sets it back to null.
					getFiltroPeriodo()
							.setDataInicial(
									setDefaultValues ? (getFiltroPeriodo().getDataInicial() == null ? getPeriodoArquivo().getDataInicial() : getFiltroPeriodo()
											.getDataInicial()) : null);
					getFiltroPeriodo()
							.setDataFinal(
									setDefaultValues ? (getFiltroPeriodo().getDataFinal() == null ? getPeriodoArquivo().getDataFinal() : getFiltroPeriodo().getDataFinal())
											: null);

					// The COO field is enabled only while the COO radio is chosen.
					getCoo().setEnabled(selectValue == getRadCoo() ? -(-1) != 0 : false);
				}
			};

			// The radios are added as first option, period, COO, each with width 15 and a false
			// flag ((3 & 4) and 5 >> 3 are both 0).
			buttonGroupAgrupamento
					.addRadioButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getRadNenhum(), 15, (3 & 4) != 0);
			buttonGroupAgrupamento
					.addRadioButton(ExceptionHandler.IIiiIiiiiIIii(""), getRadPeriodo(), 15, (3 & 4) != 0);
			buttonGroupAgrupamento.addRadioButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getRadCoo(),
					15, 5 >> 3 != 0);

		}
		return buttonGroupAgrupamento;
	}

	/**
	 * Restores the initial state: both combos go to index 0 (2 & 5 and 3 & 4 are 0), all three
	 * checkboxes are unchecked, and the first radio is selected while the other two are cleared.
	 */
	@Override
	protected void resetaCampos() {
		getTextArquivoTDM().setText("");
		getComboEncode().setSelectedIndex(2 & 5);
		getTextPdv().setText("");
		getComboDescontoSubTotalIncideIss().setSelectedIndex(3 & 4);

		getChkAssociarPorReferencia().setSelected((3 ^ 3) != 0);
		getChkGerarCodigoProdutoNaoCadastrado().setSelected((3 & 4) != 0);
		getChkAtualizarCupomDivergente().setSelected(5 >> 3 != 0);

		getRadNenhum().setSelected(3 >> 1 != 0);
		getRadPeriodo().setSelected((2 & 5) != 0);
		getRadCoo().setSelected(3 >> 2 != 0);

		// The period filter and the COO value are cleared here directly, not left to the radio
		// selection.
		getFiltroPeriodo().limparFormComponents();
		getCoo().setValor(null);
	}

}
