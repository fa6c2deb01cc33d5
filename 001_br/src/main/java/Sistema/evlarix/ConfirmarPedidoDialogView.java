/*
 * Builds the Swing layout of an order confirmation dialog: a header with title, subtitle and an
 * optional total, a tabbed middle, and a footer of action buttons. The constructor flags decide
 * which parts exist: the items tab is always added, the delivery and payment tabs only when
 * requested, the prepaid panel only inside the payment tab, and the continue button is shown only
 * when allowed. Every tab's card key is appended to the cards list in the same order as the tab
 * indices, so selecting, reading or marking a tab by key is an index lookup in that list. Callers
 * reach the widgets through package-private getters to attach listeners and read values, and push
 * display text back through the setters.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.DateInput;
import Sistema.Componentes.HourInput;
import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Componentes.EvlarixCheckBoxEditor;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixCheckbox;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixNumericInput;
import Sistema.Componentes.EvlarixTable;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.Util.FontePdv;
import Sistema.View.BotaoMenu;

import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import evlarix.pojo.ContaClienteItem;

import evdemex.AparenciaEvdeMex;
import evdemex.PdvTabbedPaneUI;
import evdemex.TemaPdv;

/**
 * Apresenta a casca visual do dialog de confirmacao do pedido, montada em abas.
 */
class ConfirmarPedidoDialogView {

	/**
	 * Card keys that callers pass to selecionarAba, temCard and setPendencia; a key only matches a
	 * tab if the same value was registered through adicionarAba.
	 */
	static final String CARD_ITENS = CancelaPagamentosEletronicos.IIiiIiiIIiIi("");
	static final String CARD_ENTREGA = CancelaOperacao.IIiiIiiIIiIi("");
	static final String CARD_PAGAMENTO = CancelaPagamentosEletronicos.IIiiIiiIIiIi("");

	/**
	 * Empty border, in pixels, applied on all four sides of each tab's content by
	 * envolverFormulario.
	 */
	private static final int FOLGA_ABA = 18;
	private static final int FOLGA_PAINEL = 12;
	/**
	 * Shared by every footer button as both preferred and minimum size.
	 */
	private static final Dimension TAMANHO_BOTAO_RODAPE = new Dimension(150, 60);
	/**
	 * Column counts handed to setColumns, which sizes the text fields' preferred width.
	 */
	private static final int COLUNAS_CAMPO_VALOR = 10;
	private static final int COLUNAS_DATA = 8;
	private static final int COLUNAS_HORA = 5;

	/**
	 * Fixed at construction and read by construirMiolo and construirCardPagamento; the widgets of
	 * any panel that was not built stay null for the life of the view.
	 */
	private final boolean temEntrega;
	private final boolean temPagamento;
	private final boolean temPrePago;

	private JPanel panelPrincipal;
	private JTabbedPane abas;
	/**
	 * Keys of the tabs actually added, in insertion order; position i in this list is tab index i
	 * in abas, which is the invariant every key-based method relies on.
	 */
	private final List<String> cards;

	/**
	 * Stays null when the header was built without a total; setTotal checks for that.
	 */
	private EvlarixLabel labelTotal;

	private EvlarixTable<ContaClienteItem> tableItens;
	private ComboBox comboPontoImpressao;
	private EvlarixCheckbox chkMostrarTodosItens;
	private BotaoEvlarix botaoMarcarTodos;
	private BotaoEvlarix botaoDesmarcarTodos;

	/**
	 * Created only by construirCardEntrega, so these are null unless temEntrega was true.
	 */
	private EvlarixLabel labelEntregaNome;
	private EvlarixLabel labelEntregaCep;
	private EvlarixLabel labelEntregaCidade;
	private EvlarixLabel labelEntregaEndereco;
	private EvlarixLabel labelEntregaComplemento;
	private EvlarixLabel labelEntregaReferencia;
	private EvlarixLabel labelEntregaBairro;
	private EvlarixLabel labelEntregaTelefone;
	private EvlarixLabel labelEntregaPessoa;

	private DateInput txtAgendamentoData;
	private HourInput txtAgendamentoHora;
	private BotaoEvlarix botaoHoje;
	private BotaoEvlarix botaoAmanha;
	private BotaoEvlarix botaoMais15Minutos;
	private BotaoEvlarix botaoMais30Minutos;
	private BotaoEvlarix botaoMais1Hora;
	private EvlarixCheckbox chkEnviarParaProducao;

