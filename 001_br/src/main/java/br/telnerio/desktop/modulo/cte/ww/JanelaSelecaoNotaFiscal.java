/*
 * A dialog that lets the user pick outgoing electronic notas fiscais for one client within a date
 * range. The client id is fixed in the constructor. Each click on the filter button queries
 * NotaFiscalRN for the chosen period and replaces the table rows with NotaSelecao wrappers, all
 * starting as checked. The select-all and clear buttons flip every row's flag and refresh the
 * table. getNotasSelecionadas returns the checked notes in table order.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class JanelaSelecaoNotaFiscal extends UnicoDialog {
    public static final long serialVersionUID = -1767978372981083729L;

    /* Botoes */
    private UnicoButton botaoFiltrar;
    private UnicoButton botaoLimparSelecao;
    private UnicoButton botaoSelecionarTodos;

    /* Campos */
    private Long idCliente;
    /**
     * The table's data source is a list of NotaSelecao rows, which populaTable replaces on every
     * filter.
     */
    private UnicoPeriodoComponente editPeriodo;
    private UnicoTable<NotaSelecao> tableNotaFiscal;

    /**
     * The client id given here is used by every later query. The table stays empty until the
     * filter button is pressed.
     */
    public JanelaSelecaoNotaFiscal(Long idCliente) {
        super(AgendamentoUtil.IIiiIiiiiIIii(""));
        this.idCliente = idCliente;
    }

    /**
     * Three sections are stacked in this order: the period and filter form, the note table inside
     * a titled panel, and a footer holding the two selection buttons.
     */
    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel painel = new UnicoFormPanel();
        UnicoForm formulario = new UnicoForm(ComprovanteVasilhame.IIiiIiiiiIIii(""));

        String indice1 = AgendamentoUtil.IIiiIiiiiIIii("");
        String legenda1 = ComprovanteVasilhame.IIiiIiiiiIIii("");
        UnicoPeriodoComponente componente1 = getEditPeriodo();
        int coluna1 = 10;
        boolean novaLinha1 = false;
        boolean ultimoPanel1 = false;
        // Both components pass false for the new-line flag, so the filter button follows the
        // period input.
        formulario.addFormComponente(indice1, legenda1, componente1, coluna1, novaLinha1, ultimoPanel1);

        String indice2 = AgendamentoUtil.IIiiIiiiiIIii("");
        String legenda2 = "";
        UnicoButton componente2 = getBotaoFiltrar();
        int coluna2 = 10;
        boolean novaLinha2 = false;
        boolean ultimoPanel2 = false;
        formulario.addFormComponente(indice2, legenda2, componente2, coluna2, novaLinha2, ultimoPanel2);

        painel.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), formulario, true);

        UnicoTableBotoesPanel tableBotoesPanel1 = new UnicoTableBotoesPanel();
        tableBotoesPanel1.setTitulo(AgendamentoUtil.IIiiIiiiiIIii(""));
        tableBotoesPanel1.setTable(getTableNotaFiscal());
        // The preferred size of 600 by 270 pixels sets the initial space given to the table.
        tableBotoesPanel1.setPreferredSize(new Dimension(600, 270));

        painel.add(ComprovanteVasilhame.IIiiIiiiiIIii(""), tableBotoesPanel1, true);

        UnicoForm formBotoesRodape = new UnicoForm();
        String indice3 = AgendamentoUtil.IIiiIiiiiIIii("");
        UnicoButton componente3 = getBotaoSelecionarTodos();
        int coluna3 = 5;
        boolean novaLinha3 = false;
        formBotoesRodape.addFormComponente(indice3, componente3, coluna3, novaLinha3);

        String indice4 = ComprovanteVasilhame.IIiiIiiiiIIii("");
        UnicoButton componente4 = getBotaoLimparSelecao();
        int coluna4 = 5;
        boolean novaLinha4 = true;
        formBotoesRodape.addFormComponente(indice4, componente4, coluna4, novaLinha4);
        painel.add(AgendamentoUtil.IIiiIiiiiIIii(""), formBotoesRodape, true);

        return painel;
    }

    /**
     * Every click reruns the query and swaps in a new row list. Any checkbox changes made before
     * the click are therefore lost.
     */
    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
        	botaoFiltrar = new UnicoButton(ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
        	botaoFiltrar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    populaTable();
                }
            });
        }
        return botaoFiltrar;
    }

    /**
     * Both ends default to the current date, so the first filter covers only the current day
     * unless the user changes the range.
     */
    public UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
        	editPeriodo = new UnicoPeriodoComponente();
        	editPeriodo.setDataInicial(DataHoraFactory.getData());
        	editPeriodo.setDataFinal(DataHoraFactory.getData());
        }
        return editPeriodo;
    }

    /**
     * The button is wired with an AbstractAction, which Swing accepts as an ActionListener. A
     * click clears the flag on every row.
     */
    public UnicoButton getBotaoLimparSelecao() {
        if (botaoLimparSelecao == null) {
        	botaoLimparSelecao = new UnicoButton("", AgendamentoUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
        	botaoLimparSelecao.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -4140628635394370972L;

                public void actionPerformed(ActionEvent evt) {
                    selecionaRegistros(false);
                }
            });
        }
        return botaoLimparSelecao;
    }

    /**
     * A click marks every row currently in the table as selected.
     */
    public UnicoButton getBotaoSelecionarTodos() {
        if (botaoSelecionarTodos == null) {
        	botaoSelecionarTodos = new UnicoButton("", ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
        	botaoSelecionarTodos.addActionListener(new AbstractAction() {
                public static final long serialVersionUID = -4493583991686284274L;

                public void actionPerformed(ActionEvent evt) {
                    selecionaRegistros(true);
                }
            });
        }
        return botaoSelecionarTodos;
    }

    /**
     * The flag is written directly to the nested class's private field, which Java allows from the
     * enclosing class. fireTableDataChanged then makes the checkboxes repaint. With no rows, the
     * loop does nothing and the table is still refreshed.
     */
    public void selecionaRegistros(boolean selecionado) {
        List<NotaSelecao> lista = getTableNotaFiscal().getFonteDados();
        for (NotaSelecao notaSelecao : lista) {
            notaSelecao.selecao = selecionado;
        }
        getTableNotaFiscal().fireTableDataChanged();
    }

    public UnicoTable<NotaSelecao> getTableNotaFiscal() {
        if (tableNotaFiscal == null) {
        	// The column indices below must match the order of the list from getColunasTableNotas.
        	// A preferred width of 1 keeps the checkbox column narrow, and the last column gets
        	// 270.
        	tableNotaFiscal = new UnicoTable(getColunasTableNotas());
        final int indexSelecao = 0;
        	tableNotaFiscal.getColumnModel().getColumn(indexSelecao).setPreferredWidth(1);
        final int indexIdNota = 1;
        	tableNotaFiscal.getColumnModel().getColumn(indexIdNota).setPreferredWidth(35);
        final int indexSerie = 2;
        	tableNotaFiscal.getColumnModel().getColumn(indexSerie).setPreferredWidth(35);
        final int indexDocumento = 3;
        	tableNotaFiscal.getColumnModel().getColumn(indexDocumento).setPreferredWidth(35);
        final int indexMontante = 4;
        	tableNotaFiscal.getColumnModel().getColumn(indexMontante).setPreferredWidth(270);
        }
        return tableNotaFiscal;
    }

    /**
     * Five columns are created. The first uses the JIDE Boolean checkbox renderer and editor so it
     * can be ticked in place, the third renders dates and the fourth renders BigDecimal values.
     * Reordering this list also requires updating the width indices in getTableNotaFiscal.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableNotas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList();
        colunas.add(new UnicoTableModelTwoColuna("", "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(AgendamentoUtil.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii("")));

        return colunas;
    }

    /**
     * For example, if the query returns three notes for the period and client, the table gets
     * three rows, all checked.
     */
    public void populaTable() {
        List<NotaFiscal> lista = NotaFiscalRN.getInstance().buscaNotasFiscaisEletronicasSaida(getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), idCliente);
        List<NotaSelecao> listaNotas = new ArrayList();
        for (NotaFiscal nota : lista) {
            NotaSelecao notaSelecao = new NotaSelecao();
            notaSelecao.setNotaFiscal(nota);
            // New rows start checked, so confirming right after a filter takes every note found.
            boolean selecao = true;
            notaSelecao.setSelecao(selecao);
            listaNotas.add(notaSelecao);
        }
        getTableNotaFiscal().setFonteDados(listaNotas);
        getTableNotaFiscal().fireTableDataChanged();
    }

    /**
     * Builds a new list on each call, keeping table order and skipping unchecked rows. If no row
     * is checked, the list is empty.
     */
    public List<NotaFiscal> getNotasSelecionadas() {
        List<NotaFiscal> listaNotas = new ArrayList<>();
        for (NotaSelecao notaSelecao : getTableNotaFiscal().getFonteDados()) {
            if (notaSelecao.isSelecao()) {
                listaNotas.add(notaSelecao.getNotaFiscal());
            }
        }

        return listaNotas;
    }

    /**
     * A table row that pairs a nota fiscal with its selection flag. The selection buttons and
     * getNotasSelecionadas both read this flag.
     */
    public static class NotaSelecao {
        private boolean selecao;
        private NotaFiscal notaFiscal;

        public boolean isSelecao() {
            return selecao;
        }

        public void setSelecao(boolean selecao) {
            this.selecao = selecao;
        }

        public NotaFiscal getNotaFiscal() {
            return notaFiscal;
        }

        public void setNotaFiscal(NotaFiscal notaFiscal) {
            this.notaFiscal = notaFiscal;
        }
    }
}
