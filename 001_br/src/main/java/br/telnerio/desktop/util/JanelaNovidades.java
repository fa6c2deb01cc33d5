/*
 * Shows a rotating set of Novidade items, each with a main image and a detail image, and records
 * how the user responds to each one. The item list is either passed in or fetched lazily through
 * getNovidades. carrega downloads both images for every item and drops any item that fails. It
 * then scales the first item's main image to the main window's DocumentPane size and builds the
 * panel: a progress bar above an image label, plus four buttons. A Swing timer fills the progress
 * bar and then advances novidadeAtual. Each button sends an OportunidadeVendaRequest and then
 * either shows the detail image or removes the item. A resize listener on the DocumentPane
 * rescales the current image, and it is detached when the window closes.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.novidade.OportunidadeVendaRequest;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Novidade;
import br.telnerio.commons.domain.pojo.StatusOportunidadeVenda;
import br.telnerio.commons.domain.regranegocio.NovidadeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.document.DocumentPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

public class JanelaNovidades extends Janela {

	private UnicoButton botaoSaberMais;
	private UnicoButton botaoNaoTenhoInteresse;
	private UnicoButton botaoNaoMostrarNovamente;
	private UnicoButton botaoTenhoInteresse;
	private Timer timer;
	private JProgressBar progresso;
	private JLabel painelImagem;
	ImageIcon imagemAtual;
	Dimension resolucaoJanelaAtual;
	private ComponentListener listenerResize;
	private List<Novidade> novidades;
	Novidade novidadeAtual;
	private boolean carregou;
	
	/**
	 * True while imagemAtual holds a main image; set false once the detail image replaces it.
	 */
	boolean exibindoImagemPrincipal;


	/**
	 * indiceAtual is the index of the item shown by the timer; indiceMaximo is the last valid
	 * index, captured when the timer was last started.
	 */
	private int indiceAtual;
	private int indiceMaximo;

	private static final int progressoMaximo = 1000;
	private int progressoAtual = 4 & 3;

	private final Color vermelho = Color.decode(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
	private final Color verde = Color.decode(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
	private final Color verdeClaro = Color.decode(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
	private final Color cinza1 = Color.decode(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
	private final Color cinza3 = Color.decode(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));

	/**
	 * 0x73ff & 0xcfa is 250 and 0x7d & 0x2f is 45, so every button prefers 250x45.
	 */
	private final Dimension dimensaoBotoes = new Dimension(0x73ff & 0xcfa, 0x7d & 0x2f);

	public JanelaNovidades() throws UnicoMensagemUsuarioException {
		// Passes a null list, so getNovidades fetches it on first use, and (2 ^ 3) != 0 is true,
		// so loading runs behind a progress window.
		this(null, (2 ^ 3) != 0);
	}

	public JanelaNovidades(List<Novidade> novidadesIniciais, boolean comProgresso) throws UnicoMensagemUsuarioException {

		super(null, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		List<Novidade> aux = novidadesIniciais;
		novidades = aux;
		
		exibindoImagemPrincipal = (3 >> 1) != 0;

		// carrega runs on a SwingWorker thread here, and done() hides the progress window; without
		// progress it runs on the calling thread.
		if (comProgresso) {
			JanelaProgresso progressBar = new JanelaProgresso();
			progressBar.setTitle(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
			progressBar.getProgressBar().setIndeterminate((2 ^ 3) != 0);

			SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>()
			{
				@Override
				protected Boolean doInBackground() {
					progressBar.atualizaTitulo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
					carrega();
					return carregou;
				}

				@Override
				protected void done() {
					progressBar.setVisible((3 >> 2) != 0);
				}
			};
			worker.execute();
			progressBar.setVisible(-(-1) != 0);

		}else {
			carrega();
		}

		// carregou stays false when the list is empty or any step in carrega throws; construction
		// then fails after the main window cursor is reset.
		if (!carregou) {
			Launcher.getLauncher().getJanelaPrincipal().setCursor(Cursor.getDefaultCursor());
			throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		}

	}

	/**
	 * Wraps the text between a fixed prefix and a fixed suffix before it goes on a button.
	 */
	private String getTextoHtml(String texto) {
		String textoHtml = texto;
		return new StringBuilder(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(textoHtml).append(JanelaTransacaoImpressao.IIiiIiiiiIIii("")).toString();
	}

	private void iniciaTimer() {
		// 5 >> 2 is 1, so rotation needs at least two items; it restarts at index 0 with an empty
		// bar, and the last index is size - 1.
		if (getNovidades().size() > 5 >> 2) {
			indiceAtual = 3 ^ 3;
			indiceMaximo = getNovidades().size() - (2 ^ 3);
			progressoAtual = 3 ^ 3;
			getProgresso().setValue(4 & 3);
			getTimer().restart();
		}
	}

	private void pararTimer() {
		// Resets progress only when the timer was running, so calling this while it is stopped
		// changes nothing.
		if (getTimer().isRunning()) {
			getTimer().stop();
			progressoAtual = 3 >> 2;
			getProgresso().setValue(5 >> 3);
		}
	}

	private Timer getTimer() {
		if (timer == null) {
			// The delay 0x7b & 0xe is 10 ms, and each tick adds 1 to progressoAtual. Once it
			// exceeds 0x43fc & 0x3feb (1000), the next item is loaded. That is about 1001 ticks,
			// or roughly 10 s per item. With three items, indiceMaximo is 2, and index 2 advances
			// to 3, which wraps to 0.
			timer = new Timer(0x7b & 0xe, evento -> {

				if ((progressoAtual > (0x43fc & 0x3feb))) {
					indiceAtual += (3 >> 1);
					if (indiceAtual > indiceMaximo) {
						indiceAtual = 3 >> 2;
					}
					progressoAtual = 3 >> 2;
					novidadeAtual = getNovidades().get(indiceAtual); // Proxima novidade
					if (carregaImagemPrincipal(novidadeAtual)) { // Se carregou a imagem, exibe
						atualizaPainel();
					} else {

						progressoAtual = progressoMaximo; // Se nao conseguiu carregar a imagem, chama o proximo com o timeout;
						removeNovidade();
					}
				}

				getProgresso().setValue(progressoAtual);
				progressoAtual = progressoAtual + -(-1);

			});
		}
		return timer;
	}

	/**
	 * Reloads the scaled main image for novidadeAtual and defers the repaint to the event thread;
	 * used after a removal and after a resize.
	 */
	private void carregaNovidade() {

		carregaImagemPrincipal(novidadeAtual);
		SwingUtilities.invokeLater(this::atualizaPainel);
	}

	private void carrega() {

		if (!Util.listNullOrEmpty(getNovidades())) {
			// Prefetching drops items whose images cannot be downloaded, before index 0 is taken
			// as the first item.
			carrgaImagens();
			novidadeAtual = getNovidades().get(3 ^ 3);
			try {

				// Must run before carregaImagemPrincipal, which reads resolucaoJanelaAtual; if it
				// were still null, that call would throw and the catch would leave carregou false.
				resolucaoJanelaAtual = ((DocumentPane) Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()).getSize();

				carregaImagemPrincipal(novidadeAtual);

				adicionaListenerResize();

				JPanel panel = new JPanel(new BorderLayout());
				panel.add(getProgresso(), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				panel.add(getPainelImagem(), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

				addPainelTrabalho(panel);

				adicionaBotoes();

				// (3 & 4) is 0, so the inherited close button is hidden and the window is closed
				// through removeNovidade instead.
				getBtnFechar().setVisible((3 & 4) != 0);

				getPanelBotoes().setBackgroundPersonalizado(cinza3);

				atualizaPainel();

				carregou = -(-1) != 0;
			}catch (Throwable e) {
				// Any Throwable while building the panel is logged and marks the load as failed.
				LogSistema.escreve(Log.INFO, ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + e.getMessage(), 5 >> 3 != 0, (3 >> 1) != 0);
				carregou = (5 >> 3) != 0;
			}

			if (carregou) {
				// Starts rotation only after a successful build; with a single item iniciaTimer
				// does nothing.
				iniciaTimer();
			}

		}

	}

	final void adicionaBotoes() {
		getPanelBotoes().addBotaoAcao(getBotaoSaberMais());
		addButtonDefault(getBotaoNaoMostrarNovamente());
		getPanelBotoes().addBotaoAcao(getBotaoTenhoInteresse());
		addButtonDefault(getBotaoNaoTenhoInteresse());
	}

	private void carrgaImagens() {
		// Needs a mutable list, since items whose images fail to load are removed in place.
		getNovidades().removeIf(novidade -> !carregaImagemURL((2 ^ 3) != 0, novidade));
	}

	private JLabel getPainelImagem() {
		if (painelImagem == null) {
			// Alignment 2 & 5 is 0, which is SwingConstants.CENTER, so the image is centred
			// horizontally.
			painelImagem = new JLabel("", 2 & 5);
		}
		return painelImagem;
	}

	final void atualizaPainel() {
		getPainelImagem().setIcon(imagemAtual);
		getPainelImagem().repaint();
		getPainelImagem().revalidate();
		// Rectangle(0, 0, 1, 1) scrolls the work panel back to its top-left corner after each
		// image change.
		getPanelTrabalho().scrollRectToVisible(new Rectangle(2 & 5, 2 & 5, 3 & 5, 3 & 5));
	}

	private JProgressBar getProgresso() {

		if (progresso == null) {
			// The range is 0 to 0x2bfb & 0x57ec, which is 1000, matching progressoMaximo and the
			// timer threshold.
			progresso = new JProgressBar(3 >> 2, 0x2bfb & 0x57ec);
		}
		return progresso;
	}

	/**
	 * Downloads into the Novidade's cached BufferedImage fields. With principal true, it loads the
	 * main image and then recurses with false to load the detail image, so true means both
	 * downloads succeeded. Any exception returns false.
	 */
	public boolean carregaImagemURL(boolean principal, Novidade novidade) {
		Novidade item = novidade;

		// Returns early only when both images are already cached; otherwise the requested image is
		// downloaded again.
		if (item.getBufferedImagemPrincipal() != null && item.getBufferedImagemSaberMais() != null) {
			return (1 ^ 3) != 0;
		}

		try {
			String url = principal ? item.getUrlImagemPrincipal() : item.getUrlImagemSaberMais();
			URLConnection connection = new URL(url).openConnection();
			InputStream inputStream = connection.getInputStream();

			// The stream is unzipped with GZIPInputStream only when the response's content
			// encoding equals the fixed name.
			if (JanelaTransacaoImpressao.IIiiIiiiiIIii("").equals(connection.getContentEncoding())) {
				inputStream = new GZIPInputStream(inputStream);
			}

			if (principal) {
				item.setBufferedImagemPrincipal(ImageIO.read(inputStream));
				return carregaImagemURL((3 ^ 3) != 0, item);
			}

			item.setBufferedImagemSaberMais(ImageIO.read(inputStream));
			return (1 ^ 3) != 0;

		} catch (Throwable e) {

			LogSistema.escreve(Log.ERRO, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), (2 & 5) != 0);
			return (3 >> 2) != 0;
		}

	}

	/**
	 * Fits the main image to resolucaoJanelaAtual and stores the result in imagemAtual; returns
	 * false, leaving imagemAtual unchanged, when the download fails.
	 */
	private boolean carregaImagemPrincipal(Novidade novidade) {

		boolean carregou = (3 >> 2) != 0;

		if (carregaImagemURL((3 >> 1) != 0, novidade)) {

			int height = novidade.getBufferedImagemPrincipal().getHeight(this);

			int width = novidade.getBufferedImagemPrincipal().getWidth(this);

			// Copies into TYPE_INT_ARGB (2) when the source has alpha, otherwise TYPE_INT_RGB (1).
			int type = novidade.getBufferedImagemPrincipal().getColorModel().hasAlpha() ? 1 ^ 3 : 1;

			BufferedImage image = new BufferedImage(width, height, type);
			Graphics graphics = image.createGraphics();

			graphics.drawImage(novidade.getBufferedImagemPrincipal(), 5 >> 3, 5 >> 3, null);

			Image imagem = null;

			int alturaImagem = image.getHeight(this);

			// Width limit is the pane width minus 30. For a 1200-wide pane, a 1500-wide image is
			// scaled to 1170, and a width of -1 keeps the aspect ratio; hint 4 is
			// Image.SCALE_SMOOTH.
			if (image.getWidth(this) > (this.resolucaoJanelaAtual.width - (0x7e & 0x1f))) { // A imagem cabe na tela?

				imagem = image.getScaledInstance(this.resolucaoJanelaAtual.width - (0x7f & 0x1e), -4 >> 2, -(-4));
				alturaImagem = image.getHeight(this);
			}

			// alturaImagem is still the unscaled height here. Past the pane height minus 90, the
			// image is rescaled from the copy to that height, replacing any width-scaled result.
			if (alturaImagem > (this.resolucaoJanelaAtual.height - (0x5e & 0x7b))) { // A imagem cabe na tela?
				imagem = image.getScaledInstance(-4 >> 2, this.resolucaoJanelaAtual.height - (0x7e & 0x5b), -(-4));
			}

			if (imagem == null) {
				imagem = image;
			}

			int alturaAtual = imagem.getHeight(this);
			int larguraAtual = imagem.getWidth(this);
			carregou = (4 ^ 5) != 0;

			// The final icon is made from the original downloaded image, resized to the dimensions
			// read from the chosen scaled image.
			imagemAtual = new ImageIcon(novidade.getBufferedImagemPrincipal().getScaledInstance(larguraAtual, alturaAtual, -(-4)));

			this.exibindoImagemPrincipal = true;
		}

		return carregou;
	}

	public UnicoButton getBotaoSaberMais() {
		if (botaoSaberMais == null) {
			botaoSaberMais = new UnicoButton(getTextoHtml(JanelaTransacaoImpressao.IIiiIiiiiIIii("")), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null);
			botaoSaberMais.setIcon(carregaIconeBotao(IconesFactory.Novidades.QUERO_SABER_MAIS));

			// Reports interest in details and swaps in the detail image, scaled to the pane width
			// minus 30 with aspect kept, which ends rotation.
			botaoSaberMais.addActionListener(evento -> {
				processaOportunidadeVenda(StatusOportunidadeVenda.QUIS_SABER_MAIS);

				imagemAtual = new ImageIcon(novidadeAtual.getBufferedImagemSaberMais().getScaledInstance(this.resolucaoJanelaAtual.width - (0x7f & 0x1e), -4 >> 2, -(-4)));

				exibindoImagemPrincipal = (3 >> 2) != 0;

				this.atualizaPainel();

				pararTimer();
			});

			botaoSaberMais.setPreferredSize(dimensaoBotoes);
			botaoSaberMais.setBackground(verde);
			botaoSaberMais.setForeground(Color.white);
			botaoSaberMais.setOpaque(-(-1) != 0);
			botaoSaberMais.setBorder(new RoundedBorder(0x7b & 0x2c));
			botaoSaberMais.setFocusPainted((3 & 4) != 0);

			// 1 ^ 3 is 2 and 5 >> 2 is 1; the same two state numbers are used for every button
			// here.
			botaoSaberMais.setBackgroundOfState(1 ^ 3, verde);
			botaoSaberMais.setBackgroundOfState(5 >> 2, verdeClaro);
		}

		return botaoSaberMais;
	}

	

	public UnicoButton getBotaoTenhoInteresse() {
		if (botaoTenhoInteresse == null) {
			botaoTenhoInteresse = new UnicoButton(getTextoHtml(JanelaTransacaoImpressao.IIiiIiiiiIIii("")), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null);
			botaoTenhoInteresse.setIcon(carregaIconeBotao(IconesFactory.Novidades.TENHO_INTERESSE));

			botaoTenhoInteresse.setPreferredSize(dimensaoBotoes);
			botaoTenhoInteresse.setBackground(Color.white);
			botaoTenhoInteresse.setForeground(verde);
			botaoTenhoInteresse.setOpaque((3 & 5) != 0);

			botaoTenhoInteresse.addActionListener(evento -> {
				processaOportunidadeVenda(StatusOportunidadeVenda.TEM_INTERESSE);
			});
			// Hidden at first; processaOportunidadeVenda shows this and the "not interested"
			// button only after the QUIS_SABER_MAIS response.
			botaoTenhoInteresse.setVisible((3 ^ 3) != 0);

			botaoTenhoInteresse.setBorder(new RoundedBorder(0x7e & 0x29));
			botaoTenhoInteresse.setBackgroundOfState(-(-2), cinza1);

			botaoTenhoInteresse.setBackgroundOfState(2 ^ 3, verdeClaro.brighter());
			botaoTenhoInteresse.setForegroundOfState(2 ^ 3, Color.white);
		}

		return botaoTenhoInteresse;
	}

	public UnicoButton getBotaoNaoTenhoInteresse() {
		if (botaoNaoTenhoInteresse == null) {
			botaoNaoTenhoInteresse = new UnicoButton(getTextoHtml(JanelaTransacaoImpressao.IIiiIiiiiIIii("")), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null);
			botaoNaoTenhoInteresse.setIcon(carregaIconeBotao(IconesFactory.Novidades.NAO_TENHO_INTERESSE));

			botaoNaoTenhoInteresse.setPreferredSize(dimensaoBotoes);
			botaoNaoTenhoInteresse.setBackground(Color.white);
			botaoNaoTenhoInteresse.setForeground(vermelho);
			botaoNaoTenhoInteresse.setOpaque(-(-1) != 0);

			botaoNaoTenhoInteresse.addActionListener(evento -> {
				processaOportunidadeVenda(StatusOportunidadeVenda.NAO_TEM_INTERESSE);
			});

			// 2 & 5 is 0, so this button also starts hidden.
			botaoNaoTenhoInteresse.setVisible((2 & 5) != 0);

			botaoNaoTenhoInteresse.setBorder(new RoundedBorder(0x6c & 0x3b));
			botaoNaoTenhoInteresse.setBackgroundOfState(1 ^ 3, cinza1);

			botaoNaoTenhoInteresse.setBackgroundOfState(4 ^ 5, vermelho.brighter().brighter());
			botaoNaoTenhoInteresse.setForegroundOfState(5 >> 2, Color.white);
		}

		return botaoNaoTenhoInteresse;
	}

	public UnicoButton getBotaoNaoMostrarNovamente() {
		if (botaoNaoMostrarNovamente == null) {
			botaoNaoMostrarNovamente = new UnicoButton(getTextoHtml(JanelaTransacaoImpressao.IIiiIiiiiIIii("")), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null);
			botaoNaoMostrarNovamente.setIcon(carregaIconeBotao(IconesFactory.Novidades.NAO_MOSTRAR_NOVAMENTE));
			botaoNaoMostrarNovamente.setPreferredSize(dimensaoBotoes);
			botaoNaoMostrarNovamente.setBackground(vermelho);
			botaoNaoMostrarNovamente.setForeground(Color.white);

			botaoNaoMostrarNovamente.setOpaque((4 ^ 5) != 0);

			botaoNaoMostrarNovamente.addActionListener(evento -> {
				processaOportunidadeVenda(StatusOportunidadeVenda.NAO_MOSTRAR_NOVAMENTE);
			});

			botaoNaoMostrarNovamente.setBorder(new RoundedBorder(0x7e & 0x29));
			botaoNaoMostrarNovamente.setBackgroundOfState(1 ^ 3, vermelho);
			botaoNaoMostrarNovamente.setBackgroundOfState(-(-1), vermelho.brighter());

		}

		return botaoNaoMostrarNovamente;
	}

	/**
	 * Returns the named icon scaled smoothly to 30x30, or null when IconesFactory has no image for
	 * it, leaving the button without an icon.
	 */
	private ImageIcon carregaIconeBotao(String icone) {
		String iconeLocal = icone;
		BufferedImage bufferredImage;
		if ((bufferredImage = IconesFactory.getBufferredImage(iconeLocal)) != null) {
			int tamanho = 0x7f & 0x1e;
			return new ImageIcon(bufferredImage.getScaledInstance(tamanho, tamanho, -(-4)));
		}

		return null;
	}

	/**
	 * A null list, as passed by the no-argument constructor, is replaced on first call by the list
	 * from NovidadeRN.
	 */
	List<Novidade> getNovidades() {
		if (novidades == null) {
			novidades = NovidadeRN.getInstance().buscarNovidades();
		}
		return novidades;
	}

	/**
	 * Stops rotation, then sends the status for novidadeAtual with the licence CNPJ, user id and a
	 * user label built from code and name. For TEM_INTERESSE, a non-empty reply from LogManager is
	 * shown to the user inside a fixed message.
	 */
	private void processaOportunidadeVenda(StatusOportunidadeVenda status) {

		pararTimer();

		OportunidadeVendaRequest req = new OportunidadeVendaRequest();
		req.setIdNovidade(novidadeAtual.getId());
		req.setStatus(status);
		req.setCnpj(LicencaManager.getInstance().getLicencaPrincipal().getCnpj());
		req.setIdUsuario(Contexto.getInstance().getUsuario().getId());
		req.setUsuario(new StringBuilder().append(Contexto.getInstance().getUsuario().getCodigo()).append(JanelaTransacaoImpressao.IIiiIiiiiIIii("")).append(Contexto.getInstance().getUsuario().getNome()).toString());

		String resposta = LogManager.getInstance().processaOportunidadeVenda(req);

		if (status.equals(StatusOportunidadeVenda.TEM_INTERESSE) && !Util.stringNullOrEmpty(resposta)) {
			MensagemSistema.showMensagemInformacao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), new StringBuilder(JanelaTransacaoImpressao.IIiiIiiiiIIii("")).append(resposta).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).toString());
		}

		// Removal and button changes run later on the event thread. Every status except
		// QUIS_SABER_MAIS drops the current item.
		SwingUtilities.invokeLater(() -> {
			StatusOportunidadeVenda venda = status;

			if (!venda.equals(StatusOportunidadeVenda.QUIS_SABER_MAIS)) {
				removeNovidade();
			}

			// QUIS_SABER_MAIS shows the interested/not-interested pair and hides the first pair;
			// every other status restores the first pair.
			getBotaoSaberMais().setVisible(!venda.equals(StatusOportunidadeVenda.QUIS_SABER_MAIS) ? -(-1) != 0 : false);
			getBotaoTenhoInteresse().setVisible((venda.equals(StatusOportunidadeVenda.QUIS_SABER_MAIS)));
			getBotaoNaoTenhoInteresse().setVisible((venda.equals(StatusOportunidadeVenda.QUIS_SABER_MAIS)));

			getBotaoNaoMostrarNovamente().setVisible(!venda.equals(StatusOportunidadeVenda.QUIS_SABER_MAIS) ? (2 ^ 3) != 0 : false);
		});
	}

	/**
	 * Drops novidadeAtual and shows the new first item. Rotation restarts only if more than one
	 * item (2 ^ 3) remains. When none remain, the window closes, and a
	 * UnicoMensagemUsuarioException from fechar is logged.
	 */
	private void removeNovidade() {

		try {

			pararTimer();

			getNovidades().remove(novidadeAtual);

			if (getNovidades().size() > 0) {

				// 3 & 4 is 0, so the next item shown is always the first remaining one.
				novidadeAtual = getNovidades().get(3 & 4);

				carregaNovidade();

				if (getNovidades().size() > (2 ^ 3)) {
					iniciaTimer();
				}
			} else {
				fechar();
			}
		} catch (UnicoMensagemUsuarioException e) {
			LogSistema.escreve(Log.ERRO, JanelaTransacaoImpressao.IIiiIiiiiIIii(""), (3 ^ 3) != 0);
		}
	}

	private ComponentListener getListenerResize() {
		if (listenerResize == null) {
			listenerResize = new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent evento) {
					// Ignores resizes until carrega has succeeded. The timer is stopped first, so
					// rotation restarts from index 0 afterwards.
					if (carregou) {
						pararTimer();
						Dimension dimensaoResize = ((DocumentPane) evento.getSource()).getSize();
						Integer largura = dimensaoResize.width;
						Integer altura = dimensaoResize.height;
						// 0x65 & 0x18 is 0 and 0x36 & 0x59 is 16, so the new size is the pane's
						// width and its height minus 16.
						Dimension novaDimensao = new Dimension(largura - (0x65 & 0x18),
								altura - (0x36 & 0x59));

						// Since && binds before ||, this reloads when the width changed and
						// exceeds 30, or when the height changed and exceeds 0x5c & 0x79 (88).
						if ((resolucaoJanelaAtual.width != novaDimensao.width && novaDimensao.width > (0x7f & 0x1e))
								|| (resolucaoJanelaAtual.height != novaDimensao.height) && (novaDimensao.height > (0x5c & 0x79))) {
							resolucaoJanelaAtual = novaDimensao;
							carregaNovidade();
						}

						// iniciaTimer restarts rotation only when two or more items remain.
						if (!getNovidades().isEmpty()) {
							iniciaTimer();
						}

					}
				}
			};
		}
		return listenerResize;
	}

	/**
	 * getListenerResize returns the same cached instance each time, so removeListenerResize
	 * detaches exactly the listener added here.
	 */
	private void adicionaListenerResize() {
		((DocumentPane) Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()).addComponentListener(getListenerResize());
	}

	private void removeListenerResize() {
		((DocumentPane) Launcher.getLauncher().getJanelaPrincipal().getDocumentPane()).removeComponentListener(getListenerResize());
	}

	@Override
	protected void eventoDepoisDeFecharJanela() throws UnicoMensagemUsuarioException {
		// Detaches the resize listener first, so later DocumentPane resizes no longer reach this
		// closed window.
		removeListenerResize();
		super.eventoDepoisDeFecharJanela();
	}

}
