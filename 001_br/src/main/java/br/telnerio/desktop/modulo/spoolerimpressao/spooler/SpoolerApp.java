/*
 * Runs a desktop print spooler: it loads connection, branch, license and port settings, opens a
 * SpoolerView, and starts a PrintServer whose spool reports job events back to that view. Settings
 * are read first because the port, branch and filter flag feed the server and the preload. After
 * the server starts, the view's cancel, reprint and test-print actions all work on the same spool.
 * A SwingWorker then requeues saved requests from a directory under the application folder and
 * loads the print points, showing progress in a ProgressMonitor.
 */
package br.telnerio.desktop.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintJob;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintJobListener;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequestIO;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintServer;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.SpoolerLogger;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.AtualizadorBuild;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

public class SpoolerApp {

    /**
     * Shared by the listener, the view actions and the preload worker, so each of them updates the
     * same window.
     */
    SpoolerView view;
    PrintServer printServer;
    /**
     * Created in startPreload and closed in the worker's done method, whatever the preload result.
     */
    ProgressMonitor progressMonitor;
    private int porta;
    private PrintJobListener printJobListener;
    boolean filtrarPontosFilialCorrente;
    /**
     * Set by carregarConfiguracoes before the view exists; also used by the preload to filter
     * print points when filtrarPontosFilialCorrente is true.
     */
    Filial filial;

