/*
 * Shows a seller's route items in a table with four action buttons: inactivate, move up, move down
 * and open check-in. The table and each button are created lazily on the first getter call and
 * reused afterwards, so the fields hold the only instances. Moving a row edits the table's data
 * source directly, then recaulcularOrdemDosItens re-sorts by service date and renumbers the order,
 * and the table is refreshed with the moved row reselected. Inactivation and check-in act on the
 * selected row and do nothing when no row is selected.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class RoteiroVendaVendedorPanel extends UnicoPanel {

    private UnicoTable<RoteiroVendaVendedor> tableItensAtual;
    private UnicoButton btnInativar;
    private UnicoButton btnCheckinItem;
    private UnicoButton btnSubir;
    private UnicoButton btnDescer;

    public RoteiroVendaVendedorPanel() {
        this.initComponents();
    }

    public void initComponents() {
        // Adds the button panel, which also wraps the shared table, using the constraint returned
        // by GeraDocumentacao.IIiiIiiiiIIii.
        this.add(this.getPanelTableBotoesAtual(), GeraDocumentacao.IIiiIiiiiIIii(""));
    }

    public UnicoTable<RoteiroVendaVendedor> getTableItens() {
        // The table is built once, on the first call; later calls return the same instance, so
        // getColunas runs only once and every button works on this one table.
        if (this.tableItensAtual == null) {
            this.tableItensAtual = new UnicoTable<>(this.getColunas());
            this.tableItensAtual.setPreferredScrollableViewportSize(new Dimension(800, 400));
            // Column reordering is locked so the columns stay in the positions getColunas gives
            // them.
            this.tableItensAtual.getTableHeader().setReorderingAllowed(false);
        }
        return this.tableItensAtual;
    }

    public UnicoTableBotoesPanel getPanelTableBotoesAtual() {
        // A new button panel is built on every call, but the table and buttons it holds come from
        // the lazy getters and are shared.
        UnicoTableBotoesPanel panelBotoesIten = new UnicoTableBotoesPanel();
        panelBotoesIten.setLarguraPadraoBotao(100);
        panelBotoesIten.setTable(this.getTableItens(), 22, 30);
        panelBotoesIten.setQuantidadeBotoesVisiveis(8);
        panelBotoesIten.addBotao(this.getBtnInativar());
        panelBotoesIten.addBotao(this.getBtnSubir());
        panelBotoesIten.addBotao(this.getBtnDescer());
        panelBotoesIten.addBotao(this.getBtnCheckin());
        return panelBotoesIten;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        // Seven columns in display order: the first uses a checkbox renderer, the fifth a
        // LocalDate renderer and the sixth a LocalDateTime renderer, each renderer with its own
        // format string.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();

        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", 80));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 250));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80, new LocalDateCellRenderer(GeraDocumentacao.IIiiIiiiiIIii(""))));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), 80, new LocalDateTimeCellRenderer(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""))));
        colunas.add(new UnicoTableModelTwoColuna(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), 80));
        return colunas;
    }

    private UnicoButton getBtnInativar() {
        // The listener and the keyboard shortcut are registered only when the button is first
        // created, so repeated calls add no duplicate listeners.
        if (this.btnInativar == null) {
            this.btnInativar = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            this.btnInativar.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
            this.btnInativar.addActionListener(ev -> this.inativarItem());

            // Binds key code 115, with no modifier, to the ActionListener returned by the button's
            // getActionPerformed, through the overload that passes mask 0.
            this.configuraTeclaAtalho(115, this.btnInativar.getActionPerformed());
        }
        return this.btnInativar;
    }

    private UnicoButton getBtnCheckin() {
        if (this.btnCheckinItem == null) {
            this.btnCheckinItem = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            this.btnCheckinItem.setNomeAcao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            this.btnCheckinItem.addActionListener(ev -> {
                int rowSelec;
                // getSelectedRow gives -1 when nothing is selected, so the row index is used only
                // when it is 0 or more.
                if (-1 < (rowSelec = this.getTableItens().getSelectedRow())) {
                    RoteiroVendaVendedor item = this.getTableItens().getFonteDados().get(rowSelec);
                    // Items without a check-in id open no dialog.
                    if (item.getIdCheckin() != null) {
                        CheckinDialog dialog = new CheckinDialog(item.getIdCheckin());
                        // 1 + 2 == 3 is true, so the dialog is shown.
                        dialog.setVisible(1 + 2 == 3);
                    }
                }
            });
        }
        return this.btnCheckinItem;
    }

    /**
     * Shortcut without modifier keys: passes mask 0 to the static overload.
     */
    public void configuraTeclaAtalho(int chave, ActionListener action) {
        configuraTeclaAtalho(this, chave, 0, action);
    }

    /**
     * Método para configurar teclas de atalho no formulário Exemplo de chamada:
     * <code>
     * configuraTeclaAtalho(KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK,
     * action);</code>
     *
     * @param chave
     * @param mascara
     * @param action
     */
    public void configuraTeclaAtalho(int chave, int mascara, ActionListener action) {
        configuraTeclaAtalho(this, chave, mascara, action);
    }

    public static void configuraTeclaAtalho(JComponent componente, int chave, int mascara, ActionListener action) {
        // The condition value 2 is Swing's WHEN_IN_FOCUSED_WINDOW, so the shortcut fires while any
        // component in the panel's window has focus, not only when the panel itself does.
        componente.registerKeyboardAction(action, KeyStroke.getKeyStroke(chave, mascara), 2);
    }

    private UnicoButton getBtnSubir() {
        if (this.btnSubir == null) {
            this.btnSubir = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), IconesFactory.Botoes.UP);
            this.btnSubir.setNomeAcao(GeraDocumentacao.IIiiIiiiiIIii(""));
            // Moves the selected item one row up, but only among items that share the same service
            // date.
            this.btnSubir.addActionListener(ev -> {
                RoteiroVendaVendedor item = this.getTableItens().getObjetoSelecionado();
                int id;
                int idx;
                // idx is the item's position in the data source and id is the row above it. The
                // move is skipped when nothing is selected or when the item is the first row,
                // where id would be -1. Example: an item at idx 3 gives id 2.
                if (item != null && (id = (idx = this.getTableItens().getFonteDados().indexOf(item)) - 1) >= 0) {
                    RoteiroVendaVendedor itemAux = this.getTableItens().getModelo().get(id);
                    // Rows with different service dates are not swapped, because
                    // recaulcularOrdemDosItens would sort them back by date anyway.
                    if (item.getDataAtendimento().compareTo(itemAux.getDataAtendimento()) == 0) {
                        // Removing at idx and then inserting at id swaps the item with its upper
                        // neighbour. Example: [A,B,C,D] with D selected (idx 3) becomes [A,B,D,C].
                        this.getTableItens().getFonteDados().remove(idx);
                        this.getTableItens().getFonteDados().add(id, item);

                        // Renumbering has to happen before the refresh so the order column shows
                        // the new positions.
                        this.recaulcularOrdemDosItens();
                        this.getTableItens().fireTableDataChanged();
                        // Reselects the item at its new row, so repeated clicks keep moving the
                        // same item.
                        this.getTableItens().setRowSelectionInterval(id, id);
                    }
                }
            });
        }
        return this.btnSubir;
    }

    private UnicoButton getBtnDescer() {
        if (this.btnDescer == null) {
            this.btnDescer = new UnicoButton(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.DOWN);
            this.btnDescer.setNomeAcao(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            this.btnDescer.addActionListener(ev -> {
                RoteiroVendaVendedor item = this.getTableItens().getObjetoSelecionado();
                int id;
                int idx;
                // id is the row below. The move is skipped when the item is already the last row.
                // Example: with 5 rows, idx 4 gives id 5, which is not less than the size of 5.
                if (item != null && (id = (idx = this.getTableItens().getFonteDados().indexOf(item)) + 1) < this.getTableItens().getFonteDados().size()) {
                    RoteiroVendaVendedor itemAux = this.getTableItens().getModelo().get(id);
                    // As with moving up, only neighbours with an equal service date are swapped.
                    if (itemAux.getDataAtendimento().compareTo(item.getDataAtendimento()) == 0) {
                        this.getTableItens().getFonteDados().remove(idx);
                        // Removing and then inserting at idx + 1 places the item after its former
                        // lower neighbour. Example: [A,B,C] with A selected becomes [B,A,C].
                        this.getTableItens().getFonteDados().add(id, item);

                        this.recaulcularOrdemDosItens();
                        this.getTableItens().fireTableDataChanged();
                        this.getTableItens().setRowSelectionInterval(id, id);
                    }
                }
            });
        }
        return this.btnDescer;
    }

    private void inativarItem() {
        // Does nothing when no row is selected.
        if (-1 < this.getTableItens().getSelectedRow()) {
            RoteiroVendaVendedor val = this.getTableItens().getObjetoSelecionado();
            // The text the user enters is stored as the item's observation.
            String obj = JanelaEntradaTexto.mostraJanelaTexto(GeraDocumentacao.IIiiIiiiiIIii(""), 0);
            // The item is flagged inactive but stays in the data source; only the table display is
            // refreshed.
            val.setInativo(1 + 2 == 3);
            val.setObservacao(obj);
            this.getTableItens().fireTableDataChanged();
        }
    }

    /**
     * Ordena os itens pela data de atendimento e numera a ordem, reiniciando a
     * contagem a cada nova data.
     */
    public void recaulcularOrdemDosItens() {
        List<RoteiroVendaVendedor> listaItens = this.getTableItens().getFonteDados();
        // List.sort is stable, so items with the same service date keep their relative order,
        // which is what lets the up and down swaps survive this sort.
        listaItens.sort(Comparator.comparing(RoteiroVendaVendedor::getDataAtendimento));

        int idx = 0;
        LocalDate dataAtend = null;
        for (RoteiroVendaVendedor item : listaItens) {
            // A change of date restarts the count at 1; otherwise the counter increases, including
            // for the first item, where dataAtend is still null. Example: dates D1, D1, D2, D2, D2
            // get orders 1, 2, 1, 2, 3.
            if (dataAtend != null && dataAtend.compareTo(item.getDataAtendimento()) != 0) {
                idx = 1;
            } else {
                idx++;
            }
            dataAtend = item.getDataAtendimento();
            item.setOrdem(idx);
        }
    }
}
