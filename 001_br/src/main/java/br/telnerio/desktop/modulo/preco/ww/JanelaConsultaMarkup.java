/*
 * Shows a dialog of computed totals (cost, prices, discount, surcharge, gross margin and counts)
 * for a list of DAV items, all taken from one MargemBrutaRN.calcular result. An enum button group
 * picks the date type used by that calculation. The constructor seeds the group from an integer
 * property read for the current branch. The group's item listener recalculates every field and
 * saves the new choice under the same property key. The number fields are created lazily and
 * disabled, start at zero (txtDocumento gets only a default) and change only through
 * calculaValores, which is called only from that listener.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.MargemBruta;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDataCustoMargemBruta;
import br.telnerio.commons.modulo.preco.regranegocio.MargemBrutaRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JPanel;

/**
 * The item list is kept by reference and handed unchanged to MargemBrutaRN.calcular on each
 * recalculation.
 */
public class JanelaConsultaMarkup<E extends AbstractDavItem<?>> extends UnicoDialog {

	private final List<E> itens;
	private UnicoNumberField txtDesconto;
	private UnicoNumberField txtAcrescimo;
	private UnicoNumberField txtMargemBruta;
	private UnicoNumberField txtPercentualMargemBruta;
	private UnicoNumberField txtQtdItens;
	private UnicoNumberField txtQtdProdutos;
	private UnicoNumberField txtPrecoBruto;
	private UnicoNumberField txtValorCusto;
	private UnicoNumberField txtPrecoLiquido;
	private UnicoNumberField txtDocumento;
	private UnicoEnumButtonGroup<TipoDataCustoMargemBruta> comboTipoData;

