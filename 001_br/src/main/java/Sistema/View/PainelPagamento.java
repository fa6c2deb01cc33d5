/*
 * Shows the payment side of a sale: a table of payment, change and promotion rows, a balance
 * field, and a header with either the subtotal or, in self-checkout, the discount total and
 * cashback, all fed from the shared OperacaoContexto and its TotalizadoresOperacao. Callers append
 * rows through escrevePagamentoItem, escreveItem, escreveFinalizacao and the change methods. Each
 * of these adds to linhas, the list handed to the table model, and logs the row; most then refresh
 * the model through scroll. The balance is recomputed from the totals by escreveSaldo and pushed
 * to the sale panel, so it has to run after the totals change. In self-checkout an image takes the
 * table's place in the centre.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.Label;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextDisplay;
import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.Imagens.EvdeMexImagem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.Tef.ComprovanteTef;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.modulo.vendas.regranegocio.CotacaoMoedaRN;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Tabela de pagamentos.
 * 
 */
public class PainelPagamento extends RoundedPanel {

	/**
	 * Column definitions for the table model, one entry per column. Each entry holds two resolved
	 * strings, the column's value class and a trailing 0. The order matches the width ratios 5,
	 * 30, 40, 15 used on resize. Only the last column is BigDecimal, so only it gets
	 * BigDecimalCellRendererTroco; the others use StringCellRendererTroco.
	 */
	private final transient Object[][] colunas = { 
		{ ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""), String.class, 0 },  
		{ ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""), String.class, 0 },
		{ ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""), String.class, 0 },
		{ ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), ElginTefTransacao.IIiiIiiIIiIi(""), BigDecimal.class, 0 } 
	};

	private final PdvControl pc;
	
	/**
	 * Shared sale state; payment details, cashback and quota promotions are all read from it.
	 */
	OperacaoContexto contexto;

	/**
	 * Taken once in the constructor, so a totals object that later replaces this one in the
	 * context would not be seen here.
	 */
	private TotalizadoresOperacao totalizadores;
	
	/**
	 * Rows in display order. Renderers and mouse listeners index it directly by table row, so it
	 * must stay in step with what the model shows.
	 */
	List<LinhaPagamento> linhas;
	JTable tabela;
	
	private PdvTableModel<LinhaPagamento> tableModel;
	
	private JLabel lblSaldo;
	private JLabel lblCashBack;
	private JLabel lblSubtotal;
	private JTextField textValorSaldo;
	private JTextField textValorSubtotal;
	private JTextField textValorCashBack;
	private JTextField textValorTroco;
	private JLabel lblTroco;
	private JPanel panelCenter;
	private JPanel panelTroco;

	/**
	 * Set once from configuration; when true, escreveTroco also shows the change in the footer
	 * panel.
	 */
	private boolean exibirTrocoRodape;
	
	public PainelPagamento(OperacaoContexto contexto) {
		pc = PdvControl.getPdvControl();
		// contexto and totalizadores must be set before initComponents, because it ends with
		// atualizarValores, which reads the totals.
		this.contexto = contexto;
		totalizadores = contexto.getTotalizadores();
		linhas = new ArrayList<>();
		
		// Only a configured value of exactly 1 enables the footer change display.
		exibirTrocoRodape = pc.getConfiguracao()
				.getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), 0) == 1;
		
		initComponents();
		// Fills the balance field once the labels exist; the null currency keeps the value in the
		// local format.
		escreveSaldo(null);
	}

	private void initComponents() {
		
		// Pixel width of the empty border around each header block.
		int gapPainel = 10;
		
		JPanel pnlRodape, pnlTitulos, pnlTitulosLeftPanel, pnlTitulosRightPanel, pnlTitulosRightPanelCashBack;
		
		pnlTitulosLeftPanel = new JPanel();
		pnlTitulosLeftPanel.setLayout(new BoxLayout(pnlTitulosLeftPanel, BoxLayout.Y_AXIS));
		pnlTitulosLeftPanel.setOpaque(false);
		pnlTitulosLeftPanel.add(getLblSaldo());
		pnlTitulosLeftPanel.add(getTextValorSaldo());
		pnlTitulosLeftPanel.setBorder(BorderFactory.createEmptyBorder(gapPainel, gapPainel, gapPainel, gapPainel));
		
		pnlTitulosRightPanel = new JPanel();
		pnlTitulosRightPanel.setOpaque(false);
		pnlTitulosRightPanel.setLayout(new BoxLayout(pnlTitulosRightPanel, BoxLayout.Y_AXIS));
		pnlTitulosRightPanel.add(getLblSubtotal());
		pnlTitulosRightPanel.add(getTextValorSubtotal());
		pnlTitulosRightPanel.setBorder(BorderFactory.createEmptyBorder(gapPainel, gapPainel, gapPainel, gapPainel));

		pnlTitulos = new JPanel(new BorderLayout());
		pnlTitulos.setOpaque(false);
		pnlTitulos.add(pnlTitulosLeftPanel, ElginTefTransacao.IIiiIiiIIiIi(""));
		pnlTitulos.add(pnlTitulosRightPanel, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));

		// The cashback block is built only in self-checkout; elsewhere its label and field are
		// never placed on screen.
		if (pc.isSelfCheckout()) {
			pnlTitulosRightPanelCashBack = new JPanel();
			pnlTitulosRightPanelCashBack.setOpaque(false);
			pnlTitulosRightPanelCashBack.setLayout(new BoxLayout(pnlTitulosRightPanelCashBack, BoxLayout.Y_AXIS));
			pnlTitulosRightPanelCashBack.add(getLblCashBack());
			pnlTitulosRightPanelCashBack.add(getTextValorCashBack());
			pnlTitulosRightPanelCashBack.setBorder(BorderFactory.createEmptyBorder(gapPainel, gapPainel, gapPainel, gapPainel));

			pnlTitulos.add(pnlTitulosRightPanelCashBack, ElginTefTransacao.IIiiIiiIIiIi(""));
		}
		
		pnlRodape = new JPanel(new BorderLayout());
		pnlRodape.setOpaque(false);
		// The footer holds only the change panel, which stays hidden until escreveTroco runs with
		// the footer flag on.
		pnlRodape.add(getPanelTroco(), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));

		this.setLayout(new BorderLayout());
		
		this.add(pnlTitulos, ElginTefTransacao.IIiiIiiIIiIi(""));
		this.add(construirPainelCenter(), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		this.add(pnlRodape, ElginTefTransacao.IIiiIiiIIiIi(""));
		
		atualizarValores();
 	}

	public void atualizarValores() {
		
		// Outside self-checkout the header shows only the subtotal, and the method returns before
		// any cashback work.
		if (!pc.isSelfCheckout()) {
			
			getTextValorSubtotal().setText(Util.formataNumero(totalizadores.getValorSubTotal(), 
					ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), 0));
			return;
		}

		// Self-checkout shows the sum of the four discount totals instead. For example, 2.00 +
		// 1.00 + 0 + 0.50 gives 3.50 in the subtotal field.
		BigDecimal totalDesconto = totalizadores.getTotalDescontos()
				.add(totalizadores.getValorPromocaoFinalizador())
				.add(totalizadores.getValorDescontoIntegracao())
				.add(totalizadores.getValorPromocaoQuota());
		
		// No cashback object means both the cashback label and the field are hidden; the field
		// text is left as it was.
		boolean exibeCashBack = contexto.getCashBackMercafacil() != null;

		if (exibeCashBack) {
			
			getTextValorCashBack()
					.setText(Util.formataNumero(contexto.getCashBackMercafacil().getDiscountValue(), 
												ElginTefTransacao.IIiiIiiIIiIi(""), 
												0));
		}
		
		getLblCashBack().setVisible(exibeCashBack);
		getTextValorCashBack().setVisible(exibeCashBack);
		
		// The subtotal label is retitled here because in this mode the field holds the discount
		// total.
		getLblSubtotal().setText(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		getTextValorSubtotal().setText(Util.formataNumero(totalDesconto, ElginTefTransacao.IIiiIiiIIiIi(""), 0));
	}

	private JPanel construirPainelCenter() {
		
		// Built once; later calls return the same panel.
		if (panelCenter == null){
			panelCenter = new JPanel(new BorderLayout());
			panelCenter.setOpaque(false);
			panelCenter.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
			
			if (pc.isSelfCheckout()) {
				panelCenter.add(new PanelMensagemComImagem(EvdeMexImagem.PAGAMENTO_SELF_CHECKOUT.escalar(50)), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
			}
			else {
				panelCenter.add(getScroll(), ElginTefTransacao.IIiiIiiIIiIi(""));
			}
		}
		return panelCenter;
	}
	
	/**
	 * Built once and created hidden; escreveTroco makes it visible.
	 */
	private Component getPanelTroco() {
		
		if (panelTroco == null) {
			panelTroco = new JPanel();
			panelTroco.setLayout(new BoxLayout(panelTroco, BoxLayout.Y_AXIS));
			panelTroco.setOpaque(false);
			panelTroco.add(getLblTroco());
			panelTroco.add(getTextValorTroco());
			panelTroco.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
			panelTroco.setVisible(false);
		}
		return panelTroco;
	}
	
	/**
	 * Zera a tabela
	 */
	public void limpa() {
		// Clearing the list alone does not repaint. scroll fires the model change, and
		// escreveSaldo shows the balance from the current totals.
		linhas.clear();
		scroll();
		escreveSaldo(null);
	}

	/**
	 * Rola a tabela para a posição atual de pagamentos registrados
	 */
	public void scroll() {
		// The model is notified first so the table knows the new row count before the cell
		// rectangle is asked for.
		getTableModel().fireTableDataChanged();
		
		JTable tab = getTabela();
		int posicao; 
		// The index equals the row count, one past the last row, to bring the newest rows into
		// view.
		posicao = linhas.size();
		tab.scrollRectToVisible(tab.getCellRect(posicao, 0, false));
	}

	/**
	 * Insere um item de pagamento na tabela e faz o scroll.
	 * 
	 * @param detPgto
	 * @param entrada
	 * 
	 */
	public void escrevePagamentoItem(DetalhePagamento detPgto, boolean entrada) {
		Pagamento pagamento = detPgto.getPagamento();
		FinalizadorPdv finalizador = detPgto.getFinalizador();
		ComprovanteTef tef = detPgto.getComprovanteTef();

		LinhaPagamento linha = new LinhaPagamento();
		linha.setTipo(TipoLinhaPagamento.PAGAMENTO);
		linha.setOperacao(entrada ? ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("") : ElginTefTransacao.IIiiIiiIIiIi(""));
		linha.setDescricao(getDescricaoFinalizador(finalizador, tef));
		linha.setDocumento(pagamento.getDocumento());
		// With a card transaction the row shows the paid total as is. Otherwise the change is
		// added back so the row shows what was handed over: total 50.00 with change 10.00 shows
		// 60.00.
		if (tef != null) {
			linha.setValor(pagamento.getValorTotal());
		} else {
			linha.setValor(pagamento.getValorTotal().add(pagamento.getTroco()));
		}
		linhas.add(linha);
		logarLinhaPgto(linha);
		scroll();

		// Any card change row is added after the payment row and before the balance refresh.
		escreveTrocoTef(tef, finalizador);

		escreveSaldo(null);
	}

	private void escreveTrocoTef(ComprovanteTef tef, FinalizadorPdv finalizador) {
		// Runs only when there is a card receipt and its change is strictly positive.
		if (tef != null && tef.getTroco().compareTo(BigDecimal.ZERO) > 0) {
			LinhaPagamento linha;
			linha = new LinhaPagamento();
			linha.setOperacao(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
			// The extra text after the payment description marks this row apart from the payment
			// row itself.
			linha.setDescricao(String.format("%s%s", getDescricaoFinalizador(finalizador, tef), ElginTefTransacao.IIiiIiiIIiIi("")));
			linha.setValor(tef.getTroco());
			linha.setTipo(TipoLinhaPagamento.PAGAMENTO);
			linhas.add(linha);
			logarLinhaPgto(linha);
			scroll();
		}
	}
	
	private String getDescricaoFinalizador(FinalizadorPdv finalizador, ComprovanteTef tef) {
		// The card payment form is added to the description only when the payment method's
		// document type is TEF and a receipt exists; otherwise only the method's name is used.
		if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF.getId() && tef != null) {
			
			TipoFormaPagamentoTef tipoPagamento = EnumUtils.getPorId(TipoFormaPagamentoTef.class, tef.getFormaPagamento());
			
			return String.join("", finalizador.getNome(), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), tipoPagamento.getDescricao(), ElginTefTransacao.IIiiIiiIIiIi(""));
		}
		return finalizador.getNome();
	}

	/**
	 * Escreve o total pago e, havendo troco, as linhas de troco.
	 */
	public void escreveFinalizacao() {

		// Sums the change of every registered payment. For example, change of 5.00 and 15.00 gives
		// 20.00.
		BigDecimal trocoFinalizadores = BigDecimal.ZERO;
		for (DetalhePagamento detPgto : contexto.getDetalhePagamentos()) {
			trocoFinalizadores = trocoFinalizadores.add(detPgto.getPagamento().getTroco());
		}

		LinhaPagamento linha = new LinhaPagamento();
		
		linha.setDescricao(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		// The total row shows valorPago plus the summed change; with 100.00 paid and 20.00 change
		// it shows 120.00. No type is set on this row.
		linha.setValor(totalizadores.getValorPago().add(trocoFinalizadores));
		
		linhas.add(linha);
		logarLinhaPgto(linha);
		
		// Change rows are added only when the summed change is above zero. Without change, no
		// scroll call follows this row.
		if (trocoFinalizadores.compareTo(BigDecimal.ZERO) > 0) {
			escreveTroco(trocoFinalizadores);
		}
	}
	
	/**
	 * Escreve o troco da venda na linha seguinte e rola a tabela.
	 * 
	 * @param valorTroco
	 */
	private void escreveTroco(BigDecimal valorTroco) {
		// Foreign-currency change rows are written before the local change row.
		escreverTrocoMoedaEstrangeira(valorTroco);
		
		LinhaPagamento linha = new LinhaPagamento();
		
		linha.setDescricao(ElginTefTransacao.IIiiIiiIIiIi(""));
		linha.setValor(valorTroco);
		linha.setTipo(TipoLinhaPagamento.TROCO);
		
		linhas.add(linha);
		logarLinhaPgto(linha);
		scroll();
		
		// The footer copy of the change appears only when the configuration flag is on.
		if (exibirTrocoRodape) {
			getPanelTroco().setVisible(true);
			getTextValorTroco().setText(Util.formataNumero(valorTroco, ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), 0));
		}
	}
	
	private void escreverTrocoMoedaEstrangeira(BigDecimal valorTroco) {
		for (DetalhePagamento detPgto : contexto.getDetalhePagamentos()) {
			// Only currency codes 1 to 5 are converted; a payment with any other code adds no row.
			// Each qualifying payment adds its own row, so two payments in one currency give two
			// rows.
			if (detPgto.getMoeda() >= 1 && detPgto.getMoeda() <= 5) {
				CotacaoMoeda moeda = CotacaoMoedaRN.getInstance().getUltimaCotacao(detPgto.getMoeda());
				// A currency with no stored quote is skipped instead of being converted.
				if (moeda == null) {
					continue;
				}
				TipoFatorConversao tipoFatorConversao = moeda.getTipoFatorConversao();
				// A quote without a conversion type is treated as division.
				if (tipoFatorConversao == null) {
					tipoFatorConversao = TipoFatorConversao.DIVISAO;
				}
				
				BigDecimal valorTrocoMoedaEstrangeira = OperacaoUtil.getInstance().converteMoeda(valorTroco, valorTroco, moeda.getValor(), tipoFatorConversao);
				// Rounded to the currency's own decimal places with banker's rounding; for
				// example, 12.345 at 2 places becomes 12.34.
				valorTrocoMoedaEstrangeira = valorTrocoMoedaEstrangeira.setScale(moeda.getCasasDecimaisValor(), RoundingMode.HALF_EVEN);
				
				// A value that rounds to zero or below adds no row.
				if (valorTrocoMoedaEstrangeira.compareTo(BigDecimal.ZERO) > 0) {
					LinhaPagamento linha = new LinhaPagamento();
					
					linha.setDescricao(ElginTefTransacao.IIiiIiiIIiIi("") + moeda.getDescricaoMoeda());
					linha.setTipo(TipoLinhaPagamento.TROCO);
					linha.setValor(valorTrocoMoedaEstrangeira);
					
					linhas.add(linha);
					logarLinhaPgto(linha);
					scroll();
				}
			}
		}
	}
	
	/**
	 * 
	 * @param tipo do tipo pagamento
	 * @param valor valor a ser atualizado
	 */
	public void atualizarValor(TipoLinhaPagamento tipo, BigDecimal valor) {
		// Only the first row of the given type is changed, then the loop stops. The model is not
		// notified here, so the display waits for the next refresh.
		for (LinhaPagamento linha : linhas) {
			if (linha.getTipo() == tipo) {
				linha.setValor(valor);
				break;
			}
		}
	}
	
	public void escreveItem(String texto, BigDecimal valor, boolean entrada) {
		// Rows written without a type are GENERICO, so neither renderer colours them red.
		escreveItem(texto, valor, entrada, TipoLinhaPagamento.GENERICO);
	}
	
	public void escreveItem(String texto, BigDecimal valor, boolean entrada, TipoLinhaPagamento tipo) {
		LinhaPagamento linha = new LinhaPagamento();

		linha.setOperacao(entrada ? ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("") : ElginTefTransacao.IIiiIiiIIiIi(""));
		linha.setDescricao(texto);
		linha.setValor(valor);
		linha.setTipo(tipo);
		
		linhas.add(linha);
		logarLinhaPgto(linha);
		
		// The balance is refreshed before scrolling, matching escrevePagamentoItem.
		escreveSaldo(null);
		
		scroll();
	}
	
	/**
	 * Exibe o saldo, convertido para a moeda informada quando houver.
	 * 
	 * @param moeda
	 */
	public void escreveSaldo(CotacaoMoeda moeda) {
		BigDecimal saldo = totalizadores.getValorSaldo();
		String descricaoSaldo = pc.isSelfCheckout() ? ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("") : ElginTefTransacao.IIiiIiiIIiIi("");
		String formato = ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("");
		
		// With a currency, the label gets the currency name and the balance is converted using the
		// quote value and conversion type.
		if (moeda != null) {
			descricaoSaldo += ElginTefTransacao.IIiiIiiIIiIi("") + moeda.getDescricaoMoeda();
			saldo = OperacaoUtil.getInstance().converteMoeda(BigDecimal.ZERO, saldo, moeda.getValor(), moeda.getTipoFatorConversao());
			int numeroCasasDecimais = moeda.getCasasDecimaisValor();
			// The display mask never exceeds 2 decimals; a currency quoted with 3 decimals is
			// still shown with 2.
			formato = Util.getMascaraPreco(numeroCasasDecimais > 2 ? 2 : numeroCasasDecimais);
		}
		getLblSaldo().setText(descricaoSaldo);
		getTextValorSaldo().setText(Util.formataNumero(saldo, formato, 0));

		// The sale panel receives the value shown here, which is the converted amount when a
		// currency was given.
		pc.getPainelVenda().setSaldo(saldo);
	}
	
	private void logarLinhaPgto(LinhaPagamento linha) {
		// Logs at INFO level the operation, description, value and document, with separator
		// strings between them.
		pc.getLog().escreve(br.telnerio.commons.core.util.Log.INFO,
				linha.getOperacao(),
				ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""),
				linha.getDescricao(),
				ElginTefTransacao.IIiiIiiIIiIi(""),
				linha.getValor(),
				ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""),
				linha.getDocumento());
	}
	
	/**
	 * Instância a tabela de pagamento a ser apresentada na tela.
	 * 
	 * @return
	 */
	private JTable getTabela() {
		// Built on first use. scroll calls this too, so the table exists even in self-checkout,
		// where it is never placed on screen.
		if (tabela == null) {
			tabela = new Tabela(getTableModel());
			tabela.setFont(FontePdv.NEGRITO_24);
			tabela.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			tabela.setFocusable(false);
			tabela.setRowHeight(40);
			tabela.setRequestFocusEnabled(false);
			tabela.setRowSelectionAllowed(false);
			tabela.setShowHorizontalLines(false);
			tabela.setShowVerticalLines(false);
			// Renderers are chosen by column class, so each column's class entry in colunas
			// decides its colour handling.
			tabela.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRendererTroco());
			tabela.setDefaultRenderer(String.class, new StringCellRendererTroco());
			
			adicionaListenerTabela();
		}
		
		return tabela;
	}
	
	/**
	 * Exibe colunas a serem exibidas no acompanhamento da venda.
	 * 
	 * @return
	 */
	private PdvTableModel<LinhaPagamento> getTableModel() {
		if (tableModel == null) {
			// Created once over linhas, so rows added to that list appear after the model is
			// notified.
			tableModel = new PdvTableModel<>(colunas, linhas);
		}
		
		return tableModel;
	}
	
	/**
	 * Cria o scroll que exibe a tabela de pagamentos, sem barras de rolagem.
	 * 
	 * @return
	 */
	private Scroll getScroll() {
		// A new scroll pane on each call; construirPainelCenter calls it only once, when it first
		// builds the centre panel.
		Scroll scroll = new Scroll();
		scroll.setOpaque(false);
		scroll.setViewportView(getTabela());
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		
		return scroll;
	}
	
	private void adicionaListenerTabela() {
		tabela.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Relative column widths are applied on every resize, in column order.
				UIUtil.redimensionaTabela(tabela, new int[] { 5, 30, 40, 15 });
			}
		});
		
		tabela.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = tabela.rowAtPoint(e.getPoint());
    			// rowAtPoint gives -1 below the last row. Only promotion rows open the quota
    			// promotions window.
    			if (row > -1 && linhas.get(row).getTipo() == TipoLinhaPagamento.PROMOCAO) {
    				new JanelaPromocoes(contexto.getPromocoesQuota());
    			}
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				// Resets the panel's cursor, not the table's, since the anonymous listener calls
				// the enclosing panel's setCursor.
				setCursor(Cursor.getDefaultCursor());
			}
		});

		tabela.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int row = tabela.rowAtPoint(e.getPoint());
				// Hand cursor only over promotion rows; any other row or empty area gets the
				// default cursor.
				if (row > -1) {
    				if (linhas.get(row).getTipo() == TipoLinhaPagamento.PROMOCAO) {
    					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    				}else{
    					setCursor(Cursor.getDefaultCursor());
    				}
    			}else{
    				setCursor(Cursor.getDefaultCursor());
    			}
			}
		});
	}

	private JLabel getLblSaldo() {
		if (lblSaldo == null) {
			// Starting text depends on the mode; escreveSaldo replaces it on every balance
			// refresh.
			lblSaldo = new Label(pc.isSelfCheckout() ? ElginTefTransacao.IIiiIiiIIiIi("") : ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
			lblSaldo.setFont(FontePdv.NEGRITO_16);
		}
		return lblSaldo;
	}
	
	private JLabel getLblTroco() {
		if (lblTroco == null) {
			lblTroco = new Label(ElginTefTransacao.IIiiIiiIIiIi(""));
			lblTroco.setFont(FontePdv.NEGRITO_16);
		}
		return lblTroco;
	}
	
	private JTextField getTextValorTroco() {
		if (textValorTroco == null) {
			textValorTroco = new TextDisplay();
			textValorTroco.setFont(FontePdv.NEGRITO_36);
			textValorTroco.setText(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
			textValorTroco.setHorizontalAlignment(JTextField.RIGHT);
			textValorTroco.setFocusable(false);
			textValorTroco.setOpaque(false);
			// Width comes from getLarguraCampos, height is fixed at 50.
			textValorTroco.setPreferredSize(new Dimension(getLarguraCampos(), 50));
		}
		return textValorTroco;
	}
	
	private JLabel getLblSubtotal() {
		if (lblSubtotal == null) {
			lblSubtotal = new Label(ElginTefTransacao.IIiiIiiIIiIi(""));
			lblSubtotal.setFont(FontePdv.NEGRITO_16);
		}
		return lblSubtotal;
	}
	
	private JLabel getLblCashBack() {
		if (lblCashBack == null) {
			lblCashBack = new Label(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
			lblCashBack.setFont(FontePdv.NEGRITO_16);
		}
		return lblCashBack;
	}
	
	private JTextField getTextValorSaldo() {
		if (textValorSaldo == null) {
			textValorSaldo = new TextDisplay();
			textValorSaldo.setFont(FontePdv.NEGRITO_36);
			textValorSaldo.setText(ElginTefTransacao.IIiiIiiIIiIi(""));
			textValorSaldo.setHorizontalAlignment(JTextField.RIGHT);
			textValorSaldo.setFocusable(false);
			textValorSaldo.setOpaque(false);
			textValorSaldo.setPreferredSize(new Dimension(getLarguraCampos(), 50));
		}
		return textValorSaldo;
	}
	
	private JTextField getTextValorSubtotal() {
		if (textValorSubtotal == null) {
			textValorSubtotal = new TextDisplay();
			textValorSubtotal.setText(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
			textValorSubtotal.setFont(FontePdv.NEGRITO_36);
			textValorSubtotal.setHorizontalAlignment(JTextField.RIGHT);
			textValorSubtotal.setFocusable(false);
			textValorSubtotal.setOpaque(false);
			textValorSubtotal.setPreferredSize(new Dimension(getLarguraCampos(), 50));
		}
		return textValorSubtotal;
	}
	
	private JTextField getTextValorCashBack() {
		if (textValorCashBack == null) {
			textValorCashBack = new TextDisplay();
			textValorCashBack.setText(ElginTefTransacao.IIiiIiiIIiIi(""));
			textValorCashBack.setFont(FontePdv.NEGRITO_36);
			textValorCashBack.setHorizontalAlignment(JTextField.RIGHT);
			textValorCashBack.setFocusable(false);
			textValorCashBack.setOpaque(false);
			textValorCashBack.setPreferredSize(new Dimension(getLarguraCampos(), 50));
		}
		return textValorCashBack;
	}
	
	private int getLarguraCampos() {
		// Monitor resolution code 5 gets the narrower 200 pixel fields; every other code gets 250.
		if (pc.getPdv().getResolucaoMonitor() == 5) {
			return 200;
		}
		return 250;
	}

	/**
	 * Altera o valor da última linha, ou a remove quando o valor não é positivo.
	 * 
	 * @param valor
	 */
	public void ajustarValorUltimaLinha(BigDecimal valor) {
		// Works on the model's list. With no rows it does nothing.
		int tamanho = getTableModel().getLista().size();
		if (tamanho > 0) {
			// A value of zero or below removes the last row; a positive one overwrites its value,
			// for example setting the last row to 7.50. The balance is not refreshed here.
			if (valor.compareTo(BigDecimal.ZERO) <= 0) {
				getTableModel().getLista().remove(tamanho - 1);	
			} else {
				getTableModel().getLista().get(tamanho - 1).setValor(valor);
			}
			
			getTableModel().fireTableDataChanged();
		}
	}
	
	/**
	 * Remove a última linha com o tipo e o valor informados.
	 * 
	 * @param tipo
	 * @param valor
	 */
	public void cancelarUltimaLinha(TipoLinhaPagamento tipo, BigDecimal valor) {
		int linhaCancelada = -1;
		List<LinhaPagamento> list = getTableModel().getLista();

		// Searches from the end, so the most recent matching row is removed. compareTo ignores
		// scale, so 10.0 matches 10.00.
		for (int i = list.size() - 1; i >= 0; i--) {
			LinhaPagamento linha = list.get(i);
			if (linha.getTipo() == tipo && linha.getValor().compareTo(valor) == 0) {
				linhaCancelada = i;
				break;
			}
		}

		// When no row matches, nothing changes and no refresh runs.
		if (linhaCancelada > -1) {
			list.remove(linhaCancelada);
			escreveSaldo(null);
			scroll();
		}
	}
	
	/**
	 * Colours text red on change and promotion rows. Other rows are reset to the table colour
	 * because the same renderer component is reused for every cell.
	 */
	class StringCellRendererTroco extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			LinhaPagamento linha = linhas.get(row);
			
			if (linha.getTipo() == TipoLinhaPagamento.TROCO || linha.getTipo() == TipoLinhaPagamento.PROMOCAO) {
				c.setForeground(Color.RED);
			} else {
				c.setForeground(table.getForeground());
			}
			return c;
		}
	}

	class BigDecimalCellRendererTroco extends BigDecimalCellRenderer {

		public BigDecimalCellRendererTroco() {
			super(true, 2);
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Reads linhas at the view row, so it relies on the table showing rows in list order.
			LinhaPagamento linha = linhas.get(row);
			
			if (linha.getTipo() == TipoLinhaPagamento.TROCO || linha.getTipo() == TipoLinhaPagamento.PROMOCAO) {
				c.setForeground(Color.RED);
			} else {
				c.setForeground(table.getForeground());
			}
			return c;
		}
	}
}
