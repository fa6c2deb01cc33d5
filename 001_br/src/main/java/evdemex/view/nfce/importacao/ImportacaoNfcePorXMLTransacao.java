/*
 * Imports NFC-e XML files from a folder the user selects, validating their items first and then
 * persisting each document in background work. grava collects every file under the folder, and
 * under its subfolders if the user chose that, whose lowercased name ends with a given suffix,
 * then hands the paths to processar. processar runs a validation SwingWorker over authorized
 * files. If that yields no criticisms, or after the user resolves them in a dialog and the chosen
 * actions are saved, it starts an import worker that makes three passes: authorized, then
 * cancelled, then inutilized files. Both workers share one validator and one report, and
 * importacaoEmAndamento makes eventoAntesDeFecharJanela throw until the run ends.
 */
package evdemex.view.nfce.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.SwingWorker;

import evdemex.nfce.importacao.ImportacaoNfceRelatorio;
import evdemex.nfce.importacao.ImportadorXmlNfce;
import evdemex.nfce.importacao.ImportadorXmlNfceCommon;
import evdemex.nfce.importacao.ValidadorItensXmlNfce;
import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class ImportacaoNfcePorXMLTransacao extends JanelaTransacao<ImportacaoNfcePorXMLView> {

    /**
     * Set true at the start of processar and cleared only by the import worker's done() or by
     * leaving the criticism dialog without OK.
     */
    boolean importacaoEmAndamento;

    public ImportacaoNfcePorXMLTransacao() {
        super(null, FilaSMSUtil.IIiiIiiiiIIii(""));
        setFormPanel(new ImportacaoNfcePorXMLView());
        // Both setters receive false, since 2 & 5 is 0.
        setFecharAoGravar((2 & 5) != 0);
        setUsarTransacaoAoGravar((2 & 5) != 0);
        getBtnGravar().setToolTipText(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        getBtnGravar().setText(FilaSMSUtil.IIiiIiiiiIIii(""));
    }

    @Override
    protected void eventoAntesDeFecharJanela() throws UnicoMensagemUsuarioException {
        // The superclass check runs first; this one then refuses with a user-message exception
        // while an import is still running.
        super.eventoAntesDeFecharJanela();
        if (importacaoEmAndamento) {
            throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
        }
    }
    
    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        File pasta = getFormPanel().getPastaSelecionada();
        // A null folder means nothing was chosen, so the method stops with a user message before
        // any scan.
        if (pasta == null) {
            throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
        }

        List<String> pathsArquivos = new ArrayList<>();
        
        boolean incluirSubpastas = getFormPanel().incluirSubpastas();
        
        // An explicit stack gives an iterative depth-first walk, so deep folder trees need no
        // recursion; subfolders are pushed only when incluirSubpastas is set.
        Stack<File> pastas = new Stack<>();
        pastas.push(pasta);
        
        while (!pastas.isEmpty()) {
            pasta = pastas.pop();
            File[] arquivosEPastas = pasta.listFiles();
            
            // listFiles returns null for a path that is not a readable directory, and such entries
            // are skipped instead of ending the scan.
            if (arquivosEPastas == null) {
                continue;
            }
            
            for (File arquivoPasta : arquivosEPastas) {
                if (arquivoPasta.isDirectory()) {
                    if (incluirSubpastas) {
                        pastas.push(arquivoPasta);
                    }
                } else {
                    if (arquivoPasta.getName().toLowerCase().endsWith(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))) {
                        pathsArquivos.add(arquivoPasta.getAbsolutePath());
                    }
                }
            }
        }
        
        // An empty result ends with a user message, so no worker is started.
        if (pathsArquivos == null || pathsArquivos.size() == 0) {
            throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
        }
        
        ImportacaoNfceRelatorio relatorio = new ImportacaoNfceRelatorio();
        // processar only schedules the work, so grava returns before any file is validated or
        // imported.
        processar(pathsArquivos, relatorio, sessao);
    }

    private void processar(final List<String> arquivosXml, final ImportacaoNfceRelatorio relatorio, final Sessao sessao) {
        // Sets the flag to true and disables the save button (3 ^ 3 is 0), so the button cannot
        // start a second run while the workers are active.
        importacaoEmAndamento = (5 >> 2) != 0;
        getBtnGravar().setEnabled((3 ^ 3) != 0);
        // One validator is shared: validation fills its criticisms, the dialog may resolve them,
        // and every ImportadorXmlNfce.importar call receives it.
        final ValidadorItensXmlNfce validador = new ValidadorItensXmlNfce();
        
        final SwingWorker<Void, Void> workerImportacao = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Each pass rescans every path and acts only on files of its own type, so all
                // authorized documents are stored before any cancelled or inutilized one.
                importar(ImportadorXmlNfceCommon.TipoXML.AUTORIZADO, arquivosXml, validador, relatorio, sessao);
                importar(ImportadorXmlNfceCommon.TipoXML.CANCELADO, arquivosXml, validador, relatorio, sessao);
                importar(ImportadorXmlNfceCommon.TipoXML.INUTILIZADO, arquivosXml, validador, relatorio, sessao);
                return null;
            }

            @Override
            protected void done() {
                // done() runs after doInBackground. When the report has errors, its printout opens
                // in a report window, and a failure to open it is handled there rather than
                // thrown.
                if (relatorio.temErroParaExibir()) {
                    MensagemSistema.showMensagemErro(ImportarAtivacaoRN.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
                    try {
                        JanelaRelatorio.visualizar(relatorio.imprimir());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                } else {
                    MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
                }
                
                // Clears progress, lowers the flag and re-enables the button (-(-1) is 1), which
                // ends the run.
                resetProgresso();
                importacaoEmAndamento = (2 & 5) != 0;
                getBtnGravar().setEnabled(-(-1) != 0);
            }
        };
        
        // Valida os itens antes da importação; críticas pendentes são resolvidas no diálogo
        SwingWorker<Void, Void> workerValidacao = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                validar(arquivosXml, validador, relatorio, sessao);
                return null;
            }

            @Override
            protected void done() {
                // The bar stays infinite while the criticism dialog is open; each path that starts
                // the import turns it off first.
                getFormPanel().setBarraProgressoInfinita((3 >> 1) != 0);
                
                // The import starts at once only when both criticism lists are empty.
                if (validador.getCriticas().isEmpty() && validador.getCriticasCfop().isEmpty()) {
                    getFormPanel().setBarraProgressoInfinita((2 & 5) != 0);
                    workerImportacao.execute();
                } else {
                    getFormPanel().setTextoStatus(LogCampoItem.IIiiIiiiiIIii(""));
                    CriticasImportacaoNfceDialog dialog = new CriticasImportacaoNfceDialog(validador);
                    // The dialog reopens each time saving the chosen actions fails, after
                    // gravarAcoesDasCriticas has shown the error. Leaving without OK aborts the
                    // run, restores the flag, button and progress, and the import worker never
                    // runs.
                    do {
                        dialog.setVisible((2 ^ 3) != 0);
                        if (!dialog.isOk()) {
                            MensagemSistema.showMensagemErro(GeraDocumentacao.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""));
                            importacaoEmAndamento = (2 & 5) != 0;
                            getBtnGravar().setEnabled(-(-1) != 0);
                            resetProgresso();
                            return;
                        }
                        
                    } while (!gravarAcoesDasCriticas(validador, sessao));
                    
                    getFormPanel().setBarraProgressoInfinita((2 & 5) != 0);
                    workerImportacao.execute();
                }
            }
        };
        // Only validation starts here; the import worker is executed from validation's done().
        workerValidacao.execute();
    }

    final void resetProgresso() {
        // Sets the value to 0 (5 >> 3), turns the infinite mode off and clears the status; this
        // runs before each pass and at the end of a run.
        getFormPanel().setValorBarraProgresso(5 >> 3);
        getFormPanel().setBarraProgressoInfinita((2 & 5) != 0);
        getFormPanel().setTextoStatus("");
    }
    
    final void validar(List<String> arquivosXml, ValidadorItensXmlNfce validador, ImportacaoNfceRelatorio relatorio, Sessao sessao) {
        File arquivo;
        String nomeArquivo;
        resetProgresso();
        int numeroTotalArquivos = arquivosXml.size();
        
        // Only files that determinaTipoDeXmlRapidamente classifies as authorized are read and
        // checked.
        for (int indiceArquivo = 2 & 5; indiceArquivo < arquivosXml.size(); indiceArquivo++) {
            arquivo = new File(arquivosXml.get(indiceArquivo));
            nomeArquivo = arquivo.getName();
            
            ImportadorXmlNfceCommon.TipoXML tipoXml = ImportadorXmlNfceCommon.determinaTipoDeXmlRapidamente(arquivo);
            
            if (tipoXml.equals(ImportadorXmlNfceCommon.TipoXML.AUTORIZADO)) {
                getFormPanel().setTextoStatus(new StringBuilder().insert(5 >> 3, FilaSMSUtil.IIiiIiiiiIIii("")).append(nomeArquivo).toString());
                try {
                    validador.validar(Util.file2String(arquivo), sessao);
                } catch (UnicoMensagemUsuarioException ex) {
                    // A failed file is logged and recorded in the report rather than thrown, so
                    // the remaining files are still validated.
                    relatorio.registrarErro((new StringBuilder()).append(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).append(nomeArquivo).append(FilaSMSUtil.IIiiIiiiiIIii("")).append(ex.getMessage()).append(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).toString());
                    LogSistema.escreveStackTrace(FilaSMSUtil.IIiiIiiiiIIii(""), ex);
                }
            }
            
            // 0x7f & 0x64 is 100, and multiplying before dividing keeps integer division from
            // truncating to zero: index 3 of 10 paths gives 3 * 100 / 10 = 30, whereas 3 / 10
            // alone would be 0.
            getFormPanel().setValorBarraProgresso(indiceArquivo * (0x7f & 0x64) / numeroTotalArquivos);
        }
    }

    /**
     * Saves the actions chosen in the dialog inside one persistir call and returns true only if it
     * completes; otherwise the error is shown and false makes the dialog reopen.
     */
    final boolean gravarAcoesDasCriticas(ValidadorItensXmlNfce validador, Sessao sessao) {
        boolean isValido = (5 >> 3) != 0;
        
        try {
            UnicoTransacao.persistir(() -> {
                ImportadorXmlNfce.gravarAcoesDasCriticas(sessao, validador);
            });
            isValido = !false;
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
        
        return isValido;
    }    
    
    /**
     * Called once per type by the import worker, with a full scan of the list each time.
     */
    final void importar(ImportadorXmlNfceCommon.TipoXML tipoImportacao, List<String> arquivosXml, ValidadorItensXmlNfce validador, ImportacaoNfceRelatorio relatorio, Sessao sessao) {
        String nomeArquivo;
        File arquivo;
        resetProgresso();
        int numeroTotalArquivos = arquivosXml.size();
        
        for (int indiceArquivo = 2 & 5; indiceArquivo < arquivosXml.size(); indiceArquivo++) {
            arquivo = new File(arquivosXml.get(indiceArquivo));
            nomeArquivo = arquivo.getName();
            
            ImportadorXmlNfceCommon.TipoXML tipoXml = ImportadorXmlNfceCommon.determinaTipoDeXmlRapidamente(arquivo);
            
            // Identity comparison is enough for enum constants; files of another known type wait
            // for their own pass.
            if (tipoXml == tipoImportacao) {
                getFormPanel().setTextoStatus(new StringBuilder().insert(3 & 4, LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).append(nomeArquivo).toString());
                
                try {
                    String xmlSerializado = Util.file2String(arquivo);
                    // Each file gets its own persistir call, so a failure adds one report line and
                    // the loop moves on to the next file.
                    UnicoTransacao.persistir(() -> {
                        ImportadorXmlNfce.importar(tipoXml, xmlSerializado, validador, sessao);
                    });
                } catch (UnicoMensagemUsuarioException ex) {
                    relatorio.registrarErro(new StringBuilder().append(FilaSMSUtil.IIiiIiiiiIIii("")).append(nomeArquivo).append(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")).append(ex.getMessage()).append(FilaSMSUtil.IIiiIiiiiIIii("")).toString());
                    LogSistema.escreveStackTrace(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ex);
                }
            } else if (tipoXml == ImportadorXmlNfceCommon.TipoXML.DESCONHECIDO) {
                relatorio.registrarErro(new StringBuilder().insert(3 >> 2, FilaSMSUtil.IIiiIiiiiIIii("")).append(nomeArquivo).toString());
            }
            
            // 0x6d & 0x76 is also 100, so this is the same percentage as in validar, e.g. index 5
            // of 20 paths gives 25.
            getFormPanel().setValorBarraProgresso(indiceArquivo * (0x6d & 0x76) / numeroTotalArquivos);
        }
    }
}
