/*
 * Edits a ValorNutricional record in a form panel made of three stacked forms: a header with code,
 * description, portion data and the scale household measure; the nutrient amounts; and three
 * high-content check boxes. Every component is created lazily by its getter on first call and
 * cached in its field, so initComponents and any outside caller work with the same instance. The
 * code field is both the sequencer component and the default focus, and the description is the
 * only field marked mandatory.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.BalancaToledoMedidaCaseira;
import br.telnerio.commons.domain.pojo.enuns.BalancaToledoDecimalMedidaCaseira;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Cadastro das tabelas de valor nutricional (rotulo nutricional) ligadas aos produtos: porcao, medida caseira da
 * balanca, nutrientes e os alertas de alto teor (acucar adicionado, gordura saturada e sodio).
 */
public class ValorNutricionalView extends UnicoFormPanel<ValorNutricional> {

	public static final long serialVersionUID = 1L;

	/**
	 * Each component field stays null until its getter runs, so read them through the getters;
	 * reading a field directly before initComponents would give null.
	 */
	private UnicoNumberField txtCodigo;
	private UnicoTextField txtDescricao;
	private UnicoNumberField txtValorEnergetico;
	private UnicoNumberField txtCarboidratos;
	private UnicoNumberField txtProteina;
	private UnicoNumberField txtFibraAlimentar;
	private UnicoNumberField txtGordurasTotais;
	private UnicoNumberField txtGordurasSaturadas;
	private UnicoNumberField txtGordurasTrans;
	private UnicoNumberField txtSodio;
	private UnicoNumberField txtPorcao;
	private UnicoNumberField txtPorcaoPorEmbalagem;
	private UnicoNumberField txtAcucaresTotais;
	private UnicoNumberField txtAcucaresAdicionados;
	private UnicoNumberField txtLactose;
	private UnicoNumberField txtGalactose;
	private UnicoNumberField txtInteiroMedidaCaseira;
	private UnicoCheckBox chkAltoEmAcucarAdicionado;
	private UnicoCheckBox chkAltoEmGorduraSaturada;
	private UnicoCheckBox chkAltoEmSodio;
	private UnicoEnumComboBox<TipoPorcao> comboTipoPorcao;
	private UnicoEnumComboBox<BalancaToledoMedidaCaseira> comboMedidaCaseira;
	private UnicoEnumComboBox<BalancaToledoDecimalMedidaCaseira> comboDecimalMedidaCaseira;

	/**
	 * The whole layout is built here, so every getter has already run once when the constructor
	 * returns.
	 */
	public ValorNutricionalView() {
		initComponents();
	}

