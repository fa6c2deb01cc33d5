/*
 * A Swing panel that shows one status row per branch, fetched from a ClientNfceRetaguarda, and
 * lets the user check the service status of the selected row or switch its emission mode. The
 * constructor builds the lazily created table, puts it in a scroll pane and then loads the rows
 * through atualizarStatus. consultarStatus and alterarFormaEmissao each read the selected row from
 * the table model and call the same client, and alterarFormaEmissao reloads the whole list after a
 * successful change. Cells holding dates are colored against a day captured once, when the table
 * is created.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

import evdemex.nfce.ClientNfceRetaguarda;
import evdemex.pojo.nfce.RetornoStatusServico;
import evdemex.servidor.nfce.StatusPdvFilial;

public class StatusNfceView extends UnicoFormPanel {

    UnicoTable<StatusPdvFilial> table;
    /**
     * A single client instance, built with true, serves the initial load, the status query and the
     * emission-mode change.
     */
    private ClientNfceRetaguarda client = new  ClientNfceRetaguarda(true);

    public StatusNfceView() {
        this.setLayout(new BorderLayout());
        // The panel is laid out before the first load, so if atualizarStatus fails and routes its
        // exception to tratarErro, an empty table is still shown.
        this.add(new JScrollPane(getTable()), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));        
        atualizarStatus();
    }

    /**
     * Every method reaches the table through this getter, so the null check makes the first call
     * create it and each later call return that same instance.
     */
    final UnicoTable<StatusPdvFilial> getTable() {
        if (this.table == null) {
            this.table = new UnicoTable<StatusPdvFilial>(getColunas()) {

                // Captured once when the table is built, so a panel left open past midnight keeps
                // comparing dates against its creation day.
                final LocalDate HOJE = DataHoraFactory.getData();

                // Datas vencidas em vermelho, datas a vencer em até 30 dias em amarelo
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    Component component = super.prepareRenderer(renderer, row, column);
                    // Any cell whose value is a LocalDate is colored, whichever column it sits in.
                    Object object = getTable().getValueAt(row, column);
                    if (object instanceof LocalDate) {
                        LocalDate dataVenc = (LocalDate) object;

                        if (dataVenc.compareTo(HOJE) < 0) {
                            component.setBackground(Color.red);
                        } else {
                            // Reached only when the date is today or later. A date equal to HOJE
                            // gives 0 days and turns yellow, 30 days ahead is still yellow, and 31
                            // days falls through to the default colors.
                            long diasDiferenca = ChronoUnit.DAYS.between(HOJE, dataVenc);
                            if (diasDiferenca <= 30) {
                                component.setBackground(Color.yellow);
                                component.setForeground(Color.black);
                            } else {
                                // The rendering component is reused for many cells, so the
                                // background is reset here; otherwise a red or yellow set for an
                                // earlier cell would carry over.
                                if (table.isRowSelected(row)) {
                                    component.setBackground(table.getSelectionBackground());
                                } else {
                                    component.setBackground(table.getBackground());
                                }
                            }
                        }
                    } else {
                        if (table.isRowSelected(row)) {
                            component.setBackground(table.getSelectionBackground());
                        } else {
                            component.setBackground(table.getBackground());
                        }
                    }
                    return component;
                }

            };
            // Row height 25 fits the 16-point font set next.
            this.table.setRowHeight(25);
            this.table.setFont(new Font(MouseListenerBuilder.IIiiIiiiiIIii(""), Font.PLAIN, 16));
        }
        return table;
    }

    /**
     * Seven columns with widths 50, 350, 40, 200, 150, 50 and 50. Only the last one gets a
     * LocalDateCellRenderer, and only the first one passes an empty second argument.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> cols = new ArrayList<>();
        cols.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", 50));
        cols.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 350));
        cols.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 40));
        cols.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 200));
        cols.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 150));
        cols.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 50));
        cols.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 50, new LocalDateCellRenderer()));
        return cols;
    }  

    public void atualizarStatus() {
        try {
            // If getListaStatus throws, setFonteDados is never reached, so the rows already loaded
            // stay in place. fireTableDataChanged makes the table redraw with the new list.
            this.getTable().getModelo().setFonteDados(client.getListaStatus());
            this.getTable().getModelo().fireTableDataChanged();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    public void consultarStatus() {
        int linhaSelecionada = getTable().getSelectedRow();
        // getSelectedRow returns -1 when no row is selected, and the method then does nothing.
        if (linhaSelecionada > -1) {
            try {
                StatusPdvFilial s = getTable().getModelo().get(linhaSelecionada);
                RetornoStatusServico ret = client.consultarStatus(s);
                // An error can come back inside the result instead of being thrown. It is then
                // shown with its stack trace as detail, and otherwise the status and motivo are
                // joined into one message.
                if (ret.getEx() != null) {
                    JanelaMensagemComDetalhe.showMensagemAtencao(ret.getEx().getMessage(), Util.getStackTrace(ret.getEx()));
                } else {
                    MensagemSistema.showMensagemAtencao(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") + ret.getStatus() + MouseListenerBuilder.IIiiIiiiiIIii("") + ret.getMotivo());
                }
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
    
    public void alterarFormaEmissao() {
        int linhaSelecionada = getTable().getSelectedRow();
        if (linhaSelecionada > -1) {            
            StatusPdvFilial s = getTable().getModelo().get(linhaSelecionada);
            
            // Toggles the mode: NORMAL becomes CONTINGENCIA_OFF_LINE_NFCE, and any other current
            // mode becomes NORMAL.
            FormaEmissaoNfe nova = FormaEmissaoNfe.NORMAL;
            if(s.getFormaEmissao() == FormaEmissaoNfe.NORMAL){
                nova = FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE;
            }
            int resp = MensagemSistema.showMensagemPerguntaYESNO(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii("") + nova);
            // Only an answer of 0 from the yes/no dialog goes ahead with the change.
            if (resp == 0) {
                try {                               
                    client.alterarFormaEmissao(s.getFilial(), nova);                
                    // The list is reloaded so the row shows the new mode. This step is skipped
                    // when alterarFormaEmissao throws.
                    atualizarStatus();
                  
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            }
        }
    } 


}
