/*
 * Shows an undecorated countdown of minutes and seconds until a moment 65 minutes after the dialog
 * is created, then hides and disposes itself. The dialog is modal and has no owner. The
 * constructor lays out the labels, starts a background thread and then calls setVisible(true).
 * That call blocks the constructing thread until the thread disposes the dialog. The thread is the
 * only code that updates the minute and second labels, once per second, from the difference
 * between the current time and fim.
 */
package Sistema.View;

import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.Fechamento.ValidaFechamentoMesmoPdv;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.awt.Font;
import java.time.Duration;
import java.time.LocalDateTime;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class JanelaSaidaHorarioVerao extends JDialog {

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel lblMinutos;
    private JLabel lblSegundos;
    /**
     * A field initializer, so it runs before the constructor body. The countdown therefore
     * measures 65 minutes from object creation, using the time source DataHoraFactory provides.
     */
    private LocalDateTime fim = DataHoraFactory.getDataHora().plusMinutes(65);

    public JanelaSaidaHorarioVerao() {
        // The true argument makes the dialog modal, which is why setVisible at the end of the
        // constructor blocks.
        super((JFrame) null, true);
        setTitle(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));
        setUndecorated(true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        initComponents();
        this.setLocationRelativeTo(null);
        // The thread must start before setVisible(true), since that modal call does not return
        // until the dialog is disposed.
        iniciaThread();
        this.setVisible(true);
    }

    private void iniciaThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    // The difference is split into whole minutes and leftover seconds. For
                    // example, 3725 seconds remaining gives 62 minutes and 5 seconds, and 59
                    // seconds remaining gives 0 minutes and 59 seconds.
                    Duration duration = Duration.between(DataHoraFactory.getDataHora(), fim);
                    long segundos = duration.getSeconds() % 60;
                    long minutos = duration.getSeconds() / 60;
                    // Stops only when both parts are at or below zero. This happens once the
                    // remaining time reaches zero or goes negative, because Duration.getSeconds
                    // rounds down, and -1 gives 0 minutes and -1 seconds.
                    if (minutos <= 0 && segundos <= 0) {
                        JanelaSaidaHorarioVerao.this.setVisible(false);
                        JanelaSaidaHorarioVerao.this.dispose();
                        return;
                    }
                    lblMinutos.setText(String.valueOf(minutos));
                    lblSegundos.setText(String.valueOf(segundos));
                    // Pausing one second between passes refreshes the display once per second
                    // rather than in a busy loop.
                    Util.espera(1000);
                }
            }
        }).start();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        lblMinutos = new JLabel();
        jLabel4 = new JLabel();
        lblSegundos = new JLabel();
        jLabel5 = new JLabel();

        // This runs after the constructor's DO_NOTHING_ON_CLOSE, so DISPOSE_ON_CLOSE is the close
        // operation actually in effect.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The heading label uses bold 20-point text, and the countdown row below it uses bold 17
        // point.
        jLabel1.setFont(FontePdv.derivar(Font.BOLD, 20.0F));
        jLabel1.setText(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));

        jLabel2.setFont(FontePdv.derivar(Font.BOLD, 17.0F));
        jLabel2.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));

        lblMinutos.setFont(FontePdv.derivar(Font.BOLD, 17.0F));
        lblMinutos.setText(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));

        jLabel4.setFont(FontePdv.derivar(Font.BOLD, 17.0F));
        jLabel4.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));

        lblSegundos.setFont(FontePdv.derivar(Font.BOLD, 17.0F));
        lblSegundos.setText(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));

        jLabel5.setFont(FontePdv.derivar(Font.BOLD, 17.0F));
        jLabel5.setText(ValidaFechamentoMesmoPdv.IIiiIiiIIiIi(""));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the heading sits above a single row of text, minutes, text, seconds and
        // text labels, indented 20 pixels further than the heading.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(66, 66, 66)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(jLabel2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(lblMinutos)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel4)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(lblSegundos)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel5)))
                        .addContainerGap(83, Short.MAX_VALUE))
        );
        // Vertically, the row's five labels share a baseline, so the changing numbers line up with
        // the surrounding text.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(lblMinutos)
                                .addComponent(jLabel4)
                                .addComponent(lblSegundos)
                                .addComponent(jLabel5))
                        .addContainerGap(18, Short.MAX_VALUE))
        );

        pack();
    }
}
