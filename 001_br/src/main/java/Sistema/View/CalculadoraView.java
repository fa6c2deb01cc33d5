/*
 * Lets the operator type how many of each coin and banknote they hold, and shows live the value
 * per denomination, the coin and note subtotals and a grand total. Every count input is built by
 * getParametrosField and carries one shared listener, so any edit runs calcular, which reads all
 * thirteen counts, multiplies each by its face value and rewrites every label. Inputs and labels
 * are built lazily by their getters on first call and reused afterwards, so calcular and the
 * layout code see the same instances. getTotal exposes the grand total from the last recalculation
 * rounded to cents, while getObjeto copies the raw counts into a CalculadoraFechamentoPdv.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.NumericInput;
import Sistema.Componentes.RoundedPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.RN.VerificaPendenciaOperacao;
import Sistema.Util.FontePdv;

import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CalculadoraView extends FormPanel {

	/**
	 * Bold 23-point font derived once and shared by the per-denomination subtotal labels; the coin
	 * and note subtotal labels derive an equal font separately.
	 */
	private static final java.awt.Font FONTE = FontePdv.derivar(Font.BOLD, 23.0F);
	private NumericInput txtUmCent;
	private NumericInput txtCincoCent;
	private NumericInput txtDezCent;
	private NumericInput txtVinteCincoCent;
	private NumericInput txtCinquentaCent;
	private NumericInput txtUmReal;
	private NumericInput txtDoisReais;
	private NumericInput txtCincoReais;
	private NumericInput txtDezReais;
	private NumericInput txtVinteReais;
	private NumericInput txtCinquentaReais;
	private NumericInput txtCemReais;
	private NumericInput txtDuzentosReais;
	private Label lblUmCent;
	private Label lblCincoCent;
	private Label lblDezCent;
	private Label lblVinteCincoCent;
	private Label lblCinquentaCent;
	private Label lblUmReal;
	private Label lblDoisReais;
	private Label lblCincoReais;
	private Label lblDezReais;
	private Label lblVinteReais;
	private Label lblCinquentaReais;
	private Label lblCemReais;
	private Label lblDuzentosReais;
	private Label lblTotal;
	private Label lblTotalMoedas;
	private Label lblTotalCedula;
	/**
	 * Grand total in reais as a double, written only by calcular; it stays 0.0 until the first
	 * edit and can carry binary residue that getTotal rounds away.
	 */
	private double total;

	/**
	 * The same listener instance is registered on every count input, so an insert, removal or
	 * attribute change in any of them recalculates all labels; transient keeps it out of the
	 * panel's serialized state.
	 */
	private transient DocumentListener recalcularDocListener = new DocumentListener() {
		@Override
		public void changedUpdate(DocumentEvent e) {
			calcular();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			calcular();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			calcular();
		}
	};

	public CalculadoraView() {
		super(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), Densidade.BAIXA);
		// Runs after the FormPanel super constructor, so the BorderLayout set in initComponents
		// replaces whatever layout that constructor configured.
		initComponents();
	}

	private void initComponents() {
		this.setLayout(new BorderLayout());

		RoundedPanel panel = new RoundedPanel();
		panel.setLayout(new WrapLayout(1, 30, 0));
		panel.setComBorda(false);
		// Coins are added before notes, so the coin form comes first in the wrapping panel.
		panel.add(panelMoedas());
		panel.add(panelCedulas());

		RoundedPanel painelTotal = new RoundedPanel();
		painelTotal.setComBorda(false);
		painelTotal.setLayout(new FlowLayout());
		// getLblTotal builds the total label with its initial zero text; calcular later rewrites
		// this same instance.
		painelTotal.add(getLblTotal());

		this.add(panel, CombinacaoAplicada.IIiiIiiIIiIi(""));
		this.add(painelTotal, VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
	}

	/**
	 * Coin form: counts for 1, 5, 10, 25 and 50 centavos and 1 real, each beside its subtotal
	 * label, then the coin subtotal; this grouping matches the terms of totalMoedas in calcular,
	 * so a denomination moved between forms must also move between the two sums.
	 */
	private FormPanel panelMoedas() {
		FormPanel formPanel2 = new FormPanel(CombinacaoAplicada.IIiiIiiIIiIi(""), 30, Densidade.BAIXA);
		formPanel2.setComBorda(false);
		formPanel2.setPreferredSize(new Dimension(450, 420));
		formPanel2.addComponent(getTxtUmCent(), getLblUmCent(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		formPanel2.addComponent(getTxtCincoCent(), getLblCincoCent(), CombinacaoAplicada.IIiiIiiIIiIi(""));
		formPanel2.addComponent(getTxtDezCent(), getLblDezCent(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		formPanel2.addComponent(getTxtVinteCincoCent(), getLblVinteCincoCent(), CombinacaoAplicada.IIiiIiiIIiIi(""));
		formPanel2.addComponent(getTxtCinquentaCent(), getLblCinquentaCent(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		formPanel2.addComponent(getTxtUmReal(), getLblUmReal(), CombinacaoAplicada.IIiiIiiIIiIi(""));
		// The coin subtotal label is added on its own, with no count input, through the
		// three-argument addComponent form.
		formPanel2.addComponent(getLblTotalMoedas(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""), true);
		return formPanel2;
	}

	/**
	 * Note form: counts for 2 through 200 reais, each beside its subtotal label, followed by the
	 * note subtotal, matching the terms of totalCedulas in calcular.
	 */
	private FormPanel panelCedulas() {
		FormPanel formPanel3 = new FormPanel(CombinacaoAplicada.IIiiIiiIIiIi(""), 30, Densidade.BAIXA);
		formPanel3.setComBorda(false);
		formPanel3.setPreferredSize(new Dimension(450, 420));
		formPanel3.addComponent(getTxtDoisReais(), getLblDoisReais(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		formPanel3.addComponent(getTxtCincoReais(), getLblCincoReais(), CombinacaoAplicada.IIiiIiiIIiIi(""));
		formPanel3.addComponent(getTxtDezReais(), getLblDezReais(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		formPanel3.addComponent(getTxtVinteReais(), getLblVinteReais(), CombinacaoAplicada.IIiiIiiIIiIi(""));
		formPanel3.addComponent(getTxtCinquentaReais(), getLblCinquentaReais(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		formPanel3.addComponent(getTxtCemReais(), getLblCemReais(), CombinacaoAplicada.IIiiIiiIIiIi(""));
		formPanel3.addComponent(getTxtDuzentosReais(), getLblDuzentosReais(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		formPanel3.addComponent(getLblTotalCedula(), CombinacaoAplicada.IIiiIiiIIiIi(""), true);
		return formPanel3;
	}

	/**
	 * The null check is what keeps a single 1-centavo input, because getParametrosField returns a
	 * new input on every call; the other count getters follow the same pattern.
	 */
	public NumericInput getTxtUmCent() {
		if (txtUmCent == null) {
			txtUmCent = getParametrosField();
		}
		return txtUmCent;
	}

	public NumericInput getTxtCincoCent() {
		if (txtCincoCent == null) {
			txtCincoCent = getParametrosField();
		}
		return txtCincoCent;
	}

	public NumericInput getTxtDezCent() {
		if (txtDezCent == null) {
			txtDezCent = getParametrosField();
		}
		return txtDezCent;
	}

	public NumericInput getTxtVinteCincoCent() {
		if (txtVinteCincoCent == null) {
			txtVinteCincoCent = getParametrosField();
		}
		return txtVinteCincoCent;
	}

	public NumericInput getTxtCinquentaCent() {
		if (txtCinquentaCent == null) {
			txtCinquentaCent = getParametrosField();
		}
		return txtCinquentaCent;
	}

	public NumericInput getTxtUmReal() {
		if (txtUmReal == null) {
			txtUmReal = getParametrosField();
		}
		return txtUmReal;
	}

	public NumericInput getTxtDoisReais() {
		if (txtDoisReais == null) {
			txtDoisReais = getParametrosField();
		}
		return txtDoisReais;
	}

	public NumericInput getTxtCincoReais() {
		if (txtCincoReais == null) {
			txtCincoReais = getParametrosField();
		}
		return txtCincoReais;
	}

	public NumericInput getTxtDezReais() {
		if (txtDezReais == null) {
			txtDezReais = getParametrosField();
		}
		return txtDezReais;
	}

	public NumericInput getTxtVinteReais() {
		if (txtVinteReais == null) {
			txtVinteReais = getParametrosField();
		}
		return txtVinteReais;
	}

	public NumericInput getTxtCinquentaReais() {
		if (txtCinquentaReais == null) {
			txtCinquentaReais = getParametrosField();
		}
		return txtCinquentaReais;
	}

	public NumericInput getTxtCemReais() {
		if (txtCemReais == null) {
			txtCemReais = getParametrosField();
		}
		return txtCemReais;
	}

	public NumericInput getTxtDuzentosReais() {
		if (txtDuzentosReais == null) {
			txtDuzentosReais = getParametrosField();
		}
		return txtDuzentosReais;
	}

	/**
	 * Subtotal labels start at the formatted zero so the form shows a value before any count is
	 * typed; the other subtotal getters repeat this.
	 */
	private Label getLblUmCent() {
		if (lblUmCent == null) {
			lblUmCent = new Label();
			lblUmCent.setFont(FONTE);
			lblUmCent.setText(formataValor(0.0));
		}
		return lblUmCent;
	}

	private Label getLblCincoCent() {
		if (lblCincoCent == null) {
			lblCincoCent = new Label();
			lblCincoCent.setFont(FONTE);
			lblCincoCent.setText(formataValor(0.0));
		}
		return lblCincoCent;
	}

	private Label getLblDezCent() {
		if (lblDezCent == null) {
			lblDezCent = new Label();
			lblDezCent.setFont(FONTE);
			lblDezCent.setText(formataValor(0.0));
		}
		return lblDezCent;
	}

	private Label getLblVinteCincoCent() {
		if (lblVinteCincoCent == null) {
			lblVinteCincoCent = new Label();
			lblVinteCincoCent.setFont(FONTE);
			lblVinteCincoCent.setText(formataValor(0.0));
		}
		return lblVinteCincoCent;
	}

	private Label getLblCinquentaCent() {
		if (lblCinquentaCent == null) {
			lblCinquentaCent = new Label();
			lblCinquentaCent.setFont(FONTE);
			lblCinquentaCent.setText(formataValor(0.0));
		}
		return lblCinquentaCent;
	}

	private Label getLblUmReal() {
		if (lblUmReal == null) {
			lblUmReal = new Label();
			lblUmReal.setFont(FONTE);
			lblUmReal.setText(formataValor(0.0));
		}
		return lblUmReal;
	}

	private Label getLblDoisReais() {
		if (lblDoisReais == null) {
			lblDoisReais = new Label();
			lblDoisReais.setFont(FONTE);
			lblDoisReais.setText(formataValor(0.0));
		}
		return lblDoisReais;
	}

	private Label getLblCincoReais() {
		if (lblCincoReais == null) {
			lblCincoReais = new Label();
			lblCincoReais.setFont(FONTE);
			lblCincoReais.setText(formataValor(0.0));
		}
		return lblCincoReais;
	}

	private Label getLblDezReais() {
		if (lblDezReais == null) {
			lblDezReais = new Label();
			lblDezReais.setFont(FONTE);
			lblDezReais.setText(formataValor(0.0));
		}
		return lblDezReais;
	}

	private Label getLblVinteReais() {
		if (lblVinteReais == null) {
			lblVinteReais = new Label();
			lblVinteReais.setFont(FONTE);
			lblVinteReais.setText(formataValor(0.0));
		}
		return lblVinteReais;
	}

	private Label getLblCinquentaReais() {
		if (lblCinquentaReais == null) {
			lblCinquentaReais = new Label();
			lblCinquentaReais.setFont(FONTE);
			lblCinquentaReais.setText(formataValor(0.0));
		}
		return lblCinquentaReais;
	}

	private Label getLblCemReais() {
		if (lblCemReais == null) {
			lblCemReais = new Label();
			// Only the 100 and 200 real subtotal labels get a fixed 200 by 40 size, bounding both
			// their minimum and maximum.
			lblCemReais.setMaximumSize(new Dimension(200, 40));
			lblCemReais.setMinimumSize(new Dimension(200, 40));
			lblCemReais.setFont(FONTE);
			lblCemReais.setText(formataValor(0.0));
		}
		return lblCemReais;
	}

	private Label getLblDuzentosReais() {
		if (lblDuzentosReais == null) {
			lblDuzentosReais = new Label();
			lblDuzentosReais.setMaximumSize(new Dimension(200, 40));
			lblDuzentosReais.setMinimumSize(new Dimension(200, 40));
			lblDuzentosReais.setFont(FONTE);
			lblDuzentosReais.setText(formataValor(0.0));
		}
		return lblDuzentosReais;
	}

	private Label getLblTotal() {
		if (lblTotal == null) {
			lblTotal = new Label();
			lblTotal.setFont(FontePdv.derivar(Font.BOLD, 45.0F));
			// The total text is a prefix string followed by the formatted amount; calcular
			// rebuilds it the same way, so both places must change together or the prefix is lost.
			lblTotal.setText(VerificaPendenciaOperacao.IIiiIiiIIiIi("") + formataValor(0.0));
		}
		return lblTotal;
	}

	private Label getLblTotalMoedas() {
		if (lblTotalMoedas == null) {
			lblTotalMoedas = new Label();
			lblTotalMoedas.setFont(FontePdv.derivar(Font.BOLD, 23.0F));
			lblTotalMoedas.setText(formataValor(0.0));
		}
		return lblTotalMoedas;
	}

	private Label getLblTotalCedula() {
		if (lblTotalCedula == null) {
			lblTotalCedula = new Label();
			lblTotalCedula.setFont(FontePdv.derivar(Font.BOLD, 23.0F));
			lblTotalCedula.setText(formataValor(0.0));
		}
		return lblTotalCedula;
	}

	// Swaps the non-breaking space of the currency format for a plain space
	private String formataValor(double valor) {
		// Uses the JVM default locale's currency format, so symbol and separators follow that
		// locale; formatting rounds to the currency's fraction digits, which hides residue such as
		// 3 * 0.10 = 0.30000000000000004.
		return NumberFormat.getCurrencyInstance().format(valor).replace(
			'\u00a0', ' ');
	}

	/**
	 * Builds one count input starting at zero with the shared recalculation listener; every call
	 * yields a fresh instance.
	 */
	private NumericInput getParametrosField() {
		NumericInput numericInput = new NumericInput(CombinacaoAplicada.IIiiIiiIIiIi(""), 0);
		numericInput.setPreferredSize(new Dimension(70, 30));
		numericInput.setMinimumSize(new Dimension(70, 30));
		numericInput.setFont(FontePdv.NEGRITO_14);
		numericInput.setValue(0);
		// Attaching the listener after setValue(0) keeps any document event from that initial
		// value away from calcular; otherwise calcular would call the getter that is still
		// building this input, find its field null and start building another.
		numericInput.getDocument().addDocumentListener(recalcularDocListener);
		return numericInput;
	}

	/**
	 * Recomputes every figure from the current counts on each document change rather than
	 * adjusting by the difference. Example: 3 twenty-five-centavo coins and 2 fifty-real notes
	 * give vinte_cinco 0.75 and cinquentaReais 100.0, so totalMoedas 0.75, totalCedulas 100.0 and
	 * total 100.75.
	 */
	private void calcular() {
		double um = getTxtUmCent().getValorInteiro() * 0.01;
		double cinco = getTxtCincoCent().getValorInteiro() * 0.05;
		double dez = getTxtDezCent().getValorInteiro() * 0.10;
		double vinte_cinco = getTxtVinteCincoCent().getValorInteiro() * 0.25;
		double cinquenta = getTxtCinquentaCent().getValorInteiro() * 0.50;
		double real = getTxtUmReal().getValorInteiro() * 1.00;
		double doisReais = getTxtDoisReais().getValorInteiro() * 2.00;
		double cincoReais = getTxtCincoReais().getValorInteiro() * 5.00;
		double dezReais = getTxtDezReais().getValorInteiro() * 10.00;
		double vinteReais = getTxtVinteReais().getValorInteiro() * 20.00;
		double cinquentaReais = getTxtCinquentaReais().getValorInteiro() * 50.00;
		double cemReais = getTxtCemReais().getValorInteiro() * 100.00;
		double duzentosReais = getTxtDuzentosReais().getValorInteiro() * 200.00;
		// 1 real counts as a coin and 2 reais as a note, matching the two forms built in
		// panelMoedas and panelCedulas.
		double totalMoedas = um + cinco + dez + vinte_cinco + cinquenta + real;
		double totalCedulas = doisReais + cincoReais + dezReais + vinteReais +
				cinquentaReais + cemReais + duzentosReais;
		// Sums are in double, so residue such as 0.1 + 0.2 = 0.30000000000000004 can remain in
		// total until getTotal rounds it.
		total = totalMoedas + totalCedulas;
		getLblUmCent().setText(formataValor(um));
		getLblCincoCent().setText(formataValor(cinco));
		getLblDezCent().setText(formataValor(dez));
		getLblVinteCincoCent().setText(formataValor(vinte_cinco));
		getLblCinquentaCent().setText(formataValor(cinquenta));
		getLblUmReal().setText(formataValor(real));
		getLblDoisReais().setText(formataValor(doisReais));
		getLblCincoReais().setText(formataValor(cincoReais));
		getLblDezReais().setText(formataValor(dezReais));
		getLblVinteReais().setText(formataValor(vinteReais));
		getLblCinquentaReais().setText(formataValor(cinquentaReais));
		getLblCemReais().setText(formataValor(cemReais));
		getLblDuzentosReais().setText(formataValor(duzentosReais));
		getLblTotalMoedas().setText(formataValor(totalMoedas));
		getLblTotalCedula().setText(formataValor(totalCedulas));
		getLblTotal().setText(VerificaPendenciaOperacao.IIiiIiiIIiIi("") + formataValor(total));
	}

	/**
	 * BigDecimal.valueOf uses the double's shortest decimal string and setScale(2, HALF_EVEN)
	 * rounds it to cents, so 0.30000000000000004 becomes 0.30; the result is 0.00 until calcular
	 * has run.
	 */
	public BigDecimal getTotal() {
		return BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_EVEN);
	}

	/**
	 * Builds a new object from the counts read now, not from the total field, so it needs no prior
	 * calcular; the values set are quantities per denomination, not amounts.
	 */
	public CalculadoraFechamentoPdv getObjeto() {
		CalculadoraFechamentoPdv fechamentoSessao = new CalculadoraFechamentoPdv();
		fechamentoSessao.setQtdUmCentavo(getTxtUmCent().getValorInteiro());
		fechamentoSessao.setQtdCincoCentavos(getTxtCincoCent().getValorInteiro());
		fechamentoSessao.setQtdDezCentavos(getTxtDezCent().getValorInteiro());
		fechamentoSessao.setQtdVinteCincoCentavos(getTxtVinteCincoCent().getValorInteiro());
		fechamentoSessao.setQtdCinquentaCentavos(getTxtCinquentaCent().getValorInteiro());
		fechamentoSessao.setQtdUmReal(getTxtUmReal().getValorInteiro());
		fechamentoSessao.setQtdDoisReais(getTxtDoisReais().getValorInteiro());
		fechamentoSessao.setQtdCincoReais(getTxtCincoReais().getValorInteiro());
		fechamentoSessao.setQtdDezReais(getTxtDezReais().getValorInteiro());
		fechamentoSessao.setQtdVinteReais(getTxtVinteReais().getValorInteiro());
		fechamentoSessao.setQtdCinquentaReais(getTxtCinquentaReais().getValorInteiro());
		fechamentoSessao.setQtdCemReais(getTxtCemReais().getValorInteiro());
		fechamentoSessao.setQtdDuzentosReais(getTxtDuzentosReais().getValorInteiro());
		return fechamentoSessao;
	}
}