    /**
     * Settings load first; if the database connection cannot be obtained, the exception ends
     * construction before any window or server exists.
     */
    public SpoolerApp() throws UnicoMensagemUsuarioException {
        carregarConfiguracoes();
        view = new SpoolerView();
        view.setFilial(filial);
        // Spool events go to one single-thread executor, so the table updates run one at a time,
        // in the order they were submitted, on a thread other than the one that raised the event.
        printJobListener = new PrintJobListener() {
            private final Executor executor = Executors.newSingleThreadExecutor();

            @Override
            public void queued(PrintJob printJob) {
                executor.execute(() -> {
                    view.addPrintJobToTable(printJob);
                });
            }

            @Override
            public void finalized(PrintJob printJob) {
                // A finished job leaves the active table and is added to the history table, where
                // the reprint action reads it.
                executor.execute(() -> {
                    view.removePrintJobFromTable(printJob);
                    view.addPrintJobToPastTable(printJob);
                });
            }

            @Override
            public void failed(PrintJob printJob) {
                executor.execute(() -> {
                    view.removePrintJobFromTable(printJob);
                });
            }

            @Override
            public void printing(PrintJob printJob) {
                executor.execute(() -> {
                    view.updatePrintJobTable();
                });
            }
        };
        // The listener is registered before start, so no job event raised by the running server is
        // missed.
        printServer = new PrintServer(porta);
        printServer.getSpool().addPrintJobListener(printJobListener);
        printServer.start();

        view.setCancelJobAction(it -> {
            for (PrintJob printJob : view.getSelectedPrintJobList()) {
                // The row is removed only when the spool accepts the cancel; jobs it refuses stay
                // listed.
                if (printServer.getSpool().cancelJob(printJob))
                    view.removePrintJobFromTable(printJob);
            }
        });

        view.setReprintJobAction(it -> {
            for (PrintJob printJob : view.getSelectedPastPrintJobList()) {
                // Each history entry is copied into a new job, so the finished job itself is not
                // queued again.
                PrintJob novoPrintJob = new PrintJob(printJob);
                // 5 >> 3 is 0, so the copy starts with setSelected(false).
                novoPrintJob.setSelected(5 >> 3 != 0);
                printServer.getSpool().queueJob(novoPrintJob);
            }
        });

        view.setTestarImpressaoAction(it -> {
            PontoImpressao pontoImpressao;
            // With no print point selected, only an error is logged and nothing is queued.
            if ((pontoImpressao = this.view.getPontoImpressaoSelecionado()) == null) {
                SpoolerLogger.erro(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            } else {
                LocalDateTime dataHora = DataHoraFactory.getDataHora();
                StringBuilder dados = new StringBuilder();
                dados.append(GeraDocumentacao.IIiiIiiiiIIii(""));
                dados.append(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                dados.append(GeraDocumentacao.IIiiIiiiiIIii(""));
                dados.append(Util.formataDataHora(dataHora, CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
                dados.append(GeraDocumentacao.IIiiIiiiiIIii(""));
                dados.append(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                dados.append(GeraDocumentacao.IIiiIiiiiIIii(""));
                dados.append(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                dados.append(GeraDocumentacao.IIiiIiiiiIIii(""));
                dados.append(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
                PrintRequest printRequest = new PrintRequest();
                printRequest.setData(getUtf8Bytes(dados.toString()));
                printRequest.setDescription(GeraDocumentacao.IIiiIiiiiIIii(""));
                // 2 & 5 is 0, so the test request is sent with operation 0.
                printRequest.setOp(2 & 5);
                printRequest.setCodigoPontoImpressao(pontoImpressao.getCodigo());
                printRequest.setDataHora(dataHora);
                PrintJob printJob = new PrintJob();
                printJob.setRequest(printRequest);
                printServer.getSpool().queueJob(printJob);
            }
        });

        startPreload();
        // 3 & 5 is 1 and 3 >> 2 is 0, so this is a one-element array whose only slot holds the
        // message.
        Object[] objetos = new Object[3 & 5];
        objetos[3 >> 2] = GeraDocumentacao.IIiiIiiiiIIii("");
        SpoolerLogger.info(objetos);
    }

    /**
     * Turns the text into bytes using the charset whose name is returned by the call below; if
     * that name is not supported, it returns null, and the test request then carries null data.
     */
    private static byte[] getUtf8Bytes(String data) {
        try {
            return data.getBytes(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * The system type and theme are set before the app is built; a settings failure inside the
     * constructor is only logged, and main then returns.
     */
    public static void main(String[] args) {
        UnicoSistema.determinaTipoSistema(args);
        AbstractTema.setInstance(TemaFactory.getTema());
        try {
            new SpoolerApp();
        } catch (UnicoMensagemUsuarioException e) {
            SpoolerLogger.erro(GeraDocumentacao.IIiiIiiiiIIii(""), e);
        }
    }

    private void startPreload() {
        // Minimum 5 >> 3 = 0 and maximum 0x6d & 0x76 = 100, so progress is a percentage, starting
        // at 3 & 4 = 0.
        progressMonitor = new ProgressMonitor(view.getFrame(),
                CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),
                GeraDocumentacao.IIiiIiiiiIIii(""),
                5 >> 3, 0x6d & 0x76);
        progressMonitor.setProgress(3 & 4);
        new SwingWorker<Integer, Void>() {
            @Override
            protected Integer doInBackground() throws UnicoMensagemUsuarioException {
                // Starts at 3 >> 2 = 0 and is incremented once for each file that becomes a job,
                // so the worker returns the number of requeued requests.
                int contador = 3 >> 2;

                // Carrega o spool do disco
                File diretorio = new File(new StringBuilder().insert(3 & 4, Util.getDiretorioAplicacao()).append(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")).toString());
                // listFiles returns null when the directory is missing or cannot be read; in that
                // case only an info message is logged.
                File[] arquivos = diretorio.listFiles();
                if (arquivos != null) {
                    int total = arquivos.length;
                    for (File arquivo : arquivos) {
                        if (arquivo.exists() && !arquivo.isDirectory()) {
                            PrintRequest printRequest;
                            // Files that readFromDiskIfValid rejects are skipped without a log
                            // entry and do not advance the counter.
                            if ((printRequest = PrintRequestIO.readFromDiskIfValid(arquivo)) != null) {
                                PrintJob printJob = new PrintJob();
                                // The job keeps a link to its file on disk as well as the parsed
                                // request.
                                printJob.setPrintRequestFile(arquivo);
                                printJob.setRequest(printRequest);
                                printServer.getSpool().queueJob(printJob);
                                // 0x7e & 0x65 is 100, and the value before the increment is used:
                                // with 4 valid files the progress goes 0, 25, 50, 75. Because the
                                // multiplication happens before the division, integer truncation
                                // only affects the final step.
                                progressMonitor.setProgress(contador++ * (0x7e & 0x65) / total);
                            }
                        } else {
                            SpoolerLogger.erro(new StringBuilder().insert(3 & 4, Controle.IIiiIiiiiIIii("")).append(arquivo).append(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")).toString());
                        }
                    }
                } else {
                    Object[] objetos = new Object[1];
                    objetos[3 ^ 3] = Controle.IIiiIiiiiIIii("");
                    SpoolerLogger.info(objetos);
                }
                // Carrega os pontos de impressão
                Long filialId = filtrarPontosFilialCorrente ? filial.getId() : null;
                List<PontoImpressao> pontosImpressao = PontoImpressaoFolhaRN.getInstance().buscarPorFilial(filialId);
                view.setPontosImpressao(pontosImpressao);
                return contador;
            }

            @Override
            protected void done() {
                try {
                    int i;
                    // get returns the count from doInBackground; an exception thrown there comes
                    // back wrapped in ExecutionException and is logged.
                    if ((i = get()) > 0) {
                        view.showSystrayInfo(String.format(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), i));
                    }
                    view.updatePrintJobTable();
                } catch (InterruptedException | ExecutionException e) {
                    SpoolerLogger.erro(e);
                } finally {
                    // Closing in finally removes the progress dialog whether the preload succeeded
                    // or failed.
                    progressMonitor.close();
                }
            }
        }.execute();
    }

    private void carregarConfiguracoes() throws UnicoMensagemUsuarioException {
        // Configures the connection and then checks it; a null connection makes the whole app
        // startup fail with a user message.
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(CondicaoPagamentoComparacao.IIiiIiiiiIIii("")));
        if (ConnectionSql.getConnectionSql() == null) {
            throw new UnicoMensagemUsuarioException(GeraDocumentacao.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
        String filialFixa = new UnicoProperties().getProperty(GeraDocumentacao.IIiiIiiiiIIii(""));
        // A non-empty fixed branch code from the properties is looked up first; if that lookup
        // gives null, the first branch in the list is used. An empty list makes get(0) throw.
        if (!Util.stringNullOrEmpty(filialFixa)) {
            filial = FilialRN.getInstance().buscarPorCodigo(filialFixa);
        }
        if (filial == null) {
            filial = FilialRN.getInstance().buscarLista().get(5 >> 3);
        }
        // The branch is stored in the shared context before licenses and properties are loaded.
        Contexto.getInstance().setFilial(filial);
        LicencaManager.getInstance().carregarLicencas();
        Util.configuraProxy();
        // Both settings are read for the chosen branch, so the server port and the filter flag can
        // differ per branch.
        porta = PropriedadeRN.getInstance().getPropriedadeInt(filial, 0x3a3a & 0x47f5);
        filtrarPontosFilialCorrente = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x167d & 0x6dd7);

        try {
            // Build update errors are handled here and not thrown again, so startup continues.
            new AtualizadorBuild().atualizar(TipoEstacao.SPOOLER);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Rebuilds a string from the last character backward, applying XOR 16 and XOR 1 to alternate
     * characters. A null argument fails at length(), and a non-String argument fails at the cast.
     */
    public static String IIiiIiiiiIIii(Object e) {
        String inputString = (String) e;
        int len = inputString.length();
        char[] result = new char[len];

        int chave2 = (1 & 1);
        // (1 ^ 3) << (2 ^ 1) is 2 << 3, which is 16; chave2 is 1.
        int chave3 = (1 ^ 3) << (2 ^ 1);

        // Percorre do fim para o início, alternando as duas chaves de XOR
        int bIdx = len - 1;
        while (bIdx >= 0) {
            // The index is decremented after the write, so charAt(bIdx + 1) reads the same
            // position that was just filled. The last character always gets key 16, the one before
            // it gets key 1, and the pattern repeats.
            result[bIdx--] = (char) (inputString.charAt(bIdx + 1) ^ chave3);
            // Stops here for odd lengths, after index 0 has taken key 16.
            if (bIdx < 0) break;
            result[bIdx--] = (char) (inputString.charAt(bIdx + 1) ^ chave2);
        }
        return new String(result);
    }

    /**
     * Returns its argument cast to String, with no change to the text.
     */
    public static String decifrarTexto(Object texto) {
        return (String) texto;
    }
}
