/*
 * Dialog that lists the operations it is given and records the one selected when the user
 * confirms. The constructor loads the list into a lazily created table, whose columns come from
 * the overridable getColunasOperacoes, and then centers the dialog. acaoOk first runs the
 * inherited confirmation and then stores the selected row. Callers read that row back through
 * getOperacaoSelecionada.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaSelecaoOperacaoNaoFiscal extends UnicoDialog {

    private UnicoTable<Operacao> tableOperacoes;
    /**
     * Stays null until acaoOk completes without throwing.
     */
    private Operacao operacaoSelecionada;

    public JanelaSelecaoOperacaoNaoFiscal(List<Operacao> operacoes) {
        super(FilialItem.IIiiIiiiiIIii(""));
        // getTableNotas creates the table here if it is still null, so getColunasOperacoes runs
        // during construction.
        getTableNotas().setFonteDados(operacoes);
        // A null argument centers the dialog on the screen.
        this.setLocationRelativeTo(null);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoTableBotoesPanel panelTabela = new UnicoTableBotoesPanel();
        panelTabela.setTitulo(TemaCorUtil.IIiiIiiiiIIii(""));
        panelTabela.setTable(getTableNotas(), 22, 30);
        panel.add(FilialItem.IIiiIiiiiIIii(""), panelTabela, true);
        return panel;
    }

    private UnicoTable<Operacao> getTableNotas() {
        if (tableOperacoes == null) {
            tableOperacoes = new UnicoTable<>(getColunasOperacoes());
            // Sets the table's initial visible area to 400 by 200 pixels.
            tableOperacoes.setPreferredScrollableViewportSize(new Dimension(400, 200));
        }
        return tableOperacoes;
    }
    
    /**
     * Hook for subclasses, called once when the table is first created.
     */
    protected List<UnicoTableModelTwoColuna> getColunasOperacoes() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 100, new LocalDateTimeCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(TemaCorUtil.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), 60, new BigDecimalCellRenderer(2)));
        return colunas;
    }

    @Override
    public void acaoOk() throws UnicoMensagemUsuarioException {
        // If the inherited confirmation throws UnicoMensagemUsuarioException, the next line is
        // skipped and the earlier selection stays in place.
        super.acaoOk();
        operacaoSelecionada = (Operacao) getTableNotas().getObjetoSelecionado();
    }

    /**
     * Returns null if the dialog was closed without a successful acaoOk.
     */
    public Operacao getOperacaoSelecionada() {
        return operacaoSelecionada;
    }
}
