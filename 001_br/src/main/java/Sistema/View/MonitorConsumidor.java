/*
 * Shows a borderless, non-modal dialog covering the screen picked by a 1-based id and switches its
 * CardLayout between status cards as the point-of-sale action changes. The constructor builds the
 * fixed title cards from configuration text, and registrarPainels later adds the sale, balance and
 * gourmet cards taken from PdvControl. acaoAlterada maps each incoming Acao to a card, but for the
 * three status cards present in transicoes it first checks the action's exact class against that
 * card's allowed set. cardAtual holds the card last shown and drives that check.
 */
package Sistema.View;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TranslucentPanel;
import Sistema.Control.Acao;
import Sistema.Control.FimOperacaoAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.StandbyAcao;
import Sistema.Control.VendaAcao;
import Sistema.Model.Configuracao;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.Util.FontePdv;
import Sistema.evlarix.PainelVendaGourmet;
import Sistema.evlarix.TerminalContaCliente;
import Sistema.evlarix.EvlarixAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

import evdemex.AparenciaEvdeMex;

public class MonitorConsumidor
	extends JDialog
{
	public static final String CARD_CAIXA_INICIALIZANDO = MapaTeclado.decodificar("");
	public static final String CARD_CAIXA_LIVRE = SwingDebugUtil.decodificar("");
	public static final String CARD_CAIXA_OCUPADO = MapaTeclado.decodificar("");
	public static final String CARD_VENDA = SwingDebugUtil.decodificar("");
	public static final String CARD_SALDO = MapaTeclado.decodificar("");
	public static final String CARD_VENDA_GOURMET = SwingDebugUtil.decodificar("");
	public static final String CARD_OBRIGADO = MapaTeclado.decodificar("");

	public static final String CARD_TEMPORARIO = SwingDebugUtil.decodificar("");

	private TranslucentPanel container;
	private CardLayout cardLayout;
	private String cardAtual;
	private JPanel cardTemporario;
	private String msgInicializacao;
	private String msgCaixaDisponivel;
	private String msgCaixaOcupado;
	private String msgFimOperacao;
	/**
	 * Keyed by card name; a card with no entry accepts every action, so the sale, balance,
	 * thank-you, temporary and gourmet cards never block a change.
	 */
	private Map<String, Set<Class<? extends Acao>>> transicoes;

	public MonitorConsumidor(int id, Configuracao configuracao)
		throws UnicoMensagemUsuarioException
	{
		// The four messages must be read before the construir methods run, since each title label
		// is built from one of them.
		final Configuracao config = configuracao;
		msgInicializacao = config.getString(SwingDebugUtil.decodificar(""));
		msgCaixaDisponivel = config.getString(MapaTeclado.decodificar(""));
		msgCaixaOcupado = config.getString(SwingDebugUtil.decodificar(""));
		msgFimOperacao = config.getString(MapaTeclado.decodificar(""));

		this.setUndecorated(true);
		setModal(false);

		posicionarDialog(id);

		cardLayout = new CardLayout();
		container = new TranslucentPanel();
		container.setLayout(cardLayout);
		container.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Runs after posicionarDialog so getSize returns the chosen screen's bounds rather than an
		// empty size.
		container.configurarFundoPdv(getSize().width, getSize().height);

		container.add(construirCardCaixaInicializando(),
				CARD_CAIXA_INICIALIZANDO);
		container.add(construirCardCaixaLivre(),
				CARD_CAIXA_LIVRE);
		container.add(construirCardCaixaOcupado(),
				CARD_CAIXA_OCUPADO);

		container.add(construirCardObrigado(),
				CARD_OBRIGADO);
	    container.add(construirCardTemporario(),
				CARD_TEMPORARIO);


		getContentPane().add(container);
		configurarTransicoes();

		// CARD_VENDA, CARD_SALDO and CARD_VENDA_GOURMET exist only once registrarPainels has run;
		// showing them earlier leaves the current card on screen.
		exibirCard(CARD_CAIXA_INICIALIZANDO);
	}

	private void configurarTransicoes()
	{
		// Sets hold exact classes and are matched with getClass, so a subclass of a listed action
		// is refused. Example: on CARD_CAIXA_LIVRE a FinalizaAcao is ignored, while a VendaAcao
		// passes.
		transicoes = new HashMap<String, Set<Class<? extends Acao>>>();

		Set<Class<? extends Acao>> acoesValidas;

		acoesValidas = new HashSet<Class<? extends Acao>>();
		acoesValidas.add(StandbyAcao.class);
		acoesValidas.add(FinalizaAcao.class);
		acoesValidas.add(TerminalContaCliente.class);
		transicoes.put(CARD_CAIXA_INICIALIZANDO, acoesValidas);

		acoesValidas = new HashSet<Class<? extends Acao>>();
		acoesValidas.add(FimOperacaoAcao.class);
		acoesValidas.add(VendaAcao.class);
		transicoes.put(CARD_CAIXA_LIVRE, acoesValidas);

		acoesValidas = new HashSet<Class<? extends Acao>>();
		acoesValidas.add(EvlarixAcao.class);
		acoesValidas.add(FinalizaAcao.class);
		transicoes.put(CARD_CAIXA_OCUPADO, acoesValidas);

	}

	public void registrarPainels()
	{

		PainelVendaAgregado painelVenda;
		// Each PainelVenda is both registered with the shared aggregate and added as its own card;
		// the second one differs only in having balance display switched on.
		painelVenda = PdvControl.getPdvControl().getPainelVenda();
		PainelVenda banco;
		banco = new PainelVenda();
		painelVenda.addPainel(banco);
		container.add(banco, CARD_VENDA);

		banco = new PainelVenda();
		banco.setExibirSaldo(true);
		painelVenda.addPainel(banco);
		container.add(banco, CARD_SALDO);

		PainelVendaGourmet bancoEvlarix;
		bancoEvlarix = PdvControl.getPdvControl().getPainelVendaGourmet();
		container.add(bancoEvlarix, CARD_VENDA_GOURMET);
	}

	private void posicionarDialog(int id)
		throws UnicoMensagemUsuarioException
	{
		final GraphicsDevice[] giArray;
		final Rectangle bounds;
		final int indice;

		giArray = listarDispositivosGraficos();
		// o numero do monitor comeca em 1
		indice = id - 1;

		if( indice >= 0 && indice < giArray.length )
		{
			bounds = giArray[indice].getDefaultConfiguration().getBounds();

			this.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		}
		else
		{
			throw new UnicoMensagemUsuarioException(
				SwingDebugUtil.decodificar(""),
				new StringBuilder().append(MapaTeclado.decodificar(""))
	                               .append(id)
	                               .append(SwingDebugUtil.decodificar("")).toString());
		}
	}

	public void exibirCard(final String card)
	{
		final String cardNovo = card;

		cardLayout.show(container, cardNovo);
		// Recorded even when no card has that name, because CardLayout.show then leaves the
		// display unchanged; acaoAlterada's transition check still uses this name.
		cardAtual = cardNovo;
	}

	public void exibirCardTemporario(JPanel panelNovo)
	{
		JPanel panel;
		panel = panelNovo;

		// Clears the previous panel so the temporary card only ever holds the latest one;
		// cardTemporario is set by construirCardTemporario during construction.
		cardTemporario.removeAll();

		cardTemporario.add(panel, MapaTeclado.decodificar(""));

		exibirCard(CARD_TEMPORARIO);
	}

	private JPanel construirCardCaixaInicializando()
	{
		JPanel ret;

		ret = criarPanelCard();

		ret.add(criarLabelTitulo(msgInicializacao),
				MapaTeclado.decodificar(""));

		return ret;
	}

	private JPanel construirCardCaixaLivre()
	{
		JPanel ret;

		ret = criarPanelCard();

		ret.add(criarLabelTitulo(msgCaixaDisponivel),
				SwingDebugUtil.decodificar(""));

		return ret;
	}

	private JPanel construirCardCaixaOcupado()
	{
		JPanel ret;

		ret = criarPanelCard();

		ret.add(criarLabelTitulo(msgCaixaOcupado),
				MapaTeclado.decodificar(""));

		return ret;
	}
	private JPanel construirCardObrigado()
	{
		JPanel ret;

		ret = criarPanelCard();

		ret.add(criarLabelTitulo(msgFimOperacao),
				SwingDebugUtil.decodificar(""));

		return ret;
	}

	private JPanel construirCardTemporario()
	{
		cardTemporario = criarPanelCard();
		return cardTemporario;
	}

	public void acaoAlterada(Acao acao)
	{
		final Acao acaoAtual = acao;
		boolean exibir;

		exibir = true;

		// exibir stays true when the current card has no entry in transicoes.
		if(transicoes.containsKey(cardAtual))
		{
			if(!transicoes.get(cardAtual).contains(acaoAtual.getClass()))
			{
				exibir = false;
			}
		}

		if(exibir)
		{
			// Checked with instanceof in this order, so a subclass of VendaAcao reaches CARD_VENDA
			// before any later test; any action matching none of them falls back to the thank-you
			// card.
			if( acaoAtual instanceof VendaAcao )
			{
				exibirCard(CARD_VENDA);
			}
			else if( acaoAtual instanceof FinalizaAcao )
			{
				exibirCard(CARD_SALDO);
			}
			else if( acaoAtual instanceof FimOperacaoAcao )
			{
				exibirCard(CARD_OBRIGADO);
			}
			else if( acaoAtual instanceof StandbyAcao )
			{
				exibirCard(CARD_CAIXA_LIVRE);
			}
			else if( acaoAtual instanceof TerminalContaCliente )
			{
				exibirCard(CARD_VENDA_GOURMET);
			}
			else
			{
				exibirCard(CARD_OBRIGADO);
			}
		}
	}

	private static RoundedPanel criarPanelCard()
	{
		RoundedPanel ret;
		ret = new RoundedPanel();

		ret.setLayout(new BorderLayout());
		ret.setBorder(BorderFactory.createEmptyBorder(20,
				20, 20,
				20));

		return ret;
	}

	private static Label criarLabelTitulo(String texto)
	{
		Label ret;

		ret = new Label(new StringBuilder().append(MapaTeclado.decodificar(""))
		                               .append(texto)
		                               .append(SwingDebugUtil.decodificar("")).toString());
		ret.setFont(FontePdv.NEGRITO_72);
		// By Java's shift rules -(~3) is 4 and ~(1 | 3) is -4, whose distance is masked to 28, so
		// 4 >> 28 passes 0 as the alignment.
		ret.setHorizontalAlignment(-(~3) >> ~((1 | 0x3)));

		ret.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());

		return ret;
	}

	public static GraphicsDevice[] listarDispositivosGraficos()
	{
		GraphicsEnvironment ge;
		ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		return ge.getScreenDevices();
	}

	public void areaDisplayAlterada(final JPanel panelNovo)
	{
		// Any other panel type, null included, is ignored and the current card stays.
		if(panelNovo instanceof DisplayConsumidor)
		{
			DisplayConsumidor disp;
			disp = (DisplayConsumidor)panelNovo;

			exibirCardTemporario(disp.construirPanelPrincipal());
		}
	}

}
