/*
 * Shows a table with the status of each PDV record and refreshes it every thirty seconds. A
 * background thread started by the constructor runs atualizaViewLoop, which counts seconds, drives
 * the progress bar and calls refresh when the period ends. The refresh button calls the same
 * refresh and restarts the count. refresh rebuilds statusPdvExList from StatusPdvRN, and the
 * table's prepareRenderer reads that list to color the connection, base-load and replicator cells
 * by status.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusCargaBasePdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusConexaoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicadorPdv;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdv;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.modulo.pdv.regranegocio.ReplicadorLogRN;
import br.telnerio.commons.modulo.pdv.regranegocio.StatusPdvRN;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTableTwo;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

public class StatusPdvView extends UnicoFormPanel {
    // <editor-fold defaultstate="collapsed" desc="CONSTANTES">
    static final Color COR_OK = new Color(0, 176, 80);
    /**
     * The renderer compares the cell background to this exact instance by reference to decide on
     * white text, so it must stay a single shared constant.
     */
    static final Color COR_PROBLEMA = new Color(255, 0, 0);
    static final Color COR_ALERTA = new Color(255, 192, 0);

    /**
     * tempoTotalSegundos starts at this value, so the first pass of atualizaViewLoop refreshes at
     * once instead of waiting thirty seconds.
     */
    private static final int TEMPO_REFRESH_SEGUNDOS = 30;

    /**
     * These indices must match the order in which columns are added to colunas in
     * inicializarComponentes (ten columns, indices 0 to 9). The renderer uses only the connection,
     * base-load and replicator indices.
     */
    private static final int COLUNA_PDV = 0;
    private static final int COLUNA_FILIAL = 1;
    private static final int COLUNA_CONEXAO = 4;
    private static final int COLUNA_CARGA_BASE = 5;
    private static final int COLUNA_REPLICADOR = 6;
    private static final int COLUNA_SERIE_NFCE = 9;

    // </editor-fold>
    private int tempoTotalSegundos = TEMPO_REFRESH_SEGUNDOS;

    private JButton btnRefresh;
    private JProgressBar progBar;
    UnicoTableTwo<StatusPdvEx> table;
    private UnicoTableModelTwo<StatusPdvEx> tableModel;

    /**
     * The list object is never replaced, only cleared and refilled, and the same instance is
     * handed to the table model. That keeps the renderer and the model looking at the same rows.
     */
    List<StatusPdvEx> statusPdvExList = new ArrayList<>();
    /**
     * Holds the latest replicator log id read in refresh, and every row of one refresh is compared
     * against it.
     */
    private Long ultimoIdReplicadorServidor = 0L;


    public StatusPdvView() {
        super();
        inicializarComponentes();

        // Inicia um thread separado que atualiza a view a cada trinta segundos
        Thread t = new Thread(() -> atualizaViewLoop(), GerenciadorTarefas.IIiiIiiiiIIii(""));
        // The thread is started only after inicializarComponentes, because the loop uses progBar
        // and refresh uses tableModel and table. The loop never ends.
        t.start();
    }

    private void inicializarComponentes() {
        // Configura Botão de Refresh
        btnRefresh = new UnicoButton(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.REFRESH);
        btnRefresh.setText(GerenciadorTarefas.IIiiIiiiiIIii(""));
        // A manual refresh fills the bar to 100 and zeroes the counter. On the loop's next tick
        // the bar drops back to a low value and the next automatic refresh is thirty seconds away.
        btnRefresh.addActionListener(e -> {
            this.refresh();
            progBar.setValue(100);
            tempoTotalSegundos = 0;
        });

        // Configura Relogio
        progBar = new JProgressBar(0, 100);
        progBar.setPreferredSize(new Dimension(100, 8));
        progBar.setForeground(COR_OK);

        // Adiciona tudo em um Centralizando no painel
        JPanel painelRelogio = new JPanel(new BorderLayout());
        painelRelogio.add(btnRefresh, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        painelRelogio.add(progBar, GerenciadorTarefas.IIiiIiiiiIIii(""));

        JPanel painelCentralizadorComTodosAbaixo = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        painelCentralizadorComTodosAbaixo.add(painelRelogio);

        // One right-aligned renderer instance is shared by columns 0, 1, 8 and 9.
        ADireitaCellRenderer alinhamentoADireita = new ADireitaCellRenderer();

        // Configura Tabela
        List colunas = new ArrayList<>();
        // Each column gets two strings, and those given alinhamentoADireita are right-aligned.
        // Adding, removing or reordering entries shifts the COLUNA_ indices and the width settings
        // below.
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii(""), alinhamentoADireita));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii(""), alinhamentoADireita));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii(""), alinhamentoADireita));
        colunas.add(new UnicoTableModelTwoColuna(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii(""), alinhamentoADireita));
        tableModel = new UnicoTableModelTwo<>(colunas);

        // prepareRenderer is overridden so that color follows the row's status rather than a
        // per-column renderer. Components that are not JLabel are returned untouched.
        table = new UnicoTableTwo<StatusPdvEx>(tableModel) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int linha, int coluna) {
                Component c = super.prepareRenderer(renderer, linha, coluna);

                // A tabela so pode ter um renderer, dependendo da coluna o comportamento muda
                if (!(c instanceof JLabel)) {
                    return c;
                }

                // Deve sempre pintar conforme o status (exceto se tiver selecionado)
                JLabel cc = (JLabel) super.prepareRenderer(renderer, linha, coluna);
                // Background and foreground are reset first because the renderer component is
                // reused across cells. Without the reset, a green or red cell would leak its color
                // into later cells in other columns.
                if (!table.isRowSelected(linha)) {
                    cc.setBackground(table.getBackground());
                    cc.setForeground(table.getForeground());

                    // The row index is converted to the model index because setAutoCreateRowSorter
                    // lets the user sort. The view row then no longer matches the position in
                    // statusPdvExList.
                    StatusPdvEx status = statusPdvExList.get(convertRowIndexToModel(linha));
                    // Connection status ONLINE is green and anything else is red. Base load and
                    // replicator status OK is green and anything else is amber.
                    if (coluna == COLUNA_CONEXAO) {
                        if (status.getStatusConexao() == StatusConexaoPdv.ONLINE) {
                            cc.setBackground(COR_OK);

                        } else {
                            cc.setBackground(COR_PROBLEMA);
                        }
                    } else if (coluna == COLUNA_CARGA_BASE) {
                        if (status.getStatusCargaBase() == StatusCargaBasePdv.OK) {
                            cc.setBackground(COR_OK);
                        } else {
                            cc.setBackground(COR_ALERTA);
                        }
                    } else if (coluna == COLUNA_REPLICADOR) {
                        if (status.getStatusReplicador() == StatusReplicadorPdv.OK) {
                            cc.setBackground(COR_OK);
                        } else {
                            cc.setBackground(COR_ALERTA);
                        }
                    }

                    // Only the red case gets white text. The reference comparison holds because
                    // COR_PROBLEMA itself was set just above.
                    if (cc.getBackground() == COR_PROBLEMA) {
                        cc.setForeground(Color.WHITE);
                    }

                } else {
                    // Pinta de acordo com a seleção da linha
                    cc.setBackground(table.getSelectionBackground());
                    cc.setForeground(table.getSelectionForeground());
                }

                return cc;
            }
        };
        table.setFont(new Font(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), Font.PLAIN, 12));
        table.setRowHeight(25);
        // Columns 0, 1 and 9 get a minimal preferred width, and columns 4 and 5 get 140. Leftover
        // space is shared out by the table's resize mode.
        table.getColumnModel().getColumn(0).setPreferredWidth(2);
        table.getColumnModel().getColumn(1).setPreferredWidth(2);
        table.getColumnModel().getColumn(4).setPreferredWidth(140);
        table.getColumnModel().getColumn(5).setPreferredWidth(140);
        table.getColumnModel().getColumn(6).setPreferredWidth(70);
        table.getColumnModel().getColumn(9).setPreferredWidth(2);
        table.setAutoCreateRowSorter(true);

        // Posiciona os elementos na tela
        this.setLayout(new BorderLayout());
        this.add(painelCentralizadorComTodosAbaixo, GerenciadorTarefas.IIiiIiiiiIIii(""));
        this.add(new JScrollPane(table), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
    }

    /**
     * synchronized keeps the button click and the background loop from clearing and refilling
     * statusPdvExList at the same time.
     */
    public synchronized void refresh() {
        ultimoIdReplicadorServidor = ReplicadorLogRN.getInstance().getUltimoId();
        statusPdvExList.clear();

        // The server date and time and ultimoIdReplicadorServidor are read once before the loop.
        // Every StatusPdvEx is therefore built from the same reference values.
        LocalDateTime dhServidor = SGBDManager.getInstance().buscarDataHoraServidor();
        for (StatusPdv st : StatusPdvRN.getInstance().buscarListaParaExibirStatus()) {
            StatusPdvEx ex = StatusPdvRN.getInstance().toStatusPdvEx(st, ultimoIdReplicadorServidor, dhServidor);
            statusPdvExList.add(ex);
        }

        // Change events are fired on both the model and the table so the view repaints with the
        // rebuilt list.
        tableModel.setFonteDados(statusPdvExList);
        tableModel.fireTableDataChanged();
        table.fireTableDataChanged();
    }

    private void atualizaViewLoop() {
        while (true) {
            // Example: after 30 ticks the counter reaches 30, refresh runs and the counter resets
            // to 0. The bar then shows 0*100/30 = 0.
            if (tempoTotalSegundos >= TEMPO_REFRESH_SEGUNDOS) {
                this.refresh();
                tempoTotalSegundos = 0;
            }

            // Integer arithmetic gives the bar value. At 15 seconds it is 15*100/30 = 50, at 29
            // seconds it is 96.
            progBar.setValue(tempoTotalSegundos * 100 / TEMPO_REFRESH_SEGUNDOS);
            Util.espera(1000);
            tempoTotalSegundos += 1;
        }
    }

    public UnicoTableTwo<StatusPdvEx> getTable() {
        return table;
    }


}
