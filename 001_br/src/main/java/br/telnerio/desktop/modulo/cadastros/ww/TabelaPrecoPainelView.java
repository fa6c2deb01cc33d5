/*
 * Edits one TabelaPrecoPainel group in a hierarchy dialog with a name field, buttons to import and
 * remove images, an image table and a product table. setObjeto loads the object's name and copies
 * of its image and product lists into the widgets, then shows the dialog. gravar writes the
 * widgets back onto the same object before the inherited save runs. The product table's mouse
 * adapter and the two button listeners are each given this view. alterarProdutoSelecionado renames
 * a product for the panel, and scale shrinks image bytes to fit a box and re-encodes them as PNG.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainel;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainelImagem;
import br.telnerio.commons.domain.pojo.TabelaPrecoProduto;
import br.telnerio.commons.modulo.tabelapreco.regranegocio.TabelaPrecoPainelRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Inclusao e alteracao de um grupo do painel de precos, com as imagens exibidas e os produtos do grupo.
 */
@SuppressWarnings("serial")
public class TabelaPrecoPainelView extends HierarquiaView<TabelaPrecoPainel> {

	/**
	 * Package-private, like its getter, so classes in this package can reach the image rows
	 * directly.
	 */
	UnicoTable<TabelaPrecoPainelImagem> tabelaImagens;
	private UnicoTable<TabelaPrecoProduto> tabelaProdutos;
	private UnicoButton btnImportarImagem;
	private UnicoButton btnRemoverImagem;

	public TabelaPrecoPainelView() {
		super(ChamadaMenu.IIiiIiiiiIIii(""), TabelaPrecoPainelRN.getInstance());
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtNome(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnImportarImagem(), 15, false);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getBtnRemoverImagem(), 15, true);
		painel.add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);
		painel.add(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTabelaImagens()), true);
		painel.add(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTabelaProdutos()), true);
		return painel;
	}

	@Override
	public TabelaPrecoPainel getDummy() {
		return new TabelaPrecoPainel();
	}

	/* mostra o grupo para edicao; a janela que chama verifica isOk() depois */
	@Override
	public void setObjeto(TabelaPrecoPainel hierarquiaPai, TabelaPrecoPainel hierarquia) throws UnicoMensagemUsuarioException {
		super.setObjeto(hierarquiaPai, hierarquia);
		getTxtNome().setValor(getObjeto().getNome());
		// The copies are shallow: adding or removing rows leaves the object's own lists alone
		// until gravar. Editing a row, such as renaming a product, changes the shared element at
		// once. A null list shows as an empty table.
		getTabelaImagens().setFonteDados(getObjeto().getImagens() != null ? new ArrayList<>(getObjeto().getImagens()) : new ArrayList<>());
		getTabelaProdutos().setFonteDados(getObjeto().getProdutos() != null ? new ArrayList<>(getObjeto().getProdutos()) : new ArrayList<>());
		// Sizing comes before centering so the position uses the packed size; showing the dialog
		// is the last step.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	protected void gravar() throws UnicoMensagemUsuarioException {
		// Every widget is copied back before super.gravar so the save sees the edited name and the
		// table lists, which replace the object's lists outright.
		getObjeto().setNome(getTxtNome().getText());
		getObjeto().setImagens(getTabelaImagens().getFonteDados());
		getObjeto().setProdutos(getTabelaProdutos().getFonteDados());
		super.gravar();
	}

	UnicoTable<TabelaPrecoPainelImagem> getTabelaImagens() {
		if (tabelaImagens == null) {
			tabelaImagens = new UnicoTable<>(Arrays.asList(
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""))));
		}
		return tabelaImagens;
	}

	private UnicoTable<TabelaPrecoProduto> getTabelaProdutos() {
		if (tabelaProdutos == null) {
			tabelaProdutos = new UnicoTable<>(Arrays.asList(
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")),
					new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""))));
			tabelaProdutos.addMouseListener(new AlterarProdutoMouseAdapter(this));
		}
		return tabelaProdutos;
	}

	private UnicoButton getBtnImportarImagem() {
		if (btnImportarImagem == null) {
			btnImportarImagem = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			btnImportarImagem.addActionListener(new ImportarImagemListener(this));
		}
		return btnImportarImagem;
	}

	private UnicoButton getBtnRemoverImagem() {
		if (btnRemoverImagem == null) {
			btnRemoverImagem = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnRemoverImagem.addActionListener(new RemoverImagemListener(this));
		}
		return btnRemoverImagem;
	}

	/** Troca o nome com que o produto selecionado aparece no painel (duplo clique). */
	void alterarProdutoSelecionado() {
		// With nothing selected this is null and the method does nothing.
		TabelaPrecoProduto produto = getTabelaProdutos().getObjetoSelecionado();
		if (produto == null) {
			return;
		}
		// The prompt is prefilled with the panel name when one is set, else with the product's own
		// name.
		String nome = MensagemSistema.showInputDialog(ChamadaMenu.IIiiIiiiiIIii(""),
				Util.stringNullOrEmpty(produto.getNomeProdutoPdv()) ? produto.getNomeProduto() : produto.getNomeProdutoPdv());
		// A null answer leaves the product as is; any other answer is trimmed, so blank input
		// stores an empty string.
		if (nome != null) {
			produto.setNomeProdutoPdv(nome.trim());
			// The product is changed in place, so the table must be told to redraw its rows.
			getTabelaProdutos().fireTableDataChanged();
		}
	}

	/**
	 * Reduz a imagem para caber em largura x altura, mantendo a proporcao; devolve PNG.
	 */
	byte[] scale(byte[] bytes, int largura, int altura) throws UnicoMensagemUsuarioException {
		try {
			BufferedImage original = ImageIO.read(new ByteArrayInputStream(bytes));
			// ImageIO.read returns null when no installed reader recognises the bytes; this is
			// reported to the user instead of failing later on getWidth.
			if (original == null) {
				throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			}
			// The factor is the smaller of the two box ratios, capped at 1 so small images are
			// never enlarged: 800x600 into 200x200 gives min(0.25, 0.333) = 0.25, so 200x150,
			// while 100x50 stays 100x50.
			double fator = Math.min(1d, Math.min((double) largura / original.getWidth(), (double) altura / original.getHeight()));
			// Rounding can reach zero for a very thin image or a zero-sized box, so each side is
			// kept at least 1 pixel, as BufferedImage requires.
			int novaLargura = Math.max(1, (int) Math.round(original.getWidth() * fator));
			int novaAltura = Math.max(1, (int) Math.round(original.getHeight() * fator));
			// ARGB keeps any transparency through to the PNG output.
			BufferedImage reduzida = new BufferedImage(novaLargura, novaAltura, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = reduzida.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(original, 0, 0, novaLargura, novaAltura, null);
			g.dispose();
			ByteArrayOutputStream saida = new ByteArrayOutputStream();
			ImageIO.write(reduzida, "png", saida);
			return saida.toByteArray();
		} catch (IOException e) {
			// Read or write failures become a user-facing exception with the cause attached.
			throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), e, true);
		}
	}
}
