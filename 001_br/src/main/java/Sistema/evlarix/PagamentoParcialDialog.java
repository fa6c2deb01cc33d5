package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanelSimples;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Componentes.EvlarixCheckBoxEditor;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixNumericInput;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.Remoto.Util.PingUtil;
import Sistema.Util.FontePdv;
import Sistema.View.BotaoMenu;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ItemPagar;
import evlarix.pojo.PagamentoParcial;

public class PagamentoParcialDialog extends Dialog {

	static final PdvControl PC = PdvControl.getPdvControl();

	private ContaCliente conta;
	/**
	 * Item list of the account as given to the constructor; it is redrawn after a cancellation and
	 * passed on to the helper for payment and cancellation.
	 */
	private List<ContaClienteItem> itensConta;
	private BigDecimal percentualTaxaServico;
	/**
	 * Rows currently flagged for payment. atualizarItensPagar clears and refills it on every
	 * change, and pagar sends it unchanged to the helper.
	 */
	private List<ItemPagar> itensPagar;
	EvlarixTable<ItemPagar> tableItens;
	private EvlarixTable<PagamentoParcial> tablePagamentos;
	private EvlarixNumericInput txtValorPagar;
	private EvlarixNumericInput txtTotalPendente;
	private EvlarixNumericInput txtTotalPagar;
	private EvlarixNumericInput txtTotalJaPago;
	private EvlarixNumericInput txtValorTotalConta;
	private EvlarixNumericInput txtValorRestante;
	private TextInput txtNomeCliente;
	private EvlarixNumericInput txtNumPessoas;
	private EvlarixNumericInput txtTaxaServico;
	private BotaoEvlarix btnTaxaServico;
	/**
	 * Whether the service fee applies. It starts as the negation of the account's isSemTaxaServico
	 * flag and is flipped by toggleTaxaServico.
	 */
	private boolean taxaServico;

