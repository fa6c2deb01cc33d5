/*
 * Shows NFC-e cancellation pendencies in a table and deletes the rows the user marks. The table is
 * built once, on the first call to getTablePanel, from PendenciaNfeRN's cancellation grid for the
 * session. A custom renderer shows Timestamp cells as elapsed days, hours and minutes. The delete
 * button runs excluir through the owning PendenciaNfceWW's tarefa. After confirmation, excluir
 * loads the pendency and the cancellation operation for each marked row and removes whichever
 * exist, then reloads the table.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PendenciaNfceCancelamentoAba extends UnicoFormPanel {

    private final PendenciaNfceWW ww;

    /**
     * Created on first access and then cached, so every call to getTablePanel returns the same
     * instance; code that picks behaviour by comparing a panel with == against the tabs' panels
     * depends on this.
     */
    private UnicoTablePanel tablePanel;

    private UnicoPanel panelBotoes;

    private UnicoButton botaoExcluir;

    /**
     * Create the panel.
     */
    public PendenciaNfceCancelamentoAba(PendenciaNfceWW ww) {
        super();
        // Must be assigned before getTablePanel runs below, because building the table reads
        // criarUctcr and getSessao from it; swapping the order would throw a NullPointerException.
        this.ww = ww;

        setLayout(new BorderLayout());
        add(getTablePanel(), TemaFactory.IIiiIiiiiIIii(""));
        add(getPanelBotoes(), RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
    }

    public UnicoTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new UnicoTablePanel();
            tablePanel.setConfiguradorTableCellRenderer(ww.criarUctcr(tablePanel));
            tablePanel.setGridControler(PendenciaNfeRN.getInstance().getGridCancelamento(ww.getSessao()));
            tablePanel.createTable();
            tablePanel.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // The built-in refresh button is hidden; the table is reloaded explicitly through
            // atualizaTabela after a deletion.
            tablePanel.getBtnRefresh().setVisible(false);
            // Registers a renderer for one column key in the panel's renderer map; columns without
            // an entry keep the configurator's rendering.
            tablePanel.getMapRenderer().put(
                    TemaFactory.IIiiIiiiiIIii(""),
                    new DefaultTableCellRenderer() {

                        @Override
                        public Component getTableCellRendererComponent(
                            JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row, int column) {

                            // Lets the default renderer set text and selection colours first, so
                            // cells whose value is not a Timestamp are shown unchanged.
                            super.getTableCellRendererComponent(
                                table, value, isSelected, hasFocus, row, column);

                            if (value instanceof Timestamp) {
                                Timestamp data = (Timestamp)value;
                                int diferencaEmMinutos = Util.getDiferencaEmMinutos(
                                    DataHoraFactory.getDataHora(), data.toLocalDateTime());

                                // Only a positive difference is broken down; zero or a negative
                                // difference shows the fixed text in the else branch.
                                if (diferencaEmMinutos > 0) {
                                    // elapsed time split into days, hours and minutes
                                    int dias = diferencaEmMinutos / 1440;
                                    // Example: 1505 minutes gives 1505 / 1440 = 1 day, 1505 % 1440
                                    // = 65 left, so 65 / 60 = 1 hour and 65 % 60 = 5 minutes.
                                    int horas = diferencaEmMinutos % 1440 / 60;
                                    int minutos = diferencaEmMinutos % 1440 % 60;

                                    String texto = "";

                                    // Days and hours are left out when zero, but minutes are
                                    // always appended. For 60 minutes the cell shows the hours
                                    // part followed by 0 minutes.
                                    if (dias > 0) {
                                        texto += dias
                                                + LogCampoItem.IIiiIiiiiIIii("");
                                    }

                                    if (horas > 0) {
                                        texto += horas
                                                + ConsultaPreco.IIiiIiiiiIIii("");
                                    }

                                    this.setValue(
                                        texto + minutos
                                                + LogCampoItem.IIiiIiiiiIIii(""));
                                } else {
                                    this.setValue(
                                        ConsultaPreco.IIiiIiiiiIIii(""));
                                }
                            }

                            // The same renderer instance is returned for every cell in the column,
                            // so each call must set the value again.
                            return this;
                        }

                    });
        }
        return tablePanel;
    }

    private UnicoPanel getPanelBotoes() {
        if (panelBotoes == null) {
            panelBotoes = new UnicoPanel();
            panelBotoes.setLayout(new FlowLayout(FlowLayout.LEFT));
            panelBotoes.add(getBotaoExcluir());
        }
        return panelBotoes;
    }

    private UnicoButton getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton(
                RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""),
                TemaFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.addActionListener(e -> excluir());
        }
        return botaoExcluir;
    }

    private void excluir() {
        ww.tarefa(() -> {

            // Rows are read before the question is asked, so the confirmation appears even when
            // nothing is marked; in that case the loop does nothing and the table is still
            // reloaded.
            List<LinkedHashMap<String, Object>> linhas =
                    ww.getLinhasMarcadas(getTablePanel());

            // Only an explicit NO answer stops the deletion; any other value returned by the
            // dialog lets it proceed.
            if (MensagemSistema
                    .showMensagemPerguntaYESNO(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(
                        ""),
                        TemaFactory.IIiiIiiiiIIii(
                            "")) == JOptionPane.NO_OPTION) {

                return;
            }

            // Read once into a local so the persistir lambda below can capture an effectively
            // final variable.
            Sessao sessao = ww.getSessao();
            for (LinkedHashMap<String, Object> linha : linhas) {
                Long idOperacao =
                        (Long)linha.get(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(
                            ""));

                Long idNfe = (Long)linha.get("");

                // Both lookups happen outside the persistence block; either may return null if the
                // record no longer exists.
                CancelamentoOperacao operacao =
                        CancelamentoOperacaoRN.getInstance().buscarPorId(
                            idOperacao);

                PendenciaNfe nfe =
                        PendenciaNfeRN.getInstance().buscarPorId(idNfe);

                // Each row gets its own persistir call. The pendency is removed before the
                // cancellation operation, and a missing record is simply skipped.
                UnicoTransacao.persistir(() -> {
                    if (nfe != null) {
                        PendenciaNfeRN.getInstance().excluir(nfe, sessao);
                    }

                    if (operacao != null) {
                        CancelamentoOperacaoRN.getInstance().excluir(operacao, sessao);
                    }
                });
            }

            // Reloads once after the loop, not once per row, so deleted rows disappear together.
            getTablePanel().atualizaTabela();
        });
    }

}
