/*
 * Shows a fixed-size window that stacks status panels top to bottom: a backup panel always, plus
 * panels for SMS, cockpit and automatic price release when the licence or setting enables them.
 * Each panel is built once in initComponents, and its inner status component is kept in a field.
 * The public atualiza methods later reload data through the business-rule singletons, rewrite
 * those components' messages and recolour their borders from the status palette. The close
 * listener ends the whole program only when setFinalizarSistema(true) was called first.
 */
package br.telnerio.desktop.modulo.c3po.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.ProgramacaoPrecoAgendado;
import br.telnerio.commons.domain.pojo.SMSAgendado;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilaSMSCommonRN;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.SMSAgendadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.BackupAgendadoRN;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoRN;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.c3po.liberacaopreco.PainelLiberacaoPreco;
import br.telnerio.desktop.modulo.c3po.sms.ww.PanelStatusCockpit;
import br.telnerio.desktop.modulo.c3po.sms.ww.PanelStatusSMS;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.util.PanelStatusAgendamento;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

public class JanelaStatusC3PO extends JFrame {
    private final BackupAgendado backupAgendado;
    private PanelStatusAgendamento panelStatusBackup;
    private PanelStatusSMS panelStatusSms;
    private PanelStatusCockpit panelStatusCockpit;
    private PainelLiberacaoPreco panelLiberacaoPreco;
    /**
     * Package-visible flag, false by default; when true, closing this window ends the JVM with
     * exit status 0 instead of just closing the frame.
     */
    boolean isFinalizarSistema = false;

