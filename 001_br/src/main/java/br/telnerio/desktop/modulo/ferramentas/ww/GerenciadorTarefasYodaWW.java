/*
 * Window with four tabs, two task panels, the statistics panel and a dashboard, and a status
 * indicator at the top. A background thread started by the constructor pings a ClientYoda in a
 * loop, turning the status green on success and red on failure, and posts each change to the event
 * thread. The continua flag is shared between that thread and fechar: closing clears it, releases
 * the two task panels and then closes the window. The dashboard reloads its values each time its
 * tab is selected.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import evdemex.ClientYoda;

public class GerenciadorTarefasYodaWW extends Janela implements Runnable {

    private UnicoLegenda panelStatus;

    private JTabbedPane tabbedPane;

    private TarefaRecorrenteYodaWW tarefaRecorrenteWW;

    private TarefaExecutadaYodaWW tarefaExecutadaYodaWW;
    private EstatisticaTarefaYodaPanel estatisticaTarefaYodaPanel;
    private DashBoardGerenciadorTarefas dashBoardGerenciador;

    /**
     * Read by the polling loop at each cycle; fechar sets it false, and the loop ends after its
     * current pause.
     */
    private boolean continua = true;

    public GerenciadorTarefasYodaWW() {
        super(null, PainelMensagemHTML.decodificar(""));

        // The polling thread starts before the layout is built; its updates go through
        // invokeLater, and getPanelStatus creates the status panel on demand, so an early update
        // does not depend on construction order.
        new Thread(this, GradeManager.decodificar("")).start();

        JPanel panelPrinciapal = new JPanel(new BorderLayout());
        panelPrinciapal.add(getPanelSuperior(), PainelMensagemHTML.decodificar(""));
        panelPrinciapal.add(getTabbedPane(), GradeManager.decodificar(""));

        addPainelTrabalho(panelPrinciapal);
    }

    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addTab(PainelMensagemHTML.decodificar(""), getTarefaRecorrenteWW());
            tabbedPane.addTab(GradeManager.decodificar(""), getTarefaExecutadaYodaWW());
            tabbedPane.addTab(PainelMensagemHTML.decodificar(""), getEstatisticaTarefaYodaPanel());
            tabbedPane.addTab(GradeManager.decodificar(""), getDashBoardGerenciador());
            // Only a change of the selected tab triggers a reload, and only the dashboard tab acts
            // on it.
            tabbedPane.addChangeListener((ChangeEvent event) -> {
                tabbedPaneChangeListener();
            });
        }
        return tabbedPane;
    }

    private void tabbedPaneChangeListener(){
        // Compared by identity with the cached dashboard, so its values reload, with this window
        // passed in, each time that tab becomes selected.
        if(tabbedPane.getSelectedComponent() == getDashBoardGerenciador()){
            getDashBoardGerenciador().carregarValores(this);
        }
    }

    private TarefaRecorrenteYodaWW getTarefaRecorrenteWW() {
        if (tarefaRecorrenteWW == null) {
            tarefaRecorrenteWW = new TarefaRecorrenteYodaWW();
        }
        return tarefaRecorrenteWW;
    }

    private TarefaExecutadaYodaWW getTarefaExecutadaYodaWW() {
        if (tarefaExecutadaYodaWW == null) {
            tarefaExecutadaYodaWW = new TarefaExecutadaYodaWW();
        }
        return tarefaExecutadaYodaWW;
    }

    private EstatisticaTarefaYodaPanel getEstatisticaTarefaYodaPanel() {
        if (estatisticaTarefaYodaPanel == null) {
            estatisticaTarefaYodaPanel = new EstatisticaTarefaYodaPanel();
        }
        return estatisticaTarefaYodaPanel;
    }

    private DashBoardGerenciadorTarefas getDashBoardGerenciador() {
        if (dashBoardGerenciador == null) {
            dashBoardGerenciador = new DashBoardGerenciadorTarefas();
        }
        return dashBoardGerenciador;
    }

    private UnicoLegenda getPanelStatus() {
        if (panelStatus == null) {
            // Starts red until the first ping result arrives.
            panelStatus = new UnicoLegenda(Color.RED, PainelMensagemHTML.decodificar(""));
        }
        return panelStatus;
    }

    private JPanel getPanelSuperior() {

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel(GradeManager.decodificar("")));
        panel.add(getPanelStatus());

        return panel;
    }

    @Override
    public void run() {
        // One client serves all pings for the life of the loop.
        ClientYoda yoda = new ClientYoda();
        while (continua) {
            try {
                yoda.ping();
                atualizarStatus(Color.GREEN, PainelMensagemHTML.decodificar(""));
            } catch (UnicoMensagemUsuarioException e) {
                // A failed ping sets the red status and is logged, but the loop goes on, so the
                // next ping can turn the status green again.
                atualizarStatus(Color.RED, GradeManager.decodificar(""));
                LogSistema.escreveErroFatal(e);
            }
            // Pause of 30000 between pings, which is also the longest time the loop can take to
            // notice that continua was cleared.
            Util.espera(30000);
        }
    }

    private void atualizarStatus(final Color cor, final String status) {
        // Called from the polling thread, so the Swing label is changed through the event thread
        // rather than directly.
        SwingUtilities.invokeLater(() -> {
            getPanelStatus().setCor(cor);
            getPanelStatus().getLabel().setText(status);
        });
    }

    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        // Clears the loop flag first, then releases the two task panels, before the parent closes
        // the window.
        continua = false;

        getTarefaRecorrenteWW().liberarJanela();
        getTarefaExecutadaYodaWW().liberarJanela();

        super.fechar();
    }
}
