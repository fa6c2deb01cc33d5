/*
 * Desktop window that shows a batch task dashboard. carregarValores fetches a
 * BatchDashBoardResponse from ClientBatchYoda, then rebuilds the whole content: a row of task
 * counters with the next execution time and a refresh button, and three ring charts (CPU, disk,
 * memory), each with a grid of labelled figures. Every panel builder reads the shared response
 * field, so panels are built only after the fetch. The two GridBagConstraints are configured once
 * in init and reused for every label/value row. The constructor only prepares the layout; content
 * appears when carregarValores runs, from the button or F5.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.client.batch.BatchDashBoardResponse;
import br.telnerio.commons.core.client.batch.ClientBatchYoda;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.StringUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.RingPlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.UnitType;

public class DashBoardGerenciadorTarefas extends Janela {

    /**
     * Starts as an empty response so the builders have an object to read. It is replaced only when
     * a fetch succeeds, so after a failure the previous figures are shown again.
     */
    private BatchDashBoardResponse response;
    /**
     * Shared by every labelGrid call for the label cell. Reusing one instance is possible because
     * GridBagLayout copies the constraints on add.
     */
    private GridBagConstraints labelContraint;
    /**
     * The value cell closes the row, so each label/value pair takes exactly one grid row.
     */
    private GridBagConstraints valueContraint;
    private UnicoButton botaoAtualizar;

    public DashBoardGerenciadorTarefas() {
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        this.response = new BatchDashBoardResponse();
        this.labelContraint = new GridBagConstraints();
        this.valueContraint = new GridBagConstraints();
        // Must run after both constraints exist, because init mutates them.
        init();
    }

    private void init() {
        setLayout(new BorderLayout());
        labelContraint.anchor = GridBagConstraints.PAGE_START;
        // 5 >> 1 is 2, GridBagConstraints.HORIZONTAL, so labels stretch across the width granted
        // by weightx 1.0.
        labelContraint.fill = 5 >> 1;
        labelContraint.weightx = 1.0d;
        // REMAINDER makes the value the last cell of its row, which pushes the next label onto a
        // new row.
        valueContraint.gridwidth = GridBagConstraints.REMAINDER;
        valueContraint.anchor = GridBagConstraints.LINE_END;
    }

    /**
     * Created lazily and kept, so the same button is re-added after each removeAll instead of
     * being rebuilt and its F5 shortcut registered again.
     */
    private UnicoButton getBotaoAtualizar() {
        if (botaoAtualizar == null) {
            botaoAtualizar = new UnicoButton(FilaSMSUtil.IIiiIiiiiIIii(""),
                    CPTerminalProtocolo.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            botaoAtualizar.addActionListener((event) -> {
                // Passes the dashboard itself as the component that shows the wait cursor.
                this.carregarValores(this);
            });
            botaoAtualizar.setPreferredSize(new Dimension(100, 40));
            // 0x4c & 0xb0 is 0, and 3 & 0 is 0, so the comparison is false and the button cannot
            // take focus.
            botaoAtualizar.setFocusable((3 & (0x4c & 0xb0)) != 0);
            // The inner getBotaoAtualizar call returns the field just assigned, since it is no
            // longer null, so there is no recursion. F5 triggers the same action as a click.
            configuraTeclaAtalho(KeyEvent.VK_F5, getBotaoAtualizar().getActionPerformed());
        }
        return botaoAtualizar;
    }

    /**
     * Fetches fresh data, then replaces all content with newly built panels. The given component
     * shows a wait cursor only while the fetch runs.
     */
    public void carregarValores(final JComponent component) {
        try {
            // -(-0X3) is 3, Cursor.WAIT_CURSOR.
            component.setCursor(new Cursor(-(-0X3)));
            this.response = new ClientBatchYoda().gerarDashBoard();
        } catch (final UnicoMensagemUsuarioException e) {
            // The error is reported and the method continues, so the panels are rebuilt from the
            // previous response.
            UnicoTratamentoExcecao.tratarErro(e);
        } finally {
            // Runs whether or not the fetch fails, so the cursor never stays busy.
            component.setCursor(Cursor.getDefaultCursor());
        }
        // Both panels are built before removeAll, so the old content stays until the new content
        // is ready.
        JPanel panelValores = getPanelValores();
        JPanel panelGraficos = getPanelGraficos();
        // Clears the previous panels so repeated reloads replace the content instead of stacking
        // it.
        if (getComponentCount() > 0) {
            removeAll();
        }
        add(panelValores, FilaSMSUtil.IIiiIiiiiIIii(""));
        add(panelGraficos, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        // revalidate and repaint are needed because components were swapped in a window that is
        // already displayed.
        revalidate();
        repaint();
    }

    /**
     * Places the CPU, disk and memory cards left to right with 30-pixel gaps.
     */
    private JPanel getPanelGraficos() {
        JPanel panelGraficos = new JPanel();
        panelGraficos.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelGraficos.add(getPanelCpu());
        panelGraficos.add(Box.createHorizontalStrut(30));
        panelGraficos.add(getPanelDisco());
        panelGraficos.add(Box.createHorizontalStrut(30));
        panelGraficos.add(getPanelMemoria());
        return panelGraficos;
    }

    private JPanel getPanelValores() {
        JPanel panelValores = new JPanel();
        panelValores.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Each counter is drawn in red when it is above zero (see the getCor methods). The
        // next-execution time is always black.
        panelValores.add(getPanelValor(FilaSMSUtil.IIiiIiiiiIIii(""), response.getTarefasFila(), getCorTarefasFila()));
        panelValores.add(getPanelValor(CPTerminalProtocolo.IIiiIiiiiIIii(""), response.getTarefasPausadas(), getCorTarefasPausada()));
        panelValores.add(getPanelValor(FilaSMSUtil.IIiiIiiiiIIii(""), response.getTarefasComFalha(), getCorTarefasComFalha()));
        panelValores.add(getPanelValor(CPTerminalProtocolo.IIiiIiiiiIIii(""), Util.formataDataHora(response.getProximaExecucao(),
                FilaSMSUtil.IIiiIiiiiIIii("")), Color.BLACK));
        panelValores.add(Box.createHorizontalStrut(10));
        panelValores.add(getBotaoAtualizar());
        return panelValores;
    }

    private JPanel getPanelCpu() {
        // The free share is the complement of the usage to 100, for example cpu 35 gives livre
        // 65.0.
        double livre = (100 - response.getCpu());
        // Joins available and total threads with a separator, giving text such as "6<sep>8".
        String threads = response.getThreadsDisponiveis() + CPTerminalProtocolo.IIiiIiiiiIIii("") + response.getThreads();
        JPanel gridPanel = new JPanel(new GridBagLayout());
        labelGrid(gridPanel, FilaSMSUtil.IIiiIiiiiIIii(""), response.getProcessadores());
        labelGrid(gridPanel, CPTerminalProtocolo.IIiiIiiiiIIii(""), threads);
        labelGrid(gridPanel, FilaSMSUtil.IIiiIiiiiIIii(""), StringUtil.embelezarTempo(response.getTempoExecucao()));
        // The OS text goes in the label column with an empty value, using one row.
        labelGrid(gridPanel, response.getOs(), "");
        return getPanelGrid(gridPanel, CPTerminalProtocolo.IIiiIiiiiIIii(""), new Object[][]{
            {FilaSMSUtil.IIiiIiiiiIIii(""), response.getCpu()},
            {CPTerminalProtocolo.IIiiIiiiiIIii(""), livre},});
    }

    private JPanel getPanelDisco() {
        // Raw disk size formatted with the default locale's grouping plus a suffix. It is used
        // only as the tooltip of the GB figure.
        String totalDiscoGB = NumberFormat.getInstance().format(response.getTamanhoDisco()) + FilaSMSUtil.IIiiIiiiiIIii("");
        // The cast forces floating division. For example 50 free of 200 gives 25.0, and usado is
        // then 75.0. A zero total yields NaN instead of an exception.
        double livre = (double) response.getEspacoLivreDisco()/response.getTamanhoDisco() * 100;
        double usado = (100 - livre);
        JPanel gridPanel = new JPanel(new GridBagLayout());
        // Shows the size converted to GB, with the raw formatted total as a hover hint.
        labelGrid(gridPanel, CPTerminalProtocolo.IIiiIiiiiIIii(""),
                toGB(response.getTamanhoDisco()), totalDiscoGB);
        return getPanelGrid(gridPanel, FilaSMSUtil.IIiiIiiiiIIii(""), new Object[][]{
            {CPTerminalProtocolo.IIiiIiiiiIIii(""), usado},
            {FilaSMSUtil.IIiiIiiiiIIii(""), livre},});
    }

    private JPanel getPanelMemoria() {
        // Same percentage rule as the disk card: 1024 free of 4096 total gives livre 25.0 and
        // usado 75.0.
        double livre = (double) response.getMemoriaLivre()/response.getMemoriaTotal() * 100;
        double usado = (100 - livre);
        JPanel gridPanel = new JPanel(new GridBagLayout());
        // All four memory figures go through toMB, so they are shown in mebibytes.
        labelGrid(gridPanel, CPTerminalProtocolo.IIiiIiiiiIIii(""), toMB(response.getMemoriaTotal()));
        labelGrid(gridPanel, FilaSMSUtil.IIiiIiiiiIIii(""), toMB(response.getMaxHeap()));
        labelGrid(gridPanel, CPTerminalProtocolo.IIiiIiiiiIIii(""), toMB(response.getUsedHeap()));
        labelGrid(gridPanel, FilaSMSUtil.IIiiIiiiiIIii(""), toMB(response.getUsedNonHeap()));
        return getPanelGrid(gridPanel, CPTerminalProtocolo.IIiiIiiiiIIii(""), new Object[][]{
            {FilaSMSUtil.IIiiIiiiiIIii(""), usado},
            {CPTerminalProtocolo.IIiiIiiiiIIii(""), livre},});
    }

    /**
     * Stacks the ring chart above the figure grid in a card fixed at 330x340, so all three cards
     * line up evenly in the FlowLayout.
     */
    private JPanel getPanelGrid(final JPanel gridPanel, String titulo, final Object[][] data) {
        JPanel ringPanel = getRingChart(titulo, data);
        JPanel panel = new JPanel();
        // 2 ^ 3 is 1, BoxLayout.Y_AXIS, which gives the vertical stacking.
        panel.setLayout(new BoxLayout(panel, 2 ^ 3));
        panel.add(ringPanel);
        panel.add(gridPanel);
        Dimension dim = new Dimension(330, 340);
        panel.setPreferredSize(dim);
        panel.setMaximumSize(dim);
        panel.setMinimumSize(dim);
        return panel;
    }

    /**
     * Each data row supplies one ring section, and the section label is its first element.
     */
    private JPanel getRingChart(String title, Object[][] data) {
        DefaultPieDataset dataSet = new DefaultPieDataset();
        // each row holds {section label, percentage}
        for (int i = 0; i < data.length; i++) {
            dataSet.setValue((String) data[i][0],
                    (Double) data[i][-(-0X1)]);
        }
        boolean legend = true;
        boolean tooltips = false;
        // Follows legend, so URL generation is on.
        boolean urls = legend;
        JFreeChart chart = ChartFactory.createRingChart(title, dataSet, legend, tooltips, urls);
        RingPlot plot = (RingPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.WHITE);
        // 0xa6 & 0xa2 is 0xa2, not zero, so the outline is hidden.
        plot.setOutlineVisible((0xa6 & 0xa2) == 0);
        // 0xb2 ^ 0xac is 0x1e, which is non-zero, so simple labels are drawn on the ring instead
        // of linked labels outside it.
        plot.setSimpleLabels(((0xb2 ^ 0xac) | (0x64 & 0x48)) != 0);
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator(FilaSMSUtil.IIiiIiiiiIIii("")));
        // Insets each label 9% relative to the plot area on every side.
        plot.setSimpleLabelOffset(new RectangleInsets(UnitType.RELATIVE, 0.09d, 0.09d, 0.09d, 0.09d));
        // Null paints remove the label box background, outline and shadow, leaving only the text.
        plot.setLabelBackgroundPaint(null);
        plot.setLabelOutlinePaint(null);
        plot.setLabelShadowPaint(null);
        // Ring thickness as a fraction of the radius. Larger values leave a smaller hole.
        plot.setSectionDepth(0.34d);
        Dimension dim = new Dimension(320, 260);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(dim);
        chartPanel.setMaximumSize(dim);
        chartPanel.setMinimumSize(dim);
        return chartPanel;
    }

    private JPanel getPanelValor(String title, Object value, Color cor) {
        Dimension dim = new Dimension(200, 80);
        // The value is rendered through toString, so it must be non-null.
        JLabel label = new JLabel(value.toString());
        label.setFont(new Font(CPTerminalProtocolo.IIiiIiiiiIIii(""), Font.BOLD, 38));
        // 0xb & 0x6 is 2, and 3 >> 2 is 0, SwingConstants.CENTER.
        label.setVerticalTextPosition(3 >> (0xb & 0x6));
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setPreferredSize(dim);
        label.setForeground(cor);
        TitledBorder border = new TitledBorder(title);
        border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
        JPanel retorno = new JPanel(new FlowLayout(FlowLayout.CENTER));
        retorno.setBorder(border);
        retorno.add(label);
        return retorno;
    }

    private void labelGrid(final JPanel gridPanel, final String label, final Object value) {
        // Delegates with no hint, so no tooltip is set.
        labelGrid(gridPanel, label, value, null);
    }

    /**
     * Appends one row to the grid, label first, because the value constraints end the row. Both
     * use bold 12-point text, and value must be non-null.
     */
    private void labelGrid(final JPanel gridPanel, final String label, final Object value, final String dica) {
        Font font = new Font(FilaSMSUtil.IIiiIiiiiIIii(""), Font.BOLD, 12);
        JLabel lblLabel = new JLabel(label);
        lblLabel.setFont(font);
        JLabel lblValue = new JLabel(value.toString());
        lblValue.setFont(font);
        if (dica != null) {
            lblValue.setToolTipText(dica);
        }
        gridPanel.add(lblLabel, labelContraint);
        gridPanel.add(lblValue, valueContraint);
    }

    /**
     * 1073741824 is 2^30. For example, 2147483648 bytes gives 2.0 before the format is applied.
     */
    private String toGB(long totalBytes) {
        double bytesPerGb = 1073741824.0d;
        return String.format(CPTerminalProtocolo.IIiiIiiiiIIii(""), totalBytes / bytesPerGb);
    }

    /**
     * 1048576 is 2^20. For example, 536870912 bytes gives 512.0 before the format is applied.
     */
    private String toMB(long totalBytes) {
        double bytesPerMb = 1048576.0d;
        return String.format(FilaSMSUtil.IIiiIiiiiIIii(""), totalBytes / bytesPerMb);
    }

    /**
     * The same rule holds for all three counters: red when any task is in that state, black at
     * zero.
     */
    private Color getCorTarefasFila() {
        if (response.getTarefasFila() > 0) {
            return Color.RED;
        }
        return Color.BLACK;
    }

    private Color getCorTarefasPausada() {
        if (response.getTarefasPausadas() > 0) {
            return Color.RED;
        }
        return Color.BLACK;
    }

    private Color getCorTarefasComFalha() {
        if (response.getTarefasComFalha() > 0) {
            return Color.RED;
        }
        return Color.BLACK;
    }
}
