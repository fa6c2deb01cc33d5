/*
 * Edits a salesman's sales route. The top form holds the start date, the end date and the route
 * type. Below it, a table of route items has buttons to remove an item and to view its check-in.
 * The salesman id is fixed when the view is built. Each component is created lazily by its getter
 * and then reused. The table is registered with addTableBinding under the same key as its panel.
 * Row edits go through updateItemVenda, a dialog that writes the edited item back into the same
 * row.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.RoteiroVenda;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;
import br.telnerio.commons.domain.pojo.TipoRoteiroVenda;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Sales route of a salesman: period, kind of route and the customers to visit.
 */
public class RoteiroVendaView extends UnicoFormPanel<RoteiroVenda> {

    /**
     * Only read through getIdVendedor in this class and never changed after construction.
     */
    private final Long idVendedor;
    UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;
    private UnicoEnumComboBox<TipoRoteiroVenda> comboTipoRoteiro;
    private UnicoTable<RoteiroVendaItem> tableItens;
    private UnicoButton btnCheckin;
    private UnicoButton btnExcluir;
    /** First start date typed, kept while the route is edited. */
    LocalDate dtInicio;
    /** Row of the item last selected in the table. */
    int idItem = -1;

    public RoteiroVendaView(Long idVendedor) {
        this.idVendedor = idVendedor;
        initComponents();
    }

    /**
     * The two dates are added with false and the type with true, unlike the other forms. The table
     * panel and addTableBinding share the "itens" key, so the binding refers to the table that
     * panel shows.
     */
    public void initComponents() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente("dataInicio", "Data inicial", getEditDataInicial(), 15, false);
        form.addFormComponente("dataFinal", "Data final", getEditDataFinal(), 15, false);
        form.addFormComponente("tipoRoteiroVenda", "Tipo do roteiro", getComboTipoRoteiro(), 20, true);
        add("roteiro", form, true);

        UnicoTableBotoesPanel panelItens = new UnicoTableBotoesPanel();
        panelItens.setLarguraPadraoBotao(100);
        panelItens.setTable(getTableItens(), 22, 30);
        panelItens.addBotao(getBtnExcluir());
        panelItens.addBotao(getBtnCheckin());
        add("itens", panelItens, true);
        addTableBinding("itens", getTableItens());
    }

    public Long getIdVendedor() {
        return idVendedor;
    }

    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField("Data inicial do roteiro");
            // The start date field gets a focus listener (RoteiroVendaView$1) that receives this
            // view.
            editDataInicial.addFocusListener(new RoteiroVendaView$1(this));
        }
        return editDataInicial;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField("Data final do roteiro");
        }
        return editDataFinal;
    }

    public UnicoEnumComboBox<TipoRoteiroVenda> getComboTipoRoteiro() {
        if (comboTipoRoteiro == null) {
            comboTipoRoteiro = new UnicoEnumComboBox<>(TipoRoteiroVenda.class, "Tipo do roteiro");
        }
        return comboTipoRoteiro;
    }

    public UnicoTable<RoteiroVendaItem> getTableItens() {
        if (tableItens == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            colunas.add(new UnicoTableModelTwoColuna("codigoCliente", "Cliente", 80));
            colunas.add(new UnicoTableModelTwoColuna("nomeCliente", "Nome", 250));
            colunas.add(new UnicoTableModelTwoColuna("dataVisitar", "Visitar em", 80));
            colunas.add(new UnicoTableModelTwoColuna("dataVisitaCliente", "Visitado em", 120));
            tableItens = new UnicoTable<>(colunas);
            // Sets the table's visible area to 700 by 300 pixels. The columns read the
            // codigoCliente, nomeCliente, dataVisitar and dataVisitaCliente properties of each
            // item.
            tableItens.setPreferredScrollableViewportSize(new Dimension(700, 300));
            tableItens.addMouseListener(new RoteiroVendaView$2(this));
        }
        return tableItens;
    }

    public UnicoButton getBtnCheckin() {
        if (btnCheckin == null) {
            // Created disabled. Nothing in this class enables it.
            btnCheckin = new UnicoButton("Check-in", "Ver o check-in da visita", IconesFactory.Botoes.ABRIRPASTA);
            btnCheckin.setEnabled(false);
            btnCheckin.addActionListener(ev -> {
                RoteiroVendaItem item = getItemSelecionado();
                // Does nothing when no row is selected or when the selected item has no check-in
                // id. Otherwise it opens a CheckinDialog for that id.
                if (item != null && item.getIdCheckin() != null) {
                    new CheckinDialog(item.getIdCheckin()).setVisible(true);
                }
            });
        }
        return btnCheckin;
    }

    private UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton("Excluir", "Retirar o cliente do roteiro", IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener(ev -> {
                // getSelectedRow returns -1 when nothing is selected, so the click then does
                // nothing. The row is removed from the table model and the table is refreshed
                // afterwards.
                int linha = getTableItens().getSelectedRow();
                if (linha > -1) {
                    getTableItens().getModelo().remove(linha);
                    getTableItens().fireTableDataChanged();
                }
            });
        }
        return btnExcluir;
    }

    /**
     * Returns null when no row is selected, which the check-in button handles.
     */
    private RoteiroVendaItem getItemSelecionado() {
        int linha = getTableItens().getSelectedRow();
        return linha > -1 ? getTableItens().getFonteDados().get(linha) : null;
    }

    /**
     * Edits the selected item (customer and date to visit) in a dialog and puts it back in the table.
     */
    void updateItemVenda() {
        // Returns without opening the dialog when no row is selected.
        int linha = getTableItens().getSelectedRow();
        if (linha < 0) {
            return;
        }
        RoteiroVendaItem item = getTableItens().getFonteDados().get(linha);
        // The dialog is a fresh RoteiroVendaItemView filled from the selected item.
        RoteiroVendaItemView itemView = new RoteiroVendaItemView();
        try {
            itemView.populaView(item);
            if (JOptionPane.showConfirmDialog(this, itemView, "Item do roteiro", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                // Only on OK is the edited object put back into the same row, replacing the old
                // item. Cancel or closing the dialog leaves the table as it was.
                getTableItens().getFonteDados().set(linha, itemView.getObjeto());
                getTableItens().fireTableDataChanged();
            }
        } catch (UnicoMensagemUsuarioException e) {
            // An UnicoMensagemUsuarioException thrown while filling the dialog or reading the
            // edited object back is passed to tratarErro, and the table stays unchanged.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }
}
