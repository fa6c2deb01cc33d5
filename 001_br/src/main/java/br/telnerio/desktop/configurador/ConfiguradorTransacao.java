/*
 * Window transaction that saves the system configurator: which modules and functionalities are
 * active, plus any additional product licences. The constructor refuses to open unless
 * SenhaMagicaDialog reports a valid password. verificaGravar may disconnect all other users before
 * deferring to the base check. grava collects activation keys through dialogs, opens a database
 * transaction, registers licences, locks the module table, writes modules and properties, runs
 * tasks for functionalities whose state changed, and commits. depoisGravar shows a message and
 * shuts the system down.
 */
package br.telnerio.desktop.configurador;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloFuncionalidadeBackupRNSimplificada;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.desktop.licenca.InserirChave;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import unico.pojo.Licenca;

public class ConfiguradorTransacao extends JanelaTransacao<ConfiguradorView> {

    public ConfiguradorTransacao() throws UnicoMensagemUsuarioException {
        super(null, PainelDePrecoMain.IIiiIiiiiIIii(""));
        // The password check runs before the view is built, so a failed check creates no form and
        // throws a user message instead.
        if(!SenhaMagicaDialog.isSenhaOK()) {
            throw new UnicoMensagemUsuarioException(GerenciadorTarefas.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        setFormPanel(new ConfiguradorView());
        setRegraNegocio(ConfiguradorModuloCommonRN.getInstance());
        // grava opens and commits its own transaction through ConnectionSql, so the base class is
        // set not to wrap the save in one.
        setUsarTransacaoAoGravar(false);
    }


    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // With more than one active user connected, the code goes on only after the others are
        // disconnected; a single connected user skips the question.
        if(ControleConexoes.getInstance().getNumeroTodosUsuariosAtivos(ConnectionSql.getConnection()) > 1) {
            // Segue apenas se o usuário escolher a segunda opção
            if(MensagemSistema.showMensagemEscolha(GerenciadorTarefas.IIiiIiiiiIIii(""),
                                                   PainelDePrecoMain.IIiiIiiiiIIii(""), 0,
                                                   new String[]{"", GerenciadorTarefas.IIiiIiiiiIIii("")}) != 1) {
                // Any other choice returns without disconnecting anyone and without calling
                // super.verificaGravar.
                return;
            }
            ControleConexoes.getInstance().derrubarTodosUsuariosMenosAtual(ConnectionSql.getConnection());
        }
        super.verificaGravar();
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        Map<Funcionalidade, Boolean> mapFuncionalidadesAlteradas = getFormPanel().getMapFuncionalidadesAlteradas();

        //As listas abaixo serão utilizadas para tarefas após ativação/desativação da funcionalidade.
        List<Funcionalidade> ativadas = new ArrayList<>();
        List<Funcionalidade> inativadas = new ArrayList<>();
        // Lists are filled only when at least one changed key needs checking after activation, but
        // then every entry is examined, flagged or not. Example: A (flagged) stored inactive and
        // set true, B stored active and set false, gives ativadas=[A] and inativadas=[B].
        if(!Util.mapNullOrEmpty(mapFuncionalidadesAlteradas) && mapFuncionalidadesAlteradas.keySet().stream().anyMatch(Funcionalidade::isVerificacaoAposAtivacao)) {
            ConfiguradorFuncionalidade configuradorFuncionalidade;
            for(Map.Entry<Funcionalidade, Boolean> entry : mapFuncionalidadesAlteradas.entrySet()) {
                configuradorFuncionalidade = ConfiguradorFuncionalidadeCommonRN.getInstance().buscarPorFuncionalidade(entry.getKey());
                // Functionalities with no stored configurator record, and those whose chosen state
                // equals the stored one, are skipped.
                if(configuradorFuncionalidade != null) {
                    if(configuradorFuncionalidade.isAtivo() != entry.getValue()) {
                        if(entry.getValue()) {
                            ativadas.add(entry.getKey());
                        } else {
                            inativadas.add(entry.getKey());
                        }
                    }
                }
            }
        }

        List<ProdutoLicenca> licencasAdicionais = getFormPanel().getLicencasAdicionais();
        List<Licenca> licencas = new ArrayList<>();
        // One key dialog per additional licence product, its product combo holding only that
        // product so the installation key is generated for it.
        if(!Util.listNullOrEmpty(licencasAdicionais)) {
            InserirChave dialog;
            for(ProdutoLicenca licencaAdicional : licencasAdicionais) {
                dialog = new InserirChave(true, false);
                // The dialog only collects the data here; the licence is written later, inside the
                // transaction, by LicencaView.gravaLicenca.
                dialog.setGravarLicenca(false);
                dialog.getComboProduto().removeAllItems();
                dialog.getComboProduto().addItem(licencaAdicional);
                dialog.gerarChaveInstalacao();
                dialog.getTxtChaveAtivacao().requestFocus();
                dialog.setVisible(true);

                // The fields are read once setVisible returns; a confirmed dialog becomes a
                // Licenca with company name, CNPJ, installation and activation keys.
                if(dialog.isOk()) {
                    Licenca licenca = new Licenca();
                    licenca.setRazaSocial(dialog.getTxtLicenciadoPara().getText());
                    licenca.setCnpj(dialog.getTxtCNPJ().getText());
                    licenca.setChaveInstalacao(dialog.getTxtChaveInstalacao().getText());
                    licenca.setChaveAtivacao(dialog.getTxtChaveAtivacao().getText());
                    licencas.add(licenca);
                } else {
                    // Cancelling any one dialog aborts the whole save before the transaction
                    // opens, so licences gathered from earlier dialogs are dropped and nothing is
                    // written.
                    throw new UnicoMensagemUsuarioException(PainelDePrecoMain.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
                }

            }

        }
        // Everything from here to the commit runs in one transaction: licences, table lock,
        // modules, properties, functionality tasks and the backup record.
        ConnectionSql.inicioTransacao();
        LocalDate dataAtivacao;
        RetornoIsItOk retorno;
        for(Licenca licenca : licencas) {
            // Reset per licence; licences that do not take the web-service branch are saved with a
            // null activation date.
            dataAtivacao = null;
            if(licenca.getProdutoLicenca().isBase()
                    && licenca.getProdutoLicenca().getFamilia().get(0).isUtilizarWSParaAtivarLicenca()) {

                // A reinstallation key reuses the activation date already recorded for it; a new
                // key falls back to today's date.
                dataAtivacao = LicencaCommonRN.getInstance().getDataAtivacaoPorChaveReinstalacao(licenca.getChaveAtivacao());
                if(dataAtivacao == null) {
                    dataAtivacao = DataHoraFactory.getData();
                }

                retorno = LogManager.getInstance().comunicarAtivacao(licenca.getChaveAtivacao(),
                                                                     licenca.getRazaSocial(),
                                                                     licenca.getCnpj(),
                                                                     dataAtivacao,
                                                                     licenca.getProdutoLicenca().getFamilia().get(0).getDiasValidadeLicenca()
                                                                    );
                // When the server returns its own date-time, that date replaces the local one, so
                // the stored activation date follows the server clock.
                if(retorno.getDataHoraServidor() != null) {
                    dataAtivacao = retorno.getDataHoraServidor().toLocalDate();
                }
                // Sets UsuarioAdminViuContratoPLUS to false for the current session after each
                // web-service activation.
                ControleRN.getInstance().setUsuarioAdminViuContratoPLUS(Contexto.getInstance().getSessao(), false);
            }

            LicencaView.getInstance().gravaLicenca(licenca.getRazaSocial(),
                                                   licenca.getCnpj(),
                                                   licenca.getChaveInstalacao(),
                                                   licenca.getChaveAtivacao(),
                                                   dataAtivacao,
                                                   licenca.getVariacaoCPF(),
                                                   false,
                                                   null,
                                                   null);
        }

        // The module table is locked through the semaphore before gravarLista writes to it.
        SemaforoCommonRN.getInstance().travarTabela(sessao, ConfiguradorModuloCommonRN.getInstance().getTabela());

        ConfiguradorModuloCommonRN.getInstance().gravarLista(0,
                                                             getFormPanel().getModulos(),
                                                             sessao);

        PropriedadeRN.getInstance().gravarTodasPropriedades(Contexto.getInstance().getSessao());

        // Executado depois do gravarLista
        executarOperacoesAtivacaoFuncionalidade(ativadas, inativadas);

        ConfiguradorModuloFuncionalidadeBackupRNSimplificada.getInstance().gravouConfiguradorSistema(Contexto.getInstance().getSessao());
        ConnectionSql.commit();
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        MensagemSistema.showMensagemInformacao(
                PainelDePrecoMain.IIiiIiiiiIIii(""),
                GerenciadorTarefas.IIiiIiiiiIIii(""));
        // Shuts the system down through SairSistema with shutDown(false) once the message call
        // returns.
        SairSistema.getInstance().shutDown(false);

    }

    /**
     * Runs the post-activation tasks of each activated functionality, then the post-deactivation
     * tasks of each deactivated one, on a SwingWorker while a progress window is shown.
     */
    private void executarOperacoesAtivacaoFuncionalidade(final List<Funcionalidade> funcionalidadesAtivadas, final List<Funcionalidade> funcionalidadesInativadas) throws UnicoMensagemUsuarioException {
        // With both lists empty, no worker or progress window is created; this happens when no
        // changed key needs checking or no stored state actually changed.
        if(Util.listNullOrEmpty(funcionalidadesAtivadas) && Util.listNullOrEmpty(funcionalidadesInativadas)) return;

        final JanelaProgresso progresso = new JanelaProgresso(false, false);
        progresso.setTitle(PainelDePrecoMain.IIiiIiiiiIIii(""));

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
                for(Funcionalidade funcionalidade : funcionalidadesAtivadas) {
                    funcionalidade.getInterfaceFuncionalidade().executarTarefasAposAtivacao(Contexto.getInstance().getSessao());
                }
                for(Funcionalidade funcionalidade : funcionalidadesInativadas) {
                    funcionalidade.getInterfaceFuncionalidade().executarTarefasAposDesativacao(Contexto.getInstance().getSessao());
                }
                return true;
            }

            @Override
            protected void done() {
                try {
                    get();
                } catch(InterruptedException | ExecutionException e) {
                    // A user-message exception is shown through UnicoTratamentoExcecao; any other
                    // failure, including an interruption, is rethrown as UnicoException on the
                    // event thread.
                    if(e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    } else {
                        throw new UnicoException(Controle.IIiiIiiiiIIii(""), e);
                    }
                } finally {
                    progresso.dispose();
                }

            }
        };

        // The worker is started before setVisible; its done() disposes the progress window in the
        // finally block, whether the tasks succeed or fail.
        worker.execute();
        progresso.setVisible(true);
    }
}
