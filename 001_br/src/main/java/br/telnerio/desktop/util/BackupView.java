/*
 * Swing form panel for choosing a backup directory and, when Agendador reports scheduling as
 * active, setting up a weekly backup task with chosen weekdays and a time. Components are created
 * lazily by their getters and laid out in initComponents. The schedule button checks the
 * directory, then agendarTarefa stores the directory, time and days as properties 18, 134 and 133
 * through PropriedadeRN and registers the task with Agendador under ID_TAREFA_BACKUP.
 * carregaDadosAgendamento reads those properties back into the controls and shows whether
 * Agendador reports the task as scheduled, and the run and delete actions call Agendador and then
 * reload that state.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.ferramentas.agendamento.util.Agendador;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.agendador.JanelaInformaUsuarioXP;

import com.jidesoft.swing.FolderChooser;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Builds on UnicoFormPanel: initComponents adds its forms with add(...) and calls packAllForms
 * once all of them are in place.
 */
public class BackupView extends UnicoFormPanel {

    public static final long serialVersionUID = -5077422103031812947L;
    /**
     * Each component field stays null until its getter first runs and is then reused, so the
     * layout, the listeners and carregaDadosAgendamento all work on the same instance.
     */
    private UnicoButton btnEscolher;
    private UnicoButton buttonAgendar;
    private UnicoButton buttonExcluir;
    private UnicoButton buttonExecutar;
    private UnicoCheckBox checkDom;
    private UnicoCheckBox checkQua;
    private UnicoCheckBox checkQui;
    private UnicoCheckBox checkSab;
    private UnicoCheckBox checkSeg;
    private UnicoCheckBox checkSex;
    private UnicoCheckBox checkTer;
    private UnicoMaskField editHora;
    private UnicoTextField editProximaExecucao;
    private UnicoTextField editAgendado;
    private UnicoTextField editSituacao;
    private UnicoTextField editUltimaExecucao;
    private UnicoTextField txtDiretorio;

    /**
     * Layout is built first; getTxtDiretorio then returns the cached field already placed in the
     * layout and marks it as the panel's default component.
     */
    public BackupView() {
        initComponents();
        setComponentDefault(getTxtDiretorio());
    }

