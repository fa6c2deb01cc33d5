/*
 * Shows task statistics for a chosen date-time period in a single-selection table, with a header
 * holding the period filter and query, clear and refresh buttons. The query and refresh buttons
 * both call consultar, which builds a GeraEstatisticaTarefas from the current period, loads its
 * result into the table and fires a data-changed event. Each component is created by its getter on
 * first use and cached in a field, so later calls return that same instance. Clearing the filter
 * empties both ends of the period and then queries again.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.batch.EstatisticaTarefaYoda;
import br.telnerio.commons.modulo.ferramentas.regranegocio.GeraEstatisticaTarefas;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DuracaoCellRender;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class EstatisticaTarefaYodaPanel extends JPanel {

    /**
     * Period filter read on every query; its initial date-time is set to 24 hours before the
     * moment it is first built.
     */
    private UnicoPeriodoComponente textPeriodo;
    private UnicoButton botaoConsultar;
    private UnicoButton botaoLimparFiltro;
    private UnicoButton botaoAtualizar;
    /**
     * Built once from getColunas; consultar replaces its whole data source on each query.
     */
    private UnicoTable<EstatisticaTarefaYoda> table;

    public EstatisticaTarefaYodaPanel() {
        setLayout(new BorderLayout());
        add(getPanelCabecalho(), LogCampoItem.decodificar(""));
        add(new JScrollPane(getTable()), CPTerminalProtocolo.decodificar(""));
    }

    private UnicoTable<EstatisticaTarefaYoda> getTable() {
        if (table == null) {
            table = new UnicoTable<>(getColunas(), true);
            // Only one statistics row can be selected at a time.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return table;
    }

    /**
     * Defines eight columns in order: the first with a width of 400, the second with default
     * rendering, the third to seventh sharing the duration renderer and the eighth using the
     * BigDecimal renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunas() {
        BigDecimalCellRenderer numeroRenderer = new BigDecimalCellRenderer(3);

        // A single renderer instance serves all five duration columns.
        DuracaoCellRender duracaoRenderer = new DuracaoCellRender();

        // Each descricao, tamanho or render call applies to the column opened by the novaColuna
        // just before it, so the order of the chain sets the column order.
        return UnicoTableModelTwoColuna
                .builder()
                .novaColuna(LogCampoItem.decodificar(""))
                     .descricao(CPTerminalProtocolo.decodificar("")).tamanho(400)
                .novaColuna(LogCampoItem.decodificar(""))
                    .descricao(CPTerminalProtocolo.decodificar(""))
                .novaColuna(LogCampoItem.decodificar(""))
                    .descricao(CPTerminalProtocolo.decodificar("")).render(duracaoRenderer)
                .novaColuna(LogCampoItem.decodificar(""))
                    .descricao(CPTerminalProtocolo.decodificar("")).render(duracaoRenderer)
                .novaColuna(LogCampoItem.decodificar(""))
                    .descricao(CPTerminalProtocolo.decodificar("")).render(duracaoRenderer)
                .novaColuna(LogCampoItem.decodificar(""))
                    .descricao(CPTerminalProtocolo.decodificar("")).render(duracaoRenderer)
                .novaColuna(LogCampoItem.decodificar(""))
                    .descricao(CPTerminalProtocolo.decodificar("")).render(duracaoRenderer)
                .novaColuna(LogCampoItem.decodificar(""))
                    .descricao(CPTerminalProtocolo.decodificar("")).render(numeroRenderer)
                .getLista();
    }

    private JPanel getPanelCabecalho() {
        // Right-aligned row that holds only the refresh button, kept apart from the filter form.
        JPanel panelOperacoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelOperacoes.add(getBotaoAtualizar());

        UnicoForm form = new UnicoForm();
        form.setMargem(2, 2, 2, 2);
        form.addFormComponente(LogCampoItem.decodificar(""), CPTerminalProtocolo.decodificar(""), getTextPeriodo(), 15, false, false);
        form.addFormComponente(LogCampoItem.decodificar(""), null, getBotaoConsultar(), 13, false, false);
        form.addFormComponente(CPTerminalProtocolo.decodificar(""), null, getBotaoLimparFiltro(), 17, false, false);
        // Packed only after all three components are added, so the form is sized to include each
        // of them.
        form.pack();

        JPanel panelCabecalho = new JPanel(new BorderLayout());
        panelCabecalho.add(form, LogCampoItem.decodificar(""));
        panelCabecalho.add(panelOperacoes, CPTerminalProtocolo.decodificar(""));

        return panelCabecalho;
    }

    private UnicoPeriodoComponente getTextPeriodo() {
        if (this.textPeriodo == null) {
            textPeriodo = new UnicoPeriodoComponente(true);
            // Default period starts 24 hours before the current date-time from DataHoraFactory,
            // and no final date-time is set here; built at 10:00, the initial end is 10:00 the day
            // before.
            textPeriodo.setDataHoraInicial(DataHoraFactory.getDataHora().minusHours(24));
        }
        return textPeriodo;
    }

    private UnicoButton getBotaoConsultar() {
        if (botaoConsultar == null) {
            this.botaoConsultar = new UnicoButton(LogCampoItem.decodificar(""),
                    CPTerminalProtocolo.decodificar(""),
                    IconesFactory.Botoes.PESQUISAR);
            // Runs the query when the button fires; consultar reads the period at that moment, not
            // when the button was built.
            this.botaoConsultar.addActionListener((ActionEvent event) -> {
                consultar();
            });
        }
        return this.botaoConsultar;
    }

    private UnicoButton getBotaoLimparFiltro() {
        if (this.botaoLimparFiltro == null) {
            this.botaoLimparFiltro = new UnicoButton(LogCampoItem.decodificar(""),
                    CPTerminalProtocolo.decodificar(""),
                    IconesFactory.Botoes.LIMPAR);
            this.botaoLimparFiltro.addActionListener((ActionEvent evt1) -> {
                limparFiltro();
            });
        }
        return this.botaoLimparFiltro;
    }

    private UnicoButton getBotaoAtualizar() {
        if (botaoAtualizar == null) {
            // Icon-only button with empty text; it runs the same query as the query button, using
            // whatever period is currently entered.
            botaoAtualizar = new UnicoButton("", LogCampoItem.decodificar(""), IconesFactory.Botoes.REFRESH);
            botaoAtualizar.addActionListener((ActionEvent evento) -> {
                consultar();
            });
        }
        return botaoAtualizar;
    }

    private void consultar() {
        // The statistics are generated on the calling thread, which is the event thread when a
        // button triggers it, so the window waits until gerar returns.
        getTable().setFonteDados(new GeraEstatisticaTarefas(getTextPeriodo().getPeriodoDataHora()).gerar());
        // Fired after the new data source is set so the table redraws with the new rows.
        getTable().fireTableDataChanged();
    }

    private void limparFiltro() {
        // Both ends are cleared before querying, so the query that follows runs with an empty
        // period rather than the 24-hour default.
        getTextPeriodo().setDataHoraInicial(null);
        getTextPeriodo().setDataHoraFinal(null);

        consultar();
    }
}
