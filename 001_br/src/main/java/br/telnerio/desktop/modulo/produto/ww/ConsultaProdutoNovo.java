/*
 * Shows a price-check panel: a code typed and confirmed with Enter, or a pick from the prompt,
 * loads a Produto whose name, unit, price, optional stock balance and image fill read-only fields,
 * and each load is recorded through ProdutoConsultaRN. Fonts grow with the width of the hosting
 * JFrame in repackAll, and gravaDimensoes stores that frame's size in the context properties. F5
 * prints a label for the loaded product with the user's last label model, through a background
 * worker shown under a JanelaProgresso, with getRemessa and imprime building and showing the
 * report.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaDriverNativoRelatorio;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoConsultaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.ImagePanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptListener;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Consulta de produtos (terminal de consulta de precos): le o produto pelo codigo, mostra descricao, unidade,
 * preco, saldo e imagem, ajusta as fontes a largura da tela e emite etiqueta do produto com o ultimo modelo (F5).
 */
@SuppressWarnings("serial")
public class ConsultaProdutoNovo extends JPanel {

	/**
	 * Width at which the font scale is 1; wider windows scale fonts up proportionally, narrower
	 * ones never scale them down.
	 */
	private static final int LARGURA_BASE = 800;

	private final Long idFilial;
	private final boolean mostraSaldoEstoque;
	private final JFrame janela;

	private UnicoPromptTextFieldProduto editProduto;
	private UnicoTextField editDescricao;
	private UnicoTextField editUnidadeMedida;
	private UnicoNumberField editPrecoUnitario;
	private UnicoNumberField editSaldo;
	private UnicoLabel labelProduto;
	private ImagePanel imagePanel;

	/**
	 * True from the start of the constructor until its last line, false afterwards.
	 */
	boolean configurando;
	/**
	 * Starts at the width seen at the end of construction.
	 */
	int larguraAnterior;
	/**
	 * Cleared on every carregarProduto call, including one with a null product.
	 */
	boolean emitiuEtiqueta;
	/**
	 * Read once from the user's preferences in the constructor; while null, F5 only shows a
	 * warning and prints nothing.
	 */
	Long idUltimoModeloEtiqueta;
	/**
	 * Product F5 labels; set by carregarProduto and null after a failed lookup.
	 */
	Produto produtoSelecionado;
	/**
	 * Starts at one and is exposed through getQtdUltimaEtiqueta.
	 */
	private BigDecimal qtdUltimaEtiqueta = BigDecimal.ONE;

