/*
 * Decides whether the database schema must be brought up to the running program's version, and
 * drives that update from the desktop client. carregarDadosAtualizacaoBase loads the build
 * recorded in the database into the buildSistema field. isAtualizarBase reloads it on every check
 * and compares it with UnicoSistema.getVersao(). When an update is due, atualizar first runs the
 * blocking checks in verificarSePodeAtualizar and may offer a backup. It then runs
 * SGBDManager.atualizarBase on a SwingWorker while a JanelaProgresso window shows progress text. A
 * failed update ends the process.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.ProcessoAtualizacaoBaseInterface;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.BackupResultado;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.dicionario.paf.TabelaFinanciamentoCondicoesPagamentoTB;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorBuild;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.swing.FolderChooser;
import com.jidesoft.utils.SwingWorker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * There is one shared instance, reached through getInstance. Its buildSistema field is the state
 * that atualizar, isVersaoMenor and getBuildSistema all read after a load.
 */
@SuppressFBWarnings(value = {"BAD_PRACTICE"}, justification = "Poder dar exit")
public class AtualizacaoBase {

    private static AtualizacaoBase instance;
    private String buildSistema;

    // Creates the instance on the first call and returns the same object on every later call.
    public static AtualizacaoBase getInstance() {
        if (instance == null) {
            instance = new AtualizacaoBase();
        }
        return instance;
    }

    private AtualizacaoBase() {
    }

    // Runs atualizar only when AtualizadorBuild does not report a build to download. That check is
    // made only when configuration 712 is true and the base needs updating; otherwise
    // haBuildSistema stays false and atualizar runs.
    public void atualizarPeloRetaguarda() throws UnicoMensagemUsuarioException {

        boolean haBuildSistema = false;

        if (isYodaHabilitado() && isAtualizarBase()) {
            haBuildSistema = AtualizadorBuild.verificarSePossuiBuildParaBaixar(this.buildSistema);
        }

        if (!haBuildSistema) {
            atualizar();
        }

    }

    public void atualizar() throws UnicoMensagemUsuarioException {
        atualizar(true, true);
    }

