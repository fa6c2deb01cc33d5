/*
 * Edit transaction for an item that binds an ItemView form to ItemRN. The category and type passed
 * to the constructor are applied in mode 0. In other modes, the loaded item's complement groups
 * are shown in the combo panel. verificaGravar enforces the combo rules before saving,
 * depoisGravar syncs the group links of combo items after saving, and sairDepoisGravar refreshes a
 * parent GerenciadorCardapioJanela.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GrupoComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemGrupoComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.util.List;

public class ItemTransacao extends JanelaTransacao<ItemView> {

    /**
     * Read from the context once, when the class loads, and shared by all instances for group
     * lookups and link updates.
     */
    private static final Sessao SESSAO = Contexto.getInstance().getSessao();
    private Long idCategoria;
    private ItemTipo tipo;

    public ItemTransacao(String titulo, String codigoImagem, Long idCategoria, ItemTipo tipo) {
        super(titulo, codigoImagem);
        this.idCategoria = idCategoria;
        this.tipo = tipo;
        setFormPanel(new ItemView());
        setRegraNegocio(ItemRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        Item item = (Item) getObjeto();
        // Mode 0 presets the type combo from the constructor's tipo. Any other mode fetches the
        // groups linked to the loaded item and shows them in the combo panel.
        if (getModo() == 0) {
            getFormPanel().getCmbTipo().setValor(tipo);
        } else {
            getFormPanel().getItensComboFormPanel()
                    .setGrupos(GrupoComplementoRN.getInstance().buscarListaPorIdItem(item.getId(), SESSAO));
        }
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // These checks run only in mode 0 or 1; other modes go straight to the superclass checks.
        if ((getModo() == 0) || (getModo() == 1)) {
            if (getFormPanel().getTxtProduto().getValor() == null) {
                throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
                        NfseManagerView.IIiiIiiiiIIii(""));
            }
            // A COMBO needs a non-empty group list, at least one complement in every group, and
            // exactly one PRINCIPAL group. Example: two groups both marked PRINCIPAL give
            // principais = 2 and fail the second count check; none marked gives 0 and fails the
            // first.
            if (getFormPanel().getCmbTipo().getSelectedItem() == ItemTipo.COMBO) {
                List<GrupoComplemento> gruposComplementos = getFormPanel().getItensComboFormPanel().getGrupos();
                if (Util.listNullOrEmpty(gruposComplementos)) {
                    throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
                            NfseManagerView.IIiiIiiiiIIii(""));
                }
                int principais = 0;
                for (GrupoComplemento grupo : gruposComplementos) {
                    // The first group with no complements aborts the save at once, before the
                    // principal count is checked.
                    if (Util.listNullOrEmpty(grupo.getComplementos())) {
                        throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
                                NfseManagerView.IIiiIiiiiIIii(""));
                    }
                    if(grupo.getTipoAssociacao() == TipoAssociacao.PRINCIPAL) {
                        principais++;
                    }
                }
                if(principais == 0) {
                    throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
                                NfseManagerView.IIiiIiiiiIIii(""));
                }
                if(principais != 1) {
                    throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
                                NfseManagerView.IIiiIiiiiIIii(""));
                }
            }
        }
        // Superclass validation runs only after these item checks pass.
        super.verificaGravar();
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo o, Sessao sessao) throws UnicoMensagemUsuarioException {
        Item item = (Item) o;
        // Category and type come from the constructor only in mode 0; other modes do not set them
        // here.
        if (modo == 0) {
            // Setando a categoria e o tipo do item incluido
            item.setIdCategoria(idCategoria);
            item.setTipo(tipo);
        }
        super.gravarObjeto(modo, item, sessao);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        // The saved item's id is needed to sync the links, so this runs after the superclass
        // post-save step.
        super.depoisGravar();
        Item itemGravado = (Item) getObjetoGravado();
        if ((getModo() == 0) || (getModo() == 1)) {
            // The saved item's type, not the form's combo, decides whether the links are synced
            // with the panel's current group list.
            if(itemGravado.getTipo() == ItemTipo.COMBO) {
                List<GrupoComplemento> gtList = getFormPanel().getItensComboFormPanel().getGrupos();
                ItemGrupoComplementoRN.getInstance().compararVincularListaModificada(itemGravado.getId(), gtList, SESSAO);
            }
        }
    }
    
    @Override
    protected void sairDepoisGravar() {
        // The parent window is found by its id. If it is a GerenciadorCardapioJanela, its item
        // list is reloaded before the superclass exit handling.
        Janela janela = (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());
        if(janela instanceof GerenciadorCardapioJanela) {
            GerenciadorCardapioJanela gerenciador = (GerenciadorCardapioJanela) janela;
            gerenciador.atualizarItens();
        }
        super.sairDepoisGravar(); 
    }

}