	public ConsultaProdutoNovo(Long idFilial, boolean mostraSaldoEstoque, JFrame janela) {
		super(new BorderLayout());
		// Raised before anything else and lowered at the very end of the constructor.
		this.configurando = true;
		this.idFilial = idFilial;
		this.mostraSaldoEstoque = mostraSaldoEstoque;
		this.janela = janela;
		this.idUltimoModeloEtiqueta = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdUltimoModeloEtiquetaProduto();

		UnicoPanel painelCampos = new UnicoPanel(new GridLayout(0, 1, 5, 5));
		painelCampos.add(getLabelProduto());
		painelCampos.add(getEditProduto());
		painelCampos.add(getEditDescricao());
		painelCampos.add(getEditUnidadeMedida());
		painelCampos.add(getEditPrecoUnitario());
		// The balance field is only placed on screen when stock is to be shown; the getter still
		// creates it on demand, and repackAll touches it either way.
		if (mostraSaldoEstoque) {
			painelCampos.add(getEditSaldo());
		}
		add(painelCampos, BorderLayout.CENTER);
		add(getImagePanel(), BorderLayout.EAST);

		getLabelProduto().addMouseListener(new ConsultaProdutoNovo$4(this));
		addComponentListener(new ConsultaProdutoNovo$1(this));

		// WHEN_IN_FOCUSED_WINDOW makes F5 work whichever component of the window has focus, not
		// just this panel.
		registerKeyboardAction(e -> emitirEtiqueta(), KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Taken after the children are added; if the frame has no width yet, this falls back to
		// the panel's own width.
		this.larguraAnterior = getLarguraTela();
		this.configurando = false;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			editProduto.setAdicionarBotaoCadastro(false);
			editProduto.setPermiteSairCampoComEnterTabQuandoInvalido(false);
			// Enter logs the typed code, looks the product up, and when a product is found also
			// tries the same text as a sale packaging barcode, attaching the packaging if one
			// matches; the result, possibly null, goes to the field and to carregarProduto.
			editProduto.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(final KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						try {
							logar(NfeManagerView.IIiiIiiiiIIii("") + editProduto.getText());
							Produto produto = ProdutoRN.getInstance().buscarProduto(editProduto.getText(), Contexto.getInstance().getSessao());
							Embalagem embalagem;
							if (produto != null && (embalagem = EmbalagemCommonRN.getInstance().buscarPorCodigoBarras(editProduto.getText(), TipoEmbalagem.COMPRAVENDA)) != null) {
								produto.setEmbalagem(embalagem);
							}
							editProduto.setValor(produto);
							carregarProduto(produto);
						} catch (final UnicoMensagemUsuarioException ex) {
							UnicoTratamentoExcecao.tratarErro(ex);
						}
					}
				}
			});
			// Selections made through the prompt itself skip the barcode packaging lookup and go
			// straight to carregarProduto.
			editProduto.addPromptListener(new UnicoPromptListener<Produto>() {
				@Override
				public void carregarDados(final Produto produto) throws UnicoMensagemUsuarioException {
					carregarProduto(produto);
				}
			});
		}
		return editProduto;
	}

	/**
	 * Fills the read-only fields from the product, or warns and stops when it is null; either way
	 * the selection is replaced first, so a failed lookup leaves F5 with nothing to print. It
	 * throws what the stock query or the consultation record throws.
	 */
	public void carregarProduto(final Produto produto) throws UnicoMensagemUsuarioException {
		this.produtoSelecionado = produto;
		this.emitiuEtiqueta = false;
		if (produto == null) {
			MensagemSistema.showMensagemAtencao(NfeManagerView.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
			return;
		}
		getEditDescricao().setText(produto.getNome());
		// Caret back to 0 so a long name is shown from its beginning.
		getEditDescricao().setCaretPosition(0);
		getEditUnidadeMedida().setText(produto.getUnidadeMedida());
		getEditPrecoUnitario().setValor(produto.getPreco());
		if (mostraSaldoEstoque) {
			getEditSaldo().setValor(ProdutoRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(), idFilial, produto.getId()));
		}
		// Selecting the code lets the next scan or typed code replace it directly.
		getEditProduto().selectAll();

		// Image sources in order: the stored image bytes, then a non-empty path, otherwise the
		// panel is emptied and hidden so the fields take the space.
		if (produto.getImagem() != null) {
			getImagePanel().setImage(new ImageIcon(produto.getImagem()).getImage());
			getImagePanel().setVisible(true);
		} else if (!Util.stringNullOrEmpty(produto.getCaminhoImagem())) {
			getImagePanel().setImage(produto.getCaminhoImagem());
			getImagePanel().setVisible(true);
		} else {
			getImagePanel().setImage((Image) null);
			getImagePanel().setVisible(false);
		}

		// Runs only after a non-null product was displayed, once per load.
		ProdutoConsultaRN.getInstance().incluirConsulta(Contexto.getInstance().getSessao(), produto.getId());
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(120, "");
			editDescricao.setEditable(false);
			editDescricao.setFocusable(false);
		}
		return editDescricao;
	}

	public UnicoTextField getEditUnidadeMedida() {
		if (editUnidadeMedida == null) {
			editUnidadeMedida = new UnicoTextField(10, "");
			editUnidadeMedida.setEditable(false);
			editUnidadeMedida.setFocusable(false);
		}
		return editUnidadeMedida;
	}

	public UnicoNumberField getEditPrecoUnitario() {
		if (editPrecoUnitario == null) {
			editPrecoUnitario = new UnicoNumberField("", "");
			editPrecoUnitario.setEditable(false);
			editPrecoUnitario.setFocusable(false);
		}
		return editPrecoUnitario;
	}

	public UnicoNumberField getEditSaldo() {
		if (editSaldo == null) {
			editSaldo = new UnicoNumberField("", "");
			editSaldo.setEditable(false);
			editSaldo.setFocusable(false);
		}
		return editSaldo;
	}

	public UnicoLabel getLabelProduto() {
		if (labelProduto == null) {
			labelProduto = new UnicoLabel(NfeManagerView.IIiiIiiiiIIii(""));
		}
		return labelProduto;
	}

	public ImagePanel getImagePanel() {
		if (imagePanel == null) {
			imagePanel = new ImagePanel();
			imagePanel.setVisible(false);
		}
		return imagePanel;
	}

	int getLarguraTela() {
		// Prefers the frame's width and uses the panel's width only when there is no frame or its
		// width is still 0.
		return janela != null && janela.getWidth() > 0 ? janela.getWidth() : getWidth();
	}

	/* guarda o tamanho atual da janela nas propriedades, para abrir com o mesmo tamanho */
	void gravaDimensoes() {
		// Nothing is stored without a frame or while either dimension is 0 or less.
		if (janela == null || janela.getWidth() <= 0 || janela.getHeight() <= 0) {
			return;
		}
		Contexto.getInstance().getProperties().setProperty(NfeManagerView.IIiiIiiiiIIii(""), String.valueOf(janela.getHeight()));
		Contexto.getInstance().getProperties().setProperty(NfeManagerView.IIiiIiiiiIIii(""), String.valueOf(janela.getWidth()));
	}

	/* refaz o tamanho das fontes proporcional a largura da tela */
	void repackAll() {
		// Example: a 1200-pixel window gives 1200/800 = 1.5 and bold 27-point fonts; a 640-pixel
		// one gives 0.8, raised to 1, so 18 points.
		float escala = Math.max(1f, getLarguraTela() / (float) LARGURA_BASE);
		JComponent[] componentes = { getLabelProduto(), getEditProduto(), getEditDescricao(), getEditUnidadeMedida(), getEditPrecoUnitario(), getEditSaldo() };
		for (JComponent componente : componentes) {
			Font fonte = componente.getFont();
			if (fonte != null) {
				componente.setFont(fonte.deriveFont(Font.BOLD, 18f * escala));
			}
		}
		revalidate();
		repaint();
	}

	BigDecimal getQtdUltimaEtiqueta() {
		return qtdUltimaEtiqueta;
	}

	Remessa getRemessa(Map<String, Long> parametros, ModeloEtiquetaProduto model, boolean temScript) throws UnicoMensagemUsuarioException {
		Sessao sessao = Contexto.getInstance().getSessao();
		// Copied into a new map because the report calls take Map<String, Object>; the caller's
		// map is left as it was.
		Map<String, Object> mapParametros = new HashMap<>(parametros);
		// A model with a script goes to the native driver report; otherwise a Jasper report is
		// built.
		if (temScript) {
			return EtiquetaDriverNativoRelatorio.getInstance().getRelatorio(sessao, model, mapParametros);
		}
		return new EtiquetaJasperRelatorio().getRelatorio(sessao, model, mapParametros, 1, 1);
	}

	void imprime(Remessa remessa, String portaImpressora) throws UnicoMensagemUsuarioException {
		JanelaRelatorio.visualizar(true, remessa, portaImpressora);
	}

	private void emitirEtiqueta() {
		// Both checks show a warning and return before any worker or progress window is created.
		if (produtoSelecionado == null) {
			MensagemSistema.showMensagemAtencao(NfeManagerView.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
			return;
		}
		if (idUltimoModeloEtiqueta == null) {
			MensagemSistema.showMensagemAtencao(NfeManagerView.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
			return;
		}
		PreferenciaUsuario preferenciaUsuario = Contexto.getInstance().getUsuario().getPreferenciaUsuario();
		// The worker is started before the progress window is shown, and it receives the
		// preferences, that window and a fresh ModeloEtiquetaProduto.
		JanelaProgresso janelaProgresso = new JanelaProgresso(true, null, false, true);
		new ConsultaProdutoNovo$7(this, preferenciaUsuario, janelaProgresso, new ModeloEtiquetaProduto()).execute();
		janelaProgresso.setVisible(true);
	}

	/**
	 * Writes the line to the system log at INFO level.
	 */
	static void logar(final String string) {
		LogSistema.escreve(Log.INFO, string, false);
	}
}
