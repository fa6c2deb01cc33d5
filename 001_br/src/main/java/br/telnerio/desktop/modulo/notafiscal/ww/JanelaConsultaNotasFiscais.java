/*
 * Shows a caller-supplied list of invoices in an upper table and, when one row is selected, that
 * invoice's items in a lower table. The constructor first fills each invoice's CFOP code by
 * looking up its operation nature by id, then hands the list to the invoice table. A selection
 * listener maps the selected view row to the model's data source, loads the invoice's items
 * through NotaFiscalItemRN only when it has none, and pushes them into the item table. Both tables
 * are built lazily by their getters, so the content panel, the renderer and the listener all share
 * one instance of each.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("rawtypes")
public class JanelaConsultaNotasFiscais extends UnicoDialog {

    UnicoTable<NotaFiscal> tableNotas;
    private UnicoTable<NotaFiscalItem> tableItens;

    /**
     * Data is loaded before pack() so the dialog is sized with its tables in place;
     * setLocationRelativeTo(null) then centers it on the screen.
     */
    public JanelaConsultaNotasFiscais(List<NotaFiscal> notasFiscais) {
        super(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        setValorTable(notasFiscais);
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    protected JPanel criarContentPanel() {
        // With OK removed, the relabeled cancel button is what closes this read-only dialog.
        getPanelBotoes().remove(getBotaoOk());
        getBotaoCancelar().setText(AtualizacaoBase.IIiiIiiiiIIii(""));

        UnicoFormPanel ok = new UnicoFormPanel();
        UnicoTableBotoesPanel notaFiscalPanel = new UnicoTableBotoesPanel();
        notaFiscalPanel.setTitulo(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
        notaFiscalPanel.setTable(getTableNotas(), 22, 30);

        UnicoTableBotoesPanel notaFiscalItensPanel = new UnicoTableBotoesPanel();
        notaFiscalItensPanel.setTitulo(AtualizacaoBase.IIiiIiiiiIIii(""));
        notaFiscalItensPanel.setTable(getTableItens(), 22, 30);

        ok.add(NotaFiscalTransmissao.IIiiIiiiiIIii(""), notaFiscalPanel, true);
        ok.add(AtualizacaoBase.IIiiIiiiiIIii(""), notaFiscalItensPanel, true);

        return ok;
    }

    /**
     * Lazily creates the invoice table on first call and returns the same instance afterwards, so
     * every caller works on one selection model.
     */
    final UnicoTable<NotaFiscal> getTableNotas() {
        if (this.tableNotas == null) {
            this.tableNotas = new UnicoTable<NotaFiscal>(getColunasNotas()) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    Component componentAux = super.prepareRenderer(renderer, row, column);
                    // Selected rows always take the table's selection colors; unselected rows are
                    // white with black text except in the status column.
                    if (!isRowSelected(row)) {
                        // Only the status column is colored by the note's status
                        if (column != 7) {
                            componentAux.setBackground(Color.WHITE);
                            componentAux.setForeground(Color.BLACK);
                        } else {
                            StatusNotaFiscal status = getTableNotas().getFonteDados().get(row).getStatus();
                            if (status != null) {
                                componentAux.setBackground(status.getPaleta().getCor());
                                componentAux.setForeground(Color.BLACK);
                            } else {
                                componentAux.setBackground(JanelaConsultaNotasFiscais.this.tableNotas.getBackground());
                                componentAux.setForeground(JanelaConsultaNotasFiscais.this.tableNotas.getBackground());
                            }
                        }
                    } else {
                        componentAux.setBackground(JanelaConsultaNotasFiscais.this.tableNotas.getSelectionBackground());
                        componentAux.setForeground(JanelaConsultaNotasFiscais.this.tableNotas.getSelectionForeground());
                    }

                    return componentAux;
                }
            };
            // AUTO_RESIZE_OFF keeps the fixed column widths from getColunasNotas instead of
            // squeezing them into the 800-pixel viewport.
            this.tableNotas.setPreferredScrollableViewportSize(new Dimension(800, 100));
            this.tableNotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.tableNotas.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent event) {
                    // JTable returns -1 when nothing is selected, which the check below skips.
                    int selectedRow = getTableNotas().getSelectedRow();

                    if (selectedRow > -1) {
                        // The view row is passed through getSortedRowAt before indexing the
                        // model's data source, so the invoice picked matches the row the user
                        // sees.
                        selectedRow = getTableNotas().getSortedRowAt(selectedRow);

                        NotaFiscal notaFiscal = getTableNotas().getModelo().getFonteDados().get(selectedRow);
                        if (notaFiscal != null) {
                            // Items are fetched by invoice id and stored on the invoice, so
                            // selecting the same invoice again reuses that list instead of
                            // querying again.
                            if (Util.listNullOrEmpty(notaFiscal.getNotaFiscalItens())) {
                                notaFiscal.setNotaFiscalItens(NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId()));
                            }

                            getTableItens().setFonteDados(notaFiscal.getNotaFiscalItens());
                            // Fires the change event so the item table redraws with the new list.
                            getTableItens().fireTableDataChanged();
                        }
                    }
                }
            });
        }
        return this.tableNotas;
    }

    /**
     * Lazily creates the item table, twice as tall as the invoice table and with the same
     * 800-pixel width.
     */
    final UnicoTable<NotaFiscalItem> getTableItens() {
        if (this.tableItens == null) {
            this.tableItens = new UnicoTable<NotaFiscalItem>(getColunasItens());
            this.tableItens.setPreferredScrollableViewportSize(new Dimension(800, 200));
            this.tableItens.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
        return this.tableItens;
    }

    /**
     * Column order fixes the indexes the renderer uses: the eighth entry here is index 7, the only
     * status-colored column. The widths 50+60+60+60+90+260+100+120 add up to 800, the viewport
     * width.
     */
    private List<UnicoTableModelTwoColuna> getColunasNotas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 90));
        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", 260));
        // This column's values are drawn with a BigDecimalCellRenderer instead of the table's
        // default renderer.
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 120));

        return colunas;
    }

    /**
     * Item columns sum to 100+290+50+120+120+120 = 800, matching the item table's viewport width;
     * the last three use BigDecimalCellRenderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasItens() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), "", 100));
        colunas.add(new UnicoTableModelTwoColuna("", NotaFiscalTransmissao.IIiiIiiiiIIii(""), 290));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna("", AtualizacaoBase.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(2)));

        return colunas;
    }

    /**
     * Iterating a null list would throw NullPointerException, so callers must pass a list,
     * possibly empty.
     */
    private void setValorTable(List<NotaFiscal> notas) {

        for (NotaFiscal nota : notas) {
            NaturezaOperacao cfop = NaturezaOperacaoRN.getInstance().buscarPorId(nota.getIdCfop());
            // When no operation nature is found for the id, the invoice's CFOP code is left as it
            // was.
            if (cfop != null) {
                nota.setCodigoCfop(cfop.getCodigo());
            }
        }

        getTableNotas().setFonteDados(notas);
    }
}
