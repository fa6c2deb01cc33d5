package Sistema.evlarix.selfservice.view;

import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.Util.FontePdv;
import Sistema.View.TransparentPanel;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import Sistema.evlarix.selfservice.model.estado.PratoDados;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.desktop.BackgroundPanel;

import tellevia.jni.SWIGTYPE_p_int;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import evdemex.TemaPdv;
import evdemex.servidor.PdvLog;

public class SelfServiceView {

	private static final String CARD_TITULO = CarregaPromocaoKit.IIiiIiiIIiIi("");
	private static final String CARD_PRATO = SWIGTYPE_p_int.IIiiIiiIIiIi("");
	private static final String NOME_PROGRAMA = CarregaPromocaoKit.IIiiIiiIIiIi("");
	private TemaPdv tema;
	private PdvLog log;
	private JFrame frame;
	private BackgroundPanel container;

	private JLabel labelNomeProduto;
	private JLabel[] labelsProdutos;

	private JLabel labelTitulo;
	private JLabel labelSubTitulo;
	private JLabel labelInfoComanda;

	private JLabel labelTituloPrato;
	private JLabel labelSubtituloPrato;
	private JLabel labelValorTotal;
	private JLabel labelTituloValorTotal;
	private JLabel labelPesoLivre;
	private JLabel labelPeso;
	private JLabel labelPrecoUnitario;
	private JLabel labelTara;
	private JLabel labelRodape;
	private TransparentPanel panelRodape;
	JButton botaoReiniciar;
	
	private CardLayout cardLayout;
	private TransparentPanel cardPanel;
	private TimerPiscaLabel timerPiscaTitulo;
	private JPanel panelProdutos;

