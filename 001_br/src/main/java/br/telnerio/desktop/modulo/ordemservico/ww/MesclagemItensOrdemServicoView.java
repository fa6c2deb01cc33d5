/*
 * Dialog that lets the user tick service order items in a table and hands the ticked ones back
 * through getItensSelecionados. Column 0 holds the selection checkbox. Rows whose tipoKit marks
 * them as kit components have that checkbox greyed out and locked, so they change only through the
 * mark and unmark buttons or by clicking the kit parent row. A click on the parent copies its
 * selection to the component rows that follow it. Selection lives in each item's selecionado flag,
 * which all these paths write and getItensSelecionados reads.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class MesclagemItensOrdemServicoView extends UnicoDialog {
    private UnicoButton botaoMarcar;
    private UnicoButton botaoDesmarcar;

    UnicoTableTwo<OrdemServicoItem> table;

    /**
     * The data is set before pack so the dialog is laid out with its content;
     * setLocationRelativeTo(null) centres it on the screen, and the dialog is shown from within
     * the constructor.
     */
    public MesclagemItensOrdemServicoView(List<OrdemServicoItem> lista) {
        super(TesteImpressao.IIiiIiiiiIIii(""));
        getTable().setFonteDados(lista);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    @Override
    protected JPanel criarContentPanel() {
        MesclagemItensOrdemServicoView jAlteraItensNota = this;
        UnicoPanel painelTabelas = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        painelTabelas.add(jAlteraItensNota.getBotaoMarcar());
        painelTabelas.add(jAlteraItensNota.getBotaoDesmarcar());

        UnicoPanel principal = new UnicoPanel(new BorderLayout());
        principal.add(new JScrollPane(jAlteraItensNota.getTable()), MetaVendasFaixaView.IIiiIiiiiIIii(""));
        principal.add(painelTabelas, TesteImpressao.IIiiIiiiiIIii(""));
        // A fixed preferred size of 800 by 200 pixels means pack gives the same dialog size
        // whatever the number of rows.
        principal.setPreferredSize(new Dimension(800, 200));
        return principal;
    }

    /**
     * Returns a new list on each call holding the ticked items in table order; it is empty when
     * nothing is ticked.
     */
    public List<OrdemServicoItem> getItensSelecionados() {
        List<OrdemServicoItem> listaOrdemServico = new ArrayList<>();
        for (OrdemServicoItem ordemServico : getTable().getFonteDados()) {
            if (ordemServico.isSelecionado()) {
                listaOrdemServico.add(ordemServico);
            }
        }
        return listaOrdemServico;
    }

    private UnicoTableTwo<OrdemServicoItem> getTable() {
        if (table == null) {
            table = new UnicoTableTwo<OrdemServicoItem>(getColunas()) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    Component c = super.prepareRenderer(renderer, row, column);
                    if (column == 0) {
                        c.setEnabled(!isItemComponenteKit(row));
                    }
                    return c;
                }

                @Override
                public boolean isCellEditable(int row, int column) {
                    if (column == 0) {
                        return !isItemComponenteKit(row);
                    }
                    return super.isCellEditable(row, column);
                }

                // The row index is used directly on the data source, so this relies on table rows
                // being in the same order as the list.
                private boolean isItemComponenteKit(int row) {
                    OrdemServicoItem item = getFonteDados().get(row);
                    if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                        return true;
                    }
                    return false;
                }
            };

            // Ao clicar no item pai de um kit, replica sua seleção nos componentes que o seguem
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // getSelectedRow returns -1 when no row is selected. From a parent row, the
                    // loop skips every row up to it and updates the rows after it only while they
                    // are kit components. With rows parent, component, component, plain item,
                    // component, clicking row 0 sets rows 1 and 2, stops at row 3 and leaves row 4
                    // unchanged.
                    if (table.getSelectedRow() > -1) {
                        OrdemServicoItem itemKitSelecionado = table.getFonteDados().get(table.getSelectedRow());
                        if (itemKitSelecionado.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                            for (int i = 0; i < table.getFonteDados().size(); i++) {
                                if (i > table.getSelectedRow()) {
                                    OrdemServicoItem item = table.getFonteDados().get(i);
                                    if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                                        item.setSelecionado(itemKitSelecionado.isSelecionado());
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Refreshes every row so the copied checkbox states are drawn.
                            table.fireTableDataChanged();

                        }
                    }
                }
            });

        }
        return table;
    }

    /**
     * The order here fixes the column indexes, and the checkbox column must stay first because the
     * renderer and editability overrides check for column 0. One decimal renderer instance is
     * shared by three columns, and a second one is used by a single column.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        BigDecimalCellRenderer id_valor = new BigDecimalCellRenderer(2, Integer.valueOf(2));

        BigDecimalCellRenderer curVal = new BigDecimalCellRenderer(3, Integer.valueOf(3));


        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""), "",
                10, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 90));
        colunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), 250));
        colunas.add(new UnicoTableModelTwoColuna(TesteImpressao.IIiiIiiiiIIii(""),
                MetaVendasFaixaView.IIiiIiiiiIIii(""), id_valor));

        colunas.add(new UnicoTableModelTwoColuna("",
                TesteImpressao.IIiiIiiiiIIii(""), curVal));

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                TesteImpressao.IIiiIiiiiIIii(""), id_valor));

        colunas.add(new UnicoTableModelTwoColuna(MetaVendasFaixaView.IIiiIiiiiIIii(""),
                TesteImpressao.IIiiIiiiiIIii(""), id_valor));

        return colunas;
    }

    private UnicoButton getBotaoMarcar() {
        if (botaoMarcar == null) {
            botaoMarcar = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
            botaoMarcar.addActionListener((ActionEvent e) -> {
                marcarDesmarcar(true);
            });
        }
        return botaoMarcar;
    }

    private UnicoButton getBotaoDesmarcar() {
        if (botaoDesmarcar == null) {
            botaoDesmarcar = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoDesmarcar.addActionListener((ActionEvent e) -> {
                marcarDesmarcar(false);
            });
        }
        return botaoDesmarcar;
    }

    /**
     * Sets the flag on every item, kit components included, then refreshes the table so the new
     * states are drawn.
     */
    private void marcarDesmarcar(boolean marcar) {
        MesclagemItensOrdemServicoView jAlteraItensNota = this;
        for (OrdemServicoItem item : jAlteraItensNota.getTable().getModelo().getFonteDados()) {
            item.setSelecionado(marcar);
        }
        jAlteraItensNota.getTable().fireTableDataChanged();
    }

}
