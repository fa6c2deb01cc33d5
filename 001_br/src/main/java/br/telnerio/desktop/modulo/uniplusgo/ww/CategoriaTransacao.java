/*
 * Runs the edit window for a menu category. Loading a category fills the image panel and, for
 * pizza-model categories, the size, dough and crust complement panels from that category's pizza
 * item. Saving checks those panels are not empty, stamps menu and parent data onto categories
 * saved in mode 0, and writes the category with its image; the after-save hook then writes the
 * pizza complements from the same panels. Leaving after a save refreshes the parent menu-manager
 * window's category list when the parent is one.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ModeloCategoria;
import br.telnerio.commons.domain.regranegocio.uniplusgo.CategoriaRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CategoriaTransacao extends JanelaTransacao<CategoriaView> {

    // Session taken once when the class loads and shared by all instances; the pizza item lookup
    // and the complement write use it, while gravarObjeto uses the session it is given.
    private static final Sessao SESSAO = Contexto.getInstance().getSessao();

    // Set once in the constructor and copied onto the category only when saving in mode 0.
    private Long idCardapio;
    private Long idCategoriaPai;
    private boolean moverItensDoPai;

    public CategoriaTransacao(final String tituloLivro, final String tituloAba, final Long idCardapio, final Long idCategoriaPai, final boolean moverItensDoPai) {
        super(tituloLivro, tituloAba);

        this.idCardapio = idCardapio;
        this.idCategoriaPai = idCategoriaPai;
        this.moverItensDoPai = moverItensDoPai;

        // View and business rule are set here, so every later hook can call getFormPanel and
        // getRegraNegocio.
        setFormPanel(new CategoriaView());
        setRegraNegocio(CategoriaRN.getInstance());
    }

    // Adds to the base binding the data the form fields do not carry: the stored image and the
    // pizza complement lists.
    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // Mode 0 loads nothing here; any other mode looks the category up by id, so id must be a
        // Long.
        if (getModo() != 0) {
            Categoria categoria = (Categoria) CategoriaRN.getInstance().buscarPorIdLazy((Long) id);
            if (categoria != null) {
                getFormPanel().getPanelImagem().setImage(categoria.getImagem());
                if (categoria.getModelo() == ModeloCategoria.PIZZA) {
                    // With no pizza item found, the panels are left as they were; groups of any
                    // other type are ignored, and a later group of the same type replaces an
                    // earlier one's list.
                    Item item = ItemRN.getInstance().buscarItemPizza(categoria.getId(), SESSAO);
                    if (item != null) {
                        for (GrupoComplemento g : item.getGruposComplementos()) {
                            if (g.getTipo() == GrupoComplementoTipo.TAMANHO) {
                                getFormPanel().getFormPanelTamanhos().setComplementos(g.getComplementos());
                            } else if (g.getTipo() == GrupoComplementoTipo.MASSA) {
                                getFormPanel().getFormPanelMassa().setComplementos(g.getComplementos());
                            } else if (g.getTipo() == GrupoComplementoTipo.BORDA) {
                                getFormPanel().getFormPanelBorda().setComplementos(g.getComplementos());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        final Categoria categoria = (Categoria) objeto;
        if (modo == 0) {
            categoria.setIdCardapio(this.idCardapio);
            categoria.setIdCategoriaPai(this.idCategoriaPai);
            categoria.setMoverItensDoPai(this.moverItensDoPai);
            // A null or zero parent means a top-level category; any other parent, for example 5,
            // forces PADRAO even if PIZZA was chosen, so depoisGravar then skips the complements.
            if (!Util.longNullOuZero(this.idCategoriaPai)) { //subcategorias usam sempre o modelo padrão
                categoria.setModelo(ModeloCategoria.PADRAO);
            }
        }
        // Runs in every mode, so the stored image always becomes whatever the panel holds now.
        categoria.setImagem(getFormPanel().getPanelImagem().getImageByteArray());
        getRegraNegocio().gravar(modo, objeto, true, sessao);
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Only modes 0 and 1 with a pizza model are checked; lists are tested in the order size,
        // dough, crust, and the first empty one throws before the base checks run.
        if ((getModo() == 0 || getModo() == 1) && ((Categoria) getObjeto()).getModelo() == ModeloCategoria.PIZZA) {
            List complementosTamanhos = getFormPanel().getFormPanelTamanhos().getComplementos();
            List complementosMassa = getFormPanel().getFormPanelMassa().getComplementos();
            List complementosBorda = getFormPanel().getFormPanelBorda().getComplementos();
            if (Util.listNullOrEmpty(complementosTamanhos)) {
                throw new UnicoMensagemUsuarioException(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")); //$NON-NLS-1$//$NON-NLS-2$
            }
            if (Util.listNullOrEmpty(complementosMassa)) {
                throw new UnicoMensagemUsuarioException(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")); //$NON-NLS-1$//$NON-NLS-2$
            }
            if (Util.listNullOrEmpty(complementosBorda)) {
                throw new UnicoMensagemUsuarioException(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")); //$NON-NLS-1$//$NON-NLS-2$
            }
        }
        super.verificaGravar();
    }

    /**
     * Grava os complementos de pizza (tamanhos, massas e bordas) depois que a
     * categoria foi gravada.
     *
     * @throws UnicoMensagemUsuarioException the exception
     */
    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        final Categoria categoria = (Categoria) getObjetoGravado();
        // Reads the model from the saved object, so a subcategory forced to PADRAO writes no
        // complements.
        if ((getModo() == 0 || getModo() == 1) && categoria.getModelo() == ModeloCategoria.PIZZA) {
            List complementosTamanhos = getFormPanel().getFormPanelTamanhos().getComplementos();
            List complementosMassa = getFormPanel().getFormPanelMassa().getComplementos();
            List complementosBorda = getFormPanel().getFormPanelBorda().getComplementos();
            CategoriaRN.getInstance().gravarComplementosPizza(SESSAO, categoria, complementosTamanhos, complementosMassa, complementosBorda);
        }
    }

    @Override
    protected void sairDepoisGravar() {
        // If the parent is not a GerenciadorCardapioJanela, including when none is found, the
        // refresh is skipped and only the base exit runs.
        final Janela janela = (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());
        if (janela instanceof GerenciadorCardapioJanela) {
            ((GerenciadorCardapioJanela) janela).atualizarCategorias();
        }
        super.sairDepoisGravar();
    }

}
