/*
 * Shows the complements of one complement group, chosen by an item id and a group id given from
 * outside, and builds the child transaction used to edit them. filtrarPorGrupoComplemento must run
 * first. It stores the filter state, sets which buttons are enabled, and reloads the grid. incluir
 * and criaTransacaoFilha then read that stored group.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GrupoComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ComplementoWW extends
        AbstractGoCardapioWW<ComplementoRN> {

    /**
     * Set only in filtrarPorGrupoComplemento. The two type fields are updated only when their
     * lookup returns an object, so after a failed lookup they keep the type from the previous
     * call.
     */
    private Long idItem;
    private ItemTipo itemTipo;
    private GrupoComplemento grupoComplemento;
    private GrupoComplementoTipo tipoGrupoComplemento;

    public ComplementoWW() {
        super(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ComplementoRN.getInstance());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ComplementoTransacao("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), idItem, grupoComplemento,
                getView());
    }

    /**
     * Looks up the group and the item by id. It sets the menu state before reloading the grid, so
     * the buttons match the new group before its rows appear.
     */
    public void filtrarPorGrupoComplemento(Long idItem, Long idGrupoComplemento) {
        this.idItem = idItem;
        grupoComplemento = GrupoComplementoRN.getInstance().buscarPorId(idGrupoComplemento);

        Item item = ItemRN.getInstance().buscarPorId(idItem);
        if (item != null) {
            itemTipo = item.getTipo();
        }
        if (grupoComplemento != null) {
            this.tipoGrupoComplemento = grupoComplemento.getTipo();
        }

        configurarMenu();

        filtrar();
    }

    private void filtrar() {
        // With no group loaded, -1 goes to getGrid as the group id instead of dereferencing null.
        Long id = -1L;
        if (grupoComplemento != null) {
            id = grupoComplemento.getId();
        }
        // Installs a new grid controller for the group, then refreshes the model so the table
        // shows its rows.
        getTablePanel().setGridControler(ComplementoRN.getInstance().getGrid(SESSAO, id));
        getTablePanel().getModel().atualizarDados();
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        // Stops an insert when no group is selected. This also keeps criaTransacaoFilha, which
        // calls getView and reads the group's type, from running without a group.
        if (grupoComplemento == null) {
            throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        super.incluir();
    }

    private ComplementoView getView() {
        // SABOR groups get the flavour view; every other type, including any added later, falls to
        // the default view.
        switch (grupoComplemento.getTipo()) {
            case SABOR:
                return new ComplementoSaborView();
            default:
                return new ComplementoView();
        }
    }

    /**
     * Intentionally empty: picking a complement row has no effect on other panels.
     */
    @Override
    protected void selecaoAlterada(final Long id) {

    }

    // Manutenção só é liberada para itens padrão ou grupos do tipo sabor
    private void configurarMenu() {
        // equals is called on the constants, so null fields give false. With no item or group
        // loaded, all four buttons end up disabled.
        boolean sabor = GrupoComplementoTipo.SABOR.equals(tipoGrupoComplemento);
        boolean padrao = ItemTipo.PADRAO.equals(itemTipo);

        getBtnIncluir().setEnabled(padrao || sabor);
        getBtnAlterar().setEnabled(padrao || sabor);
        getBtnExcluir().setEnabled(padrao || sabor);
        getBtnVisualizar().setEnabled(padrao || sabor);
    }
}