	public PagamentoParcialDialog(ContaCliente contaCliente,
			List<ContaClienteItem> itens,
			BigDecimal percentualTaxaServicoDaLoja) {
		super(PC.getPdv(), PingUtil.IIiiIiiIIiIi(""));
		desabilitaMenuFiscal();

		this.conta = contaCliente;
		this.itensConta = itens;
		this.percentualTaxaServico = percentualTaxaServicoDaLoja;
		taxaServico = !contaCliente.isSemTaxaServico();

		itensPagar = new ArrayList<ItemPagar>();

		// The items table is built first because construirTableItens also creates txtTotalPendente
		// through construirTableItensForm.
		tableItens = construirTableItens();
		tablePagamentos = construirTablePagamentos();

		RoundedPanel itensForm = construirItensForm();
		RoundedPanel pagamentosForm = construirPagamentosForm();

		BotaoMenu btnFechar = new BotaoMenu(SwingDebugUtil.IIiiIiiIIiIi(""));
		btnFechar.setTipo(TipoBotaoPdv.NEUTRO);
		btnFechar.setAtalho(1027);

		BotaoMenu btnPagar = new BotaoMenu(PingUtil.IIiiIiiIIiIi(""));
		btnPagar.setTipo(TipoBotaoPdv.POSITIVO);
		btnPagar.setAtalho(1);

		BotaoMenu btnCancelar = new BotaoMenu(SwingDebugUtil.IIiiIiiIIiIi(""));
		btnCancelar.setTipo(TipoBotaoPdv.NEGATIVO);
		btnCancelar.setAtalho(2);

		final ActionListener sairListener;
		btnFechar.addActionListener(sairListener = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				setVisible(false);
			}
		});

		// Both the Pay button and the F1 key use this single listener instance, so one timer
		// covers both. Since t0 starts at 0, the first press always pays. Example: a press at
		// 10000 pays and sets t0=10000; a press at 11500 differs by 1500, is ignored and leaves t0
		// unchanged; a press at 12100 differs by 2100 and pays.
		final ActionListener pagarListener = new ActionListener() {
			// intervalo minimo (ms) entre dois pagamentos, evita clique duplo
			private final Long DELTA = 2000L;
			private Long t0 = 0L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				final Long t1;
				if (Long.valueOf(
						(t1 = Long.valueOf(System.currentTimeMillis())).longValue() - t0.longValue()) > DELTA) {
					pagar();
					// t0 advances only when a payment was attempted, so ignored presses do not
					// extend the waiting window.
					t0 = t1;
				}
			}
		};
		btnPagar.addActionListener(pagarListener);

		final ActionListener cancelarListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					cancelar();
				} catch (UnicoMensagemUsuarioException ex) {
					PC.exibeMensagem(ex);
				}
			}
		};
		btnCancelar.addActionListener(cancelarListener);

		JPanel painelBotoes = new JPanel();
		painelBotoes.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		painelBotoes.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		painelBotoes.add(btnPagar);
		painelBotoes.add(btnCancelar);
		painelBotoes.add(btnFechar);

		JPanel painelPrincipal = new JPanel();
		painelPrincipal.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		painelPrincipal.setOpaque(false);
		painelPrincipal.setLayout(new BoxLayout(painelPrincipal, BoxLayout.Y_AXIS));
		painelPrincipal.add(tableItens.getPanelWithScroll());
		painelPrincipal.add(Box.createVerticalStrut(10));
		painelPrincipal.add(itensForm);
		painelPrincipal.add(Box.createVerticalStrut(10));
		painelPrincipal.add(tablePagamentos.getPanelWithScroll());
		painelPrincipal.add(Box.createVerticalStrut(10));
		painelPrincipal.add(pagamentosForm);
		painelPrincipal.add(Box.createVerticalStrut(10));
		painelPrincipal.add(painelBotoes);

		// These writes go into table models and input fields that exist only after the construir*
		// calls above, so this order must be kept.
		mostrarItens(itens);
		mostrarPagamentos(contaCliente.getPagamentosParciais());
		mostrarConta(contaCliente);

		// Computes the initial selection and pending totals. The fee button text and field are
		// then set from the starting taxaServico value.
		atualizarItensPagar();
		atualizarTaxaServico();
		setSize(1024, 768);
		setLocationRelativeTo(PC.getPdv());
		getContentPane().add(painelPrincipal);
		setModal(true);

		// The keys are bound at the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape, F1 and F2
		// work whichever component has focus.
		getRootPane().registerKeyboardAction(sairListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		getRootPane().registerKeyboardAction(pagarListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		getRootPane().registerKeyboardAction(cancelarListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Builds the read-only pending-total field and its label in a right-aligned row;
	 * construirTableItens places this row inside the items table's scroll panel.
	 */
	private JPanel construirTableItensForm() {

		PagamentoParcialDialog xthis = this;

		xthis.txtTotalPendente = new EvlarixNumericInput(PingUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtTotalPendente.enviaTeclaAcao(false);
		xthis.txtTotalPendente.setPreferredSize(new Dimension(100, 30));
		// Disabled because the value is computed only: atualizarItensPagar writes the sum of
		// available values of every row here.
		xthis.txtTotalPendente.setEnabled(false);
		xthis.txtTotalPendente.setFont(FontePdv.NEGRITO_14);

		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel.add(new EvlarixLabel(SwingDebugUtil.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 14.0F));
		panel.add(xthis.txtTotalPendente);
		return panel;
	}

	/**
	 * Shows the account total and resets the people count to 1. It relies on txtValorTotalConta
	 * and txtNumPessoas created by the two form builders.
	 */
	private void mostrarConta(ContaCliente conta) {

		PagamentoParcialDialog xthis = this;

		xthis.txtValorTotalConta.setValor(conta.getValorTotal());
		xthis.txtNumPessoas.setValor(BigDecimal.ONE);
	}

	/**
	 * Builds the middle form: customer name and people count on one side, and service fee, amount
	 * being paid and taxed total on the other.
	 */
	private RoundedPanel construirItensForm() {

		PagamentoParcialDialog xthis = this;

		xthis.txtValorPagar = new EvlarixNumericInput(PingUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtValorPagar.enviaTeclaAcao(false);
		xthis.txtValorPagar.setPreferredSize(new Dimension(100, 30));
		xthis.txtValorPagar.setFont(FontePdv.NEGRITO_14);
		// Any edit to the amount being paid, including a setValor from atualizarItensPagar that
		// changes the text, recomputes the taxed total in txtTotalPagar.
		xthis.txtValorPagar.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(final DocumentEvent e) {
				atualizarTotalPagar();
			}

			@Override
			public void insertUpdate(final DocumentEvent e) {
				atualizarTotalPagar();
			}

			@Override
			public void changedUpdate(final DocumentEvent e) {
				atualizarTotalPagar();
			}
		});

		xthis.txtTotalPagar = new EvlarixNumericInput(SwingDebugUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtTotalPagar.enviaTeclaAcao(false);
		xthis.txtTotalPagar.setPreferredSize(new Dimension(100, 30));
		// Disabled because this field is derived: it always holds txtValorPagar plus the service
		// fee, as written by atualizarTotalPagar.
		xthis.txtTotalPagar.setEnabled(false);
		xthis.txtTotalPagar.setFont(FontePdv.NEGRITO_14);

		xthis.txtNomeCliente = new TextInput(60);
		xthis.txtNomeCliente.enviaTeclaAcao(false);
		xthis.txtNomeCliente.setPreferredSize(new Dimension(200, 30));
		xthis.txtNomeCliente.setFont(FontePdv.NEGRITO_14);

		xthis.txtNumPessoas = new EvlarixNumericInput(PingUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtNumPessoas.enviaTeclaAcao(false);
		xthis.txtNumPessoas.setPreferredSize(new Dimension(100, 30));
		xthis.txtNumPessoas.setFont(FontePdv.NEGRITO_14);

		xthis.txtTaxaServico = new EvlarixNumericInput(SwingDebugUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtTaxaServico.enviaTeclaAcao(false);
		xthis.txtTaxaServico.setPreferredSize(new Dimension(100, 30));
		// Display only; atualizarTaxaServico shows the store percentage here when the fee is on
		// and zero when it is off.
		xthis.txtTaxaServico.setEnabled(false);
		xthis.txtTaxaServico.setFont(FontePdv.NEGRITO_14);

		xthis.btnTaxaServico = new BotaoEvlarix(PingUtil.IIiiIiiIIiIi(""));
		// The button flips the fee flag, which updates the label and field and recomputes the
		// taxed total.
		xthis.btnTaxaServico.addActionListener((e) -> toggleTaxaServico());
		xthis.btnTaxaServico.setPreferredSize(new Dimension(80, 25));

		RoundedPanel itensForm = new RoundedPanel();
		itensForm.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		itensForm.setLayout(new BorderLayout());

		FormPanelSimples clienteForm = new FormPanelSimples("");
		clienteForm.setComBorda(false);
		clienteForm.addComponent(xthis.txtNomeCliente, SwingDebugUtil.IIiiIiiIIiIi(""), false);
		clienteForm.addComponent(xthis.txtNumPessoas, PingUtil.IIiiIiiIIiIi(""), false);

		FormPanelSimples precoForm = new FormPanelSimples("");
		precoForm.setComBorda(false);
		precoForm.addComponent(xthis.txtTaxaServico, xthis.btnTaxaServico, SwingDebugUtil.IIiiIiiIIiIi(""));
		precoForm.addComponent(xthis.txtValorPagar, PingUtil.IIiiIiiIIiIi(""));
		precoForm.addComponent(xthis.txtTotalPagar, SwingDebugUtil.IIiiIiiIIiIi(""));

		itensForm.add(clienteForm, PingUtil.IIiiIiiIIiIi(""));
		itensForm.add(precoForm, SwingDebugUtil.IIiiIiiIIiIi(""));

		return itensForm;
	}

	/**
	 * Builds a 3x2 grid of right-aligned labels next to disabled value fields: account total,
	 * amount already paid and remaining amount. mostrarConta and mostrarPagamentos fill these
	 * fields.
	 */
	private RoundedPanel construirPagamentosForm() {

		PagamentoParcialDialog xthis = this;

		xthis.txtTotalJaPago = new EvlarixNumericInput(PingUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtTotalJaPago.enviaTeclaAcao(false);
		xthis.txtTotalJaPago.setEnabled(false);
		xthis.txtTotalJaPago.setPreferredSize(new Dimension(120, 40));
		xthis.txtTotalJaPago.setFont(FontePdv.NEGRITO_14);

		xthis.txtValorTotalConta = new EvlarixNumericInput(SwingDebugUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtValorTotalConta.enviaTeclaAcao(false);
		xthis.txtValorTotalConta.setEnabled(false);
		xthis.txtValorTotalConta.setPreferredSize(new Dimension(120, 40));
		xthis.txtValorTotalConta.setFont(FontePdv.NEGRITO_14);

		xthis.txtValorRestante = new EvlarixNumericInput(PingUtil.IIiiIiiIIiIi(""), 0);
		xthis.txtValorRestante.enviaTeclaAcao(false);
		xthis.txtValorRestante.setEnabled(false);
		xthis.txtValorRestante.setPreferredSize(new Dimension(120, 40));
		xthis.txtValorRestante.setFont(FontePdv.NEGRITO_14);

		EvlarixLabel lblTotalJaPago = new EvlarixLabel(SwingDebugUtil.IIiiIiiIIiIi(""),
				EvlarixLabel.Estilo.NEGRITO, 14.0F);
		lblTotalJaPago.setHorizontalAlignment(SwingConstants.RIGHT);

		EvlarixLabel lblValorTotalConta = new EvlarixLabel(PingUtil.IIiiIiiIIiIi(""),
				EvlarixLabel.Estilo.NEGRITO, 14.0F);
		lblValorTotalConta.setHorizontalAlignment(SwingConstants.RIGHT);

		EvlarixLabel lblValorRestante = new EvlarixLabel(SwingDebugUtil.IIiiIiiIIiIi(""),
				EvlarixLabel.Estilo.NEGRITO, 14.0F);
		lblValorRestante.setHorizontalAlignment(SwingConstants.RIGHT);

		RoundedPanel painel = new RoundedPanel();

		painel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		painel.setLayout(new BorderLayout());

		JPanel grade = new JPanel();
		grade.setOpaque(false);
		grade.setLayout(new GridLayout(3, 2, 4, 4));
		grade.add(lblValorTotalConta);
		grade.add(xthis.txtValorTotalConta);
		grade.add(lblTotalJaPago);
		grade.add(xthis.txtTotalJaPago);
		grade.add(lblValorRestante);
		grade.add(xthis.txtValorRestante);

		painel.add(grade, PingUtil.IIiiIiiIIiIi(""));
		return painel;
	}

	/**
	 * Cancels the partial payment selected in the lower table after the user confirms. It does
	 * nothing when no row is selected (getSelectedRow gives -1) or the index is outside the model.
	 */
	final void cancelar() throws UnicoMensagemUsuarioException {
		PagamentoParcialDialog xthis = this;

		int index;
		if ((index = xthis.tablePagamentos.getSelectedRow()) < 0 ||
				index >= xthis.tablePagamentos.getModelo().getRowCount()) {
			return;
		}

		if (!PC.confirma(SwingDebugUtil.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi(""),
				SwingDebugUtil.IIiiIiiIIiIi(""))) {
			return;
		}

		// The model holds only non-cancelled payments, because mostrarPagamentos filters the rest
		// out, so the selected index maps straight to the payment shown on that row.
		List<PagamentoParcial> pagamentos = xthis.tablePagamentos.getModelo().getFonteDados();
		PagamentoParcial pagamento = pagamentos.get(index);

		PagamentoParcialHelper.cancelar(pagamento, pagamentos, xthis.conta, xthis.itensConta);
		// Both tables are rebuilt from the account state left by the helper, so the items and the
		// paid/remaining totals reflect the cancellation.
		xthis.mostrarItens(itensConta);
		xthis.mostrarPagamentos(conta.getPagamentosParciais());
	}

	/**
	 * Reads the name, the taxed total and the people count, checks the amount, and hands
	 * everything to the helper. The dialog closes only on success; a UnicoMensagemUsuarioException
	 * leaves it open and shows the message.
	 */
	final void pagar() {

		PagamentoParcialDialog xthis = this;

		String nomeCliente;
		BigDecimal valor;
		int numPessoas;
		nomeCliente = xthis.txtNomeCliente.getText();
		valor = xthis.txtTotalPagar.getValor();
		numPessoas = xthis.txtNumPessoas.getValorInteiro();

		try {
			validarValorSendoPago();
			// getPercentualTaxaServico returns zero when the fee is switched off, so the helper
			// receives the percentage that matches what the screen shows.
			PagamentoParcialHelper.executarPagamentoAcao(valor, conta, itensConta, itensPagar, nomeCliente, numPessoas, getPercentualTaxaServico());
			xthis.setVisible(false);
		} catch (UnicoMensagemUsuarioException e) {
			PC.exibeMensagem(e);
		}
	}

	/**
	 * Rejects a payment whose pre-fee amount exceeds the pending total. Example: pending 80.00 and
	 * selected 90.00 gives compareTo > 0 and throws; equal values are allowed.
	 */
	private void validarValorSendoPago() throws UnicoMensagemUsuarioException {

		PagamentoParcialDialog xthis = this;

		BigDecimal v1 = xthis.txtTotalPendente.getValor();
		BigDecimal v2 = xthis.txtValorPagar.getValor();
		if (v2.compareTo(v1) > 0) {
			throw new UnicoMensagemUsuarioException(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * Replaces every row of the items table with the ItemPagar list the helper derives from the
	 * account items.
	 */
	private void mostrarItens(List<ContaClienteItem> itens) {

		PagamentoParcialDialog xthis = this;

		xthis.tableItens.getModelo().clear();

		Iterator<ItemPagar> it0 = PagamentoParcialHelper.getItensPagar(itens).iterator();
		while (it0.hasNext()) {
			ItemPagar itemPagar = it0.next();
			xthis.tableItens.getModelo().add(itemPagar);
		}

		xthis.tableItens.fireTableDataChanged();
	}

	/**
	 * Redraws the payments table with only the non-cancelled payments and sums their values.
	 * Example: account total 100.00, one active payment of 30.00 and one cancelled payment of
	 * 20.00 give already paid 30.00 and remaining 70.00.
	 */
	private void mostrarPagamentos(List<PagamentoParcial> pagamentos) {

		PagamentoParcialDialog xthis = this;

		BigDecimal tot0;
		tot0 = BigDecimal.ZERO;
		xthis.tablePagamentos.getModelo().clear();

		Iterator<PagamentoParcial> it0 = pagamentos.iterator();
		while (it0.hasNext()) {
			PagamentoParcial pagamentoParcial;
			if ((pagamentoParcial = it0.next()).isCancelado()) {
				continue;
			}
			xthis.tablePagamentos.getModelo().add(pagamentoParcial);
			tot0 = tot0.add(pagamentoParcial.getValorTotal());
		}

		xthis.tablePagamentos.fireTableDataChanged();

		xthis.txtTotalJaPago.setValor(tot0);

		// The remaining amount is measured against the account total, not against the item rows.
		BigDecimal val = xthis.conta.getValorTotal().subtract(tot0);
		xthis.txtValorRestante.setValor(val);
	}

	/**
	 * Builds the eleven-column items table. Column 4 is the pay checkbox, and columns 6/7 and 9/10
	 * hold minus/plus buttons for chosen quantity and for people.
	 */
	private EvlarixTable<ItemPagar> construirTableItens() {

		PagamentoParcialDialog xthis = this;

		EvlarixCheckBoxEditor editor = new EvlarixCheckBoxEditor();

		// These indexes must match the positions filled in colunas below; the mouse listener and
		// isCellEditable select behaviour by these numbers.
		final int indiceColunaPagar = 4;
		final int indiceColunaBotaoMenos = 6;
		final int indiceColunaBotaoMais = 7;
		final int indiceColunaBotaoMenosPessoas = 9;
		final int indiceColunaBotaoMaisPessoas = 10;

		final UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[11];
		colunas[0] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""),
				150,
				new EvlarixWordWrapCellRenderer());
		colunas[1] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""), 4,
				new BigDecimalCellRenderer(3, Integer.valueOf(3)));
		colunas[2] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""), 2);
		colunas[3] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""),
				10, new BigDecimalCellRenderer(2, Integer.valueOf(2)));
		colunas[indiceColunaPagar] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""),
				2, new EvlarixCheckBoxRenderer(), editor);
		colunas[5] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""),
				4, new BigDecimalCellRenderer(3, Integer.valueOf(3)));
		colunas[indiceColunaBotaoMenos] = new UnicoTableModelTwoColuna("", "",
				1, new ButtonRenderer(IconesFactory.Botoes.MENOS));
		colunas[indiceColunaBotaoMais] = new UnicoTableModelTwoColuna("", "", 1, new ButtonRenderer(IconesFactory.Botoes.MAIS));
		colunas[8] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""), 4,
				new BigDecimalCellRenderer(0, Integer.valueOf(0)));
		colunas[indiceColunaBotaoMenosPessoas] = new UnicoTableModelTwoColuna("", "", 1,
				new ButtonRenderer(IconesFactory.Botoes.MENOS));
		colunas[indiceColunaBotaoMaisPessoas] = new UnicoTableModelTwoColuna("", "", 1,
				new ButtonRenderer(IconesFactory.Botoes.MAIS));

		final EvlarixTable<ItemPagar> table = new EvlarixTable<ItemPagar>(new UnicoTableModelTwo<ItemPagar>(Arrays.asList(colunas)) {
			@Override
			public boolean isCellEditable(int linha, int coluna) {
				// Only the checkbox column can be edited. The button columns stay non-editable, so
				// their clicks reach the mouse listener instead of an editor.
				if (coluna == indiceColunaPagar) {
					return true;
				}
				return false;
			}
		});

		table.setIntercellSpacing(new Dimension(10, 10));
		table.setCellSelectionEnabled(false);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				int linha = table.rowAtPoint(e.getPoint());
				int coluna = table.columnAtPoint(e.getPoint());
				// rowAtPoint and columnAtPoint return -1 for a click outside any cell, and such
				// clicks are ignored.
				if (linha < 0 || coluna < 0) {
					return;
				}
				if (coluna == indiceColunaBotaoMenos) {
					incrementarQuantidadeEscolhidaItem(-1, linha);
				} else if (coluna == indiceColunaBotaoMais) {
					incrementarQuantidadeEscolhidaItem(1, linha);
				} else if (coluna == indiceColunaBotaoMenosPessoas) {
					incrementarPessoasItem(-1, linha);
				} else if (coluna == indiceColunaBotaoMaisPessoas) {
					incrementarPessoasItem(1, linha);
				}
			}
		});

		// When the checkbox edit is committed, a ticked row selects its whole available quantity
		// and an unticked row selects zero. atualizarItensPagar then sets the pay flag again from
		// that quantity.
		editor.addCellEditorListener(new CellEditorListener() {
			@Override
			public void editingStopped(final ChangeEvent e) {
				final int index = xthis.tableItens.getSelectedRow();
				final ItemPagar item = xthis.getItem(index);
				if (item.isPagar()) {
					item.setQuantidadeEscolhida(item.getQuantidadeDisponivel());
				} else {
					item.setQuantidadeEscolhida(BigDecimal.ZERO);
				}
				xthis.atualizarItensPagar();
			}

			@Override
			public void editingCanceled(final ChangeEvent e) {
			}
		});

		table.getPanelWithScroll().setBorder(BorderFactory.createTitledBorder(null, PingUtil.IIiiIiiIIiIi(""),
				TitledBorder.LEFT, TitledBorder.TOP, FontePdv.NEGRITO_12));

		// adiciona os forms
		JPanel form = xthis.construirTableItensForm();
		// The pending-total row is added inside the scroll panel with its own layout constraint,
		// so it moves with the table.
		table.getPanelWithScroll().add(form, SwingDebugUtil.IIiiIiiIIiIi(""));

		return table;
	}

	/**
	 * Steps the chosen quantity of one row by the given amount. Rows whose underlying item is not
	 * unitario are left untouched; they can only be picked whole through the checkbox.
	 */
	final void incrementarQuantidadeEscolhidaItem(final int incremento, final int linha) {
		PagamentoParcialDialog xthis = this;
		final ItemPagar item = xthis.getItem(linha);
		if (!item.getItem().isUnitario()) {

			return;
		}
		item.incrementarQuantidadeEscolhida(incremento);
		xthis.atualizarItensPagar();
	}

	/**
	 * Steps the people count of one row with no type check and then recomputes the totals.
	 */
	final void incrementarPessoasItem(final int incremento, final int linha) {
		PagamentoParcialDialog xthis = this;
		final ItemPagar item = xthis.getItem(linha);

		item.incrementarPessoas(incremento);
		xthis.atualizarItensPagar();
	}

	/**
	 * Recomputes the whole selection from the table rows. A row is flagged for payment exactly
	 * when its chosen quantity is neither null nor zero. Flagged rows add their prorated value
	 * from ratearValorPagar to the amount being paid and join itensPagar, and every row, flagged
	 * or not, adds its available value to the pending total.
	 */
	final void atualizarItensPagar() {

		PagamentoParcialDialog xthis = this;

		BigDecimal totPendente;
		totPendente = BigDecimal.ZERO;
		BigDecimal tot0;
		tot0 = BigDecimal.ZERO;
		xthis.itensPagar.clear();

		Iterator<ItemPagar> it0 = xthis.tableItens.getModelo().getFonteDados().iterator();
		while (it0.hasNext()) {
			ItemPagar itemPagar = it0.next();
			itemPagar.setPagar(!Util.bigDecimalNullOrZero(itemPagar.getQuantidadeEscolhida()));
			if (itemPagar.isPagar()) {
				tot0 = tot0.add(PagamentoParcialHelper.ratearValorPagar(itemPagar.getItem(), itemPagar
						.getQuantidadeEscolhida()));
				xthis.itensPagar.add(itemPagar);
			}
			totPendente = totPendente.add(itemPagar.getValorDisponivel());
		}
		// The flag changes above are made on the row objects, so the table must be told to repaint
		// them.
		xthis.tableItens.fireTableDataChanged();
		xthis.txtValorPagar.setValor(tot0);
		xthis.txtTotalPendente.setValor(totPendente);
	}

	/**
	 * Builds the read-only five-column payments table; mostrarPagamentos fills it.
	 */
	private EvlarixTable<PagamentoParcial> construirTablePagamentos() {
		final UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[5];
		colunas[0] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""), 200);
		colunas[1] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""), 1, new ADireitaCellRenderer());
		colunas[2] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""), 50,
				new BigDecimalCellRenderer(2, Integer.valueOf(2)));
		colunas[3] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""),
				new BigDecimalCellRenderer(2, Integer.valueOf(2)));
		colunas[4] = new UnicoTableModelTwoColuna(PingUtil.IIiiIiiIIiIi(""), SwingDebugUtil.IIiiIiiIIiIi(""), 200);

		EvlarixTable<PagamentoParcial> table = new EvlarixTable<PagamentoParcial>(new UnicoTableModelTwo<PagamentoParcial>(Arrays.asList(colunas)) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});

		table.getPanelWithScroll().setBorder(BorderFactory.createTitledBorder(null, PingUtil.IIiiIiiIIiIi(""),
				TitledBorder.LEFT, TitledBorder.TOP, FontePdv.NEGRITO_12));

		return table;
	}

	/**
	 * Returns the row object at the given model index, or null when the index is negative or past
	 * the last row.
	 */
	final ItemPagar getItem(final int index) {

		PagamentoParcialDialog xthis = this;

		if (index < 0 || index >= xthis.tableItens.getModelo().getRowCount()) {
			return null;
		}
		List<ItemPagar> fonteDados;
		return (fonteDados = xthis.tableItens.getModelo().getFonteDados()).get(index);
	}

	/**
	 * Adds the fee as valor times the active percentage divided by Util.CEM, rounded to 2 decimals
	 * with half-even rounding. With the fee off the percentage is zero, so the added part is zero
	 * and only the scale of the result can change.
	 */
	private BigDecimal aplicarTaxaServico(BigDecimal valor) {
		return valor.add(valor.multiply(getPercentualTaxaServico()).divide(Util.CEM,
				2,
				BigDecimal.ROUND_HALF_EVEN));
	}

	/**
	 * Zero while the fee is toggled off, so callers never need to check taxaServico themselves.
	 */
	private BigDecimal getPercentualTaxaServico() {
		return taxaServico ? percentualTaxaServico : BigDecimal.ZERO;
	}

	/**
	 * Flips the fee flag, updates the button and percentage display, and recomputes the taxed
	 * total from the unchanged pre-fee amount.
	 */
	private void toggleTaxaServico() {

		taxaServico = !taxaServico;

		atualizarTaxaServico();
		atualizarTotalPagar();
	}

	/**
	 * Keeps the button text and the read-only percentage field in step with taxaServico: the store
	 * percentage when on, zero when off.
	 */
	private void atualizarTaxaServico() {
		if (taxaServico) {
			btnTaxaServico.setText(SwingDebugUtil.IIiiIiiIIiIi(""));
			this.txtTaxaServico.setValor(percentualTaxaServico);
		} else {
			btnTaxaServico.setText(PingUtil.IIiiIiiIIiIi(""));
			this.txtTaxaServico.setValor(BigDecimal.ZERO);
		}
	}

	/**
	 * Derives txtTotalPagar from the current pre-fee amount in txtValorPagar; it runs on every
	 * document change of that field and after each fee toggle.
	 */
	private void atualizarTotalPagar() {

		PagamentoParcialDialog xthis = this;

		BigDecimal valor0;
		valor0 = xthis.txtValorPagar.getValor();
		final BigDecimal valor1 = xthis.aplicarTaxaServico(valor0);
		xthis.txtTotalPagar.setValor(valor1);
	}

}