    private void initComponents() {

        // The directory field and its chooser button share one form, so they sit in the same row.
        UnicoForm dir = new UnicoForm("");
        dir.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getTxtDiretorio(), 70, false);
        dir.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, this.getBtnEscolher(), 25, false);
        this.add(VendasDAO.IIiiIiiiiIIii(""), dir, true);

        // The scheduling section is built only when scheduling is active; otherwise the panel
        // holds just the directory row and initComponents never creates the day boxes, the time
        // field or the schedule button.
        if (Agendador.isAgendamentoAtivo()) {
            // Called before the scheduling forms are built, so the getters it triggers create the
            // time field, the day boxes and the status field already filled from the stored
            // properties.
            this.carregaDadosAgendamento();
            this.enableCamposSemanal(true);
            final UnicoFormPanel fAgendar = new UnicoFormPanel();
            fAgendar.setTitulo(MainPvDav.IIiiIiiiiIIii(""));
            UnicoForm agendado = new UnicoForm();
            agendado.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), this.getEditAgendado(), 30, true);
            UnicoForm hora = new UnicoForm();
            // The seven day boxes go in Monday-to-Sunday order, the same order agendarTarefa reads
            // them when building the day string.
            hora.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getCheckSeg(), 12, false);
            hora.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, this.getCheckTer(), 10, false);
            hora.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getCheckQua(), 10, false);
            hora.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, this.getCheckQui(), 10, false);
            hora.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getCheckSex(), 10, false);
            hora.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, this.getCheckSab(), 11, false);
            hora.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getCheckDom(), 11, true);
            hora.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getEditHora(), 10, true);
            hora.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), null, this.getButtonAgendar(), 30, true);
            fAgendar.add(VendasDAO.IIiiIiiiiIIii(""), agendado, true);
            fAgendar.add(MainPvDav.IIiiIiiiiIIii(""), hora, false);
            this.add(VendasDAO.IIiiIiiiiIIii(""), fAgendar, true);

        }
        // Runs after every form, including the optional scheduling panel, has been added.
        this.packAllForms();

    }

    public UnicoButton getBtnEscolher() {
        if (btnEscolher == null) {
            // Built once; the listener hands clicks to btnEscolherActionPerformed, and
            // setFocusable(false) keeps the button from taking keyboard focus.
            btnEscolher = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnEscolher.setText(MainPvDav.IIiiIiiiiIIii(""));
            btnEscolher.setFocusable(false);
            btnEscolher.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    btnEscolherActionPerformed(evt);
                }
            });

            
        }
        return btnEscolher;
    }

    public UnicoButton getButtonAgendar() {
        if (buttonAgendar == null) {
            buttonAgendar = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.AGENDAR_TAREFA);
            buttonAgendar.setText(VendasDAO.IIiiIiiiiIIii(""));
            buttonAgendar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Scheduling goes ahead only if Util.existeDiretorio accepts the field's
                    // value; otherwise a warning is shown and agendarTarefa is not called, so no
                    // property is saved.
                    if (!Util.existeDiretorio(getTxtDiretorio().getValorString())) {
                        MensagemSistema.showMensagemAtencao(FilaSMSUtil.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                    } else {
                        buttonAgendarActionPerformed(evt);
                    }
                }
            });
        }
        return buttonAgendar;
    }

    public UnicoButton getButtonExcluir() {
        if (buttonExcluir == null) {
            // Wired to buttonExcluirActionPerformed, which removes the backup task and reloads the
            // status.
            buttonExcluir = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR_TAREFA);
            buttonExcluir.setText(MainPvDav.IIiiIiiiiIIii(""));
            buttonExcluir.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    buttonExcluirActionPerformed(evt);
                }
            });
            buttonExcluir.setFocusable(false);
        }
        return buttonExcluir;
    }

    public UnicoButton getButtonExecutar() {
        if (buttonExecutar == null) {
            // Wired to buttonExecutarActionPerformed, which runs the backup task through Agendador
            // and reloads the status.
            buttonExecutar = new UnicoButton(VendasDAO.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXECUTAR_TAREFA);
            buttonExecutar.setText(VendasDAO.IIiiIiiiiIIii(""));
            buttonExecutar.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent evt) {
                    buttonExecutarActionPerformed(evt);
                }
            });


        }
        return buttonExecutar;
    }

    public UnicoCheckBox getCheckDom() {
        if (checkDom == null) {
            // Every day box starts ticked, so with no stored days all seven stay selected, because
            // carregaDadosAgendamento changes the boxes only when property 133 is non-blank.
            checkDom = new UnicoCheckBox(""); //$NON-NLS-1$
            checkDom.setSelected(true);
            checkDom.setText(MainPvDav.IIiiIiiiiIIii(""));
        }
        return checkDom;
    }

    public UnicoCheckBox getCheckQua() {
        if (checkQua == null) {
            checkQua = new UnicoCheckBox(""); //$NON-NLS-1$
            checkQua.setSelected(true);
            checkQua.setText(VendasDAO.IIiiIiiiiIIii(""));
        }
        return checkQua;
    }

    public UnicoCheckBox getCheckQui() {
        if (checkQui == null) {
            checkQui = new UnicoCheckBox(""); //$NON-NLS-1$
            checkQui.setSelected(true);
            checkQui.setText(MainPvDav.IIiiIiiiiIIii(""));
        }
        return checkQui;
    }

    public UnicoCheckBox getCheckSab() {
        if (checkSab == null) {
            checkSab = new UnicoCheckBox(""); //$NON-NLS-1$
            checkSab.setSelected(true);
            checkSab.setText(VendasDAO.IIiiIiiiiIIii(""));
        }
        return checkSab;
    }

    public UnicoCheckBox getCheckSeg() {
        if (checkSeg == null) {
            checkSeg = new UnicoCheckBox(""); //$NON-NLS-1$
            checkSeg.setSelected(true);
            checkSeg.setText(MainPvDav.IIiiIiiiiIIii(""));
        }
        return checkSeg;
    }

    public UnicoCheckBox getCheckSex() {
        if (checkSex == null) {
            checkSex = new UnicoCheckBox(""); //$NON-NLS-1$
            checkSex.setSelected(true);
            checkSex.setText(VendasDAO.IIiiIiiiiIIii(""));
        }
        return checkSex;
    }

    public UnicoCheckBox getCheckTer() {
        if (checkTer == null) {
            checkTer = new UnicoCheckBox(""); //$NON-NLS-1$
            checkTer.setSelected(true);
            checkTer.setText(MainPvDav.IIiiIiiiiIIii(""));
        }
        return checkTer;
    }

    public UnicoMaskField getEditHora() {
        if (editHora == null) {
            // Masked with TipoMascara.HORA; agendarTarefa reads its raw text and rejects anything
            // whose trimmed length is not 5.
            editHora = new UnicoMaskField(TipoMascara.HORA.getId(), ""); //$NON-NLS-1$
        }
        return editHora;
    }

    public UnicoTextField getEditAgendado() {
        if (editAgendado == null) {
            // Read-only status field; carregaDadosAgendamento sets its text and colour to show
            // whether the task exists.
            editAgendado = new UnicoTextField(10, ""); //$NON-NLS-1$
            editAgendado.setEditable(false);
            editAgendado.setFocusable(false);
        }
        return editAgendado;
    }

    public UnicoTextField getEditProximaExecucao() {
        if (editProximaExecucao == null) {
            editProximaExecucao = new UnicoTextField(50, ""); //$NON-NLS-1$
            editProximaExecucao.setEditable(false);
            editProximaExecucao.setFocusable(false);
        }
        return editProximaExecucao;
    }

    public UnicoTextField getEditSituacao() {
        if (editSituacao == null) {
            editSituacao = new UnicoTextField(50, ""); //$NON-NLS-1$
            editSituacao.setEditable(false);
            editSituacao.setFocusable(false);
        }
        return editSituacao;
    }

    public UnicoTextField getEditUltimaExecucao() {
        if (editUltimaExecucao == null) {
            editUltimaExecucao = new UnicoTextField(50, ""); //$NON-NLS-1$
            editUltimaExecucao.setEditable(false);
            editUltimaExecucao.setFocusable(false);
        }
        return editUltimaExecucao;
    }

    public UnicoTextField getTxtDiretorio() {
        if (txtDiretorio == null) {
            // Initial value comes from the stored property for the session's filial, set both as
            // the field's default and as its current value.
            txtDiretorio = new UnicoTextField(256, VendasDAO.IIiiIiiiiIIii(""));
            // property 18: backup directory
            final String dir = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getSessao().getFilial(), 18);
            txtDiretorio.setValorDefault(dir);
            txtDiretorio.setValor(dir);
        }
        return txtDiretorio;
    }

    /**
     * Shows or hides the seven day boxes; their enabled state and selection are left as they are.
     */
    public void enableCamposSemanal(boolean enabled) {
        this.getCheckSeg().setVisible(enabled);
        this.getCheckTer().setVisible(enabled);
        this.getCheckQua().setVisible(enabled);
        this.getCheckQui().setVisible(enabled);
        this.getCheckSex().setVisible(enabled);
        this.getCheckSab().setVisible(enabled);
        this.getCheckDom().setVisible(enabled);
    }

    /**
     * Saves the form's settings and registers the weekly backup task; each failed check shows a
     * warning and returns without calling Agendador.
     */
    public void agendarTarefa() throws UnicoMensagemUsuarioException {
        Sessao sessao = Contexto.getInstance().getSessao();

        // Passed to Agendador as the task's file argument.
        String arquivo = Util.getArquivo(MainPvDav.IIiiIiiiiIIii(""));
        String hora = this.getEditHora().getText();
        String usuario = null;
        String senha = null;

        // Directory and time are stored before any check below, so they stay saved even when the
        // method later returns early.
        PropriedadeRN.getInstance().setPropriedade(sessao, 18, this.getTxtDiretorio().getValorString(), true);
        PropriedadeRN.getInstance().setPropriedade(sessao, 134, this.getEditHora().getValorString(), true);

        // Credentials are asked for only on XP or 2003; on other systems usuario and senha stay
        // null and reach setAgendamentoSemanal as null.
        if (Agendador.isWindowsXP() || Agendador.isWindows2003()) {
            JanelaInformaUsuarioXP j = new JanelaInformaUsuarioXP();
            j.setVisible(true);

            // If the dialog is not confirmed, nothing is scheduled, though the directory and time
            // are already stored.
            if (!j.isOk()) {
                return;
            }

            usuario = j.buscaNomeUsuario();
            senha = j.buscaSenhaUsuario();

            // A username of only spaces counts as blank because it is trimmed before the
            // comparison.
            if (usuario == null || usuario.trim().equals("")) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
                return;
            }

            if (senha == null || senha.trim().equals("")) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
                return;
            }
        }

        // A full time such as 08:30 has length 5 and passes; a partly typed 8:3 has length 3 and
        // is rejected.
        if (hora.trim().length() != 5) {
            MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
            return;
        }

        // True only for XP with Portuguese as the language; 2003 and other languages take the else
        // branch, which uses a different set of day texts.
        boolean isWindowsXP = Agendador.isWindowsXP() && Agendador.isLinguagemPortugues();
        if (isWindowsXP) {
            // The first ticked day takes the text chosen when dias is still empty and every later
            // day takes the other one. For example, with only Tuesday and Friday ticked, Monday
            // adds nothing, Tuesday takes the empty-string branch and Friday the non-empty one.
            String dias = "";
            if (this.getCheckSeg().isSelected()) {
                dias = dias + VendasDAO.IIiiIiiiiIIii("");
            }
            if (this.getCheckTer().isSelected()) {
                dias = dias + (dias.equals("") ? MainPvDav.IIiiIiiiiIIii("") : VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckQua().isSelected()) {
                dias = dias + (dias.equals("") ? MainPvDav.IIiiIiiiiIIii("") : VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckQui().isSelected()) {
                dias = dias + (dias.equals("") ? MainPvDav.IIiiIiiiiIIii("") : VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckSex().isSelected()) {
                dias = dias + (dias.equals("") ? MainPvDav.IIiiIiiiiIIii("") : VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckSab().isSelected()) {
                dias = dias + (dias.equals("") ? MainPvDav.IIiiIiiiiIIii("") : VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckDom().isSelected()) {
                dias = dias + (dias.equals("") ? MainPvDav.IIiiIiiiiIIii("") : VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            // With no day ticked a warning is shown and the method returns before Agendador is
            // called and before property 133 is written.
            if (dias.equals("")) {
                MensagemSistema.showMensagemAtencao(MainPvDav.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                return;
            }
            Agendador.setAgendamentoSemanal(Agendador.ID_TAREFA_BACKUP, arquivo, dias, hora, usuario, senha);

            // The same day string passed to Agendador is stored, and carregaDadosAgendamento later
            // reads it back to tick the boxes.
            PropriedadeRN.getInstance().setPropriedade(sessao, 133, dias, true);
        } else {
            // Same structure as the branch above, with the texts for the first day and for later
            // days swapped between the two string sources.
            String dias = "";
            if (this.getCheckSeg().isSelected()) {
                dias = dias + MainPvDav.IIiiIiiiiIIii("");
            }
            if (this.getCheckTer().isSelected()) {
                dias = dias + (dias.equals("") ? VendasDAO.IIiiIiiiiIIii("") : MainPvDav.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckQua().isSelected()) {
                dias = dias + (dias.equals("") ? VendasDAO.IIiiIiiiiIIii("") : MainPvDav.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckQui().isSelected()) {
                dias = dias + (dias.equals("") ? VendasDAO.IIiiIiiiiIIii("") : MainPvDav.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckSex().isSelected()) {
                dias = dias + (dias.equals("") ? VendasDAO.IIiiIiiiiIIii("") : MainPvDav.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckSab().isSelected()) {
                dias = dias + (dias.equals("") ? VendasDAO.IIiiIiiiiIIii("") : MainPvDav.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (this.getCheckDom().isSelected()) {
                dias = dias + (dias.equals("") ? VendasDAO.IIiiIiiiiIIii("") : MainPvDav.IIiiIiiiiIIii("")); //$NON-NLS-1$
            }
            if (dias.equals("")) {
                MensagemSistema.showMensagemAtencao(VendasDAO.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
                return;
            }
            Agendador.setAgendamentoSemanal(Agendador.ID_TAREFA_BACKUP, arquivo, dias, hora, usuario, senha);

            PropriedadeRN.getInstance().setPropriedade(sessao, 133, dias, true);
        }
    }

    private void btnEscolherActionPerformed(ActionEvent e) {
        final FolderChooser jFileChooser = new FolderChooser();
        // The chooser opens at whatever directory text is currently in the field.
        jFileChooser.setCurrentDirectory(new File(getTxtDiretorio().getText()));
        int returnVal = jFileChooser.showOpenDialog(btnEscolher.getTopLevelAncestor());
        // Only an approved choice changes the field; cancelling leaves the typed directory
        // unchanged.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File f = jFileChooser.getSelectedFile();
            if (f != null) {
                getTxtDiretorio().setText(f.toString());
            } else {
                getTxtDiretorio().setText("");
            }
        }
    }

    /**
     * Schedules the backup and refreshes the status shown on the panel.
     */
    final void buttonAgendarActionPerformed(ActionEvent e) {
        try {
            this.agendarTarefa();
            // Each pass asks Agendador whether the backup task now exists and calls agendarTarefa
            // again if it does not; the view is reloaded only after that check returns true.
            while (true) {
                if (Agendador.tarefaJaAgendada(Agendador.ID_TAREFA_BACKUP)) {
                    break;
                }
                this.agendarTarefa();
            }
            carregaDadosAgendamento();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    private void buttonExecutarActionPerformed(ActionEvent evt) {
        Agendador.executarTarefa(Agendador.ID_TAREFA_BACKUP);
        // Reloads so the status field reflects the state after the run request.
        carregaDadosAgendamento();
    }

    private void buttonExcluirActionPerformed(ActionEvent evt) {
        Agendador.excluirAgendamento(Agendador.ID_TAREFA_BACKUP);
        // Reloads so the status field turns to the not-scheduled state once Agendador has removed
        // the task.
        carregaDadosAgendamento();
    }

    /**
     * Fills the time field and day boxes from properties 134 and 133 of the session's filial, then
     * shows whether the backup task is scheduled.
     */
    public void carregaDadosAgendamento() {
        String hora;
        hora = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getSessao().getFilial(), 134);
        if (hora != null && hora.length() == 5) {
            hora = hora.substring(0, 5);
        }
        // Setting both the default and the current value makes the stored time the field's
        // baseline as well as its display.
        this.getEditHora().setValorDefault(hora);
        this.getEditHora().setValor(hora);

        // All flags start false and are applied only when property 133 holds a non-blank value.
        boolean seg = false;
        boolean ter = false;
        boolean qua = false;
        boolean qui = false;
        boolean sex = false;
        boolean sab = false;
        boolean dom = false;

        String dia = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getSessao().getFilial(), 133);
        // A null or blank value leaves the boxes as they are, so on first load all seven stay
        // ticked from their getters.
        if (dia != null && !dia.trim().equals("")) { //$NON-NLS-1$
            dia = dia.trim();
            // A multi-day value is split into pieces, each trimmed and compared case-insensitively
            // against two or three texts per day; the first day that matches is flagged and pieces
            // that match none are ignored.
            if (dia.contains(VendasDAO.IIiiIiiiiIIii(""))) {
                String[] dias = dia.split(MainPvDav.IIiiIiiiiIIii(""));

                for (int i = 0; i < dias.length; i++) {
                    String d = dias[i].trim();
                    if (d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))) {
                        seg = true;
                    } else if (d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))) {
                        ter = true;
                    } else if (d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))) {
                        qua = true;
                    } else if (d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))) {
                        qui = true;
                    } else if (d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))) {
                        sex = true;
                    } else if (d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
                        sab = true;
                    } else if (d.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))
                            || d.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
                        dom = true;
                    }
                }
            } else if (dia.length() == 3) {

                if (dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii("")) || dia.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
                    seg = true;
                } else if (dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii("")) || dia.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
                    ter = true;
                } else if (dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii("")) || dia.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
                    qua = true;
                } else if (dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii("")) || dia.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
                    qui = true;
                } else if (dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii("")) || dia.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))) {
                    sex = true;
                } else if (dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))
                        || dia.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii(""))
                        || dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))) {
                    sab = true;
                } else if (dia.equalsIgnoreCase(VendasDAO.IIiiIiiiiIIii("")) || dia.equalsIgnoreCase(MainPvDav.IIiiIiiiiIIii(""))) {
                    dom = true;
                }

            } else {
                seg = true;
                ter = true;
                qua = true;
                qui = true;
                sex = true;
                sab = true;
                dom = true;
            }

            // All seven boxes are set, so any day not found in the stored value is unticked.
            this.getCheckSeg().setSelected(seg);
            this.getCheckTer().setSelected(ter);
            this.getCheckQua().setSelected(qua);
            this.getCheckQui().setSelected(qui);
            this.getCheckSex().setSelected(sex);
            this.getCheckSab().setSelected(sab);
            this.getCheckDom().setSelected(dom);
        }

        // The status text is shown in blue when Agendador reports the backup task and in red when
        // it does not; in the second case the time field is overwritten, replacing the time loaded
        // from property 134 above.
        boolean tarefaJaAgendada = Agendador.tarefaJaAgendada(Agendador.ID_TAREFA_BACKUP);
        if (tarefaJaAgendada) {
            this.getEditAgendado().setForeground(Color.BLUE);
            this.getEditAgendado().setValor(VendasDAO.IIiiIiiiiIIii(""));
        } else {
            this.getEditAgendado().setForeground(Color.RED);
            this.getEditAgendado().setValor(MainPvDav.IIiiIiiiiIIii(""));
            this.getEditHora().setValor(VendasDAO.IIiiIiiiiIIii(""));
        }
    }
}
