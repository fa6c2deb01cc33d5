/*
 * Checks, downloads and installs external resource files, running the work on background threads
 * and in progress windows. verificarRecursosExternos fetches the resource list inside a
 * SwingWorker. Depending on startup mode, a Postgres installation or configured path, and a filial
 * property, it either narrows the list with getRecursosParaAtualizarNaInicializacao or checks the
 * full list, then passes it to atualizar. atualizar uses the Controle record to refuse concurrent
 * updates, and forcarAtualizacaoRecursoExterno updates a single file chosen from an import record.
 * decodificar turns character data back into text with a key taken from its caller.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.tools.recursos.ArquivoRecursoExterno;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

public class RecursoExternoManagerView
{
    /**
     * The listener, if given, is called with a null event once the background work ends, whatever
     * its outcome.
     */
    public static void verificarRecursosExternos(final boolean inicializacao, final ActionListener listener)
    {
        (new SwingWorker<Boolean, Void>()
        {
            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException
            {
                RecursoExternoRetorno recursosExternosRetorno = LogManager.getInstance().buscarRecursosExternos();

                // When LogManager returns no list, nothing is checked or updated.
                if (recursosExternosRetorno != null)
                {
                    boolean existeInstalacaoPostgresOuCaminhoConfigurado = Util.isExisteInstalacaoPostgresOuCaminhoConfigurado();
                    boolean isAtualizacaoParcelaADemanda = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x3eff & 0x43f8);

                    // Startup path: only resources marked for startup are checked, and the check
                    // receives true. Example: a list of three files in which one type is marked
                    // for startup shrinks to that one file.
                    if (existeInstalacaoPostgresOuCaminhoConfigurado && inicializacao && !isAtualizacaoParcelaADemanda)
                    {
                        recursosExternosRetorno = getRecursosParaAtualizarNaInicializacao(recursosExternosRetorno);
                        boolean atualizarRecursosExternos = RecursoExternoManager.getInstance().isAtualizarRecursosExternos(recursosExternosRetorno, (4 ^ 5) != 0);
                        if (atualizarRecursosExternos)
                            atualizar(recursosExternosRetorno);
                    }
                    else
                    {
                        // Otherwise the full list is checked with the installation flag, and an
                        // update runs only when an installation or path exists; a manual check
                        // with nothing to update informs the user.
                        boolean atualizarRecursosExternos = RecursoExternoManager.getInstance().isAtualizarRecursosExternos(recursosExternosRetorno, existeInstalacaoPostgresOuCaminhoConfigurado);
                        if (atualizarRecursosExternos)
                        {
                            if(existeInstalacaoPostgresOuCaminhoConfigurado)
                                atualizar(recursosExternosRetorno);
                        }
                        else if (!inicializacao)
                        {
                            MensagemSistema.showMensagemInformacao(ComprovanteVasilhame.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii
                                (""));
                        }
                    }
                }

                // The result is never read; done only notifies the listener.
                return true;
            }

            @Override
            protected void done()
            {
                if (listener != null)
                    listener.actionPerformed(null);
            }
        }).execute();
    }

    static void atualizar(final RecursoExternoRetorno recursosExternosRetorno)
    {
        Controle controle = null;

        try
        {
            controle = ControleRN.getInstance().getRegistroControle();
        }
        catch (RuntimeException e)
        {
            // relancar throws the same exception; the throw keyword only tells the compiler that
            // this branch ends.
            throw relancar(e);
        }

        // A missing control record counts as no update in progress.
        boolean isAtualizandoRecursosExternos = controle != null && controle.isAtualizandoRecursosExternos();

        if (isAtualizandoRecursosExternos)
        {
            MensagemSistema.showMensagemInformacao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), new StringBuilder().insert(5 >>
                            3, UnicoFormItem.
                            IIiiIiiiiIIii(""))
                            .append(Util.newLine())
                            .append(ActionEncerrarMdfe.IIiiIiiiiIIii(""))
                            .toString());
            // Returning here skips the try-finally below, so the in-progress flag stays as another
            // update left it.
            return;
        }

        try
        {
            final ProcessoManager<String> processoManager = new ProcessoManager<String>(UnicoFormItem.IIiiIiiiiIIii(""), (
                    2 ^ 3) != 0);
            // The processing step hands the manager's progress window to RecursoExternoManager
            // along with the resource list.
            processoManager.setProcessarListener(() -> {
                RecursoExternoManager.getInstance().atualizarRecursosExternos(Contexto.getInstance().getSessao(), recursosExternosRetorno, processoManager.getJanelaProgresso());

                return null;
            });
            processoManager.setProcessadoListener(retornoProcesso -> MensagemSistema.showMensagemInformacao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), UnicoFormItem
                    .IIiiIiiiiIIii("")));
            processoManager.iniciar();
        }
        finally
        {
            try
            {
                // Runs whether iniciar returns or throws and sets the in-progress flag to false; a
                // failure here is only logged, so it cannot replace an exception from the try
                // block.
                ControleRN.getInstance().atualizandoRecursosExternos(Contexto.getInstance().getSessao(), (3 ^ 3) != 0);
            }
            catch (Throwable err)
            {
                LogSistema.escreveErroFatal(err);
            }
        }
    }

    /**
     * Copies into a new RecursoExternoRetorno only the files whose type id maps to an active
     * TipoArquivoRecursoExterno marked for startup; ids without an enum constant are dropped, and
     * only the file list is set on the result.
     */
    static RecursoExternoRetorno getRecursosParaAtualizarNaInicializacao(
            final RecursoExternoRetorno recursosExternosRetorno)
    {
        List<ArquivoRecursoExterno> externos = new ArrayList<ArquivoRecursoExterno>();

        for(ArquivoRecursoExterno externo : recursosExternosRetorno.getArquivos())
        {
            TipoArquivoRecursoExterno tipo = EnumUtils.getPorId(TipoArquivoRecursoExterno.class, externo.getTipo());

            if (tipo != null && tipo.isAtivo() && tipo.isAtualizarInicializacao())
                externos.add(externo);
        }

        RecursoExternoRetorno retorno = new RecursoExternoRetorno();
        retorno.setArquivos(externos);

        return retorno;
    }

    public static void forcarAtualizacaoRecursoExterno(final ImportacaoArquivo importacaoArquivo, final ActionListener listener)
            throws UnicoMensagemUsuarioException
    {
        if (importacaoArquivo == null)
            return;

        ArquivoRecursoExterno arquivoRecursoExterno = null;
        String caminhoArquivo = Util.getDiretorioAplicacao() + ActionEncerrarMdfe.IIiiIiiiiIIii(
                "") + importacaoArquivo.getArquivo().getNomeArquivo();

        // An empty LinkOption array means symbolic links are followed; a file already present
        // locally is used without asking LogManager for the list.
        if (Files.exists(Paths.get(caminhoArquivo), new LinkOption[3 ^ 3]))
        {
            arquivoRecursoExterno = new ArquivoRecursoExterno();
            arquivoRecursoExterno.setArquivoLocal(caminhoArquivo);
            arquivoRecursoExterno.setVersao(importacaoArquivo.getArquivo().getId());
            arquivoRecursoExterno.setVersao(0x6f & 0x74);
        }
        else
        {
            RecursoExternoRetorno recursosExternosRetorno = LogManager.getInstance().buscarRecursosExternos();

            if (recursosExternosRetorno != null)
            {
                // Picks the first resource whose type equals the id of the import record's file;
                // with no match or no list, nothing is updated and listener is never called.
                arquivoRecursoExterno = recursosExternosRetorno.getArquivos().stream()
                        .filter(ext -> ext.getTipo().equals(importacaoArquivo.getArquivo().getId()))
                        .findFirst().orElse(null);
            }
        }

        if (arquivoRecursoExterno != null)
        {
            final ArquivoRecursoExterno arquivoRecursoExternoFinal = arquivoRecursoExterno;
            final ProcessoManager<String> processoManager = new ProcessoManager<String>(UnicoFormItem.IIiiIiiiiIIii
                    (""), -(-1) != 0);
            processoManager.setProcessarListener(() -> {
                RecursoExternoManager.getInstance().atualizarRecurso(Contexto.getInstance().getSessao(),
                        arquivoRecursoExternoFinal, importacaoArquivo.getArquivo(), importacaoArquivo, processoManager
                                .getJanelaProgresso());
                return null;
            });
            // After processing, shows the file description followed by
            // UnicoFormItem.IIiiIiiiiIIii, then notifies listener with a null event.
            processoManager.setProcessadoListener(retornoProcesso -> {
                MensagemSistema.showMensagemInformacao(ActionEncerrarMdfe.IIiiIiiiiIIii(""), new StringBuilder().insert(
                        3 ^ 3, importacaoArquivo.getArquivo().getDescricao())
                        .append(UnicoFormItem.IIiiIiiiiIIii
                                (""))
                        .toString());

                if (listener != null)
                    listener.actionPerformed(null);
            });
            processoManager.iniciar();
        }
    }

    /**
     * Throws e unchanged: T is inferred as RuntimeException at the call site and the cast is
     * erased, so even a checked exception passes without a throws clause.
     */
    private static <T extends Throwable> RuntimeException relancar(Throwable e) throws T
    {
        throw (T) e;
    }

    /**
     * Decodifica um texto.
     *
     * @param entrada
     * @return
     */
    public static String decodificar(final Object entrada)
    {
        /*
         * Obtem o metodo que chamou este.
         */
        final StackTraceElement pilha = new LinkageError().getStackTrace()[4 ^ 5];

        /*
         * A chave é o nome da classe mais o metodo.
         */
        final String chave = new StringBuffer(pilha.getClassName())
                .append(pilha.getMethodName()).toString();
        // tamanhoChave is the last index of the key, not its length. The key joins the class and
        // method names from stack frame 4 ^ 5 = 1, the caller of decodificar, so moving a call
        // site changes the result.
        final int tamanhoChave = chave.length() - -(-1);
        // entrada must be a String; null fails at conteudo.length(), and any other type fails with
        // ClassCastException.
        final String conteudo = (String) entrada;

        /*
         * Dados resultado da decriptografia.
         */
        final char[] cdata = new char[conteudo.length()];
        // These are two fixed masks: valueMenor goes into the later character of each pair,
        // counted from the end, and valueMaior into the earlier one.
        final int valueMaior = (-(-3) ^ -(-5)) << -(-4) ^ -(-5);
        final int valueMenor = (-(-2) ^ -(-5)) << -(-4) ^ -(-4) << -(-1);

        int cursorChave = tamanhoChave;
        // c starts at the last character; with empty input it is -1, the loop is skipped and an
        // empty string is returned.
        int c = cdata.length - (4 ^ 5);

        while (c >= 0)
        {
            /*
             * Os caracteres são processados de trás para frente, dois a dois,
             * com o mesmo caracter da chave.
             */
            cdata[c] = (char) (valueMenor ^ (conteudo.charAt(c) ^ chave
                    .charAt(cursorChave)));
            c--;
            // An odd-length input ends here, once its first character has had only the valueMenor
            // step.
            if (c < 0)
            {
                break;
            }
            cdata[c] = (char) (valueMaior ^ (conteudo.charAt(c) ^ chave
                    .charAt(cursorChave)));
            c--;
            cursorChave--;

            /*
             * Caso exceda a chave comeca do fim novamente.
             */
            if (cursorChave < 0)
            {
                // Example: with a five-character input and a two-character key (tamanhoChave 1),
                // positions 4 and 3 use key index 1 and positions 2 and 1 use index 0. The cursor
                // then wraps to 1, which position 0 uses before the break.
                cursorChave = tamanhoChave;
            }
        }

        // The result always has the input's length.
        return new String(cdata);
    }
}