    // Does nothing to the schema unless the stored build is older than the running version. In
    // either branch the financing-conditions table is registered in the data dictionary at the
    // end, unless an exception stops the method first.
    public void atualizar(final boolean atualizarTodaBase, final boolean atualizarChavesEstrangeiras) throws UnicoMensagemUsuarioException {
        if (isAtualizarBase()) {

            // Runs before the backup prompt, so a blocked update throws before any backup or
            // progress window appears.
            verificarSePodeAtualizar();

            // The backup prompt is shown only when Util reports an installation or configured
            // path. The backup runs only on a YES answer.
            if (Util.isExisteInstalacaoPostgresOuCaminhoConfigurado() && MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
                backup();
            }

            final JanelaProgresso progresso = new JanelaProgresso(true, null, false);
            progresso.setTitle(ChamadaMenu.IIiiIiiiiIIii(""));
            // Routes SGBDManager's progress reports to the window's action label. done() sets the
            // callback back to null so later calls to SGBDManager report to nothing.
            ProcessoAtualizacaoBaseInterface pabi = progresso::atualizaLabelAcao;
            SGBDManager.getInstance().setProcessoAtualizacaoBaseInterface(pabi);

            (new SwingWorker<Boolean, Void>() {

                @Override
                public Boolean doInBackground() throws UnicoMensagemUsuarioException {
                    SGBDManager.getInstance().atualizarBase(atualizarTodaBase, atualizarChavesEstrangeiras);
                    return true;
                }

                @Override
                public void done() {
                    // get() rethrows any failure from atualizarBase wrapped in ExecutionException.
                    // Any such failure is shown to the user, and the process then exits with
                    // status 1, so the window is never hidden on that path.
                    try {
                        get();
                    } catch (InterruptedException | ExecutionException e) {
                        String mensagem = ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("");
                        UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), mensagem, e));
                        System.exit(1);
                    }
                    progresso.setVisible(false);
                            SGBDManager.getInstance().setProcessoAtualizacaoBaseInterface(null);
                }
            }).execute();
            // The worker is started before the window is shown, so done() can hide it when the
            // update ends.
            progresso.setVisible(true);

        } else {
            // Covers a running program older than the stored build. With no installation or path
            // configured and the property equal to the empty string, it refuses to continue unless
            // property 712 for no branch is true.
            if (isVersaoMenor() && !Util.isExisteInstalacaoPostgresOuCaminhoConfigurado()
                    && Contexto.getInstance().getProperties().getProperty(CompatibilidadeMacOs.IIiiIiiiiIIii("")).equalsIgnoreCase("")) {
                boolean executandoYoda = PropriedadeRN.getInstance().getPropriedadeBoolean((Filial) null, 712);

                // Repeats the isVersaoMenor comparison, for example a stored build that converts
                // to a larger number than the running version, before throwing.
                if (Util.converteVersao(this.buildSistema) > Util.converteVersao(UnicoSistema.getVersao()) && !executandoYoda) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
                }
            }
        }

        DicionarioDados.getInstance().addTabela(new TabelaFinanciamentoCondicoesPagamentoTB());
    }

    // Blocks an update by throwing, checking four cases in order and acting only on the first that
    // matches. Those cases are a missing installation or path with a non-empty property and 712
    // off, an update already marked as running, active users counted under a named filter, and
    // more than one active user overall.
    private void verificarSePodeAtualizar() throws UnicoMensagemUsuarioException {
        if (!Util.isExisteInstalacaoPostgresOuCaminhoConfigurado() && !Contexto.getInstance().getProperties().getProperty(ChamadaMenu.IIiiIiiiiIIii("")).equalsIgnoreCase("") && !isYodaHabilitado()) {
            throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        } else if (ControleRN.getInstance().isAtualizandoBaseDados()) {
            throw new UnicoMensagemUsuarioException(CompatibilidadeMacOs.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        } else if (ControleConexoes.getInstance().getNumeroUsuariosAtivos(ConnectionSql.getConnection(), CompatibilidadeMacOs.IIiiIiiiiIIii("")) > 0) {
            // Only the text of the message depends on the DASHBOARD licence; the update is refused
            // either way.
            boolean possuiDashboard = LicencaManager.getInstance().contemLicenca(ProdutoLicenca.DASHBOARD);
            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("") + (possuiDashboard ? ChamadaMenu.IIiiIiiiiIIii("") : "") + CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        } else if (ControleConexoes.getInstance().getNumeroTodosUsuariosAtivos(ConnectionSql.getConnection()) > 1) {
            String titulo = ChamadaMenu.IIiiIiiiiIIii("");
            String mensagem = CompatibilidadeMacOs.IIiiIiiiiIIii("");
            String[] opcoes = new String[]{ChamadaMenu.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")};
            int escolha = MensagemSistema.showMensagemEscolha(titulo, mensagem, 0, opcoes);
            // A choice of 0 or below, including a dialog closed without a choice, shuts the system
            // down and returns without dropping anyone.
            if (escolha <= 0) {
                SairSistema.getInstance().shutDown(false);
                return;
            }
            // Only choice 1 disconnects every other user so the update can proceed. Any other
            // value falls through without action.
            if (escolha == 1) {
                ControleConexoes.getInstance().derrubarTodosUsuariosMenosAtual(ConnectionSql.getConnection());
            }
        }
    }

    // Brings the control table up to date before reading. It then resets buildSistema, so it stays
    // empty when the table is missing or the query returns no row; only the first row is read.
    void carregarDadosAtualizacaoBase() throws UnicoMensagemUsuarioException {
        SGBDManager.getInstance().atualizaTabelaControle();
        this.buildSistema = "";
        if (SGBDManager.getInstance().existeTabela(ChamadaMenu.IIiiIiiiiIIii(""))) {
            SqlNativo sql = new SqlNativo(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
            sql.executaQuery();
            if (sql.next()) {
                this.buildSistema = sql.getString(ChamadaMenu.IIiiIiiiiIIii(""));
            }
            sql.close();
        }

    }

    public boolean isAtualizarBase() throws UnicoMensagemUsuarioException {
        // Every call reloads buildSistema from the database, so getBuildSistema reflects the most
        // recent check.
        carregarDadosAtualizacaoBase();

        //A base precisa ser atualizada quando a build gravada é anterior à versão do sistema
        return Util.converteVersao(this.buildSistema) < Util.converteVersao(UnicoSistema.getVersao());
    }

    // Asks for a folder when configured directory 18 is blank, missing, not a directory or not
    // writable. The chooser opens at the application directory. An approved, non-null selection
    // replaces the directory, and cancelling calls shutDown.
    private void backup() {
        try {
            String diretorioCopiaSeguranca = getDiretorioCopiaSeguranca();

            if (Util.stringNullOrEmpty(diretorioCopiaSeguranca)
                    || !Files.exists(Paths.get(diretorioCopiaSeguranca))
                    || !Files.isDirectory(Paths.get(diretorioCopiaSeguranca))
                    || !Files.isWritable(Paths.get(diretorioCopiaSeguranca))) {
                FolderChooser fc = new FolderChooser();
                fc.setCurrentDirectory(new File(Util.getDiretorioAplicacao()));
                int opcao = fc.showOpenDialog(null);
                if (opcao == JFileChooser.APPROVE_OPTION) {
                    File arquivoSelecionado = fc.getSelectedFile();
                    if (arquivoSelecionado != null) {
                        diretorioCopiaSeguranca = arquivoSelecionado.toString();
                    }
                } else {
                    SairSistema.getInstance().shutDown(false);
                }
            }

            // These values are captured as finals before the worker starts, because the anonymous
            // SwingWorker can only read effectively final locals.
            final String baseDados = ConnectionSql.getConfiguraConexao().getBaseDados();
            final String diretorioPostgres = Util.getDiretorioPostgres();
            final String dirDestino = diretorioCopiaSeguranca;
            final JanelaProgresso progresso = new JanelaProgresso(false, null, false);
            progresso.setTitle(CompatibilidadeMacOs.IIiiIiiiiIIii(""));

            (new SwingWorker<BackupResultado, Void>() {

                @Override
                public BackupResultado doInBackground() throws UnicoMensagemUsuarioException {
                    ExecutarBackup backup = new ExecutarBackup();
                    backup.setDiretorioDestino1(dirDestino);
                    return backup.executa(baseDados, diretorioPostgres, false);
                }

                @Override
                public void done() {
                    // mensagem stays null only when a backup was generated. A size difference then
                    // gets a warning only, while a missing backup or an exception fills mensagem.
                    String mensagem = null;
                    try {
                        BackupResultado backupResultado = get();
                        if (backupResultado.isBackupGerado()) {
                            if (backupResultado.isTamanhoDiferente()) {
                                MensagemSistema.showMensagemAtencao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), backupResultado.getMensagemRetorno());
                            }
                        } else {
                            mensagem = backupResultado.getMensagemRetorno();
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        // The exception text is appended to a fixed prefix, and the error is
                        // logged as fatal before the user is asked.
                        mensagem = ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + e.getMessage();
                        LogSistema.escreveErroFatal(e);
                    }

                    // A NO answer shuts the system down. If shutDown itself throws, the error is
                    // shown and the process exits with status 1. Any other answer lets startup
                    // continue without a backup.
                    if (mensagem != null && MensagemSistema.showMensagemPerguntaYESNO(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), mensagem + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")) == JOptionPane.NO_OPTION) {
                        try {
                            SairSistema.getInstance().shutDown(false);
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                            System.exit(1);
                        }
                    }
                    progresso.setVisible(false);
                }
            }).execute();
            progresso.setVisible(true);

        } catch (Throwable e) {
            UnicoTratamentoExcecao.logar(e);
            if (MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii("")) == JOptionPane.NO_OPTION) {
                try {
                    SairSistema.getInstance().shutDown(false);
                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                    System.exit(1);
                }
            }
        }
    }

    // True when the running version converts to a smaller number than the stored build, meaning
    // the program is older than the database.
    private boolean isVersaoMenor() {
        long buildTratada = Util.converteVersao(this.buildSistema);
        long versaoTratada = Util.converteVersao(UnicoSistema.getVersao());
        return versaoTratada < buildTratada;

    }

    public String getBuildSistema() {
        return this.buildSistema;
    }

    // Configuration key 18 is read at the matrix level, not per branch.
    private String getDiretorioCopiaSeguranca() {
        return ConfiguracaoCommonRN.getInstance().buscarValorDaMatriz(18);
    }

    private boolean isYodaHabilitado() {
        Configuracao configuracao;
        // Null-safe: a missing configuration 712 returns false. Boolean.parseBoolean is true only
        // for "true" in any letter case.
        return ((configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(712, null)) != null && Boolean.parseBoolean(configuracao.getValor()));
    }

    // Casts the argument to String, so a non-String input throws ClassCastException. It rebuilds
    // the text with each character XORed against one of two keys.
    public static String decodificar(final Object entrada) {
        int len, i;
        char c;
        String text = (String) entrada;
        len = text.length();
        char[] chars = new char[len];
        int ch = ((2 << 3) ^ 3);
        int ch2 = (((3 ^ 5) << 3) ^ (3 ^ 5));
        i = len - 1;
        // Walks from the last index down, alternating keys. For a 3-character input, index 2 uses
        // ch2, index 1 uses ch and index 0 uses ch2, so the key depends on distance from the end.
        while (i >= 0) {
            c = text.charAt(i);
            chars[i--] = (char) (c ^ ch2);

            // Stops when an odd-length input has consumed index 0 on the ch2 step, avoiding a read
            // at index -1.
            if (i < 0) {
                break;
            }

            c = text.charAt(i);
            chars[i--] = (char) (c ^ ch);

        }
        return new String(chars);
    }

    // Returns its argument cast to String, with no change to the text; a non-String argument
    // throws ClassCastException.
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