	/**
	 * Created only when temPagamento is true; otherwise they stay null.
	 */
	private EvlarixNumericInput txtValorDinheiro;
	private EvlarixNumericInput txtValorCartao;
	private EvlarixNumericInput txtValorCheque;
	private EvlarixNumericInput txtValorPix;
	private EvlarixNumericInput txtValorCarteiraDigital;
	private EvlarixNumericInput txtValorCrediario;
	private EvlarixNumericInput txtValorOutros;

	/**
	 * Created only when both temPagamento and temPrePago are true, because construirPainelPrePago
	 * is called from inside the payment card.
	 */
	private JPanel panelPrePagoVinculado;
	private EvlarixLabel labelPrePagoVazio;
	private EvlarixLabel labelPrePagoDocumento;
	private EvlarixLabel labelPrePagoSaldo;
	private EvlarixLabel labelPrePagoAbate;
	private BotaoEvlarix botaoPrePago;

	/**
	 * Created only in the payment card; setStatus ignores calls when it is null.
	 */
	private EvlarixLabel labelStatus;

	private BotaoMenu botaoConfirmar;
	private BotaoMenu botaoConfirmarContinuar;
	private BotaoMenu botaoVoltar;

	/**
	 * The order of steps matters: cards must exist and the three flags must be set before
	 * construirMiolo runs, because adicionarAba appends to cards and the flags decide which cards
	 * get built.
	 */
	ConfirmarPedidoDialogView(String titulo, String subtitulo, boolean mostrarTotal, boolean temEntrega,
			boolean temPagamento, boolean temPrePago, boolean permiteContinuar) {
		this.cards = new ArrayList<String>();
		this.temEntrega = temEntrega;
		this.temPagamento = temPagamento;
		this.temPrePago = temPrePago;
		panelPrincipal = new JPanel(new BorderLayout(0, 8));
		panelPrincipal.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panelPrincipal.setOpaque(false);
		// The layout region of each part is the string returned by IIiiIiiIIiIi, passed straight
		// to BorderLayout.
		panelPrincipal.add(construirCabecalho(titulo, subtitulo, mostrarTotal),
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		panelPrincipal.add(construirMiolo(),
				CancelaOperacao.IIiiIiiIIiIi(""));
		panelPrincipal.add(construirRodape(permiteContinuar),
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		// Runs after all tabs exist; if the key matches no registered card the call does nothing
		// and the first tab, selected by JTabbedPane when it was added, stays active.
		selecionarAba(CancelaOperacao.IIiiIiiIIiIi(""));
	}

	/**
	 * Monta o cabecalho com titulo, subtitulo e total do contexto atual.
	 */
	private JPanel construirCabecalho(String titulo, String subtitulo, boolean mostrarTotal) {
		EvlarixLabel labelTitulo = new EvlarixLabel(titulo, EvlarixLabel.Estilo.NEGRITO, 24.0F);
		EvlarixLabel labelSubtitulo = new EvlarixLabel(subtitulo, EvlarixLabel.Estilo.NORMAL, 12.0F);
		JPanel painelTextos = new JPanel(new BorderLayout());
		painelTextos.setOpaque(false);
		painelTextos.add(labelTitulo, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		painelTextos.add(labelSubtitulo, CancelaOperacao.IIiiIiiIIiIi(""));
		RoundedPanelEvlarix painelCabecalho = new RoundedPanelEvlarix();
		painelCabecalho.setLayout(new BorderLayout(10, 0));
		painelCabecalho.setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));
		painelCabecalho.add(painelTextos, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		// Without a total the label is never created, and the header holds only the text block.
		if (mostrarTotal) {
			// Starts empty; the text arrives later through setTotal.
			labelTotal = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 24.0F);
			labelTotal.setHorizontalAlignment(SwingConstants.RIGHT);
			labelTotal.setVerticalAlignment(SwingConstants.BOTTOM);
			painelCabecalho.add(labelTotal, CancelaOperacao.IIiiIiiIIiIi(""));
		}
		return painelCabecalho;
	}

	/**
	 * Constrói o miolo com as abas da confirmação.
	 */
	private JComponent construirMiolo() {
		// The cards are built before abas exists, which works because the construirCard methods
		// only create widgets and never touch the tabbed pane.
		JPanel cardItens = construirCardItens();
		JPanel cardEntrega = temEntrega ? construirCardEntrega() : null;
		JPanel cardPagamento = temPagamento ? construirCardPagamento() : null;
		abas = new JTabbedPane();
		abas.setUI(new PdvTabbedPaneUI());
		abas.setFont(FontePdv.NEGRITO_14);
		abas.setOpaque(false);
		abas.setBackground(AparenciaEvdeMex.getTema().getCorJanelaFundo());
		abas.setForeground(AparenciaEvdeMex.getTema().getCorBotaoFrente());
		adicionarAba(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				CancelaOperacao.IIiiIiiIIiIi(""), cardItens);
		// Skipped cards shift the indices of later tabs: without delivery, the payment tab sits at
		// index 1 instead of 2, which is why lookups go through cards rather than fixed positions.
		if (cardEntrega != null) {
			adicionarAba(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
					CancelaOperacao.IIiiIiiIIiIi(""), cardEntrega);
		}
		if (cardPagamento != null) {
			adicionarAba(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
					CancelaOperacao.IIiiIiiIIiIi(""), cardPagamento);
		}
		return abas;
	}

	/**
	 * Registra uma aba no componente de abas da confirmação.
	 */
	private void adicionarAba(String card, String titulo, JPanel painel) {
		// The key is appended before computing the index so that cards.size() - 1 equals the index
		// addTab just used; on the third call size is 3 and the new tab is index 2. This holds
		// only while every tab is added through this method.
		cards.add(card);
		abas.addTab(titulo, envolverFormulario(painel));
		int indice = cards.size() - 1;
		// Colours set here are the defaults that setPendencia restores when a pendency is cleared.
		abas.setForegroundAt(indice, AparenciaEvdeMex.getTema().getCorBotaoFrente());
		abas.setBackgroundAt(indice, AparenciaEvdeMex.getTema().getCorBotaoFundo());
	}

	/**
	 * Aplica a folga interna do conteúdo de cada aba.
	 */
	private JPanel envolverFormulario(JPanel painel) {
		// Replaces whatever border the panel already had with an 18 pixel empty border on every
		// side.
		painel.setBorder(BorderFactory.createEmptyBorder(FOLGA_ABA, FOLGA_ABA, FOLGA_ABA, FOLGA_ABA));
		return painel;
	}

	/**
	 * Constrói o rodapé com as ações principais do dialog.
	 */
	private JPanel construirRodape(boolean permiteContinuar) {
		// The shortcut codes are handed to BotaoMenu.setAtalho as given.
		botaoConfirmar = criarBotaoRodape(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), 10);
		botaoConfirmar.setTipo(TipoBotaoPdv.POSITIVO);
		// Created even when continuing is not allowed, so getBotaoConfirmarContinuar never returns
		// null; in that case it is hidden and never added to the panel.
		botaoConfirmarContinuar = criarBotaoRodape(CancelaOperacao.IIiiIiiIIiIi(""), 11);
		botaoConfirmarContinuar.setVisible(permiteContinuar);
		botaoConfirmarContinuar.setTipo(TipoBotaoPdv.NEUTRO);
		botaoVoltar = criarBotaoRodape(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), 1027);
		// The column count matches the number of buttons added below, so each button gets an equal
		// share of the row width.
		JPanel botoes = new JPanel(new GridLayout(1, permiteContinuar ? 3 : 2, 8, 0));
		botoes.setOpaque(false);
		botoes.add(botaoConfirmar);
		if (permiteContinuar) {
			botoes.add(botaoConfirmarContinuar);
		}
		botoes.add(botaoVoltar);
		RoundedPanelEvlarix rodape = new RoundedPanelEvlarix();
		rodape.setLayout(new BorderLayout(10, 0));
		rodape.setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));
		rodape.add(botoes, CancelaOperacao.IIiiIiiIIiIi(""));
		return rodape;
	}

	/**
	 * Cria um botão padronizado do rodapé com o atalho informado.
	 */
	private BotaoMenu criarBotaoRodape(String texto, int atalho) {
		// Preferred and minimum sizes share the same Dimension, 150 by 60.
		BotaoMenu botao = new BotaoMenu(texto);
		botao.setFont(FontePdv.NEGRITO_12);
		botao.setAtalho(atalho);
		botao.setPreferredSize(TAMANHO_BOTAO_RODAPE);
		botao.setMinimumSize(TAMANHO_BOTAO_RODAPE);
		return botao;
	}

	/**
	 * Constrói a aba de itens com a tabela e os filtros.
	 */
	private JPanel construirCardItens() {
		// Four columns with right-aligned, word-wrapped, BigDecimal and checkbox renderers; only
		// the fourth column also gets an editor.
		@SuppressWarnings("unchecked")
		UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[4];
		colunas[0] = new UnicoTableModelTwoColuna(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				CancelaOperacao.IIiiIiiIIiIi(""), 2, new ADireitaCellRenderer());
		colunas[1] = new UnicoTableModelTwoColuna(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				CancelaOperacao.IIiiIiiIIiIi(""), 250,
				new EvlarixWordWrapCellRenderer());
		colunas[2] = new UnicoTableModelTwoColuna(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				CancelaOperacao.IIiiIiiIIiIi(""), 2,
				new BigDecimalCellRenderer(4, Integer.valueOf(4)));
		colunas[3] = new UnicoTableModelTwoColuna(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				CancelaOperacao.IIiiIiiIIiIi(""), 2,
				new EvlarixCheckBoxRenderer(), new EvlarixCheckBoxEditor());
		tableItens = new EvlarixTable<ContaClienteItem>(new UnicoTableModelTwo<ContaClienteItem>(Arrays.asList(colunas)) {
			// Somente a coluna de seleção é editável
			@Override
			public boolean isCellEditable(int linha, int coluna) {
				// Only index 3, the checkbox column, accepts edits; if the columns array is
				// reordered this index must follow the checkbox column.
				return coluna == 3;
			}
		});
		comboPontoImpressao = new ComboBox();
		comboPontoImpressao.setEnviaTeclaAcao(false);
		botaoMarcarTodos = new BotaoEvlarix(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		botaoMarcarTodos.setFont(FontePdv.NEGRITO_12);
		botaoDesmarcarTodos = new BotaoEvlarix(CancelaOperacao.IIiiIiiIIiIi(""));
		botaoDesmarcarTodos.setFont(FontePdv.NEGRITO_12);
		chkMostrarTodosItens = new EvlarixCheckbox(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		JPanel painelFiltros = new JPanel(new GridBagLayout());
		// A second reference to the same panel; every add below goes to painelFiltros.
		JPanel painelFiltrosRef = painelFiltros;
		painelFiltrosRef.setOpaque(false);
		// One constraints object is reused for the whole row; GridBagLayout copies constraints on
		// each add, so later changes only affect components added after them. With gridy 0 and the
		// default relative gridx, the controls line up left to right on a single row.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 0, 0, 6);
		constraints.anchor = GridBagConstraints.WEST;
		painelFiltrosRef.add(
				new EvlarixLabel(CancelaOperacao.IIiiIiiIIiIi(""), EvlarixLabel.Estilo.NEGRITO, 12.0F),
				constraints);
		painelFiltrosRef.add(comboPontoImpressao, constraints);
		painelFiltrosRef.add(botaoMarcarTodos, constraints);
		painelFiltrosRef.add(botaoDesmarcarTodos, constraints);
		// The last component gets all extra width and is anchored east, which pushes the checkbox
		// to the right edge while the earlier controls stay packed on the left.
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 6, 0, 0);
		painelFiltrosRef.add(chkMostrarTodosItens, constraints);
		JPanel painelTabela = new JPanel(new BorderLayout(0, 6));
		painelTabela.setOpaque(false);
		// The region strings again come from IIiiIiiIIiIi and go directly to BorderLayout.
		painelTabela.add(painelFiltrosRef, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		painelTabela.add(tableItens.getPanelWithScroll(), CancelaOperacao.IIiiIiiIIiIi(""));
		return painelTabela;
	}

	/**
	 * Constrói a aba de entrega com os dados do destino e o agendamento.
	 */
	private JPanel construirCardEntrega() {
		// The nine delivery labels start empty and are filled only by preencherEntrega.
		labelEntregaNome = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaCep = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaCidade = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaEndereco = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaComplemento = new EvlarixLabel("",
				EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaReferencia = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaBairro = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaTelefone = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelEntregaPessoa = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		JPanel painelDados = new JPanel(new GridBagLayout());
		painelDados.setOpaque(false);
		adicionarLinha(painelDados,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), labelEntregaNome);
		adicionarLinha(painelDados, CancelaOperacao.IIiiIiiIIiIi(""),
				labelEntregaCep);
		adicionarLinha(painelDados,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), labelEntregaCidade);
		adicionarLinha(painelDados, CancelaOperacao.IIiiIiiIIiIi(""),
				labelEntregaEndereco);
		adicionarLinha(painelDados,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), labelEntregaComplemento);
		adicionarLinha(painelDados, CancelaOperacao.IIiiIiiIIiIi(""),
				labelEntregaReferencia);
		adicionarLinha(painelDados,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), labelEntregaBairro);
		adicionarLinha(painelDados, CancelaOperacao.IIiiIiiIIiIi(""),
				labelEntregaTelefone);
		adicionarLinha(painelDados,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), labelEntregaPessoa);
		// Added after all rows so it soaks up the spare height and keeps the rows packed at the
		// top.
		adicionarPreenchimento(painelDados);
		// Wraps the data grid so long addresses scroll in either direction instead of stretching
		// the card.
		Scroll scroll = new Scroll(painelDados);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setBorder(tituloPainel(CancelaOperacao.IIiiIiiIIiIi("")));
		// The date and time fields and their quick buttons get no listeners here; the controlling
		// code attaches them through the getters.
		txtAgendamentoData = new DateInput();
		txtAgendamentoData.setColumns(COLUNAS_DATA);
		txtAgendamentoData.setEnviaTeclaAcao(false);
		botaoHoje = new BotaoEvlarix(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		botaoAmanha = new BotaoEvlarix(CancelaOperacao.IIiiIiiIIiIi(""));
		JPanel painelData = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
		painelData.setOpaque(false);
		painelData.add(txtAgendamentoData);
		painelData.add(botaoHoje);
		painelData.add(botaoAmanha);
		txtAgendamentoHora = new HourInput();
		txtAgendamentoHora.setColumns(COLUNAS_HORA);
		txtAgendamentoHora.enviaTeclaAcao(false);
		botaoMais15Minutos = new BotaoEvlarix(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		botaoMais30Minutos = new BotaoEvlarix(CancelaOperacao.IIiiIiiIIiIi(""));
		botaoMais1Hora = new BotaoEvlarix(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		JPanel painelHora = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
		painelHora.setOpaque(false);
		painelHora.add(txtAgendamentoHora);
		painelHora.add(botaoMais15Minutos);
		painelHora.add(botaoMais30Minutos);
		painelHora.add(botaoMais1Hora);
		chkEnviarParaProducao = new EvlarixCheckbox(CancelaOperacao.IIiiIiiIIiIi(""));
		RoundedPanelEvlarix painelAgendamento = new RoundedPanelEvlarix();
		painelAgendamento.setBorder(tituloPainel(CancelaPagamentosEletronicos.IIiiIiiIIiIi("")));
		painelAgendamento.setLayout(new GridBagLayout());
		adicionarLinha(painelAgendamento, CancelaOperacao.IIiiIiiIIiIi(""), painelData);
		adicionarLinha(painelAgendamento, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), painelHora);
		// An empty label still occupies the label column, so the checkbox lines up under the date
		// and time inputs.
		adicionarLinha(painelAgendamento, "", chkEnviarParaProducao);
		adicionarPreenchimento(painelAgendamento);
		// A one by two grid gives the destination data and the scheduling block equal widths.
		JPanel card = new JPanel(new GridLayout(1, 2, 8, 0));
		card.setOpaque(false);
		card.add(scroll);
		card.add(painelAgendamento);
		return card;
	}

	/**
	 * Constrói a aba de pagamento.
	 */
	private JPanel construirCardPagamento() {
		// The seven fields are created in the same order that getCamposValor returns them.
		txtValorDinheiro = criarCampoValor();
		txtValorCartao = criarCampoValor();
		txtValorCheque = criarCampoValor();
		txtValorPix = criarCampoValor();
		txtValorCarteiraDigital = criarCampoValor();
		txtValorCrediario = criarCampoValor();
		txtValorOutros = criarCampoValor();
		RoundedPanelEvlarix painelValores = new RoundedPanelEvlarix();
		painelValores.setLayout(new GridBagLayout());
		painelValores.setBorder(tituloPainel(CancelaOperacao.IIiiIiiIIiIi("")));
		adicionarLinha(painelValores, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				txtValorDinheiro);
		adicionarLinha(painelValores,
				CancelaOperacao.IIiiIiiIIiIi(""), txtValorCartao);
		adicionarLinha(painelValores, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				txtValorCheque);
		adicionarLinha(painelValores,
				CancelaOperacao.IIiiIiiIIiIi(""), txtValorPix);
		adicionarLinha(painelValores, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				txtValorCarteiraDigital);
		adicionarLinha(painelValores,
				CancelaOperacao.IIiiIiiIIiIi(""), txtValorCrediario);
		adicionarLinha(painelValores, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""),
				txtValorOutros);
		// The last row is an italic note placed in the value column, with an empty label on its
		// left.
		adicionarLinha(painelValores, "",
				new EvlarixLabel(CancelaOperacao.IIiiIiiIIiIi(""),
						EvlarixLabel.Estilo.ITALICO, 12.0F));
		adicionarPreenchimento(painelValores);
		// Two equal columns when the prepaid panel exists, otherwise the values panel takes the
		// full width.
		JPanel painelCards = new JPanel(new GridLayout(1, temPrePago ? 2 : 1, 8, 0));
		painelCards.setOpaque(false);
		painelCards.add(painelValores);
		if (temPrePago) {
			painelCards.add(construirPainelPrePago());
		}
		// Starts empty; the text is pushed in through setStatus.
		labelStatus = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 16.0F);
		labelStatus.setHorizontalAlignment(SwingConstants.RIGHT);
		JPanel painelPagamento = new JPanel(new BorderLayout(0, 8));
		painelPagamento.setOpaque(false);
		painelPagamento.add(painelCards, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		painelPagamento.add(labelStatus, CancelaOperacao.IIiiIiiIIiIi(""));
		return painelPagamento;
	}

	/**
	 * Constroi o subpainel de leitura/vínculo do pré-pago.
	 */
	private JPanel construirPainelPrePago() {
		// The panel has two states switched by mostrarPrePagoVinculado and mostrarPrePagoVazio;
		// until one of them is called, the empty-state label and the linked-data grid are both
		// visible.
		labelPrePagoDocumento = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelPrePagoSaldo = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		labelPrePagoAbate = new EvlarixLabel("", EvlarixLabel.Estilo.NEGRITO, 14.0F);
		panelPrePagoVinculado = new JPanel(new GridBagLayout());
		panelPrePagoVinculado.setOpaque(false);
		adicionarLinha(panelPrePagoVinculado,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), labelPrePagoDocumento);
		adicionarLinha(panelPrePagoVinculado,
				CancelaOperacao.IIiiIiiIIiIi(""), labelPrePagoSaldo);
		adicionarLinha(panelPrePagoVinculado,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), labelPrePagoAbate);
		labelPrePagoVazio = new EvlarixLabel(CancelaOperacao.IIiiIiiIIiIi(""),
				EvlarixLabel.Estilo.ITALICO, 14.0F);
		labelPrePagoVazio.setHorizontalAlignment(SwingConstants.CENTER);
		// The button text starts empty and is set by whichever of the two show methods runs.
		botaoPrePago = new BotaoEvlarix("");
		botaoPrePago.setFont(FontePdv.NEGRITO_12);
		JPanel painelBotao = new JPanel(new BorderLayout());
		painelBotao.setOpaque(false);
		painelBotao.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
		painelBotao.add(botaoPrePago, CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		JPanel painelConteudo = new JPanel(new BorderLayout());
		painelConteudo.setOpaque(false);
		painelConteudo.add(labelPrePagoVazio, CancelaOperacao.IIiiIiiIIiIi(""));
		painelConteudo.add(panelPrePagoVinculado,
				CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		painelConteudo.add(painelBotao, CancelaOperacao.IIiiIiiIIiIi(""));
		RoundedPanelEvlarix painelPrePago = new RoundedPanelEvlarix();
		painelPrePago.setLayout(new BorderLayout());
		painelPrePago.setBorder(tituloPainel(CancelaPagamentosEletronicos.IIiiIiiIIiIi("")));
		painelPrePago.add(painelConteudo, CancelaOperacao.IIiiIiiIIiIi(""));
		return painelPrePago;
	}

	/**
	 * Cria um campo numérico padronizado para valores do pagamento.
	 */
	private EvlarixNumericInput criarCampoValor() {
		// Each call builds a new field, so no two payment rows share an input.
		EvlarixNumericInput campo = new EvlarixNumericInput(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), 0);
		campo.setColumns(COLUNAS_CAMPO_VALOR);
		campo.enviaTeclaAcao(false);
		campo.setToolTipText(CancelaOperacao.IIiiIiiIIiIi(""));
		return campo;
	}

	/**
	 * Cria a borda titulada compartilhada pelos blocos visuais do dialog.
	 */
	private Border tituloPainel(String titulo) {
		// The outer border is empty so only the title text is drawn; the compound border then adds
		// 12 pixels of inner padding on every side.
		TitledBorder borda = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), titulo,
				TitledBorder.LEFT, TitledBorder.TOP,
				FontePdv.NEGRITO_12);
		return BorderFactory.createCompoundBorder(borda, BorderFactory.createEmptyBorder(12, 12, 12, 12));
	}

	/**
	 * Adds one label and value row to a GridBagLayout panel; the label cell is anchored north-east
	 * so labels align right against their values, and the value cell ends the row with REMAINDER,
	 * so the next call starts a new row. Because the value takes weightx 1.0, extra width goes to
	 * the value column, and the bottom inset of 5 spaces the rows. An empty rotulo still adds a
	 * label cell, which keeps the component in the value column.
	 */
	private void adicionarLinha(JPanel painel, String rotulo, Component componente) {
		GridBagConstraints constraintsRotulo = new GridBagConstraints();
		constraintsRotulo.gridwidth = 1;
		constraintsRotulo.anchor = GridBagConstraints.NORTHEAST;
		constraintsRotulo.insets = new Insets(0, 0, 5, 10);
		GridBagConstraints constraintsCampo = new GridBagConstraints();
		constraintsCampo.gridwidth = GridBagConstraints.REMAINDER;
		constraintsCampo.anchor = GridBagConstraints.NORTHWEST;
		constraintsCampo.weightx = 1.0;
		constraintsCampo.insets = new Insets(0, 0, 5, 0);
		painel.add(new EvlarixLabel(rotulo, EvlarixLabel.Estilo.NEGRITO, 14.0F), constraintsRotulo);
		painel.add(componente, constraintsCampo);
	}

	/**
	 * Adds an invisible panel that takes all spare space in both directions; it must be the last
	 * component added, or the rows after it would be pushed down to the bottom.
	 */
	private void adicionarPreenchimento(JPanel painel) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		JPanel preenchimento = new JPanel();
		preenchimento.setOpaque(false);
		painel.add(preenchimento, constraints);
	}

	JPanel getPanelPrincipal() {
		return panelPrincipal;
	}

	/**
	 * An unknown key is ignored and leaves the current selection unchanged.
	 */
	void selecionarAba(String card) {
		int indexOf;
		if ((indexOf = cards.indexOf(card)) >= 0) {
			abas.setSelectedIndex(indexOf);
		}
	}

	/**
	 * Maps the selected index back to its key; it relies on a tab being selected, which holds once
	 * the items tab has been added, since cards.get(-1) would throw IndexOutOfBoundsException.
	 */
	String getCardAtivo() {
		return cards.get(abas.getSelectedIndex());
	}

	boolean temCard(String card) {
		return cards.contains(card);
	}

	/**
	 * Listeners registered here run on later selection changes, not on the selection made inside
	 * the constructor, since they are attached afterwards.
	 */
	void addAbaChangeListener(ChangeListener listener) {
		abas.addChangeListener(listener);
	}

	/**
	 * Paints a tab's background with the theme's negative colour to flag a pending issue, or
	 * restores the normal button colour set in adicionarAba; an unknown key is ignored.
	 */
	void setPendencia(String card, boolean negativo) {
		int indexOf;
		if ((indexOf = cards.indexOf(card)) < 0) {
			return;
		}
		TemaPdv tema = AparenciaEvdeMex.getTema();
		abas.setBackgroundAt(indexOf,
				negativo ? tema.getCorBotaoNegativoFundo() : tema.getCorBotaoFundo());
	}

	/**
	 * Does nothing when the view was built without a total.
	 */
	void setTotal(String total) {
		if (labelTotal != null) {
			labelTotal.setText(total);
		}
	}

	/**
	 * Does nothing when the payment tab was not built.
	 */
	void setStatus(String status) {
		if (labelStatus != null) {
			labelStatus.setText(status);
		}
	}

	/**
	 * Call only when the view was built with the delivery tab, because the labels exist only then.
	 */
	void preencherEntrega(String nome, String cep, String cidade, String endereco, String complemento,
			String referencia, String bairro, String telefone, String pessoa) {
		labelEntregaNome.setText(nome);
		labelEntregaCep.setText(cep);
		labelEntregaCidade.setText(cidade);
		labelEntregaEndereco.setText(endereco);
		labelEntregaComplemento.setText(complemento);
		labelEntregaReferencia.setText(referencia);
		labelEntregaBairro.setText(bairro);
		labelEntregaTelefone.setText(telefone);
		labelEntregaPessoa.setText(pessoa);
	}

	/**
	 * Hides the empty-state label, shows the linked grid and fills its three values; revalidate
	 * and repaint make the layout recompute after the visibility change. Needs the prepaid panel,
	 * so both temPagamento and temPrePago must have been true.
	 */
	void mostrarPrePagoVinculado(String documento, String saldo, String abate) {
		labelPrePagoVazio.setVisible(false);
		panelPrePagoVinculado.setVisible(true);
		labelPrePagoDocumento.setText(documento);
		labelPrePagoSaldo.setText(saldo);
		labelPrePagoAbate.setText(abate);
		botaoPrePago.setText(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""));
		panelPrePagoVinculado.revalidate();
		panelPrePagoVinculado.repaint();
	}

	/**
	 * Reverses mostrarPrePagoVinculado; the previous document, balance and deduction texts stay in
	 * the hidden labels.
	 */
	void mostrarPrePagoVazio() {
		labelPrePagoVazio.setVisible(true);
		panelPrePagoVinculado.setVisible(false);
		botaoPrePago.setText(CancelaOperacao.IIiiIiiIIiIi(""));
		panelPrePagoVinculado.revalidate();
		panelPrePagoVinculado.repaint();
	}

	EvlarixTable<ContaClienteItem> getTableItens() {
		return tableItens;
	}

	/**
	 * Returns whatever list the table reports as its data source through getFonteDados.
	 */
	List<ContaClienteItem> getItensExibidos() {
		return tableItens.getFonteDados();
	}

	ComboBox getComboPontoImpressao() {
		return comboPontoImpressao;
	}

	EvlarixCheckbox getChkMostrarTodosItens() {
		return chkMostrarTodosItens;
	}

	BotaoEvlarix getBotaoMarcarTodos() {
		return botaoMarcarTodos;
	}

	BotaoEvlarix getBotaoDesmarcarTodos() {
		return botaoDesmarcarTodos;
	}

	DateInput getTxtAgendamentoData() {
		return txtAgendamentoData;
	}

	HourInput getTxtAgendamentoHora() {
		return txtAgendamentoHora;
	}

	BotaoEvlarix getBotaoHoje() {
		return botaoHoje;
	}

	BotaoEvlarix getBotaoAmanha() {
		return botaoAmanha;
	}

	BotaoEvlarix getBotaoMais15Minutos() {
		return botaoMais15Minutos;
	}

	BotaoEvlarix getBotaoMais30Minutos() {
		return botaoMais30Minutos;
	}

	BotaoEvlarix getBotaoMais1Hora() {
		return botaoMais1Hora;
	}

	EvlarixCheckbox getChkEnviarParaProducao() {
		return chkEnviarParaProducao;
	}

	EvlarixNumericInput getTxtValorDinheiro() {
		return txtValorDinheiro;
	}

	EvlarixNumericInput getTxtValorCartao() {
		return txtValorCartao;
	}

	EvlarixNumericInput getTxtValorCheque() {
		return txtValorCheque;
	}

	EvlarixNumericInput getTxtValorPix() {
		return txtValorPix;
	}

	EvlarixNumericInput getTxtValorCarteiraDigital() {
		return txtValorCarteiraDigital;
	}

	EvlarixNumericInput getTxtValorCrediario() {
		return txtValorCrediario;
	}

	EvlarixNumericInput getTxtValorOutros() {
		return txtValorOutros;
	}

	/**
	 * The list is fixed-size from Arrays.asList, so add or remove throws
	 * UnsupportedOperationException; its seven elements follow the row order of the payment card
	 * and are all null when the payment tab was not built.
	 */
	List<EvlarixNumericInput> getCamposValor() {
		return Arrays.asList(txtValorDinheiro, txtValorCartao, txtValorCheque, txtValorPix,
				txtValorCarteiraDigital, txtValorCrediario, txtValorOutros);
	}

	BotaoEvlarix getBotaoPrePago() {
		return botaoPrePago;
	}

	BotaoMenu getBotaoConfirmar() {
		return botaoConfirmar;
	}

	/**
	 * Never null, even when the button was hidden and left out of the footer.
	 */
	BotaoMenu getBotaoConfirmarContinuar() {
		return botaoConfirmarContinuar;
	}

	BotaoMenu getBotaoVoltar() {
		return botaoVoltar;
	}
}
