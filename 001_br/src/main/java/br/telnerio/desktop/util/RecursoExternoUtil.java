/*
 * Finds the states of the company's branches that have no IBPT data and, when some are missing,
 * imports them in a background process with a progress window. Both verification methods follow
 * the same path. They show a message, then a ProcessoManager task calls getArquivo for the IBPT
 * zip, splits it with zipToMap keyed by state code, and imports each state's entry. getArquivo
 * uses the file already stored through ImportacaoArquivoRN and downloads from the external
 * resource list only when none is stored, recording the download before returning it. The class
 * also holds static text helpers.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.IbptCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.IbptRN;
import br.telnerio.commons.tools.recursos.ArquivoRecursoExterno;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;
import br.telnerio.commons.tools.regranegocio.ImportacaoArquivoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RecursoExternoUtil {

    /**
     * Verifica se existe, nas filiais do cliente, estados que não possuem IBPT.
     * Caso exista, será apresentado para o usuário atualizar o IBPT.
     */
    public static void verificarIBPTTodasFiliais() {
        // With a demonstration license the whole check is skipped, so no message is shown and no
        // import happens.
        if (LicencaManager.getInstance().isDemonstracao()) {
            return;
        }

        List<Filial> filiais = FilialCommonRN.getInstance().getFiliais();
        List<Estado> todosEstados = new ArrayList<>();
        for (Filial filial : filiais) {
            Long idEstado = filial.getIdEstado();
            // Branches with a null or zero state id are skipped. A state is collected only when
            // IbptRN reports no IBPT for it and the lookup finds it. Branches that share a state
            // add it once per branch, so the same code can appear more than once.
            if (!Util.longNullOuZero(idEstado)) {
                if (!IbptRN.getInstance().estadoPossuiIbpt(idEstado)) {
                    Estado estado = EstadoCommonRN.getInstance().buscarPorId(idEstado);
                    if (estado != null) {
                        todosEstados.add(estado);
                    }
                }
            }
        }

        // An empty list means every branch state already has IBPT or the branches have no state,
        // and nothing is shown.
        if (!todosEstados.isEmpty()) {

            // The import runs only when a Postgres installation or a configured path is detected.
            // Otherwise the else branch only shows a timed notice listing the missing state codes.
            if (Util.isExisteInstalacaoPostgresOuCaminhoConfigurado()) {

                // The missing state codes are joined with a separator into one message before the
                // import starts, for example codes SP and RJ become a single text.
                MensagemSistema.showMensagemInformacao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                    LogCampoTab.IIiiIiiiiIIii("") + todosEstados.stream().map(Estado::getCodigo)
                    .collect(Collectors.joining(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""))) + LogCampoTab.IIiiIiiiiIIii(""));

                ProcessoManager<String> gerenciador = new ProcessoManager<>(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), true);
                gerenciador.setProcessarListener(() -> {
                    // The bar stays indeterminate for the whole task, since no step reports a
                    // count.
                    gerenciador.getJanelaProgresso().setProgressoIndeterminado(true);

                    // Try-with-resources closes the zip stream from getArquivo, whether the loop
                    // ends normally or throws.
                    try (InputStream arquivo = getArquivo(TipoArquivoRecursoExterno.IBPT, gerenciador.getJanelaProgresso())) {

                        Map<String, InputStream> mapaIBPTZip = IbptCommonRN.getInstance().zipToMap(arquivo);
                        for (Estado estado : todosEstados) {
                            // A state without an entry in the zip aborts the task with a user
                            // message naming that code. States earlier in the loop have already
                            // been passed to importarArquivoIBPTPorEstado by then.
                            if (mapaIBPTZip.get(estado.getCodigo()) == null) {
                                throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                                    LogCampoTab.IIiiIiiiiIIii("") +
                                    estado.getCodigo() + Util.newLine() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
                            }

                            IbptRN.getInstance().importarArquivoIBPTPorEstado(Contexto.getInstance().getSessao(),
                                mapaIBPTZip.get(estado.getCodigo()), estado.getId());
                        }
                        return null;
                    } catch (IOException e) {
                        throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), e);
                    }
                });

                // The success message ignores the task result, which is always null.
                gerenciador.setProcessadoListener(mensagem -> MensagemSistema.showMensagemInformacao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                    LogCampoTab.IIiiIiiiiIIii("")));
                gerenciador.iniciar();
            } else {
                MensagemSistema.showMensagemInformacaoComTempo(LogCampoTab.IIiiIiiiiIIii(""),
                    ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + todosEstados.stream().map(Estado::getCodigo)
                    .collect(Collectors.joining(LogCampoTab.IIiiIiiiiIIii(""))) + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), 10);
            }

        }

    }

    /**
     * Verifica se o estado da filial possui IBPT.
     * Caso não possua, o IBPT do estado é importado.
     */
    public static void verificarIBPTPorFilial(Filial filial) {
        Long idEstado = filial.getIdEstado();
        // Only a null state id skips this check. A zero id is not excluded here, and the
        // demonstration license is not consulted, unlike verificarIBPTTodasFiliais.
        if (idEstado != null && !IbptRN.getInstance().estadoPossuiIbpt(idEstado)) {
            MensagemSistema.showMensagemInformacao(LogCampoTab.IIiiIiiiiIIii(""),
                ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));

            // The state is captured by both listeners below. If the lookup returns null, the
            // resulting exception inside the task is caught by the Throwable handler and turned
            // into a user message.
            Estado estado = EstadoCommonRN.getInstance().buscarPorId(idEstado);

            ProcessoManager<String> gerenciador = new ProcessoManager<>(LogCampoTab.IIiiIiiiiIIii(""), true);
            gerenciador.setProcessarListener(() -> {
                gerenciador.getJanelaProgresso().setProgressoIndeterminado(true);

                try (InputStream arquivo = getArquivo(TipoArquivoRecursoExterno.IBPT, gerenciador.getJanelaProgresso())) {
                    Map<String, InputStream> mapaIBPTzip = IbptCommonRN.getInstance().zipToMap(arquivo);

                    // The zip must hold an entry under this state's code, otherwise the task ends
                    // with a message naming the code.
                    if (mapaIBPTzip.get(estado.getCodigo()) == null) {
                        throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                            LogCampoTab.IIiiIiiiiIIii("") + estado.getCodigo() +
                            Util.newLine() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
                    }

                    gerenciador.getJanelaProgresso().atualizaLabelAcao(LogCampoTab.IIiiIiiiiIIii(""));
                    IbptRN.getInstance().importarArquivoIBPTPorEstado(Contexto.getInstance().getSessao(),
                        mapaIBPTzip.get(estado.getCodigo()), estado.getId());
                    return null;
                } catch (Throwable e) {
                    throw new UnicoMensagemUsuarioException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
                        LogCampoTab.IIiiIiiiiIIii(""), e);
                }
            });
            gerenciador.setProcessadoListener(mensagem ->
                MensagemSistema.showMensagemInformacao(LogCampoTab.IIiiIiiiiIIii(""),
                    ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("") + estado.getCodigo() + LogCampoTab.IIiiIiiiiIIii("")));
            gerenciador.iniciar();
        }
    }

    /**
     * Returns the stored bytes of the import file of the given type when present, without a
     * download. Otherwise it fetches the external resource list and downloads the first IBPT
     * entry. The list is filtered by the IBPT id and the record is saved as IBPT whatever tipo is
     * passed. The result is null when the list is null or holds no IBPT entry.
     */
    public static InputStream getArquivo(TipoArquivoRecursoExterno tipo, ListenerProgresso progresso) throws UnicoMensagemUsuarioException {
        ImportacaoArquivo arquivo = ImportacaoArquivoRN.getInstance().buscarImportacaoArquivoPorTipoArquivo(tipo);
        InputStream arquivoInput = null;
        // A stored record with no bytes counts as absent. The record, possibly null, is still
        // passed to atualizaImportacaoArquivo, which saves the downloaded file with its version.
        if (arquivo == null || arquivo.getArquivoByte() == null) {
            progresso.atualizaLabelAcao(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
            RecursoExternoRetorno recursosExternos = LogManager.getInstance().buscarRecursosExternos();
            if (recursosExternos != null) {
                ArquivoRecursoExterno arquivoExterno = recursosExternos.getArquivos().stream()
                    .filter(arquivoRecurso -> arquivoRecurso.getTipo().equals(TipoArquivoRecursoExterno.IBPT.getId())).findFirst().orElse(null);

                if (arquivoExterno != null) {
                    progresso.atualizaLabelAcao(LogCampoTab.IIiiIiiiiIIii(""));
                    arquivoInput = RecursoExternoManager.getInstance().downloadArquivo(arquivoExterno);
                    RecursoExternoManager.getInstance().atualizaImportacaoArquivo(Contexto.getInstance().getSessao(),
                        arquivo, TipoArquivoRecursoExterno.IBPT, arquivoExterno.getVersao(), arquivoInput);

                    // The same stream is handed to atualizaImportacaoArquivo before being
                    // returned. Resetting it afterwards lets the caller read from its mark rather
                    // than from where that call left it. A failed reset becomes an UnicoException.
                    try {
                        arquivoInput.reset();
                    } catch (IOException e) {
                        throw new UnicoException(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), e);
                    }
                }
            }
        } else {
            arquivoInput = new ByteArrayInputStream(arquivo.getArquivoByte());
        }
        return arquivoInput;
    }

    /**
     * Decodifica um texto usando como chave o nome da classe e do método que chamou este método.
     */
    public static String decodificar(Object texto) {
        // Frame 0 of the new throwable's trace is this method, so index 1 is the direct caller.
        // The key is that caller's class name followed by its method name, so the same text gives
        // different results for different callers.
        StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
        StringBuffer sb = new StringBuffer(stackTrace[1].getClassName()).append(stackTrace[1].getMethodName());
        // The key index starts at the key's last character, moves back once per pair of text
        // characters, and wraps to the end when it passes zero.
        int inicioChave = sb.length() - 1;
        int i = inicioChave;
        String str2 = sb.toString();
        String str1 = (String) texto;
        int j = (str1).length();
        char[] arrayOfChar = new char[j];
        int k = (-(-3) ^ -(-5)) << -(-3) ^ 1;
        int m = -(-4) << -(-4) ^ -(-5) << -(-1);
        int i2 = (str1).length() - 1;
        // The text is walked from its last character in pairs. The first of each pair is XORed
        // with k and the second with m, and both are also XORed with the current key character.
        // Empty text gives an empty result, and a non-String argument throws ClassCastException.
        while (i2 >= 0) {
            arrayOfChar[i2] = ((char) (k ^ (str1.charAt(i2) ^ str2.charAt(i))));
            i2--;
            if (i2 < 0) {
                break;
            }
            arrayOfChar[i2] = ((char) (m ^ (str1.charAt(i2) ^ str2.charAt(i))));
            i2--;
            i--;
            if (i < 0) {
                i = inicioChave;
            }
        }
        return new String(arrayOfChar);
    }


    /**
     * Returns the argument cast to String unchanged. A null argument passes through and a
     * non-String one throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
