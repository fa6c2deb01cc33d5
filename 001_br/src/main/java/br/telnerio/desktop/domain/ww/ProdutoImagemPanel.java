/*
 * Edits the set of images attached to a product, one image per type, in a Swing panel. The list
 * imagensProduto holds at most one entry per type and is the state every handler shares:
 * carregarImagens fills it from the business-rule layer and from the product's own image and icon
 * fields, and the webcam, file and clear buttons and the description field write into it through
 * setImagemProduto. Choosing a type in the combo box shows that type's stored image in the inner
 * ImagePanel and its description below it. In view-only mode the buttons are left out and the
 * description field is disabled.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCapturaWebcam;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ProdutoImagemPanel extends UnicoPanel {

	/**
	 * The selected type decides which entry of imagensProduto every button and keystroke acts on.
	 */
	private UnicoEnumComboBox<TipoProdutoImagem> comboTipoImagem;

	private UnicoButton btnCapturaWebcam;
	private UnicoButton btnBuscaImagem;
	private UnicoButton btnLimpar;

	private ImagePanel pnlImagem;

	private UnicoTextField txtDescricaoImagem;
	private Produto produto;
	/**
	 * When true, the panel only displays images: no capture, search or clear buttons are added,
	 * the description field is disabled and its editability is never toggled.
	 */
	private boolean apenasVisualizar;

	/**
	 * Holds at most one ProdutoImagem per type. It is returned as is by getImagensProduto, so
	 * callers read the edits made in the panel from this same list.
	 */
	private List<ProdutoImagem> imagensProduto;

	/**
	 * The public constructor always builds an editable panel.
	 */
	public ProdutoImagemPanel() {
		this(false);
	}

	ProdutoImagemPanel(boolean apenasVisualizacao) {
		this.apenasVisualizar = apenasVisualizacao;
		// The list must exist before the panel is built, because the combo box listener registered
		// during inicializaPanel looks entries up in it.
		this.inicializaVariaveis();
		this.inicializaPanel();
	}

	public List<ProdutoImagem> getImagensProduto() {
		return imagensProduto;
	}

	/**
	 * Coloca as imagens do produto em seus respectivos lugares na lista de Imagens. <br>
	 * Se o produto tiver imagem definida por referencia, cria um indice de lista de imagens com o caminho definido na
	 * referencia
	 */
	public void carregarImagens(Produto prd) {
		produto = prd;
		try {
			// Replaces the placeholder list built in inicializaVariaveis, so types the lookup does
			// not return no longer have an entry until setImagemProduto appends one.
			imagensProduto = ProdutoImagemCommonRN.getInstance().buscarListaPorIdProduto(prd.getId());	
		} catch (UnicoMensagemUsuarioException e) {
			// A lookup that fails with a user-message exception is treated as a product with no
			// stored images.
			imagensProduto = new ArrayList<ProdutoImagem>();  
		}
		
		byte[] imgBytes = prd.getImagem();
		String pathImg = prd.getCaminhoImagem();

		// The product's main image counts as present when it has either a path or non-empty bytes.
		// It is merged as the PADRAO entry, and likewise the icon as the ICONE entry below.
		if (!Util.stringNullOrEmpty(pathImg) || (imgBytes != null && imgBytes.length > 0)) {

			ProdutoImagem prdImg = new ProdutoImagem();
			prdImg.setIdProduto(prd.getId());
			prdImg.setImagem(imgBytes);
			prdImg.setTipoImagem(TipoProdutoImagem.PADRAO);
			prdImg.setCaminhoImagem(pathImg);

			// If a PADRAO entry already exists, setImagemProduto copies only the description and
			// bytes onto it, so the path set above is kept only when the entry is newly appended.
			setImagemProduto(prdImg);
		}

		byte[] icoBytes = prd.getIcone();
		String pathIco = prd.getCaminhoIcone();

		if (!Util.stringNullOrEmpty(pathIco) || (icoBytes != null && icoBytes.length > 0)) {

			ProdutoImagem prdImg = new ProdutoImagem();
			prdImg.setIdProduto(prd.getId());
			prdImg.setImagem(icoBytes);
			prdImg.setTipoImagem(TipoProdutoImagem.ICONE);
			prdImg.setCaminhoImagem(pathIco);

			setImagemProduto(prdImg);
		}

		// Clears the selection so that the next type the user picks raises a SELECTED event and is
		// displayed.
		getComboTipoImagem().setSelectedIndex(-1);

		// Ao carregar, le do arquivo os dados das imagens que estejam definidas por caminho
		for (ProdutoImagem prdImg : imagensProduto) {
			if (!Util.stringNullOrEmpty(prdImg.getCaminhoImagem())) {
				// The file is decoded and then re-encoded by getArrayFromImage. When it cannot be
				// read, both steps return null and the entry's bytes become null.
				prdImg.setImagem(getArrayFromImage(getImageFromArquivo(prdImg.getCaminhoImagem())));
			}
		}
	}

	private void inicializaVariaveis() {
		imagensProduto = new ArrayList<ProdutoImagem>();

		// Creates one empty placeholder per type except ECOMMERCE, the type that is also removed
		// from the combo box. With this, setImagemProduto finds an existing slot for every
		// selectable type.
		for (TipoProdutoImagem tp : TipoProdutoImagem.values()) {
			if (tp != TipoProdutoImagem.ECOMMERCE) {
				ProdutoImagem prdImg = new ProdutoImagem();
				prdImg.setTipoImagem(tp);
				imagensProduto.add(prdImg);
			}
		}
	}

	private void inicializaPanel() {
		setLayout(new BorderLayout(2, 2));

		UnicoForm frmSuperior = new UnicoForm();
		frmSuperior.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getComboTipoImagem(), 25, false,
				false);
		if (!apenasVisualizar) {
			frmSuperior.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), null, getBotaoCapturaWebcam(), 20,
					false, false);
			frmSuperior.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getBotaoBuscaImagem(), 20,
					false, false);
			frmSuperior.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), null, getBotaoLimpar(), 20, false,
					true);
		}
		this.add(frmSuperior, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		this.add(getPainelImagem(), MetaVendasFaixaView.IIiiIiiiiIIii(""));

		UnicoForm frmInferior = new UnicoForm();
		frmInferior.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""),
				getTxtDescricaoImagem(), 79, false, true);
		this.add(frmInferior, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

	}

	private UnicoEnumComboBox<TipoProdutoImagem> getComboTipoImagem() {
		if (comboTipoImagem == null) {
			comboTipoImagem = new UnicoEnumComboBox<TipoProdutoImagem>(TipoProdutoImagem.class,
					ProdutoImagemCommonRN.getInstance().getListaTipoProdutoImagem(),
					MetaVendasFaixaView.IIiiIiiiiIIii(""));
			// Registered before the default value is set and ECOMMERCE is removed, so any
			// selection change caused by those two calls also goes through this listener.
			comboTipoImagem.addItemListener(e -> {
				TipoProdutoImagem tipoSelecionado = null;

				// Quando o item deixa de estar selecionado, regrava em memoria a imagem
				// do tipo que estava selecionado.
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					tipoSelecionado = (TipoProdutoImagem) e.getItem();
					ProdutoImagem prdImg = getImagemProduto(tipoSelecionado);
					if (prdImg != null) {
						setImagemProduto(prdImg);
					}
				}

				// Quando ele passa a ser selecionado, vai ser verificado se já existe alguma
				// imagem salva em memória, sendo mostrada na tela.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// For a SELECTED event the type is taken from the combo box itself, while for
					// DESELECTED it comes from the event item, since that item is no longer the
					// selection.
					tipoSelecionado = (TipoProdutoImagem) getComboTipoImagem().getSelectedItem();

					ProdutoImagem prdImg = getImagemProduto(tipoSelecionado);
					Image img = null;
					String desc = null;
					if (prdImg != null) {
						// Stored bytes take precedence over the path. The file is read only when
						// the entry has no bytes, and with neither the panel is cleared.
						img = (prdImg.getImagem() != null) ? getImageFromBytes(prdImg.getImagem())
								: getImageFromArquivo(prdImg.getCaminhoImagem());
						desc = prdImg.getDescricao();
					}
					setImagemDescricaoPainel(img, desc);
				}

				// define se a descrição pode ser editada conforme o tipo selecionado
				if (tipoSelecionado != null && !apenasVisualizar) {
					// PADRAO and ICONE descriptions are read-only, while every other type's
					// description can be edited.
					if (tipoSelecionado == TipoProdutoImagem.PADRAO || tipoSelecionado == TipoProdutoImagem.ICONE) {
						getTxtDescricaoImagem().setEditable(false);
					} else {
						getTxtDescricaoImagem().setEditable(true);
					}
				}
			});
			comboTipoImagem.setValorDefault(TipoProdutoImagem.PADRAO);
			comboTipoImagem.removeItem(TipoProdutoImagem.ECOMMERCE);
		}
		return comboTipoImagem;
	}

	private UnicoButton getBotaoCapturaWebcam() {
		if (btnCapturaWebcam == null) {
			btnCapturaWebcam = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					MetaVendasFaixaView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.WEBCAM);
			btnCapturaWebcam.addActionListener(e -> {
				capturaWebcam();
			});
		}
		return btnCapturaWebcam;
	}

	private UnicoButton getBotaoBuscaImagem() {
		if (btnBuscaImagem == null) {
			btnBuscaImagem = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					MetaVendasFaixaView.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);
			btnBuscaImagem.addActionListener(e -> {
				buscaImagem();
			});
		}
		return btnBuscaImagem;
	}

	private UnicoButton getBotaoLimpar() {
		if (btnLimpar == null) {
			btnLimpar = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			// Clearing stores null bytes and an empty description for the selected type, and
			// empties both the picture and the text field.
			btnLimpar.addActionListener(e -> setImagem((TipoProdutoImagem) getComboTipoImagem().getSelectedItem(), null, ""));
		}
		return btnLimpar;
	}

	/**
	 * Always builds a fresh entry, but setImagemProduto merges only its description and bytes into
	 * the existing entry of the same type.
	 */
	private void setImagem(TipoProdutoImagem tipo, Image foto, String descricao) {

		ProdutoImagem prdImg = new ProdutoImagem();
		prdImg.setDescricao(descricao);

		if (produto != null) {
			prdImg.setIdProduto(produto.getId());
		}

		if (tipo == TipoProdutoImagem.ICONE && foto != null) {
			// caso seja o icone, faz a mudança do tamanho
			foto = foto.getScaledInstance(100, 60, Image.SCALE_SMOOTH);
		}

		// A null image yields null bytes, which is how clearing removes the stored image.
		prdImg.setImagem(getArrayFromImage(foto));
		prdImg.setTipoImagem(tipo);

		setImagemProduto(prdImg);
		setImagemDescricaoPainel(foto, descricao);

	}

	private void setImagemDescricaoPainel(Image foto, String descricao) {
		getPainelImagem().setImage(foto);
		getTxtDescricaoImagem().setText(descricao);
	}

	private ProdutoImagem getImagemProduto(TipoProdutoImagem tipo) {
		for (ProdutoImagem prdImg : imagensProduto) {
			if (prdImg.getTipoImagem() == tipo) {
				return prdImg;
			}
		}
		return null;
	}

	/**
	 * Matches by type. On a match it overwrites description and bytes in place and leaves the id,
	 * path and type untouched; with no match it appends the given object itself.
	 */
	private void setImagemProduto(ProdutoImagem pi) {
		for (ProdutoImagem imgProd : imagensProduto) {
			if (imgProd.getTipoImagem() == pi.getTipoImagem()) {
				imgProd.setDescricao(pi.getDescricao());
				imgProd.setImagem(pi.getImagem());
				return;
			}
		}
		imagensProduto.add(pi);
	}

	private ImagePanel getPainelImagem() {
		if (this.pnlImagem == null) {
			this.pnlImagem = new ImagePanel();
			this.pnlImagem.setPreferredSize(new Dimension(300, 300));
		}
		return this.pnlImagem;
	}

	private UnicoTextField getTxtDescricaoImagem() {
		if (this.txtDescricaoImagem == null) {
			this.txtDescricaoImagem = new UnicoTextField(40, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			// In view-only mode the field is disabled, not just read-only, so it cannot be focused
			// or typed into.
			this.txtDescricaoImagem.setEnabled(!apenasVisualizar ? true : false);
			this.txtDescricaoImagem.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {
					// Each typed key copies the field's current text into the entry of the
					// selected type.
					txtDescricaoImagemKeyTyped();
				}

				@Override
				public void keyReleased(KeyEvent e) {
					// nao faz nada
				}

				@Override
				public void keyPressed(KeyEvent e) {
					// nao faz nada
				}
			});
		}
		return txtDescricaoImagem;
	}

	private void txtDescricaoImagemKeyTyped() {
		// recupera a imagem que esta sendo editada no momento
		ProdutoImagem prdImg = getImagemProduto((TipoProdutoImagem) getComboTipoImagem().getSelectedItem());

		// se a imagem não existe atualmente, cria uma nova
		if (prdImg == null) {
			// With no entry for the selected type, a new entry with no type set is handed to
			// setImagemProduto, which appends it because no existing type matches.
			prdImg = new ProdutoImagem();
		}

		// seta a descricao
		prdImg.setDescricao(getTxtDescricaoImagem().getText());

		// adiciona na lista de imagens do produto
		setImagemProduto(prdImg);
	}

	private void buscaImagem() {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Only files are selectable, filtered by extension. Cancelling the dialog leaves
		// everything unchanged.
		fileChooser.setFileFilter(new FileNameExtensionFilter(MetaVendasFaixaView.IIiiIiiiiIIii(""),
				UnicoTratamentoExcecao.IIiiIiiiiIIii("")));
		int result = fileChooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			String caminho = fileChooser.getSelectedFile().getPath();
			// The description already in the text field is kept together with the newly chosen
			// picture.
			setImagem((TipoProdutoImagem) getComboTipoImagem().getSelectedItem(), getImagemFromPath(caminho),
					getTxtDescricaoImagem().getText());
		}

	}

	private void capturaWebcam() {
		UnicoCapturaWebcam c = new UnicoCapturaWebcam();
		c.setVisible(true);
		// The captured image is read as soon as setVisible returns, and nothing is stored when it
		// is null.
		if (c.getImagem() != null) {
			setImagem((TipoProdutoImagem) getComboTipoImagem().getSelectedItem(), c.getImagem(), getTxtDescricaoImagem().getText());
		}
	}

	private byte[] getArrayFromImage(Image foto) {
		if (foto == null) return null;

		int largura = foto.getWidth(null);
		int altura = foto.getHeight(null);
		// The image is redrawn onto an RGB buffer of the same size, so any transparency is dropped
		// before encoding.
		BufferedImage buf = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB);
		Graphics g = buf.createGraphics();
		g.drawImage(foto, 0, 0, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ImageIO.write(buf, MetaVendasFaixaView.IIiiIiiiiIIii(""), baos);
		} catch (IOException e) {
			// An encoding failure is reported as null bytes, the same result as having no image.
			return null;
		}
		return baos.toByteArray();
	}

	private Image getImagemFromPath(String caminhoImagem) {
		try {
			// ImageIO.read also returns null when no reader recognises the file, so callers get
			// null both for unreadable and unsupported files.
			return ImageIO.read(new File(caminhoImagem));
		} catch (IOException e) {
			return null;
		}
	}

	private Image getImageFromBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
		try {
			return ImageIO.read(stream);
		} catch (IOException e) {
			return null;
		}
	}

	private Image getImageFromArquivo(String caminhoImagem) {
		// Unlike getImagemFromPath, a null or empty path returns null without touching the file
		// system.
		if (Util.stringNullOrEmpty(caminhoImagem)) return null;

		try {
			return ImageIO.read(new File(caminhoImagem));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Draws one image centred and shrunk to fit inside the panel, keeping its aspect ratio.
	 */
	private static class ImagePanel extends JPanel {
		public static final long serialVersionUID = 8424175837120434953L;

		private Image imagem;

		public ImagePanel() {
			setBorder(BorderFactory.createRaisedBevelBorder());
		}

		public void setImage(Image i) {
			this.imagem = i;
			repaint();
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			int height = 0;
			int width = 0;

			if (imagem != null) {
				height = imagem.getHeight(null);
				width = imagem.getWidth(null);
			}

			// Scaling replaces the stored image, so later repaints reuse the reduced copy and a
			// panel enlarged afterwards still shows it at that smaller size. Passing -1 for the
			// other dimension keeps the aspect ratio.
			if (width > this.getWidth()) {
				imagem = imagem.getScaledInstance(this.getWidth(), -1, Image.SCALE_DEFAULT);
				height = imagem.getHeight(null);
			}

			// The height is checked after the width rule. For example, a 600x400 image in a
			// 300x300 panel becomes 300x200 by width, and since 200 is not above 300 no second
			// scaling happens.
			if (height > this.getHeight()) {
				imagem = imagem.getScaledInstance(-1, this.getHeight(), Image.SCALE_DEFAULT);
			}

			height = 0;
			width = 0;

			if (imagem != null) {
				height = imagem.getHeight(null);
				width = imagem.getWidth(null);
			}

			// calcula os locais de inicio da imagem, centralizando-a no painel
			int x = (this.getWidth() - width) / 2;
			int y = (this.getHeight() - height) / 2;

			g.drawImage(imagem, x, y, null);

		}

	}
}
