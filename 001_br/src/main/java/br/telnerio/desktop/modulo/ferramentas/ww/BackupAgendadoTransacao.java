/*
 * Drives a desktop window that runs a database backup on demand and also saves or removes a
 * scheduled backup. The constructor refuses to open unless Util reports a Postgres installation or
 * a configured path; it then installs the form and two extra buttons. grava validates the first
 * destination and hands an ExecutarBackup to a SwingWorker. On success, the worker's done callback
 * persists the form settings as properties and removes the window's document. The schedule button
 * validates, stores the same properties and registers the schedule in one transaction, while the
 * delete button looks up the stored schedule and removes it.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.BackupResultado;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.BackupAgendadoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.utils.SwingWorker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * The suppressed warning matches verificarSePodeGravarNaPasta, which discards the boolean results
 * of createNewFile and delete.
 */
@SuppressFBWarnings(value = "RV_RETURN_VALUE_IGNORED_BAD_PRACTICE", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class BackupAgendadoTransacao extends JanelaTransacao<BackupAgendadoView> {

    /**
     * The database name is read once in the constructor, and the Postgres directory is refreshed
     * at each grava; both are passed to ExecutarBackup.executa.
     */
    String diretorioPostgres, nomeBaseDados;
    private UnicoButton btnAgendar;
    private UnicoButton btnExcluirAgendamento;
    /**
     * Holds this instance so that code inside the anonymous SwingWorker, where this means the
     * worker, can still pass the window to configuraCampos.
     */
    BackupAgendadoTransacao eumesmo;
    /**
     * Copied from the backup-for-Telnerio checkbox at the start of grava and read again by the
     * worker and by done, so a run uses the value captured when it began.
     */
    boolean criptografar;

    /**
     * Throws UnicoMensagemUsuarioException before any view is built when no Postgres installation
     * or configured path is found, so callers must handle a window that is never created.
     */
    public BackupAgendadoTransacao() throws UnicoMensagemUsuarioException {
        super(null, AgendamentoUtil.IIiiIiiiiIIii(""));
        setUsarTransacaoAoGravar(false);
        if (!Util.isExisteInstalacaoPostgresOuCaminhoConfigurado()) {
            throw new UnicoMensagemUsuarioException(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        super.setFormPanel(new BackupAgendadoView());
        getBtnGravar().setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        // The two buttons go to action positions 0 and 1; each getter builds its button only once.
        super.addButtonAcao(getBtnAgendar(), 0);
        super.addButtonAcao(getBtnExcluirAgendamento(), 1);
        eumesmo = this;
        nomeBaseDados = ConnectionSql.getConfiguraConexao().getBaseDados();
    }

    /**
     * Lazily builds the schedule button. Its listener refuses to schedule while the
     * backup-for-Telnerio checkbox is selected; otherwise it runs validaForm, agendarBackup and
     * atualizaCampos in that order, so a validation failure stops before anything is stored.
     */
    private UnicoButton getBtnAgendar() {
        if (btnAgendar == null) {
            btnAgendar = new UnicoButton(AgendamentoUtil.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.AGENDAR_TAREFA);
            btnAgendar.setText(AgendamentoUtil.IIiiIiiiiIIii(""));
            btnAgendar.addActionListener((ActionEvent e) -> {
                try {
                    if (getFormPanel().getChkBackupParaTelnerio().isSelected()) {
                        MensagemSistema.showMensagemInformacao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
                        return;
                    }
                    validaForm();
                    agendarBackup();
                    atualizaCampos();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
            // Key code 119 triggers the same action as clicking this button.
            configuraTeclaAtalho(119, btnAgendar.getActionPerformed());
        }
        return btnAgendar;
    }

    /**
     * Lazily builds the delete-schedule button. Lookup, deletion, commit and refresh all run
     * inside one try, so a failure shows its message and skips the refresh.
     */
    private UnicoButton getBtnExcluirAgendamento() {
        if (btnExcluirAgendamento == null) {
            btnExcluirAgendamento = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR_TAREFA);
            btnExcluirAgendamento.setText(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnExcluirAgendamento.addActionListener((ActionEvent e) -> {
                try {
                    ConnectionSql.inicioTransacao();
                    BackupAgendado backupAgendado = BackupAgendadoRN.getInstance().buscaBackupAgendado();
                    // When no schedule is stored, the handler returns quietly, with no
                    // confirmation message.
                    if (backupAgendado == null) {
                        return;
                    }

                    BackupAgendadoRN.getInstance().excluir(backupAgendado, Contexto.getInstance().getSessao());
                    // The commit comes before atualizaCampos, so its buscaBackupAgendado call
                    // reads the state after the deletion.
                    ConnectionSql.commit();
                    atualizaCampos();
                    getFormPanel().getPanelAgendamento().carregaCampos();
                    MensagemSistema.showMensagemInformacao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
            // Key code 120 is bound to this button's action.
            configuraTeclaAtalho(120, btnExcluirAgendamento.getActionPerformed());
        }
        return btnExcluirAgendamento;
    }

    /**
     * Only the first directory is checked for existence and free space; the second is only probed
     * for writability, and an empty second path skips even that.
     */
    private void agendarBackup() throws UnicoMensagemUsuarioException {
        final String valor = getFormPanel().getTxtDiretorio1().getValor();
        if (!Util.existeDiretorio(valor)) {
            MensagemSistema.showMensagemAtencao(AgendamentoUtil.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            return;
        }

        // compareTo below zero means free space strictly less than Util.DEZ. A value equal to
        // Util.DEZ returns 0 and passes, so the schedule is saved.
        if (Util.getEspacoLivre(valor).compareTo(Util.DEZ) < 0) {
            MensagemSistema.showMensagemAtencao(AgendamentoUtil.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        } else {
            // Either probe can throw UnicoMensagemUsuarioException before the transaction starts,
            // and the button listener reports it.
            this.verificarSePodeGravarNaPasta(getFormPanel().getTxtDiretorio1().getValor());
            this.verificarSePodeGravarNaPasta(getFormPanel().getTxtDiretorio2().getValor());
            // Properties and the schedule are written between one inicioTransacao and commit. Days
            // and hours come from the checked items of the schedule panel.
            ConnectionSql.inicioTransacao();
            gravarPropriedades();
            BackupAgendadoRN.getInstance().agendar(Contexto.getInstance().getSessao(), TarefaAgendamento.BACKUP.getId(),
                    AgendamentoUtil.getDiasAgendamento(getFormPanel().getPanelAgendamento().getListaFormItens()),
                    AgendamentoUtil.getHoraAgendamento(getFormPanel().getPanelAgendamento().getListCheckBoxHoras()));
            ConnectionSql.commit();
            this.atualizaCampos();
            MensagemSistema.showMensagemInformacao(AgendamentoUtil.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Writes each form value under a fixed numeric property id: first the seven settings of
     * destination 1, then the matching seven of destination 2. Callers open and commit the
     * transaction around it. Day counts are stored as Integer through intValue, and the last entry
     * of each group comes from the view's ignore-last-size getter rather than from a checkbox.
     */
    final void gravarPropriedades() throws UnicoMensagemUsuarioException {
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 18, getFormPanel().getTxtDiretorio1().getValor(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 670, getFormPanel().getChkIncluirDataHoraBkp1().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 672, getFormPanel().getChkIncluirRazaoSocialBkp1().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 675, getFormPanel().getChkExcluirAuditoriaBkp1().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 674, Integer.valueOf(getFormPanel().getTxtDiasManterBackup1().getValor().intValue()), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 692, getFormPanel().getChkConsiderarTamanhoMenorErroBkp1().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 742, getFormPanel().getIgnoraUltimoTamanhoBackup1(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 669, getFormPanel().getTxtDiretorio2().getValor(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 671, getFormPanel().getChkIncluirDataHoraBkp2().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 673, getFormPanel().getChkIncluirRazaoSocialBkp2().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 687, getFormPanel().getChkExcluirAuditoriaBkp2().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 686, Integer.valueOf(getFormPanel().getTxtDiasManterBackup2().getValor().intValue()), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 693, getFormPanel().getChkConsiderarTamanhoMenorErroBkp2().getValorBoolean(), true);
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 743, getFormPanel().getIgnoraUltimoTamanhoBackup2(), true);
    }

    /**
     * Atualiza os campos de informações do backup agendado
     */
    private void atualizaCampos() {
        // The stored schedule is reloaded first, so the message and border updates that follow
        // work on it.
        getFormPanel().buscaBackupAgendado();
        getFormPanel().atualizaMensagemUsuario();
        getFormPanel().configuraBordaPanel();
    }

    /**
     * Runs an immediate backup. Each validation failure calls configuraCampos with true, reversing
     * the false call made on entry, and returns before any worker starts.
     */
    @Override
    protected void grava(Sessao sessao) {
        diretorioPostgres = Util.getDiretorioPostgres();
        criptografar = getFormPanel().getChkBackupParaTelnerio().isSelected();
        configuraCampos(eumesmo, false, false);
        final String valor = getFormPanel().getTxtDiretorio1().getValor();

        // An empty first directory stops the backup with an error message and resets the cursor.
        if (valor.equals("")) {
            MensagemSistema.showMensagemErro(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
            configuraCampos(eumesmo, true, false);
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        if (!(new File(valor).isDirectory())) {
            MensagemSistema.showMensagemErro(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
            configuraCampos(eumesmo, true, false);
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        // The low-space case also calls setFecharAoGravar(false), as the writability failure below
        // does; the two checks above do not.
        if (Util.getEspacoLivre(valor).compareTo(Util.DEZ) < 0) {
            MensagemSistema.showMensagemAtencao(AgendamentoUtil.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            setFecharAoGravar(false);
            configuraCampos(eumesmo, true, false);
            return;
        }

        try {
            this.verificarSePodeGravarNaPasta(getFormPanel().getTxtDiretorio1().getValor());
            // With criptografar set, the second directory is not probed, although the worker still
            // passes it to ExecutarBackup.
            if (!criptografar) {
                this.verificarSePodeGravarNaPasta(getFormPanel().getTxtDiretorio2().getValor());
            }
        } catch (UnicoMensagemUsuarioException umue) {
            UnicoTratamentoExcecao.tratarErro(umue);
            setFecharAoGravar(false);
            configuraCampos(eumesmo, true, false);
            return;
        }

        // From here on, the wait cursor stays until done resets it, in both the success branch and
        // the failure branch.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JanelaProgresso jDialog = new JanelaProgresso();
        jDialog.setTitle(AgendamentoUtil.IIiiIiiiiIIii(""));

        // doInBackground copies the form options into an ExecutarBackup and returns the result of
        // executa, called with false as its third argument; done then handles that result.
        SwingWorker<BackupResultado, Void> sw = new SwingWorker<BackupResultado, Void>() {
            @Override
            public BackupResultado doInBackground() throws UnicoMensagemUsuarioException {
                ExecutarBackup exeBackup = new ExecutarBackup();
                exeBackup.setDiretorioDestino1(valor);
                exeBackup.setDiretorioDestino2(getFormPanel().getTxtDiretorio2().getValor());
                exeBackup.setIncluirDataHoraBkp1(getFormPanel().getChkIncluirDataHoraBkp1().isSelected());
                exeBackup.setIncluirDataHoraBkp2(getFormPanel().getChkIncluirDataHoraBkp2().isSelected());
                exeBackup.setIncluirRazaoSocialBkp1(getFormPanel().getChkIncluirRazaoSocialBkp1().isSelected());
                exeBackup.setIncluirRazaoSocialBkp2(getFormPanel().getChkIncluirRazaoSocialBkp2().isSelected());
                // When criptografar is set, destination 1 never excludes audit data, whatever its
                // checkbox says.
                exeBackup.setExcluirAudioria1((criptografar) ? false : getFormPanel().getChkExcluirAuditoriaBkp1().isSelected());
                exeBackup.setExcluirAudioria2(getFormPanel().getChkExcluirAuditoriaBkp2().isSelected());
                exeBackup.setDiasParaManterBkp1(getFormPanel().getTxtDiasManterBackup1().getValor().intValue());
                exeBackup.setDiasParaManterBkp2(getFormPanel().getTxtDiasManterBackup2().getValor().intValue());
                exeBackup.setConsiderarTamanhoMenorErroBackup1(getFormPanel().getChkConsiderarTamanhoMenorErroBkp1().isSelected());
                exeBackup.setConsiderarTamanhoMenorErroBackup2(getFormPanel().getChkConsiderarTamanhoMenorErroBkp2().isSelected());
                exeBackup.setIgnoraUltimoTamanhoBackup1(getFormPanel().getIgnoraUltimoTamanhoBackup1());
                exeBackup.setIgnoraUltimoTamanhoBackup2(getFormPanel().getIgnoraUltimoTamanhoBackup2());
                return exeBackup.executa(nomeBaseDados, diretorioPostgres, false, criptografar);
            }

            @Override
            public void done() {
                try {
                    // get rethrows a failure from doInBackground wrapped in ExecutionException,
                    // which the catch below unwraps.
                    BackupResultado backupResultado = get();
                    if (backupResultado.isBackupGerado()) {
                        // In this mode the form's property values are reloaded before
                        // gravarPropriedades, so what gets stored is the reloaded state rather
                        // than what was on screen.
                        if (criptografar) {
                            getFormPanel().buscarValoresPropriedades();
                        }
                        ConnectionSql.inicioTransacao();
                        gravarPropriedades();
                        ConnectionSql.commit();
                        // After a generated backup, the settings are persisted first, and then the
                        // window's document is removed from TrabalharComFrame by its id.
                        TrabalharComFrame.removeDocument(getId());
                        setCursor(Cursor.getDefaultCursor());
                        // A generated backup whose size differs still counts as success but is
                        // reported as a warning with the result's message.
                        if (backupResultado.isTamanhoDiferente()) {
                            MensagemSistema.showMensagemAtencao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), backupResultado.getMensagemRetorno());
                        } else {
                            MensagemSistema.showMensagemInformacao(FilialItem.IIiiIiiiiIIii(""), backupResultado.getMensagemRetorno());
                        }
                    } else {
                        // On failure the window stays open, configuraCampos is called with true
                        // again, and the result's message is shown as an error.
                        configuraCampos(eumesmo, true, false);
                        setCursor(Cursor.getDefaultCursor());
                        MensagemSistema.showMensagemErro(ImportarAtivacaoRN.IIiiIiiiiIIii(""), backupResultado.getMensagemRetorno());
                    }
                } catch (ExecutionException | InterruptedException | UnicoMensagemUsuarioException ex) {
                    // Only a cause of type UnicoMensagemUsuarioException is shown to the user.
                    // Anything else is rethrown wrapped in UnicoException, including a
                    // UnicoMensagemUsuarioException from gravarPropriedades whose own cause is of
                    // another type.
                    if (ex.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) ex.getCause());
                    } else {
                        throw new UnicoException(FilialItem.IIiiIiiiiIIii(""), ex);
                    }
                }
                // The progress dialog is hidden only after the result has been handled.
                jDialog.setVisible(false);
            }

        };
        // The worker starts before the progress dialog is shown, so it is already running if
        // setVisible blocks.
        sw.execute();
        jDialog.setVisible(true);
    }

    /**
     * Probes writability by creating and then deleting a test file whose name is the path with a
     * fixed suffix appended; null or empty paths are skipped. Only an IOException counts as
     * failure, and it becomes a user message that includes the path.
     */
    private void verificarSePodeGravarNaPasta(String caminho) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(caminho)) {
            try {
                File testeDiretorio = new File(caminho + CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                testeDiretorio.createNewFile();
                testeDiretorio.delete();
            } catch (IOException ioe) {
                throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""),
                        CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + caminho + AgendamentoUtil.IIiiIiiiiIIii(""));
            }
        }
    }
}