	public SelfServiceView(final TemaPdv tema, final SelfServiceController controller, PdvLog log) {
		this.tema = tema;
		this.log = log;

		final BufferedImage imagemFundo = this.carregarImagemFundo();
		final float opacidadeGlobal = Util.clamp(tema.getOpacidade() / 255.0f, 0, 1);
		final float opacidadeMoldura = Util.clamp(opacidadeGlobal + 0.25f, 0, 1);

		final Dimension STAGE_SIZE = new Dimension(1000, 450);

		// CardLayout de tamanho fixo STAGE_SIZE com os cards de título e prato.
		this.cardLayout = new CardLayout();
		this.cardPanel = new TransparentPanel(opacidadeMoldura, cardLayout, 20);
		this.cardPanel.setOpaque(false);
		this.cardPanel.setBackground(tema.getCorMolduraFundo());
		this.cardPanel.setPreferredSize(STAGE_SIZE);
		this.cardPanel.setMinimumSize(STAGE_SIZE);
		this.cardPanel.setMaximumSize(STAGE_SIZE);
		this.cardPanel.setBorder(BorderFactory.createEmptyBorder(50, 50, 50, 50));

		// Adiciona view de produto e titulo separadamente: ambos no mesmo tamanho do
		// stage.
		this.cardPanel.add(SWIGTYPE_p_int.IIiiIiiIIiIi(""), this.construirCardTitulo());
		this.cardPanel.add(CarregaPromocaoKit.IIiiIiiIIiIi(""), this.construirCardPrato());

		// Posiciona stage no meio.
		Box box = new Box(BoxLayout.Y_AXIS);
		{
			box.setOpaque(false);

			box.add(Box.createVerticalGlue());
			{
				box.add(this.cardPanel);
			}
			box.add(Box.createVerticalGlue());
		}

		// Label de informações do rodapé.
		this.labelRodape = new JLabel();
		this.labelRodape.setOpaque(false);
		this.labelRodape.setBackground(new Color(0, 0, 0, 0));
		this.labelRodape.setFont(this.labelRodape.getFont().deriveFont(Font.BOLD, 18));
		this.labelRodape.setForeground(tema.getCorRotuloFrente());

		// Botão de reiniciar.
		this.botaoReiniciar = new JButton(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		this.botaoReiniciar.setBackground(tema.getCorBotaoFundo());
		this.botaoReiniciar.setForeground(tema.getCorBotaoFrente());
		this.botaoReiniciar.setFocusPainted(false);
		this.botaoReiniciar.setFocusable(false);
		this.botaoReiniciar.addActionListener(event -> {
			controller.reiniciarEstado();
		});

		// Rodapé contendo o label com o texto de informação e o botão de reiniciar.
		this.panelRodape = new TransparentPanel(0, new FlowLayout(FlowLayout.CENTER));
		this.panelRodape.setOpaque(false);
		this.panelRodape.setBackground(tema.getCorMolduraFundo());
		this.panelRodape.add(this.labelRodape);
		this.panelRodape.add(this.botaoReiniciar);

		this.panelRodape.add(Box.createVerticalStrut(this.panelRodape.getPreferredSize().height));

		// Label de produto (cabeçalho).
		this.labelNomeProduto = new JLabel();
		this.labelNomeProduto.setOpaque(false);
		this.labelNomeProduto.setBackground(new Color(0, 0, 0, 0));
		this.labelNomeProduto.setFont(this.labelNomeProduto.getFont().deriveFont(Font.BOLD, 32));
		this.labelNomeProduto.setForeground(tema.getCorRotuloFrente());
		this.labelNomeProduto.setHorizontalAlignment(SwingConstants.CENTER);

		// Painel com as labels dos produtos carregados.
		this.panelProdutos = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		{
			this.panelProdutos.setOpaque(false);
		}

		// Painel com o nome do produto e os produtos carregados.
		TransparentPanel panelProduto = new TransparentPanel(opacidadeMoldura, new GridLayout(1, 3));
		{
			panelProduto.setOpaque(false);
			panelProduto.setBackground(tema.getCorMolduraFundo());
			panelProduto.add(Box.createHorizontalGlue());
			panelProduto.add(this.labelNomeProduto);
			panelProduto.add(this.panelProdutos);
		}

		// Labels dos produtos carregados.
		this.labelsProdutos = new JLabel[4 + 1];

		// Painel principal com a imagem de fundo.
		{
			this.container = new BackgroundPanel(imagemFundo, opacidadeGlobal);
			this.container.setLayout(new BorderLayout());
			this.container.setBackground(tema.getCorTemaFundo());
			this.container.add(box, CarregaPromocaoKit.IIiiIiiIIiIi(""));
			this.container.add(this.panelRodape, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
			this.container.add(panelProduto, CarregaPromocaoKit.IIiiIiiIIiIi(""));
		}

		// Janela principal.
		{
			this.frame = new JFrame(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
			this.frame.setIconImage(IconeEvlarix.ICONE_GOURMET16.getIcon().getImage());
			this.frame.setSize(800, 600);
			this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			this.frame.setLocationRelativeTo(null);
			this.frame.getContentPane().add(this.container);
			this.frame.setUndecorated(true);

			this.frame.setExtendedState(JFrame.MAXIMIZED_BOTH);

			this.frame.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						SelfServiceView.this.confirmarSair();
					}
					else if (e.getKeyCode() == KeyEvent.VK_F1) {
						controller.selecionarProduto(0);
					}
					else if (e.getKeyCode() == KeyEvent.VK_F2) {
						controller.selecionarProduto(1);
					}
					else if (e.getKeyCode() == KeyEvent.VK_F3) {
						controller.selecionarProduto(2);
					}
					else if (e.getKeyCode() == KeyEvent.VK_F4) {
						controller.selecionarProduto(3);
					}
					else if (e.getKeyCode() == KeyEvent.VK_F5) {
						controller.selecionarProduto(4);
					}
					else if (e.getKeyCode() == KeyEvent.VK_F10) {
						SelfServiceView.this.botaoReiniciar.doClick();
					}
				}

				@Override
				public void keyTyped(KeyEvent e) {
					controller.keyCharTyped(e.getKeyChar());
				}
			});
		}

		// Ajusta uma propriedade global do UIManager.
		UIManager.put(CarregaPromocaoKit.IIiiIiiIIiIi(""), true);

