/*
 * Shows a rounded status banner with an icon, a title, a wrapping subtitle and a third text line,
 * coloured by a StatusMonitor's state. exibirStatus paints the current status.
 * setExistePedidoPendenteUsuario starts or stops a one-second timer that alternates the background
 * between the OK and warning colours and can play a sound at a configured interval. Mouse
 * listeners added to the panel are also attached to its text components, so clicks on them reach
 * the same listener.
 */
package Sistema.evlarix.integracao;

import Sistema.Componentes.RoundedPanelEvlarix;
import Sistema.Control.PdvControl;
import Sistema.Periferico.Audio.WAVPlayer;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.Remoto.ClientEvlarixRESTProxy;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.MatteBorder;

public class StatusMonitorPainel extends RoundedPanelEvlarix {
    
    private JLabel lbTitulo;
    private JTextArea lbSubtitulo;
    private JLabel lbSubSubtitulo;
    private Timer timerPiscaPisca;

    public StatusMonitorPainel(IconeEvlarix icone) {
        super();
        
        setLayout(new BorderLayout(4, 0));

        Color branco = Color.white;
        // This is the same white with alpha 64 out of 255, used for the one-pixel divider to the
        // right of the icon.
        Color corTransparenteBranco = new Color(branco.getRed(), branco.getGreen(), branco.getBlue(), 64);

        JLabel lbIcone = new JLabel(icone.getIcon());
        lbIcone.setPreferredSize(new Dimension(86, 32));
        MatteBorder border = BorderFactory.createMatteBorder(0, 0, 0, 1, corTransparenteBranco);
        lbIcone.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(0, 0, 0, 4)));
        add(lbIcone, ControladorReducaoZPdv.IIiiIiiIIiIi(""));

        lbTitulo = new JLabel();
        lbTitulo.setForeground(branco);
        lbTitulo.setFont(FontePdv.NEGRITO_16);

        lbSubtitulo = new JTextArea();
        lbSubtitulo.setLineWrap(true);
        lbSubtitulo.setWrapStyleWord(true);
        lbSubtitulo.setOpaque(false);
        lbSubtitulo.setForeground(branco);
        lbSubtitulo.setFocusable(false);
        lbSubtitulo.setEditable(false);

        lbSubSubtitulo = new JLabel();
        lbSubSubtitulo.setForeground(branco);

        JPanel painelTextos = new JPanel(new BorderLayout());
        painelTextos.setOpaque(false);
        painelTextos.add(lbTitulo, ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));
        painelTextos.add(lbSubtitulo, ControladorReducaoZPdv.IIiiIiiIIiIi(""));
        painelTextos.add(lbSubSubtitulo, ClientEvlarixRESTProxy.IIiiIiiIIiIi(""));

        add(painelTextos, ControladorReducaoZPdv.IIiiIiiIIiIi(""));

        // The panel starts in the unknown-state colour until exibirStatus is called; the timer is
        // built here but not started.
        setComFundo(true);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        setBackground(StatusMonitor.EstadoMonitor.DESCONHECIDO.getCor());
        configurarTimerPiscaPisca();
    }
    
    private void configurarTimerPiscaPisca() {
        // Sound is enabled only when this setting is exactly 1; the interval, read with 10 as the
        // fallback argument, is compared in whole seconds.
        boolean reproduzirSom = PdvControl.getPdvControl().getConfiguracao().getInt(ClientEvlarixRESTProxy.IIiiIiiIIiIi("")) == 1;
        int intervalo = PdvControl.getPdvControl().getConfiguracao().getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""), 10);
        final boolean reproduzirSomNovoPedido = reproduzirSom;
        final int intervaloNotificacaoSonora = intervalo;
        timerPiscaPisca = new Timer(1000, new ActionListener() {
            // These fields belong to the anonymous listener, so the blink phase and the last sound
            // time persist across ticks of this timer.
            long tempoUltimaNotificacao = 0;
            boolean piscando = false;
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ticks while the panel is hidden do nothing, so colour and sound pause without
                // stopping the timer.
                if (!isVisible())
                    return;

                // The phase flips on each tick: the first tick paints the warning colour, the next
                // the OK colour, giving a two-second cycle.
                if (piscando) {
                    setBackground(StatusMonitor.EstadoMonitor.OK.getCor());
                } else {
                    setBackground(StatusMonitor.EstadoMonitor.ADVERTENCIA.getCor());
                }
                
                // Integer division truncates to whole seconds, so with an interval of 10 a tick
                // 9.9 s after the last sound gives 9 and waits. tempoUltimaNotificacao starts at
                // 0, so the first visible tick plays at once.
                if (reproduzirSomNovoPedido && (System.currentTimeMillis() - tempoUltimaNotificacao)/1000 >= intervaloNotificacaoSonora) {
                    WAVPlayer.tocar(MapaTeclado.IIiiIiiIIiIi(""), true);
                    tempoUltimaNotificacao = System.currentTimeMillis();
                }
                
                repaint();
                piscando = !piscando;
            }
        });
        
        // With zero initial delay, the first blink happens as soon as start is called.
        timerPiscaPisca.setInitialDelay(0);
        timerPiscaPisca.setRepeats(true);
    }
    
    public void exibirStatus(StatusMonitor st) {
        // If the blink timer is running, its next tick replaces this background colour.
        setBackground(st.getEstado().getCor());
        lbTitulo.setText(st.getTitulo());

        String textoSubtitulo = st.getSubtitulo();
        // The description is appended only when it is non-empty, joined by a decoded separator.
        // The same text becomes the tooltip so that wrapped text can be read in full.
        if (!Util.stringNullOrEmpty(st.getDescricao())) {
            textoSubtitulo = textoSubtitulo + ClientEvlarixRESTProxy.IIiiIiiIIiIi("") + st.getDescricao();
        }
        lbSubtitulo.setText(textoSubtitulo);
        lbSubtitulo.setToolTipText(textoSubtitulo);

        repaint();
    }

    public void setExistePedidoPendenteUsuario(boolean val) {
        if (val) {
            lbSubSubtitulo.setText(ControladorReducaoZPdv.IIiiIiiIIiIi(""));
            timerPiscaPisca.start();
        } else {
            lbSubSubtitulo.setText("");
            timerPiscaPisca.stop();
        }
        repaint();
    }

    @Override
    public synchronized void addMouseListener(MouseListener ml) {
        super.addMouseListener(ml);
        lbTitulo.addMouseListener(ml);
        lbSubtitulo.addMouseListener(ml);
        lbSubSubtitulo.addMouseListener(ml);
    }

}
