/*
 * Shows a small non-resizable window with the status of a scheduled backup, built around a
 * PanelStatusAgendamento. atualizaEspaco refreshes that panel's label and border colour. Closing
 * the window ends the whole application once setFinalizarSistema(true) has been called.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.desktop.UnicoPanel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import unnamed.Textos;

public class JanelaGerenciadorBackup extends JFrame {

    private BackupAgendado backupAgendado;

    private PanelStatusAgendamento panelStatusBackup;

    private String diretorio;

    /**
     * When true, closing the window calls System.exit(0) after the normal close handling.
     */
    private boolean isFinalizarSistema = false;

    public JanelaGerenciadorBackup(BackupAgendado backupAgendado) {
        this(null, backupAgendado);
    }

    public JanelaGerenciadorBackup(String diretorio, BackupAgendado backupAgendado) {
        this.diretorio = diretorio;
        this.backupAgendado = backupAgendado;

        initComponents();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evento) {
                super.windowClosing(evento);
                if (isFinalizarSistema) {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Este método é chamado de dentro do construtor para inicializar o formulário.
     */
    private void initComponents() {

        setLocationRelativeTo(null);
        setResizable(false);
        setTitle(Textos.texto(""));
        setIconImage(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.BACKUP).getImage());

        // Adds the panel before pack() so the window is sized to fit it.
        getContentPane().add(getPanelStatus());

        pack();
    }

    /*
     * Painel de status do BackupAgendado
     */
    private UnicoPanel getPanelStatus() {
        // This local panel is the titled wrapper, while the field with the same name holds the
        // inner status panel that atualizaEspaco updates.
        UnicoPanel panelStatusBackup = new UnicoPanel();
        panelStatusBackup.setTitulo(Textos.texto(""));

        this.panelStatusBackup = new PanelStatusAgendamento(backupAgendado, BackupAgendadoCommonRN.getInstance().getMensagemUsuario(backupAgendado));

        panelStatusBackup.add(this.panelStatusBackup);
        return panelStatusBackup;
    }

    public void setFinalizarSistema(boolean finalizarSistema) {
        this.isFinalizarSistema = finalizarSistema;
    }

    public void atualizaEspaco(BackupAgendado backupAgendado) {
        // Uses the directory given to the constructor, which is null when the one-argument
        // constructor was used.
        atualizaEspaco(backupAgendado, diretorio);
    }

    public void atualizaEspaco(BackupAgendado backupAgendado, String diretorio) {
        // Requires the status panel that the constructor creates, and takes the label text from
        // the business rule class for this backup.
        panelStatusBackup.getLabelStatus()
                .setText(BackupAgendadoCommonRN.getInstance().getMensagemUsuario(backupAgendado));
        // A null backup is shown with the INATIVO colour.
        StatusAgendamento status = StatusAgendamento.INATIVO;
        if (backupAgendado != null) {
            status = backupAgendado.getStatus();
        }
        panelStatusBackup.configuraBorda(UtilDesktop.cor2Color(status.getCor()));
    }
}
