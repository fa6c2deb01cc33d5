/*
 * Lists the complement groups of one item and lets the user add, edit, delete, reuse or unlink
 * them. filtrarPorItem sets the shared idItem and tipoItem, and these two fields drive both the
 * grid query and which buttons are enabled. incluir, excluir, reutilizarGrupo and
 * desvincularGrupoItem call assertIdItem first, so with no item chosen they stop with a user
 * message. Reuse and unlink arrive through the listeners GrupoComplementoWW$1 and $2, and
 * selection changes are forwarded to cardapioListener.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GrupoComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemGrupoComplementoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.JOptionPane;

public class GrupoComplementoWW extends AbstractGoCardapioWW<GrupoComplementoRN> {

    /**
     * Package-private so GrupoComplementoWW$1 can pass it to the reuse dialog; null or zero means
     * no item is chosen.
     */
    Long idItem;
    private ItemTipo tipoItem;
    private UnicoButton btnReutilizar;
    private UnicoButton btnDesvincular;

    public GrupoComplementoWW() {
        super(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), GrupoComplementoRN.getInstance());
        addButtonAcao(getBtnReutilizar());
        addButtonAcao(getBtnDesvincular());
        configurarMenu();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction gets idItem as it stands when the transaction is created.
        return new GrupoComplementoTransacao("", ActionEncerrarMdfe.IIiiIiiiiIIii(""), idItem);
    }
    
    /**
     * A null item clears both fields, which disables all six buttons in configurarMenu and reloads
     * the grid with a null id.
     */
    public void filtrarPorItem(Item item) {
        if (item != null) {
            idItem = item.getId();
            tipoItem = item.getTipo();
        } else {
            idItem = null;
            tipoItem = null;
        }
        configurarMenu();
        filtrar();
    }
    private void filtrar() {
        // The grid controller is rebuilt on each call because it is requested for a specific
        // idItem; the rows are then refreshed from it.
        getTablePanel().setGridControler(GrupoComplementoRN.getInstance().getGrid(SESSAO, idItem));
        getTablePanel().getModel().atualizarDados();
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        assertIdItem();
        super.incluir();
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        assertIdItem();
        Long id = getValorFromLinhaSelecionadaLong("");

        // With no selected row (null or zero id), delete does nothing.
        if (Util.longNullOuZero(id)) {
            return;
        }

        // Um grupo de complemento vinculado a outro item alem deste nao pode ser excluido
        if (ItemGrupoComplementoRN.getInstance().existeOutroVinculo(id, idItem)) {
            MensagemSistema.showMensagemErro(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            return;
        }
        // Deletion goes ahead only on a yes answer; errors from the superclass delete are shown
        // here rather than thrown to the caller.
        if (MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            try {
                super.excluir();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

    protected void desvincularGrupoItem() throws UnicoMensagemUsuarioException {
        assertIdItem();
        Long id = getValorFromLinhaSelecionadaLong("");
        // On yes, removes the link for idItem and the selected group id, then refreshes the table;
        // answering no changes nothing.
        if (MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Regra de excluir vinculo e manter instancia do grupo
            ItemGrupoComplementoRN.getInstance().excluirPorItemGrupo(idItem, id, SESSAO);
            atualizaTabela();
        }
    }

    /**
     * Throws a user message exception when idItem is null or zero, so callers stop before calling
     * the business rules.
     */
    final void assertIdItem() throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(idItem)) {
            throw new UnicoMensagemUsuarioException(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Created on the first call and cached, so the constructor and configurarMenu share one button
     * and its listener is attached once.
     */
    public UnicoButton getBtnReutilizar() {
        if (btnReutilizar == null) {
            btnReutilizar = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.LINK);
            btnReutilizar.addActionListener(new GrupoComplementoWW$1(this));
        }
        return btnReutilizar;
    }

    /**
     * Links the given group to idItem in the shared session and then refreshes the table so the
     * reused group shows up.
     */
    final void reutilizarGrupo(Long idGrupoComplemento) throws UnicoMensagemUsuarioException {
        assertIdItem();
        ItemGrupoComplementoRN.getInstance().vincular(idGrupoComplemento, idItem, SESSAO);
        atualizaTabela();
    }

    public UnicoButton getBtnDesvincular() {
        if (btnDesvincular == null) {
            btnDesvincular = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    ActionEncerrarMdfe.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.MENOS);
            btnDesvincular.addActionListener(new GrupoComplementoWW$2(this));
        }
        return btnDesvincular;
    }

    @Override
    protected void selecaoAlterada(Long id) {
        // Sends both the current item and the selected group id, so the listener knows which item
        // the group belongs to.
        cardapioListener.grupoComplementoSelecionado(idItem, id);
    }

    /**
     * The reuse and unlink buttons and the inherited add, edit, delete and view buttons are
     * enabled only for PADRAO items. A null tipoItem or a COMBO item leaves all six buttons
     * disabled.
     */
    private void configurarMenu() {
        boolean tipoItemPadrao = ItemTipo.PADRAO.equals(tipoItem);
        getBtnReutilizar().setEnabled(tipoItemPadrao);
        getBtnIncluir().setEnabled(tipoItemPadrao);
        getBtnAlterar().setEnabled(tipoItemPadrao);
        getBtnExcluir().setEnabled(tipoItemPadrao);
        getBtnDesvincular().setEnabled(tipoItemPadrao);
        getBtnVisualizar().setEnabled(tipoItemPadrao);
    }
}