	public JanelaConsultaMarkup(final List<E> itens) {
		super(CPServidor.IIiiIiiiiIIii(""));
		this.itens = itens;
		// The key 0x53ab & 0x2fff evaluates to 939. The int read for the branch is boxed and
		// mapped to a TipoDataCustoMargemBruta through EnumUtils.getPorId. The listener saves
		// under 0x2fef & 0x53bb, which also evaluates to 939, so the last saved choice is what is
		// read here.
		getComboTipoData().setValor(
				EnumUtils.getPorId(TipoDataCustoMargemBruta.class,
						Integer.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(
								Contexto.getInstance().getFilial(), (0x53ab & 0x2fff)))));
		// (3 >> 1) != 0 is true, so the dialog is shown as the last step, after the items and the
		// initial date type are set.
		setVisible(((3 >> 1) != 0));
	}

	@Override
	protected JPanel criarContentPanel() {
		// Removing OK leaves the cancel button as the only one, and its text and tooltip are
		// replaced below.
		getPanelBotoes().remove(getBotaoOk());
		getBotaoCancelar().setText(NfseManagerView.IIiiIiiiiIIii(""));
		getBotaoCancelar().setToolTipText(CPServidor.IIiiIiiiiIIii(""));
		UnicoFormPanel formPanel = new UnicoFormPanel();
		formPanel.setTitulo("");
		// The date-type row is passed 100 with flags false, true. Most later rows follow one
		// pattern: a label passed 165, a second label passed 30, then a number field passed 12
		// with flags false, true. The bitwise expressions evaluate to these same literals (for
		// example 0x44ed & 0x3bb7 = 165, 0x1e & 0x7f = 30, 0x2e & 0x5d = 12), and every (i != 0)
		// pair is false, false.
		UnicoForm form = new UnicoForm();
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getComboTipoData(),
				(0x7f & 0x64), ((3 ^ 3) != 0), ((3 & 5) != 0));
		String label = CPServidor.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel = new UnicoLabel(NfseManagerView.IIiiIiiiiIIii(""));
		int i = (3 & 4);
		form.addFormComponente(label, null, unicoLabel, (0x44ed & 0x3bb7), (i != 0),
				(i != 0));
		String label2 = CPServidor.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel2 = new UnicoLabel(NfseManagerView.IIiiIiiiiIIii(""));
		int i2 = (5 >> 3);
		form.addFormComponente(label2, null, unicoLabel2, (0x1e & 0x7f), (i2 != 0),
				(i2 != 0));
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtDocumento(),
				(0x2e & 0x5d), ((3 ^ 3) != 0), ((-(-1)) != 0));
		String label3 = NfseManagerView.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel3 = new UnicoLabel(CPServidor.IIiiIiiiiIIii(""));
		int i3 = (5 >> 3);
		form.addFormComponente(label3, null, unicoLabel3, (0x3ef5 & 0x41af), (i3 != 0),
				(i3 != 0));
		String label4 = NfseManagerView.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel4 = new UnicoLabel(CPServidor.IIiiIiiiiIIii(""));
		int i4 = (5 >> 3);
		form.addFormComponente(label4, null, unicoLabel4, (0x7e & 0x1f), (i4 != 0),
				(i4 != 0));
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getTxtQtdItens(),
				(0x3d & 0x4e), ((2 & 5) != 0), ((3 >> 1) != 0));
		String label5 = CPServidor.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel5 = new UnicoLabel(NfseManagerView.IIiiIiiiiIIii(""));
		int i5 = (2 & 5);
		form.addFormComponente(label5, null, unicoLabel5, (0xee5 & 0x71bf), (i5 != 0),
				(i5 != 0));
		String label6 = CPServidor.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel6 = new UnicoLabel(NfseManagerView.IIiiIiiiiIIii(""));
		int i6 = (3 >> 2);
		form.addFormComponente(label6, null, unicoLabel6, (0x3e & 0x5f), (i6 != 0),
				(i6 != 0));
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtQtdProdutos(),
				(0x1c & 0x6f), ((3 >> 2) != 0), ((-(-1)) != 0));
		String label7 = NfseManagerView.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel7 = new UnicoLabel(CPServidor.IIiiIiiiiIIii(""));
		int i7 = (5 >> 3);
		form.addFormComponente(label7, null, unicoLabel7, (0x50a5 & 0x2fff), (i7 != 0),
				(i7 != 0));
		String label8 = NfseManagerView.IIiiIiiiiIIii("");
		// From this row on, the 30 label comes from criaLabelInformativo, so it gets that label's
		// text and colour; the earlier 30 labels are plain.
		UnicoLabel unicoLabel8 = criaLabelInformativo();
		int i8 = (2 & 5);
		form.addFormComponente(label8, null, unicoLabel8, (0x1e & 0x7f), (i8 != 0),
				(i8 != 0));
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtValorCusto(),
				(0xe & 0x7d), ((3 >> 2) != 0), ((5 >> 2) != 0));
		String label9 = NfseManagerView.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel9 = new UnicoLabel(CPServidor.IIiiIiiiiIIii(""));
		int i9 = (3 & 4);
		form.addFormComponente(label9, null, unicoLabel9, (0x69a7 & 0x16fd), (i9 != 0),
				(i9 != 0));
		String label10 = NfseManagerView.IIiiIiiiiIIii("");
		UnicoLabel unicoLabel10 = criaLabelInformativo();
		int i10 = (5 >> 3);
		form.addFormComponente(label10, null, unicoLabel10, (0x5f & 0x3e), (i10 != 0),
				(i10 != 0));
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtPrecoBruto(),
				(0x1f & 0x6c), false, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				null, new UnicoLabel(CPServidor.IIiiIiiiiIIii("")), 165, false,
				false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				null, criaLabelInformativo(), 30, false, false);
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtDesconto(), 12,
				false, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				null, new UnicoLabel(CPServidor.IIiiIiiiiIIii("")), 165, false,
				false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null,
				criaLabelInformativo(), 30, false, false);
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtAcrescimo(), 12,
				false, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				null, new UnicoLabel(CPServidor.IIiiIiiiiIIii("")), 165, false,
				false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, criaLabelInformativo(),
				30, false, false);
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtPrecoLiquido(),
				12, false, true);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""),
				null, new UnicoLabel(CPServidor.IIiiIiiiiIIii("")), 80, false,
				false);
		// The last row breaks the pattern: the percentage field is passed 7 with flags false,
		// false, between an 80 label and a 70 label, before the margin field.
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null,
				getTxtPercentualMargemBruta(), 7, false, false);
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""),
				null, new UnicoLabel(NfseManagerView.IIiiIiiiiIIii("")), 70, false,
				false);
		form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), null, getTxtMargemBruta(),
				12, false, true);
		formPanel.add(NfseManagerView.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}

	/**
	 * The group is created once, so its listener is registered a single time however often this
	 * getter runs. The constructor's setValor and the form use this same instance.
	 */
	public UnicoEnumButtonGroup<TipoDataCustoMargemBruta> getComboTipoData() {
		if (this.comboTipoData == null) {
			this.comboTipoData = new UnicoEnumButtonGroup<>(TipoDataCustoMargemBruta.class);
			// Recalcula os valores e grava o tipo de data escolhido como propriedade
			this.comboTipoData
					.addItemListener(event -> {
						// Recalculation runs before the null check, so MargemBrutaRN.calcular is
						// also called when getValor returns null.
						calculaValores();
						try {
							if (comboTipoData.getValor() == null) {
								return;
							}
							// The value is saved through the current session under key 939, the
							// key the constructor reads for the branch.
							PropriedadeRN.getInstance().setPropriedade(
									Contexto.getInstance().getSessao(), (0x2fef & 0x53bb),
									comboTipoData.getValor().getId());
						} catch (UnicoMensagemUsuarioException e) {
							// A failed save is reported through UnicoTratamentoExcecao and the
							// listener returns normally; the values recalculated above stay in the
							// fields.
							UnicoTratamentoExcecao.tratarErro(e);
						}
					});
		}
		return this.comboTipoData;
	}

	/**
	 * Each call builds a new label, because a Swing component can sit in only one container; the
	 * five informative labels in the form are separate instances. The suffix flag is (3 >> 2) !=
	 * 0, which is false. The colour is new Color(0, 153, 0), since 2 & 5 = 0 and 0x61ff & 0x1e99 =
	 * 0x99.
	 */
	private UnicoLabel criaLabelInformativo() {
		UnicoLabel label = new UnicoLabel();
		label.setUtilizarSufixoLabel(((3 >> 2) != 0));
		label.setText(CPServidor.IIiiIiiiiIIii(""));
		int i = 2 & 5;
		label.setForeground(new Color(i, (0x61ff & 0x1e99), i));
		return label;
	}

	/**
	 * Like the other number getters, this one creates the field on first use and disables it ((2 &
	 * 5) != 0 is false), so it only displays values. It starts at zero.
	 */
	private UnicoNumberField getTxtQtdProdutos() {
		if (txtQtdProdutos == null) {
			txtQtdProdutos = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtQtdProdutos.setEnabled(((2 & 5) != 0));
			txtQtdProdutos.setValor(BigDecimal.ZERO);
			txtQtdProdutos.setValorDefault(BigDecimal.ZERO);
		}
		return txtQtdProdutos;
	}

	/**
	 * Unlike the other number fields, this one gets only a default of zero and no initial
	 * setValor; its first value comes from calculaValores.
	 */
	private UnicoNumberField getTxtDocumento() {
		if (txtDocumento == null) {
			txtDocumento = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			txtDocumento.setEnabled(((5 >> 3) != 0));
			txtDocumento.setValorDefault(BigDecimal.ZERO);
		}
		return txtDocumento;
	}

	private UnicoNumberField getTxtQtdItens() {
		if (txtQtdItens == null) {
			txtQtdItens = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtQtdItens.setEnabled(((3 & 4) != 0));
			txtQtdItens.setValor(BigDecimal.ZERO);
			txtQtdItens.setValorDefault(BigDecimal.ZERO);
		}
		return txtQtdItens;
	}

	private UnicoNumberField getTxtPrecoBruto() {
		if (txtPrecoBruto == null) {
			txtPrecoBruto = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			txtPrecoBruto.setEnabled(((3 ^ 3) != 0));
			txtPrecoBruto.setValor(BigDecimal.ZERO);
			txtPrecoBruto.setValorDefault(BigDecimal.ZERO);
		}
		return txtPrecoBruto;
	}

	private UnicoNumberField getTxtValorCusto() {
		if (txtValorCusto == null) {
			txtValorCusto = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtValorCusto.setEnabled(((3 ^ 3) != 0));
			txtValorCusto.setValor(BigDecimal.ZERO);
			txtValorCusto.setValorDefault(BigDecimal.ZERO);
		}
		return txtValorCusto;
	}

	private UnicoNumberField getTxtPrecoLiquido() {
		if (txtPrecoLiquido == null) {
			txtPrecoLiquido = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			txtPrecoLiquido.setEnabled(((3 ^ 3) != 0));
			txtPrecoLiquido.setValor(BigDecimal.ZERO);
			txtPrecoLiquido.setValorDefault(BigDecimal.ZERO);
		}
		return txtPrecoLiquido;
	}

	private UnicoNumberField getTxtPercentualMargemBruta() {
		if (txtPercentualMargemBruta == null) {
			txtPercentualMargemBruta = new UnicoNumberField("",
					NfseManagerView.IIiiIiiiiIIii(""));
			txtPercentualMargemBruta.setEnabled(((3 >> 2) != 0));
			txtPercentualMargemBruta.setValor(BigDecimal.ZERO);
			txtPercentualMargemBruta.setValorDefault(BigDecimal.ZERO);
		}
		return txtPercentualMargemBruta;
	}

	private UnicoNumberField getTxtMargemBruta() {
		if (txtMargemBruta == null) {
			txtMargemBruta = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			txtMargemBruta.setEnabled(((3 >> 2) != 0));
			txtMargemBruta.setValor(BigDecimal.ZERO);
			txtMargemBruta.setValorDefault(BigDecimal.ZERO);
		}
		return txtMargemBruta;
	}

	private UnicoNumberField getTxtDesconto() {
		if (txtDesconto == null) {
			txtDesconto = new UnicoNumberField("", NfseManagerView.IIiiIiiiiIIii(""));
			txtDesconto.setEnabled(((3 >> 2) != 0));
			txtDesconto.setValor(BigDecimal.ZERO);
			txtDesconto.setValorDefault(BigDecimal.ZERO);
		}
		return txtDesconto;
	}

	private UnicoNumberField getTxtAcrescimo() {
		if (txtAcrescimo == null) {
			txtAcrescimo = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
			txtAcrescimo.setEnabled(((5 >> 3) != 0));
			txtAcrescimo.setValor(BigDecimal.ZERO);
			txtAcrescimo.setValorDefault(BigDecimal.ZERO);
		}
		return txtAcrescimo;
	}

	/**
	 * Makes one calcular call for the stored items and the selected date type, then copies the
	 * result into every number field. Cost uses getCasasDecimaisCusto. The gross price, discount,
	 * surcharge and net price fields use getCasasDecimaisPreco. The margin and percentage fields
	 * keep their current decimal setting.
	 */
	private void calculaValores() {
		MargemBruta margemBruta = MargemBrutaRN.getInstance()
				.calcular(Contexto.getInstance().getSessao(), this.itens,
						getComboTipoData().getValor());
		getTxtValorCusto().setValor(margemBruta.getCusto());
		getTxtValorCusto().setCasasDecimais(margemBruta.getCasasDecimaisCusto());
		getTxtPrecoBruto().setValor(margemBruta.getPrecoBruto());
		getTxtPrecoBruto().setCasasDecimais(margemBruta.getCasasDecimaisPreco());
		getTxtDesconto().setValor(margemBruta.getDesconto());
		getTxtDesconto().setCasasDecimais(margemBruta.getCasasDecimaisPreco());
		getTxtAcrescimo().setValor(margemBruta.getAcrescimo());
		getTxtAcrescimo().setCasasDecimais(margemBruta.getCasasDecimaisPreco());
		getTxtMargemBruta().setValor(margemBruta.getMargemBruta());
		getTxtPercentualMargemBruta().setValor(margemBruta.getPercentualMargemBruta());
		getTxtPrecoLiquido().setValor(margemBruta.getPrecoLiquido());
		getTxtPrecoLiquido().setCasasDecimais(margemBruta.getCasasDecimaisPreco());
		getTxtQtdItens().setValor(margemBruta.getQuantidadeItens());
		// 3 >> 2 = 0, so the item count is shown with no decimal places, while the product
		// quantity uses getCasasDecimaisQuantidade from the result.
		getTxtQtdItens().setCasasDecimais((3 >> 2));
		getTxtQtdProdutos().setValor(margemBruta.getQuantidadeProdutos());
		getTxtQtdProdutos().setCasasDecimais(margemBruta.getCasasDecimaisQuantidade());
		getTxtDocumento().setValor(margemBruta.getDocumento());
	}
}
