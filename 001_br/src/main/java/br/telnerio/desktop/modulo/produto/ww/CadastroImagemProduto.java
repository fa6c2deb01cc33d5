/*
 * Manages the list of images attached to a product inside a list-based form, with one lazily
 * created image panel showing the current picture. Choosing a row to alter records its table index
 * in idImagemAlterando and loads that row's bytes or path into the panel. When the parent list
 * reports a change, the change listener copies the panel image back into the record, shrinking
 * icons, and clears the e-commerce identifiers if an existing row received a newly selected
 * picture. incluir, excluir and every completed save reset idImagemAlterando to -1, so a later
 * save is not treated as a replacement.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Dimension;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;

class CadastroImagemProduto extends UnicoCadastroLista<ProdutoImagem> {

    private UnicoImagePanel unicoImagePanel;

    @Override
    public void incluir() throws UnicoMensagemUsuarioException {
        super.incluir();
        // Reset after the parent inclusion so the next save is handled as a new image, not as a
        // change to a previously selected row.
        CadastroImagemProduto.this.idImagemAlterando = -1;
    }

    @Override
    public void excluir() throws UnicoMensagemUsuarioException {
        super.excluir();
        CadastroImagemProduto.this.idImagemAlterando = -1;
    }

    /**
     * -1 means no row is being altered; otherwise it holds the table row index captured by the
     * alter listener, and the code only tests it with > -1.
     */
    private int idImagemAlterando = -1;

    public CadastroImagemProduto(List<UnicoTableModelTwoColuna> listaSituacoes) {
        super(ProdutoImagem.class, listaSituacoes);
        this.setAlterouCadastroListaListener(((registro, tipoAlteracao) -> {
            ProdutoImagem produtoImagem = ((ProdutoImagem) registro);

            // Only ECOMMERCE images keep a variation code; every other type is forced to 0 before
            // anything else runs.
            if (!produtoImagem.getTipoImagem().equals(TipoProdutoImagem.ECOMMERCE)) {
                produtoImagem.setCodigoVariacao(0);
            }

            // When the change type is 2, the listener stops after the variation-code step and
            // touches no image, description or flag.
            if (tipoAlteracao != 2) {
                if (produtoImagem.getTipoImagem().equals(TipoProdutoImagem.ICONE)) {
                    // Icons are stored through getImageRedimensionada(100, 60, 4), while every
                    // other type stores the panel's full byte array.
                    produtoImagem.setImagem(CadastroImagemProduto.this.getUnicoImagePanel()
                            .getImageRedimensionada(
                                    100,
                                    60,
                                    4));
                } else {
                    produtoImagem.setImagem(CadastroImagemProduto.this.getUnicoImagePanel().getImageByteArray());
                }
                // A blank or null description falls back to the description of the image type.
                if (Util.stringNullOrEmpty(produtoImagem.getDescricao()))
                    produtoImagem.setDescricao(produtoImagem.getTipoImagem().getDescricao());

                // The remote identifiers and the stored path are cleared only when an existing row
                // is being altered and a new picture was picked in the panel.
                if (idImagemAlterando > -1 && CadastroImagemProduto.this.getUnicoImagePanel().isSelecionouImagem()) {
                    produtoImagem.setIdControleEcommerce(null);
                    produtoImagem.setCodigoWooCommerce(null);
                    produtoImagem.setCaminhoWooCommerce(null);
                    produtoImagem.setIdMagazord(null);
                    produtoImagem.setCaminhoImagem(null);
                }
                ((ProdutoImagem) registro).setImagemAlterada(true);
                idImagemAlterando = -1;
            }
        }));

        this.setAlterarObjetoListener((registro -> {
            ProdutoImagem produtoImagem = ((ProdutoImagem) registro);
            // Keeps the selected row index so the change listener can tell an alteration apart
            // from a new inclusion.
            CadastroImagemProduto.this.idImagemAlterando = CadastroImagemProduto.this.getTable().getSelectedRow();
            // Stored bytes take priority, and the panel is loaded from the image path only when
            // the record has no bytes.
            if (produtoImagem.getImagem() != null) {
                CadastroImagemProduto.this.getUnicoImagePanel().setImage(produtoImagem.getImagem());
            } else {
                CadastroImagemProduto.this.getUnicoImagePanel().setCaminhoImagem(produtoImagem.getCaminhoImagem());
            }

        }));
    }

    @Override
    protected UnicoFormPanel<?> criarPanelGeral(UnicoForm form, boolean habilitado) {
        UnicoFormPanel panelGeral = super.criarPanelGeral(form, habilitado);
        panelGeral.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), CadastroImagemProduto.this.getUnicoImagePanel(), true);
        return panelGeral;
    }

    @Override
    protected void adicionarPanelGeral(UnicoFormPanel panelGeral) {
        this.add(panelGeral, ShortCutUtil.IIiiIiiiiIIii(""));
    }

    /**
     * Created on first call and reused afterwards, so the form panel and both listeners all work
     * on the same 400x400 panel.
     */
    public UnicoImagePanel getUnicoImagePanel() {
        if (this.unicoImagePanel == null) {
            this.unicoImagePanel = new UnicoImagePanel(true);
            this.unicoImagePanel.getImagePanel().setBorder(BorderFactory.createTitledBorder(""));
            this.unicoImagePanel.setPreferredSize(new Dimension(400, 400));
        }

        return this.unicoImagePanel;
    }

    @Override
    protected void adicionarTableBotoes(UnicoTableBotoesPanel tableBotoesPanel) {
        this.add(tableBotoesPanel, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
    }

    @Override
    public void limparCampos() {
        // The parent's field clearing runs only while the alter button is visible and enabled, but
        // the image panel is cleared in every case.
        if (this.getBtnAlterar().isVisible() && this.getBtnAlterar().isEnabled()) {
            super.limparCampos();
        }
        this.getUnicoImagePanel().limparImagem();
    }

    @Override
    public ProdutoImagem getObjeto() {
        ProdutoImagem produtoImagem = super.getObjeto();

        // For types that do not allow several images, the first row of the same type is marked as
        // the altered item, so saving replaces it. For example, with rows [ECOMMERCE, ICONE] and a
        // new ICONE, the index set is 1.
        if (!produtoImagem.getTipoImagem().isPermiteMultiplasImagens()) {
            Optional<ProdutoImagem> optionalProdutoImagem =
                    this.getTable().getFonteDados().stream().filter(current -> current.getTipoImagem().equals(produtoImagem.getTipoImagem())).findFirst();

            if (optionalProdutoImagem.isPresent()) {
                this.setIdxItemAlterado(this.getTable().getFonteDados().indexOf(optionalProdutoImagem.get()));
            }
        }
        return produtoImagem;
    }

    @Override
    public void adicionar() throws UnicoMensagemUsuarioException {
        // Adding without a loaded image raises a user message before the parent adds anything.
        if (this.getUnicoImagePanel().getImage() == null) {
            throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }

        super.adicionar();
    }
}
