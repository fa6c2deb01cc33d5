/*
 * Swing panel that lists a product's images in a table, with a form for image type, name and (when
 * the e-commerce module is active) product variation. Loading goes through carregarDados, which
 * fills the table from ProdutoRN and then sets up the variation combo. In view-only mode the panel
 * filters images by the selected type, shows the first one and hides the editing controls. The
 * first product loaded is kept in a field, which the type combo listener and the variation check
 * reuse later. Components are created lazily by their getters, so the first getter call builds the
 * whole form.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoComboVariacaoProduto;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

public class PanelProdutoImagem extends UnicoFormPanel<ProdutoImagem> {

    private CadastroImagemProduto cadastroListaProdutoImagem;
    private UnicoEnumComboBox<TipoProdutoImagem> comboTipoImagem;
    private UnicoTextField txtNomeImagem;
    private UnicoComboVariacaoProduto comboVariacoes;
    /**
     * Fixed at construction; when true, images are filtered by type, editing buttons are hidden
     * and the variation combo stays disabled.
     */
    private final boolean apenasVisualizar;
    /**
     * Assigned only by the first non-null load; later loads with another product don't replace it,
     * so the type listener and isImagemPorVariacao keep working on that first product.
     */
    private Produto produto;
    /**
     * Read once per panel; decides whether the variation combo is placed in the form and synced
     * when a row is selected.
     */
    private boolean isEcommerce = ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE);

    public PanelProdutoImagem(boolean isApenasVizualizacao) {
        super();
        this.apenasVisualizar = isApenasVizualizacao;
        initComponents();
        getComboTipoImagem().setSelectedIndex(-1);
        // Runs after the combo reset, so in view-only mode its disabling of the name field takes
        // effect over anything the combo listener set.
        ocultaCampos();
    }

    /**
     * Images are loaded before variations, and either call stores the product if none is stored
     * yet.
     */
    public void carregarDados(Produto produtoImagens) {
        carregarImagens(produtoImagens);
        carregarVariacao(produtoImagens);
    }

    /**
     * Replaces the table contents with the images ProdutoRN returns for the product; a null
     * product leaves the table as it was.
     */
    public void carregarImagens(Produto produtoImagens) {
        if (produtoImagens == null) {
            return;
        }
        if (this.produto == null) {
            this.produto = produtoImagens;
        }
        List<ProdutoImagem> produtoImagems = ProdutoRN.getInstance().buscaImagens(produtoImagens);
        // In view-only mode, keep only images of the selected type (or of the default type when none is selected)
        if (apenasVisualizar) {
            // When no type is selected, the combo's default is used instead, which
            // getComboTipoImagem sets to PADRAO.
            if (getComboTipoImagem().getValor() != null) {
                produtoImagems.removeIf(produtoImagem -> !produtoImagem.getTipoImagem().equals(getComboTipoImagem().getValor()));
            } else {
                produtoImagems.removeIf(produtoImagem -> !produtoImagem.getTipoImagem().equals(getComboTipoImagem().getValorDefault()));
            }
        }
        // Only fills the preview when it is empty; the type listener clears it first, so a type
        // change shows the first image of the new type.
        if (apenasVisualizar && !Util.listNullOrEmpty(produtoImagems) && getCadastroListaProdutoImagem().getUnicoImagePanel().getImage() == null) {
            getCadastroListaProdutoImagem().getUnicoImagePanel().setImage(produtoImagems.get(0).getImagem());
        }
        // The table takes the list as its data source, and the fire call makes the view redraw
        // with the new rows.
        getCadastroListaProdutoImagem().getTable().setFonteDados(produtoImagems);
        getCadastroListaProdutoImagem().getTable().fireTableDataChanged();
    }

    private void carregarVariacao(Produto produtoImagens) {
        if (produtoImagens == null) {
            return;
        }
        if (this.produto == null) {
            this.produto = produtoImagens;
        }
        // Queued on the event thread, so the hide and repack run after this method returns; the
        // isVisible check below sees the combo's visibility as it was before.
        SwingUtilities.invokeLater(() -> {
            if (!VariacaoRN.getInstance().isVariacao(produtoImagens.getId())) {
                getComboVariacoes().setVisible(false);
            }
            repackAllForms();
        });

        // Drops the previous product's variations before repopulating; editing is allowed only
        // when images can be tied to a variation.
        getComboVariacoes().removeAllItems();
        getComboVariacoes().setEnabled(isImagemPorVariacao());
        if (getComboVariacoes().isVisible()) {
            getComboVariacoes().populaComboVariacaoProduto(produtoImagens.getId(), true);
        }
    }

    /**
     * True only when a product is stored, it has an active variation and the selected type is
     * ECOMMERCE. For example, a product with variations and type PADRAO gives false.
     */
    private boolean isImagemPorVariacao() {

        boolean isImagemVariacao = false;
        if (this.produto == null) {
            return false;
        }

        if (VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(this.produto.getId()) && getComboTipoImagem().getValor() != null) {
            TipoProdutoImagem tipoSelecionado = (TipoProdutoImagem) getComboTipoImagem().getValor();
            isImagemVariacao = tipoSelecionado.in(TipoProdutoImagem.ECOMMERCE);
        }
        return isImagemVariacao;
    }

    /**
     * Returns the table's current data source, which in view-only mode holds only the filtered
     * images.
     */
    public List<ProdutoImagem> getImagensProduto() {
        return getCadastroListaProdutoImagem().getTable().getFonteDados();
    }

    private void initComponents() {
        add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), getCadastroListaProdutoImagem(), true);
    }

    /**
     * Field widths add up to 105 either way: 25 + 60 + 20 with the variation combo, or 25 + 80
     * without it.
     */
    private CadastroImagemProduto getCadastroListaProdutoImagem() {
        if (cadastroListaProdutoImagem == null) {
            UnicoForm formCampos = new UnicoForm("");
            formCampos.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), null, getComboTipoImagem(), 25, false, false);
            formCampos.addFormComponente("", MetaVendasPainelItemView.IIiiIiiiiIIii(""), getTxtNomeImagem(), isEcommerce ? 60 : 80, false, false);
            if (isEcommerce) {
                formCampos.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), getComboVariacoes(), 20, false, false);
            }
            
            cadastroListaProdutoImagem = new CadastroImagemProduto(getColunas());
            // While the alter button is enabled or visible, selection changes are ignored. In
            // view-only mode that button is disabled and hidden, so every selection shows the
            // row's image.
            cadastroListaProdutoImagem.getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent evento)  -> {

                    if (cadastroListaProdutoImagem.getBtnAlterar().isEnabled() || cadastroListaProdutoImagem.getBtnAlterar().isVisible() ) {
                    
                } else {
                    cadastroListaProdutoImagem.limparCampos();
                    ProdutoImagem objeto = (ProdutoImagem) cadastroListaProdutoImagem.getTable().getObjetoSelecionado();
                    // No row is selected, for example after the table data was replaced, so the
                    // fields stay cleared.
                    if (objeto != null) {
                        cadastroListaProdutoImagem.getUnicoImagePanel().setImage(objeto.getImagem());
                        cadastroListaProdutoImagem.getUnicoImagePanel().repaint();
                        if (isEcommerce) {
                            getComboVariacoes().setValor(objeto.getCodigoVariacao());
                        }
                        // Repacks because setting the image and the variation can change the
                        // preferred sizes of the forms.
                        repackAllForms();
                    }
                }
            });
            cadastroListaProdutoImagem.setTitulo(ShortCutUtil.IIiiIiiiiIIii(""));
            cadastroListaProdutoImagem.setFormCampos(formCampos);
        }
        return cadastroListaProdutoImagem;
    }

    /**
     * The first column is always shown; the second only when editing is allowed.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
        lista.add(new UnicoTableModelTwoColuna("", MetaVendasPainelItemView.IIiiIiiiiIIii(""), 200));
        if (!apenasVisualizar) {
            lista.add(new UnicoTableModelTwoColuna(ShortCutUtil.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""),100));
        }
        return lista;
    }

    public UnicoEnumComboBox<TipoProdutoImagem> getComboTipoImagem() {
        if (comboTipoImagem == null) {
            comboTipoImagem = new UnicoEnumComboBox<TipoProdutoImagem>(TipoProdutoImagem.class,
                    ProdutoImagemCommonRN.getInstance().getListaTipoProdutoImagem(),
                    ShortCutUtil.IIiiIiiiiIIii(""));
            comboTipoImagem.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    TipoProdutoImagem tipoProdutoSelecionado = (TipoProdutoImagem) getComboTipoImagem().getSelectedItem();
                    // The name can be edited only for types other than PADRAO and ICONE; an empty
                    // selection also enables it.
                    getTxtNomeImagem().setEnabled(tipoProdutoSelecionado != TipoProdutoImagem.PADRAO && tipoProdutoSelecionado != TipoProdutoImagem.ICONE);
                    if (apenasVisualizar) {
                        // Clears the preview so carregarImagens shows the first image of the newly
                        // selected type rather than keeping the old one.
                        getCadastroListaProdutoImagem().getUnicoImagePanel().limparImagem();
                        carregarImagens(produto);
                        getComboVariacoes().setEnabled(false);
                    } else {
                        getComboVariacoes().setEnabled(isImagemPorVariacao());
                    }
                }
            });
            // PADRAO is both the fallback for the view-only filter and the initial selection.
            comboTipoImagem.setValorDefault(TipoProdutoImagem.PADRAO);
            comboTipoImagem.setValor(TipoProdutoImagem.PADRAO);
        }
        return comboTipoImagem;
    }
  
    private UnicoTextField getTxtNomeImagem() {
        if (txtNomeImagem == null) {
            txtNomeImagem = new UnicoTextField(40, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        }
        return txtNomeImagem;
    }

    /**
     * Returns null for an empty path or an IOException; ImageIO.read also yields null when no
     * installed reader can decode the file.
     */
    private Image getImageFromArquivo(String caminoImagem) {
        if (Util.stringNullOrEmpty(caminoImagem)) {
            return null;
        }
        try {
            return ImageIO.read(new File(caminoImagem));
        } catch (IOException ex) {
        }
        return null;
    }

    /**
     * Draws the image onto an ARGB buffer of the same size so ImageIO gets a BufferedImage, then
     * encodes it into memory. It returns null on a null image or an encoding failure.
     */
    private byte[] getArrayFromImage(Image image) {
        if (image == null) {
            return null;
        }
        int width = image.getWidth(null);
        int height = image.getHeight(null);

        BufferedImage bi = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_ARGB);
        Graphics g = bi.createGraphics();
        g.drawImage(image, 0, 0, null);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();


        try {
            ImageIO.write(bi, ShortCutUtil.IIiiIiiiiIIii(""), buffer);
        } catch (IOException ex) {
            return null;
        }
        return buffer.toByteArray();

    }

    /**
     * Only view-only mode changes anything here; the repack runs in both modes.
     */
    private void ocultaCampos() {
        if (apenasVisualizar) {
            getTxtNomeImagem().setEnabled(false);
            getCadastroListaProdutoImagem().getUnicoImagePanel().getBtnBuscaImagem().setVisible(false);
            getCadastroListaProdutoImagem().getUnicoImagePanel().getBtnCapturaWebcam().setVisible(false);
            getCadastroListaProdutoImagem().getUnicoImagePanel().getBtnLimparImagem().setVisible(false);
            getCadastroListaProdutoImagem().getUnicoImagePanel().getBtnVisualizarImagem().setVisible(false);
            getCadastroListaProdutoImagem().getBtnOk().setVisible(false);
            getCadastroListaProdutoImagem().getBtnAlterar().setEnabled(false);
            getCadastroListaProdutoImagem().getBtnAlterar().setVisible(false);
            getCadastroListaProdutoImagem().getBtnIncluir().setVisible(false);
            getCadastroListaProdutoImagem().getBtnExcluir().setVisible(false);
            // Gives the table and buttons area a fixed 400x400 preferred size once the edit
            // buttons are hidden.
            getCadastroListaProdutoImagem().getTableBotoesPanel().setPreferredSize(new Dimension(400, 400));
            getCadastroListaProdutoImagem().getUnicoImagePanel().repaint();
            getTxtNomeImagem().setVisible(false);
        }
        repackAllForms();
    }

    public UnicoComboVariacaoProduto getComboVariacoes() {
        if (comboVariacoes == null) {
            comboVariacoes = new UnicoComboVariacaoProduto(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // With a null default, clearing the combo leaves no variation selected.
            comboVariacoes.setValorDefault(null);
        }
        return comboVariacoes;
    }
}