		// Configura a animação para as labels ficarem pulsando no título/subtítulo.
		this.timerPiscaTitulo = new TimerPiscaLabel(
				new JLabel[] { this.labelTitulo, this.labelSubTitulo, this.labelInfoComanda });
	}

	/**
	 * Constrói o card com a label para o título/subtítulo da tela inicial ou
	 * mensagem de reiniciar/cancelar. Centralizado verticalmente e
	 * horizontalmente.
	 * 
	 * @return Painel do card.
	 */
	private JPanel construirCardTitulo() {
		// Label de cabeçalho (título). Centralizado, sem borda.
		this.labelTitulo = new JLabel();
		{
			this.labelTitulo.setOpaque(false);
			this.labelTitulo.setBackground(new Color(0, 0, 0, 0));
			this.labelTitulo.setFont(this.labelTitulo.getFont().deriveFont(Font.BOLD, 42));
			this.labelTitulo.setForeground(this.tema.getCorRotuloFrente());
			this.labelTitulo.setAlignmentX(0.5f);
			this.labelTitulo.setAlignmentY(0.5f);
		}

		// Label de subtítulo.
		this.labelSubTitulo = new JLabel();
		{
			this.labelSubTitulo.setFont(this.labelSubTitulo.getFont().deriveFont(Font.BOLD, 42));
			this.labelSubTitulo.setForeground(this.tema.getCorRotuloFrente());
			this.labelSubTitulo.setAlignmentX(0.5f);
		}

		// Label de informação da comanda.
		this.labelInfoComanda = new JLabel();
		{
			this.labelInfoComanda.setFont(this.labelInfoComanda.getFont().deriveFont(Font.BOLD, 32));
			this.labelInfoComanda.setForeground(this.tema.getCorRotuloFrente());
			this.labelInfoComanda.setAlignmentX(0.5f);
		}

		// Card final
		JPanel panel = new JPanel();
		{
			panel.setOpaque(false);
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			panel.add(Box.createVerticalGlue());
			{
				panel.add(this.labelTitulo);
				panel.add(this.labelSubTitulo);
				panel.add(this.labelInfoComanda);
			}
			panel.add(Box.createVerticalGlue());
		}

		return panel;
	}

	/**
	 * Constrói o card básico do produto.
	 *
	 * @return Painel do card.
	 */
	private JPanel construirCardPrato() {
		// Label de cabeçalho (título). Centralizado, sem borda.
		this.labelTituloPrato = new JLabel();
		{
			this.labelTituloPrato.setFont(this.labelTituloPrato.getFont().deriveFont(Font.BOLD, 42));
			this.labelTituloPrato.setForeground(this.tema.getCorRotuloFrente());
			this.labelTituloPrato.setAlignmentX(0.5f);
		}

		// Label de subtítulo do prato.
		this.labelSubtituloPrato = new JLabel();
		{
			this.labelSubtituloPrato.setFont(this.labelSubtituloPrato.getFont().deriveFont(Font.BOLD, 42));
			this.labelSubtituloPrato.setForeground(this.tema.getCorRotuloFrente());
			this.labelSubtituloPrato.setAlignmentX(0.5f);
		}
		
		this.labelValorTotal = new JLabel();
		{
			this.labelValorTotal.setFont(this.labelValorTotal.getFont().deriveFont(Font.BOLD, 72));
			this.labelValorTotal.setForeground(this.tema.getCorRotuloFrente());
			this.labelValorTotal.setAlignmentX(0.5f);
		}

		this.labelTituloValorTotal = new JLabel(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		{
			this.labelTituloValorTotal.setFont(this.labelTituloValorTotal.getFont().deriveFont(Font.BOLD, 24));
			this.labelTituloValorTotal.setForeground(this.tema.getCorRotuloFrente());
			this.labelTituloValorTotal.setHorizontalAlignment(SwingConstants.CENTER);
			this.labelTituloValorTotal.setAlignmentX(0.5f);
		}

		// Label de peso livre.
		this.labelPesoLivre = new JLabel();
		{
			this.labelPesoLivre.setFont(this.labelPesoLivre.getFont().deriveFont(Font.BOLD, 24));
			this.labelPesoLivre.setForeground(this.tema.getCorRotuloFrente());
			this.labelPesoLivre.setHorizontalAlignment(SwingConstants.CENTER);
		}

		// Label de peso.
		this.labelPeso = new JLabel();
		{
			this.labelPeso.setFont(this.labelPeso.getFont().deriveFont(Font.BOLD, 24));
			this.labelPeso.setForeground(this.tema.getCorRotuloFrente());
		}

		// Label de preço unitário.
		this.labelPrecoUnitario = new JLabel();
		{
			this.labelPrecoUnitario.setFont(this.labelPrecoUnitario.getFont().deriveFont(Font.BOLD, 24));
			this.labelPrecoUnitario.setForeground(this.tema.getCorRotuloFrente());
		}

		// Label de tara.
		this.labelTara = new JLabel();
		{
			this.labelTara.setFont(this.labelTara.getFont().deriveFont(Font.BOLD, 24));
			this.labelTara.setForeground(this.tema.getCorRotuloFrente());
		}
		
		Box boxValorTotal = new Box(BoxLayout.Y_AXIS);
		{
			boxValorTotal.setOpaque(false);
			boxValorTotal.add(this.labelTituloValorTotal);
			boxValorTotal.add(this.labelValorTotal);
		}

		JPanel panelPeso = new JPanel();
		{
			panelPeso.setOpaque(false);
			panelPeso.setLayout(new BoxLayout(panelPeso, BoxLayout.Y_AXIS));
			panelPeso.add(this.labelPeso);
			panelPeso.add(this.labelPrecoUnitario);
		}
		
		JPanel panelPesoLivre = new JPanel(new BorderLayout());
		{
			panelPesoLivre.setOpaque(false);
			panelPesoLivre.add(this.labelPesoLivre, CarregaPromocaoKit.IIiiIiiIIiIi(""));
			panelPesoLivre.add(panelPeso, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
            panelPesoLivre.add(this.labelTara, CarregaPromocaoKit.IIiiIiiIIiIi(""));
		}

		Box boxTitulo = new Box(BoxLayout.Y_AXIS);
		{
			boxTitulo.setOpaque(false);
			boxTitulo.add(this.labelTituloPrato);
			boxTitulo.add(this.labelSubtituloPrato);
		}

		// Card final
		JPanel panel = new JPanel();
		{
			panel.setOpaque(false);
			panel.setLayout(new BorderLayout(0, 20));
			panel.add(boxTitulo, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
			panel.add(boxValorTotal, CarregaPromocaoKit.IIiiIiiIIiIi(""));
			panel.add(panelPesoLivre, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		}

		return panel;
	}

	private void piscaTitulo(boolean pisca) {
		if (pisca) {
			this.timerPiscaTitulo.start();
		} else {
			this.timerPiscaTitulo.stop();
		}
	}

	/**
	 * Carrega a imagem de fundo.
	 * 
	 * @return Retorna a imagem de fundo ou null caso não possa ser carregado.
	 */
	private BufferedImage carregarImagemFundo() {
		File f = new File(this.tema.getArquivoFundo());
		if (f.exists() && !f.isDirectory()) {
			try {
				return ImageIO.read(f);
			} catch (IOException e) {
				this.log.erro(e);
			}
		}
		return null;
	}

	/**
	 * Encerra o programa.
	 * 
	 * @param codigoSaida código de saída do programa.
	 * @see System#exit
	 */
	@SuppressFBWarnings(value = "BAD_PRACTICE", justification = "Um dia o programa precisa ser encerrado.")
	private void sair(int codigoSaida) {
		this.frame.dispose();
		System.exit(codigoSaida);
	}

	public void encerrarSemLicenca() {
		this.sair(1);
	}

	/** Solicita confirmação para encerrar o programa. */
	final void confirmarSair() {
		int cancelOp = JOptionPane.showConfirmDialog(this.frame,
				CarregaPromocaoKit.IIiiIiiIIiIi(""),
				SWIGTYPE_p_int.IIiiIiiIIiIi(""),
				JOptionPane.YES_NO_OPTION);
		if (cancelOp == JOptionPane.YES_OPTION) {
			this.sair(0);
		}
	}

	/** Mostra a janela. */
	public void mostrar() {
		this.frame.setVisible(true);
	}

	/**
	 * Apresenta o título do totem.
	 * 
	 * @param titulo título a ser mostrado.
	 * @param pisca  pisca texto do título.
	 */
	public void setTitulo(String titulo, boolean pisca) {
		this.setTitulo(titulo, "", pisca);
	}

	public void setTitulo(String titulo, String subtitulo, boolean pisca) {
		this.setTitulo(titulo, subtitulo, "", pisca);
	}

	/**
	 * Apresenta o título do totem.
	 * 
	 * @param titulo    título a ser mostrado.
	 * @param subtitulo subtítulo a ser mostrado.
	 * @param infoPedido informação da comanda.
	 * @param pisca     pisca texto do título.
	 */
	public void setTitulo(String titulo, String subtitulo, String infoPedido, boolean pisca) {
		// Ajusta o texto.
		this.labelTitulo.setText(titulo);
		this.labelSubTitulo.setText(subtitulo);
		this.labelInfoComanda.setText(infoPedido);

		// Faz com que o cardLayout mude para o card título.
		this.cardLayout.show(this.cardPanel, CarregaPromocaoKit.IIiiIiiIIiIi(""));

		// Inicia ou para a piscada do texto do título.
		this.piscaTitulo(pisca);
	}

	/**
	 * Altera os valores apresentados.
	 * 
	 * @param dados dados do card.
	 */
	public void setPratoDados(String titulo, String subtitulo, PratoDados dados) {
		boolean temProduto = dados != null;
		if (temProduto) {
			this.labelTituloPrato.setText(titulo);
			this.labelSubtituloPrato.setText(subtitulo);
			
			final String precoTotal = Util.formataNumero(dados.valorTotal, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
			this.labelValorTotal.setText(new StringBuilder().insert(5 >> 3, CarregaPromocaoKit.IIiiIiiIIiIi("")).append(precoTotal).toString());

			if (dados.isPesoLivre) {
				this.labelPesoLivre.setText(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
				this.labelPeso.setText("");
				this.labelPrecoUnitario.setText("");
				this.labelTara.setText("");
			} else {
				// Formata números, quantidades e moeda.
				final String pesoLiquido = Util.formataNumero(dados.pesoLiquido,
						Util.getMascaraQuantidade(dados.pesoLiquido.scale()), 0);
				final String precoUnitario = Util.formataNumero(dados.precoUnitario,
						Util.getMascaraPreco(dados.precoUnitario.scale()),
						0);
				final String tara = Util.formataNumero(dados.tara, Util.getMascaraQuantidade(dados.tara.scale()),
						0);


				this.labelPesoLivre.setText("");
				this.labelPeso.setText(new StringBuilder().insert(2 & 5, CarregaPromocaoKit.IIiiIiiIIiIi("")).append(pesoLiquido).append(SWIGTYPE_p_int.IIiiIiiIIiIi(""))
						.append(dados.unidadeMedida).toString());
				this.labelPrecoUnitario.setText(new StringBuilder().insert(2 & 5,
						CarregaPromocaoKit.IIiiIiiIIiIi("")).append(dados.unidadeMedida).append(SWIGTYPE_p_int.IIiiIiiIIiIi("")).append(precoUnitario)
						.toString());
				this.labelTara.setText(
						new StringBuilder().insert(2 & 5, CarregaPromocaoKit.IIiiIiiIIiIi("")).append(tara).toString());
			}

			// Mostra o card com as informações detalhadas.
			this.cardLayout.show(this.cardPanel, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * Atualiza a mensagem informativa no rodapé da tela de autoatendimento, ao
	 * lado do botão de reiniciar.
	 * 
	 * @param texto texto da mensagem.
	 * @param habilitarBotao informação se habilita botão de reiniciar.
	 */
	public void setMensagemRodape(String texto, boolean habilitarBotao) {
		// Ajusta mensagem do rodapé.
		this.labelRodape.setText(texto);
		this.botaoReiniciar.setVisible(habilitarBotao);
		if (!Util.stringNullOrEmpty(texto)) {
			this.panelRodape.setOpacidade(1.0f); // Mostra a mensagem.
		} else {
			this.panelRodape.setOpacidade(0.0f); // Oculta a mensagem.
		}
	}

	/**
	 * Mostra um erro e fecha o programa.
	 *
	 * @param str string do erro.
	 */
	public void mostrarErroFatal(String str) {
		JOptionPane.showMessageDialog(this.frame, str,
				CarregaPromocaoKit.IIiiIiiIIiIi(""), JOptionPane.ERROR_MESSAGE);

		this.sair(-1);
	}

	public void produtoSelecionado(String nome, int produtoSelecionado) {
		this.labelNomeProduto.setText(nome);

		for (int idx = 0; idx < this.labelsProdutos.length; idx++) {
			JLabel label = this.labelsProdutos[idx];
			if (label != null) {
				if (idx == produtoSelecionado) {
					label.setFont(FontePdv.NEGRITO_24);
				} else {
					label.setFont(FontePdv.NORMAL_18);
				}
			}
		}
	}

	public void habilitarProdutoCarregado(int produtoCarregado) {
		final JLabel label = new JLabel(SWIGTYPE_p_int.IIiiIiiIIiIi("") + (produtoCarregado + 1));
		label.setFont(FontePdv.NORMAL_18);
		label.setOpaque(false);
		label.setBackground(new Color(0, 0, 0, 0));
		label.setForeground(this.tema.getCorRotuloFrente());
		label.setVisible(true);
		this.labelsProdutos[produtoCarregado] = label;
		this.panelProdutos.add(label);
	}
}