	private void initComponents() {
		// The getter call creates the code field before any form exists, and that same instance is
		// then placed in the header form and made the default component at the end.
		setComponenteSequenciador(getTxtCodigo());
		// Only this header form gets an empty title; the nutrient and alert forms below get theirs
		// from the message call.
		UnicoForm form = new UnicoForm("");
		// In each form the last argument is true only on the closing field of a run: here after
		// the description, after portions per package and after the unit combo. New fields should
		// follow the same pattern.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCodigo(), 8, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPorcao(), 8, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipoPorcao(), 15, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtPorcaoPorEmbalagem(), 8, true);
		// The household measure is entered in three parts placed side by side: an integer field
		// with no decimals, a combo for the decimal part and a combo for the unit.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtInteiroMedidaCaseira(), 6, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboDecimalMedidaCaseira(), 12, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboMedidaCaseira(), 25, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
		UnicoForm formNutrientes = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
		// All nutrient fields take 12, in three runs of four closed by fibre, sodium and
		// galactose.
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtValorEnergetico(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtCarboidratos(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtProteina(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtFibraAlimentar(), 12, true);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtGordurasTotais(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtGordurasSaturadas(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtGordurasTrans(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtSodio(), 12, true);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtAcucaresTotais(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtAcucaresAdicionados(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtLactose(), 12, false);
		formNutrientes.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtGalactose(), 12, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), formNutrientes, true);
		UnicoForm formAlertas = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
		// The three alert check boxes form one run, closed by the sodium box.
		formAlertas.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkAltoEmAcucarAdicionado(), 30, false);
		formAlertas.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkAltoEmGorduraSaturada(), 30, false);
		formAlertas.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getChkAltoEmSodio(), 30, true);
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), formAlertas, true);
		// Set last, after the code field is placed, so the default focus refers to a component
		// already in the layout.
		setComponentDefault(getTxtCodigo());
	}

	/**
	 * Every getter in this view follows the same pattern: create the component once when the field
	 * is null, configure it, cache it, return it.
	 */
	public UnicoNumberField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Zero decimal places make the code a whole number.
			txtCodigo.setCasasDecimais(0);
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
			// The only field this view marks as mandatory.
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	public UnicoNumberField getTxtValorEnergetico() {
		if (txtValorEnergetico == null) {
			txtValorEnergetico = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Energy value takes whole numbers only, while the other nutrient fields keep the
			// field's default decimal places.
			txtValorEnergetico.setCasasDecimais(0);
		}
		return txtValorEnergetico;
	}

	public UnicoNumberField getTxtCarboidratos() {
		if (txtCarboidratos == null) {
			// There is no setCasasDecimais call here, so carbohydrates keep the default precision
			// of UnicoNumberField. Protein, fibre, the fats, sodium, the sugars, lactose and
			// galactose do the same.
			txtCarboidratos = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtCarboidratos;
	}

	public UnicoNumberField getTxtProteina() {
		if (txtProteina == null) {
			txtProteina = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtProteina;
	}

	public UnicoNumberField getTxtFibraAlimentar() {
		if (txtFibraAlimentar == null) {
			txtFibraAlimentar = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtFibraAlimentar;
	}

	public UnicoNumberField getTxtGordurasTotais() {
		if (txtGordurasTotais == null) {
			txtGordurasTotais = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtGordurasTotais;
	}

	public UnicoNumberField getTxtGordurasSaturadas() {
		if (txtGordurasSaturadas == null) {
			txtGordurasSaturadas = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtGordurasSaturadas;
	}

	public UnicoNumberField getTxtGordurasTrans() {
		if (txtGordurasTrans == null) {
			txtGordurasTrans = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtGordurasTrans;
	}

	public UnicoNumberField getTxtSodio() {
		if (txtSodio == null) {
			txtSodio = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtSodio;
	}

	public UnicoNumberField getTxtPorcao() {
		if (txtPorcao == null) {
			txtPorcao = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Portion and portions per package are both whole-number fields.
			txtPorcao.setCasasDecimais(0);
		}
		return txtPorcao;
	}

	public UnicoNumberField getTxtPorcaoPorEmbalagem() {
		if (txtPorcaoPorEmbalagem == null) {
			txtPorcaoPorEmbalagem = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtPorcaoPorEmbalagem.setCasasDecimais(0);
		}
		return txtPorcaoPorEmbalagem;
	}

	public UnicoNumberField getTxtAcucaresTotais() {
		if (txtAcucaresTotais == null) {
			txtAcucaresTotais = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtAcucaresTotais;
	}

	public UnicoNumberField getTxtAcucaresAdicionados() {
		if (txtAcucaresAdicionados == null) {
			txtAcucaresAdicionados = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtAcucaresAdicionados;
	}

	public UnicoNumberField getTxtLactose() {
		if (txtLactose == null) {
			txtLactose = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtLactose;
	}

	public UnicoNumberField getTxtGalactose() {
		if (txtGalactose == null) {
			txtGalactose = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtGalactose;
	}

	public UnicoNumberField getTxtInteiroMedidaCaseira() {
		if (txtInteiroMedidaCaseira == null) {
			txtInteiroMedidaCaseira = new UnicoNumberField("", PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Holds the integer part of the household measure; the fraction comes from the decimal
			// combo, not from this field.
			txtInteiroMedidaCaseira.setCasasDecimais(0);
		}
		return txtInteiroMedidaCaseira;
	}

	public UnicoCheckBox getChkAltoEmAcucarAdicionado() {
		if (chkAltoEmAcucarAdicionado == null) {
			// Alert check box; the other two are built the same way.
			chkAltoEmAcucarAdicionado = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return chkAltoEmAcucarAdicionado;
	}

	public UnicoCheckBox getChkAltoEmGorduraSaturada() {
		if (chkAltoEmGorduraSaturada == null) {
			chkAltoEmGorduraSaturada = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return chkAltoEmGorduraSaturada;
	}

	public UnicoCheckBox getChkAltoEmSodio() {
		if (chkAltoEmSodio == null) {
			chkAltoEmSodio = new UnicoCheckBox("", PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return chkAltoEmSodio;
	}

	public UnicoEnumComboBox<TipoPorcao> getComboTipoPorcao() {
		if (comboTipoPorcao == null) {
			// Enum combo over the TipoPorcao constants; both scale measure combos below use the
			// same constructor shape.
			comboTipoPorcao = new UnicoEnumComboBox<>(TipoPorcao.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboTipoPorcao;
	}

	public UnicoEnumComboBox<BalancaToledoMedidaCaseira> getComboMedidaCaseira() {
		if (comboMedidaCaseira == null) {
			comboMedidaCaseira = new UnicoEnumComboBox<>(BalancaToledoMedidaCaseira.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboMedidaCaseira;
	}

	public UnicoEnumComboBox<BalancaToledoDecimalMedidaCaseira> getComboDecimalMedidaCaseira() {
		if (comboDecimalMedidaCaseira == null) {
			comboDecimalMedidaCaseira = new UnicoEnumComboBox<>(BalancaToledoDecimalMedidaCaseira.class, true, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return comboDecimalMedidaCaseira;
	}
}
