/*
 * Shows a dialog that spreads a base amount in reais over the foreign currencies that have a
 * quote. The content panel builds one row per quoted currency. Typing an amount in a row converts
 * it to reais. The dialog then sums every row into the total label, and each row recomputes how
 * much of its own currency would still cover what is left of the base amount. Values pass between
 * the rows as label text, so the total has to be refreshed before the balances are.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.SpringUtilities;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.pojo.Moeda;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.regranegocio.CotacaoMoedaCommonRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import evdemex.view.ImplantarHashPafNfce;

public class JanelaCalculaMoeda extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	private static final Color COR_VERDE = new Color(0, 153, 0);

	private static final Color COR_AZUL = new Color(0, 0, 204);

	private JLabel lbTotalMoedasEmReais;

	private JLabel lbValorBase;

	/**
	 * Filled only by criarContentPanel. The constructor's call to recalcularSaldoMoeda iterates
	 * this list, so the content panel must already be built by then, or forEach throws
	 * NullPointerException.
	 */
	private List<PanelMoeda> listaPainelMoeda;

	/**
	 * Base amount in reais that every row balance is measured against.
	 */
	private BigDecimal valorBase;

	/**
	 * @param valorBase
	 */
	public JanelaCalculaMoeda(BigDecimal valorBase) {
		super(ImplantarHashPafNfce.obterTexto(""));
		// Assigned before recalcularSaldoMoeda because calcularSaldoMoeda subtracts the running
		// total from this value.
		this.valorBase = valorBase;
		this.getLbValorBase().setText(Util.formataNumero(valorBase, Util.getMascaraPreco(valorBase.scale())));
		this.recalcularSaldoMoeda();
		// 3 >>> 2 evaluates to 0, so the condition is false and the OK button is hidden, leaving
		// only the relabelled cancel button.
		this.getBotaoOk().setVisible(3 >>> 2 != 0);
		this.getBotaoCancelar().setText(ConfiguracaoVendas.obterTexto(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		this.listaPainelMoeda = new ArrayList<>();

		UnicoPanel painelPrincipal = new UnicoPanel(new SpringLayout());

		UnicoPanel painelValorReferencia = new UnicoPanel(new SpringLayout());
		painelValorReferencia.setTitulo(ImplantarHashPafNfce.obterTexto(""));

		UnicoPanel painel = new UnicoPanel(new BorderLayout());
		painel.add(this.getLbValorBase(), ConfiguracaoVendas.obterTexto(""));

		painelValorReferencia.add(painel);

		// With 1 row and 1 column, the reference panel holds just the base-amount label, padded by
		// 5 pixels.
		SpringUtilities.makeCompactGrid(painelValorReferencia, -(-1), -(-1), -(-5), -(-5), -(-5), -(-5));

		painelPrincipal.add(painelValorReferencia);

		List<Moeda> moedas = CotacaoMoedaCommonRN.getInstance().getMoedas(Contexto.getInstance().getSessao());
		for (Moeda moeda : moedas) {

			// A currency with no latest quote gets no row, so it is left out of both the total and
			// the balance calculations.
			CotacaoMoeda cotacaoMoeda = CotacaoMoedaCommonRN.getInstance().getUltimaCotacao(moeda.getId());
			if (cotacaoMoeda != null) {

				PanelMoeda painelMoeda = new PanelMoeda(moeda, cotacaoMoeda);
				this.listaPainelMoeda.add(painelMoeda);

				painelPrincipal.add(painelMoeda);

			}

		}

		UnicoPanel painelTotal = new UnicoPanel(new SpringLayout());
		painelTotal.setTitulo(ImplantarHashPafNfce.obterTexto(""));

		UnicoPanel painelaux = new UnicoPanel(new BorderLayout());
		painelaux.add(new JLabel(ConfiguracaoVendas.obterTexto("")), ImplantarHashPafNfce.obterTexto(""));
		painelaux.add(this.getLbTotalMoedasEmReais(), ConfiguracaoVendas.obterTexto(""));

		painelTotal.add(painelaux);

		SpringUtilities.makeCompactGrid(painelTotal, 1, 1, -(-5), -(-5), -(-5), -(-5));

		painelPrincipal.add(painelTotal);

		// One column with rows = currency panels + 2 (the reference panel above and the total
		// panel below); for example, 3 quoted currencies give 5 rows.
		SpringUtilities.makeCompactGrid(painelPrincipal, this.listaPainelMoeda.size() + (5 >> 1), -(-1), -(-3), -(-3), -(-3), -(-3));

		return painelPrincipal;
	}

	final void totalizarValoresEmReal() {
		// Parses each row's converted value back from its label and adds them up, starting from
		// zero, so a dialog with no rows totals zero.
		BigDecimal total = this.listaPainelMoeda.stream().map(PanelMoeda::getValorReais).reduce(BigDecimal.ZERO, BigDecimal::add);
		this.getLbTotalMoedasEmReais().setText(Util.formataNumero(total, ""));
	}

	final void recalcularSaldoMoeda() {
		this.listaPainelMoeda.forEach(painel -> painel.calcularSaldoMoeda());
	}

	class PanelMoeda extends UnicoPanel {

		private Moeda moeda;

		CotacaoMoeda cotacaoMoeda;

		UnicoNumberField txtValor;

		JLabel lbValorEmReais;

		private JLabel lbSaldoMoeda;

		/**
		 * Creates new PanelMoeda
		 * 
		 * @param moeda
		 * @param cotacaoMoeda
		 */
		public PanelMoeda(Moeda moeda, CotacaoMoeda cotacaoMoeda) {
			this.moeda = moeda;
			this.cotacaoMoeda = cotacaoMoeda;

			this.initComponents();
		}

		private void initComponents() {

			PanelMoeda painel = this;

			this.setTitulo(JanelaTransacaoImpressao.obterTexto("") + painel.moeda.getDescricao());

			painel.setLayout(new SpringLayout());

			JLabel lblmoeda = new JLabel(JanelaTransacaoImpressao.obterTexto(""), -(-4));
			painel.add(lblmoeda);

			painel.txtValor = new UnicoNumberField("", JanelaTransacaoImpressao.obterTexto("") + painel.moeda.getDescricao());

			painel.txtValor.setPreferredSize(new Dimension(80, 20));
			painel.txtValor.setValor(BigDecimal.ZERO);
			painel.txtValor.setCasasDecimais(painel.cotacaoMoeda.getCasasDecimaisValor());

			// Recomputes on every key release, so the converted value follows the field as the
			// user types.
			painel.txtValor.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(KeyEvent evt) {
					// Converts the typed amount to reais using the latest quote
					BigDecimal valor = painel.txtValor.getValor();
					BigDecimal resultado = BigDecimal.ZERO;

					// A zero or negative amount leaves the result at zero instead of converting
					// it.
					if (valor.compareTo(BigDecimal.ZERO) > 0) {

						if (TipoFatorConversao.DIVISAO.equals(painel.cotacaoMoeda.getTipoFatorConversao())) {

							// For a DIVISAO quote, the foreign amount is multiplied by the quote:
							// typing 10 with a quote of 5.00 gives 50.00 reais, rounded half-even
							// to the quote's decimal places.
							resultado = valor.multiply(painel.cotacaoMoeda.getValor()).setScale(painel.cotacaoMoeda.getCasasDecimaisValor(), RoundingMode.HALF_EVEN);

						} else if (TipoFatorConversao.MUTIPLICACAO.equals(painel.cotacaoMoeda.getTipoFatorConversao())) {

							// For a MUTIPLICACAO quote the amount is divided instead, and a quote
							// value of zero would raise ArithmeticException here.
							resultado = valor.divide(painel.cotacaoMoeda.getValor(), painel.cotacaoMoeda.getCasasDecimaisValor(), RoundingMode.HALF_EVEN);

						}

					}

					painel.lbValorEmReais.setText(Util.formataNumero(resultado, "#,##0.00"));

					// The total must be written before the balances are recalculated, because
					// calcularSaldoMoeda reads the total back from that label's text.
					totalizarValoresEmReal();

					recalcularSaldoMoeda();
				}

			});

			painel.add(painel.txtValor);

			String tipoFatorConversao = "";
			if (TipoFatorConversao.DIVISAO.equals(painel.cotacaoMoeda.getTipoFatorConversao())) {
				tipoFatorConversao = JanelaTransacaoImpressao.obterTexto("");
			} else if (TipoFatorConversao.MUTIPLICACAO.equals(painel.cotacaoMoeda.getTipoFatorConversao())) {
				tipoFatorConversao = JanelaTransacaoImpressao.obterTexto("");
			}

			JLabel labelDivisao = new JLabel(tipoFatorConversao, 0);
			labelDivisao.setPreferredSize(new Dimension(15, 20));
			labelDivisao.setForeground(COR_VERDE);
			painel.add(labelDivisao);

			JLabel lbValorConversao = new JLabel(Util.formataNumero(painel.cotacaoMoeda.getValor(), Util.getMascaraPreco(painel.cotacaoMoeda.getValor().scale())), -(-4));
			lbValorConversao.setPreferredSize(new Dimension(50, 20));
			painel.add(lbValorConversao);

			JLabel lblinER = new JLabel(JanelaTransacaoImpressao.obterTexto(""));
			lblinER.setForeground(COR_AZUL);
			painel.add(lblinER);

			painel.lbValorEmReais = new JLabel(JanelaTransacaoImpressao.obterTexto(""), -(-4));
			painel.lbValorEmReais.setPreferredSize(new Dimension(80, 21));
			painel.add(painel.lbValorEmReais);

			JLabel lblrs = new JLabel(JanelaTransacaoImpressao.obterTexto("") + painel.moeda.getDescricao() + "", -(-4));
			lblrs.setPreferredSize(new Dimension(120, 20));
			lblrs.setFont(new Font(lblrs.getFont().getFontName(), -(-1), lblrs.getFont().getSize()));
			painel.add(lblrs);

			painel.lbSaldoMoeda = new JLabel(JanelaTransacaoImpressao.obterTexto(""), -(-4));
			painel.lbSaldoMoeda.setPreferredSize(new Dimension(80, 20));

			painel.add(painel.lbSaldoMoeda);

			// 1 row by 8 columns, matching the eight components added above in display order;
			// adding or removing a component requires changing the column count.
			SpringUtilities.makeCompactGrid(painel, -(-1), 8, -(-5), -(-5), -(-5), -(-5));
		}

		public void calcularSaldoMoeda() {

			PanelMoeda painel = this;

			// Reads the total from the label text with 2 decimal places rather than from a stored
			// value, so it depends on totalizarValoresEmReal having run first.
			BigDecimal totalReal = Util.string2BigDecimal(getLbTotalMoedasEmReais().getText(), 2);
			BigDecimal diferenca = valorBase.subtract(totalReal);
			BigDecimal saldoMoeda = BigDecimal.ZERO;

			// Applies the inverse of the keystroke conversion: with a base of 100, a total of 50
			// and a DIVISAO quote of 5.00, the difference 50 divided by 5 gives 10 units of this
			// currency still needed.
			if (TipoFatorConversao.DIVISAO.equals(painel.cotacaoMoeda.getTipoFatorConversao())) {

				saldoMoeda = diferenca.divide(painel.cotacaoMoeda.getValor(), painel.cotacaoMoeda.getCasasDecimaisValor(), RoundingMode.HALF_EVEN);

			} else if (TipoFatorConversao.MUTIPLICACAO.equals(painel.cotacaoMoeda.getTipoFatorConversao())) {

				saldoMoeda = diferenca.multiply(painel.cotacaoMoeda.getValor()).setScale(painel.cotacaoMoeda.getCasasDecimaisValor(), RoundingMode.HALF_EVEN);

			}

			painel.lbSaldoMoeda.setText(Util.formataNumero(saldoMoeda, Util.getMascaraPreco(painel.cotacaoMoeda.getCasasDecimaisValor())));

		}

		public BigDecimal getValorReais() {
			// Returns the value last written to the converted-value label, not a freshly computed
			// one.
			return Util.string2BigDecimal(this.lbValorEmReais.getText());
		}

	}

	public JLabel getLbTotalMoedasEmReais() {
		// Created lazily, so the constructor and criarContentPanel share the same label whichever
		// of them reaches it first.
		if (this.lbTotalMoedasEmReais == null) {
			this.lbTotalMoedasEmReais = new JLabel(ImplantarHashPafNfce.obterTexto(""), -(-4));
		}
		return this.lbTotalMoedasEmReais;
	}

	public JLabel getLbValorBase() {
		if (this.lbValorBase == null) {
			this.lbValorBase = new JLabel(ConfiguracaoVendas.obterTexto(""));
		}
		return this.lbValorBase;
	}

}