    public JanelaStatusC3PO(BackupAgendado backupAgendado) {
        super();
        this.backupAgendado = backupAgendado;
        // backupAgendado must already be assigned here, because getPanelStatusBackup reads it
        // while the components are built.
        initComponents();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                if (isFinalizarSistema)
                    System.exit(0);
            }
        });
    }

    private void initComponents() {
        setLocationRelativeTo(null);
        setResizable(false);
        setTitle((ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
        setIconImage(IconesFactory.getImageIcon(IconesFactory.CommandBarMenu.BACKUP).getImage());
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // The order of the add calls is the order of the panels on screen, since the BoxLayout
        // stacks children along the Y axis.
        getContentPane().add(getPanelStatusBackup());
        if (LicencaManager.getInstance().isSms())
            getContentPane().add(getPanelStatusSms());
        if (LicencaManager.getInstance().temLicencaCockpit())
            getContentPane().add(getPanelStatusCockpit());
        if (ProgramacaoAlteracaoPrecoRN.getInstance().isLiberacaoAutomaticaPrecoHabilitada())
            getContentPane().add(getPainelLiberacaoPreco());
        // pack runs after every optional panel is added, so the window's size fits exactly the
        // panels that were enabled.
        pack();
    }

    private UnicoPanel getPanelStatusBackup() {
        final UnicoPanel panelStatusBackup = new UnicoPanel();
        panelStatusBackup.setTitulo((SpoolerApp.IIiiIiiiiIIii("")));
        // The inner panel is kept in the field so that atualizaEspaco can later change its message
        // and border without rebuilding the wrapper.
        this.panelStatusBackup = new PanelStatusAgendamento(backupAgendado, BackupAgendadoCommonRN.getInstance().getMensagemUsuario(backupAgendado));
        panelStatusBackup.add(this.panelStatusBackup);
        return panelStatusBackup;
    }

    private UnicoPanel getPanelStatusSms() {
        final UnicoPanel panelStatusSMS = new UnicoPanel();
        panelStatusSMS.setTitulo(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
        SMSAgendado smsAgendado = getSMSAgendado();
        panelStatusSms = new PanelStatusSMS(smsAgendado, SMSAgendadoRN.getInstance().getMensagemUsuario(smsAgendado));
        panelStatusSMS.add(panelStatusSms);
        return panelStatusSMS;
    }

    private PanelStatusCockpit getPanelStatusCockpit() {
        // Built on first use and then reused, so atualizarStatusCockpit refreshes the same
        // instance that initComponents added, or creates a detached one if the cockpit panel was
        // never shown.
        if (panelStatusCockpit == null)
            panelStatusCockpit = new PanelStatusCockpit();
        return panelStatusCockpit;
    }

    // Returns the first failed schedule, otherwise the last one in the list
    private SMSAgendado getSMSAgendado() {
        List<SMSAgendado> listaSmsAgendadoFalhou = SMSAgendadoRN.getInstance().buscarLista();
        for (SMSAgendado smsAgendado : listaSmsAgendadoFalhou)
            if (smsAgendado.getStatus().equals(StatusAgendamento.FALHOU))
                return smsAgendado;
        // The list has no failed entry here, so an empty list gives null (shown as INATIVO by
        // atualizaSms). Otherwise the last entry is returned, e.g. statuses [ATIVO, ATIVO] return
        // the second one.
        if (listaSmsAgendadoFalhou.isEmpty())
            return null;
        else {
            return listaSmsAgendadoFalhou.get(listaSmsAgendadoFalhou.size() - 1);
        }
    }

    public void setFinalizarSistema(boolean isFinalizarSistema) {
        this.isFinalizarSistema = isFinalizarSistema;
    }

    public void atualizaEspaco(BackupAgendado backup) {
        panelStatusBackup.setMensagemStatus(BackupAgendadoRN.getInstance().getMensagemUsuario(backup));
        // A null backup keeps INATIVO, and then only its border colour comes from that status.
        StatusAgendamento statusPainel = StatusAgendamento.INATIVO;
        if(null != backup)
            statusPainel = backup.getStatus();

        // A single configured backup directory that no longer exists on disk forces INATIVO,
        // whatever status the backup itself reports.
        if(BackupAgendadoCommonRN.getInstance().getListaDiretoriosBackup().stream().anyMatch(nome -> !new File(nome).exists()))
            statusPainel = StatusAgendamento.INATIVO;

        panelStatusBackup.configuraBorda(statusPainel.getPaleta().getCor());
    }

    public void atualizaSms() {
        SMSAgendado smsAgendado = getSMSAgendado();
        // getPanelStatusSms assigns a freshly built PanelStatusSMS to panelStatusSms, so the label
        // and border updates below go to that new instance.
        getPanelStatusSms().add(panelStatusSms);
        panelStatusSms.getLabelStatus().setText(SMSAgendadoRN.getInstance().getMensagemUsuario(smsAgendado));
        panelStatusSms.getLblStatusFilaSMS().setText(FilaSMSCommonRN.getInstance().getMensagemSMSAgendado());
        StatusAgendamento statusPainel = StatusAgendamento.INATIVO;
        if(null != smsAgendado)
            statusPainel = smsAgendado.getStatus();
        // As in atualizaEspaco, a missing schedule falls back to INATIVO for the border colour.
        panelStatusSms.configuraBorda(statusPainel.getPaleta().getCor());
    }

    public void atualizarStatusCockpit() {
        getPanelStatusCockpit().atualizar();
    }


    private UnicoPanel getPainelLiberacaoPreco() {
        final UnicoPanel painelLiberacaoPreco = new UnicoPanel();
        painelLiberacaoPreco.setTitulo(SpoolerApp.IIiiIiiiiIIii(""));
        panelLiberacaoPreco = new PainelLiberacaoPreco(getLiberacaoAutomaticaPrecoAgendado(), getMsgUsuarioLiberacaoAutomaticaPreco());
        painelLiberacaoPreco.add(this.panelLiberacaoPreco);
        // Must run after panelLiberacaoPreco is assigned, because it writes its message into that
        // panel.
        atualizaStatusLiberacaoAutomaticaPreco();
        return painelLiberacaoPreco;
    }

    private String getMsgUsuarioLiberacaoAutomaticaPreco() {
        String descricaoFilialStr;
        // The property is read for the current branch. An empty value, a value whose length is not
        // 5, or one lacking the expected text is replaced by a fixed fallback text.
        if (Util.stringNullOrEmpty(descricaoFilialStr = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x361)) ||
                descricaoFilialStr.length() != 5 ||
                !descricaoFilialStr.contains("")) {
            descricaoFilialStr = ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("");
        }
        return (new StringBuilder().insert(0, SpoolerApp.IIiiIiiiiIIii(""))).append(descricaoFilialStr).toString();
    }

    private ProgramacaoPrecoAgendado getLiberacaoAutomaticaPrecoAgendado() {
        // A new object with only its status set to ATIVO, so the panel always starts with the
        // active colour.
        final ProgramacaoPrecoAgendado agendado = new ProgramacaoPrecoAgendado();
        agendado.setStatus(StatusAgendamento.ATIVO);
        return agendado;
    }

    public void atualizaStatusLiberacaoAutomaticaPreco() {
        try {
            EventoSistema eventoSistema;
            // Returns without touching the panel when no event of this category exists or its
            // timestamp is null or zero, leaving the previous message in place.
            if ((eventoSistema = EventoSistemaRN.getInstance().buscaUltimoEventoCategoria(CategoriaEventoSistema.LIBERACAO_AUTOMATICA_PRECOS)) == null ||
                    Util.longNullOuZero(eventoSistema.getMillis()))
                return;

            final SimpleDateFormat sdf = new SimpleDateFormat("");
            final String msg = (new StringBuilder().insert(0, getMsgUsuarioLiberacaoAutomaticaPreco())).append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).append(eventoSistema.getDescricao())
                    .append((SpoolerApp.IIiiIiiiiIIii(""))).append(sdf.format(eventoSistema.getMillis())).append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")).toString();
            // Any Throwable while building or setting the message is swallowed, so a failure also
            // leaves the old message shown.
            panelLiberacaoPreco.setMensagemStatus(msg);
        } catch (final Throwable e) {
        }
    }
}
