/*
 * Read-only dialog listing the bank-account postings in the history of a reconciliation movement.
 * The constructor fetches the postings once, using the given reconciliation and movement id, and
 * pushes them into a lazily built sortable table. The table's six columns are declared in
 * getColunasTableLancamentos, and configuraTamanhoColunasTable later addresses them by position.
 * The table sits inside a button panel and a titled form panel.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteLancamentoCommonRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

public class JanelaHistoricoConciliacao extends UnicoDialog {

    private UnicoTable<ContaCorrenteLancamento> tableLancamentos;    
    
    public JanelaHistoricoConciliacao(ConciliacaoBancariaMovimento conciliacao, Long idMovimento) {
        super(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        // The rows are loaded only here, so the dialog shows a snapshot taken when it is built.
        // fireTableDataChanged makes the view redraw with the new data source.
        this.getTableLancamentos().setFonteDados(ContaCorrenteLancamentoCommonRN.getInstance().buscarLancamentosHitoricoConciliacao(conciliacao, idMovimento));
        this.getTableLancamentos().fireTableDataChanged();
    }	 
    
    @Override
    protected JPanel criarContentPanel() {
        UnicoTableBotoesPanel painelBotoes = new UnicoTableBotoesPanel();
        painelBotoes.setTable(getTableLancamentos(), 
                              22, 
                              30 );
        
        UnicoFormPanel panelGridBoletos = new UnicoFormPanel();
        panelGridBoletos.setTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        panelGridBoletos.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), painelBotoes, true);        
        
        UnicoFormPanel painel = new UnicoFormPanel();
        painel.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), panelGridBoletos, true);                        
        
        return painel;
    }
    
    public UnicoTable<ContaCorrenteLancamento> getTableLancamentos() {
        if (this.tableLancamentos == null) {
            // The order of this list fixes the column indexes that configuraTamanhoColunasTable
            // relies on. Adding, removing or reordering a column means updating both methods.
            this.tableLancamentos = new UnicoTable<ContaCorrenteLancamento>(getColunasTableLancamentos());
            this.tableLancamentos.setSortable(true);
            this.tableLancamentos.setFillsViewportHeight(true);
            // With auto-resize off, columns keep their own widths instead of being squeezed into
            // the 920x200 viewport, and wider content scrolls horizontally.
            this.tableLancamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.tableLancamentos.setPreferredScrollableViewportSize(new Dimension(920, 200));
            // This call must come after the field is assigned: configuraTamanhoColunasTable calls
            // getTableLancamentos again, and with the field still null that would start endless
            // recursion.
            this.configuraTamanhoColunasTable();               
        }
        return this.tableLancamentos;
    }
    
    private List<UnicoTableModelTwoColuna> getColunasTableLancamentos() {
        // One renderer of each kind is shared by every column that uses it, for example
        // rendererData by the first and fifth columns.
        BigDecimalCellRenderer rendererDecimal = new BigDecimalCellRenderer(2);
        LocalDateCellRenderer rendererData    = new LocalDateCellRenderer("");
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 70, rendererData, null, Date.class));
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 100, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 250, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 200, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 100, rendererData, null, Date.class));
        colunas.add(new UnicoTableModelTwoColuna(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), 80, rendererDecimal, null, BigDecimal.class));
        return colunas;
    }	
    
    private void configuraTamanhoColunasTable() {
        // The minimums sum to 125+35+300+200+120+100 = 880 pixels. Swing widens any column whose
        // current width is below its new minimum, so the first column can never be narrower than
        // 125.
        this.getTableLancamentos().getColumnModel().getColumn(0).setMinWidth(125);
        this.getTableLancamentos().getColumnModel().getColumn(1).setMinWidth(35);
        this.getTableLancamentos().getColumnModel().getColumn(2).setMinWidth(300);
        this.getTableLancamentos().getColumnModel().getColumn(3).setMinWidth(200);
        this.getTableLancamentos().getColumnModel().getColumn(4).setMinWidth(120);
        this.getTableLancamentos().getColumnModel().getColumn(5).setMinWidth(100);
    }    
}
