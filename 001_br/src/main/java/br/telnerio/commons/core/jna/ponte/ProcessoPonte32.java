/*
 * Runs a 32-bit DLL inside a separate helper process and forwards function calls to it over that
 * process's standard input and output as length-prefixed binary frames. garantirIniciado starts a
 * Sessao on first use. It launches the executable, checks the protocol version with a ping and
 * loads the DLL, keeping the library id that later calls send. Each request gets a numeric id and
 * a future, which a reader thread completes from response frames; event frames go to a thread pool
 * that runs registered Java callbacks and sends their return value back. If a send fails or the
 * stream closes, the session ends and the next call starts a new process.
 */
package br.telnerio.commons.core.jna.ponte;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import com.sun.jna.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

/**
 * Gerencia a ponte local até a aplicação de suporte para uma DLL de 32 bits.
 *
 * <p>
 * A DLL fica dentro de outro processo. As chamadas passam por esse processo usando
 * mensagens simples. Este código apenas envia mensagens, espera resposta e chama
 * funções publicadas pela DLL.
 * </p>
 */
final class ProcessoPonte32 {

    private final String nomeDll;
    private final Object travaInicio = new Object();
    /**
     * Request ids come from incrementAndGet, so the first one is 1. The counter lives on the outer
     * object, so ids keep increasing across session restarts.
     */
    private final AtomicInteger proximaRequisicao = new AtomicInteger();
    /**
     * Callback ids also start at 1. Both callback maps live on the outer object, so a registered
     * id stays valid after the helper process is restarted.
     */
    private final AtomicInteger proximoCallback = new AtomicInteger();
    private final Map<Integer, Callback> callbacks = new ConcurrentHashMap<>();
    /**
     * Identity-based, so two distinct callback objects that are equal() still get separate ids,
     * while the same object always maps back to its first id.
     */
    private final Map<Callback, Integer> idsCallback = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Holds the invocation id of the callback running on this thread, or SEM_INVOCACAO (0) outside
     * any callback. requisitar puts it in every request header, so a call made from inside a
     * callback is tied to the invocation the DLL is waiting on.
     */
    private final ThreadLocal<Integer> invocacaoAtual = ThreadLocal.withInitial(() -> ProtocoloPonte32.SEM_INVOCACAO);

    /**
     * Volatile so the unlocked fast path in garantirIniciado sees a session whose idBiblioteca and
     * caminhoCarregado were already set by prepararSessao.
     */
    private volatile Sessao sessao;

    /**
     * @param nomeDll nome ou caminho da DLL que será repassado para o suporte de 32 bits.
     */
    ProcessoPonte32(String nomeDll) {
        this.nomeDll = nomeDll;
        // Each instance registers its own hook, so the helper process is destroyed when the JVM
        // exits.
        registrarEncerramentoNaSaida();
    }

    private void registrarEncerramentoNaSaida() {
        Runtime.getRuntime().addShutdownHook(new Thread(this::encerrar,
                ClientPinbankURL.IiIIiiiiiiIiiI("") + nomeDll + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
    }

    /**
     * Inicia ou reutiliza o processo auxiliar e chama uma função da DLL carregada.
     *
     * @param dados valores da chamada já codificados no formato usado pela ponte.
     * @param paralela marca a chamada como paralela quando não há callback em execução nesta thread.
     * @return dados enviados pelo suporte de 32 bits.
     */
    LeitorPonte32 chamar(String nomeFuncao, int tipoRetorno, int opcao, byte[] dados, boolean paralela, int modo) {
        Sessao atual = garantirIniciado();
        byte[] nome = nomeFuncao.getBytes(StandardCharsets.US_ASCII);
        // Frame layout: opcode byte, library id u32, name length u16 followed by the ASCII name,
        // then one byte each for return type, option and mode, then the pre-encoded arguments.
        EscritorPonte32 mensagem = new EscritorPonte32()
                .u8(ProtocoloPonte32.OP_CHAMAR)
                .u32(atual.idBiblioteca)
                .u16(nome.length)
                .bloco(nome)
                .u8(tipoRetorno)
                .u8(opcao)
                .u8(modo)
                .bloco(dados);

        // Fails if the session died (null response) or if the helper answered with a nonzero
        // status byte.
        return requisitarOuFalhar(atual, mensagem, ClientPinbankURL.IiIIiiiiiiIiiI("") + nomeFuncao
                + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + nomeDll + ClientPinbankURL.IiIIiiiiiiIiiI(""),
                paralela);
    }

    /**
     * @return descrição de onde o suporte de 32 bits localizou a DLL.
     */
    String getCaminhoCarregado() {
        return garantirIniciado().caminhoCarregado;
    }

    /**
     * Associa um callback Java a um identificador. O mesmo callback sempre recebe o mesmo identificador.
     *
     * @param callback função Java que será invocada pela DLL.
     * @return identificador usado pela DLL para encontrar esse callback Java.
     */
    int registrarCallback(Callback callback) {
        // Locks the synchronized map's own monitor so allocating the id and filling both maps
        // happen as one step. A second registration of the same callback returns the stored id
        // without consuming a new one.
        synchronized (idsCallback) {
            return idsCallback.computeIfAbsent(callback, ignorado -> {
                int id = proximoCallback.incrementAndGet();
                callbacks.put(id, callback);
                return id;
            });
        }
    }

    /**
     * Encerra o suporte de 32 bits desta instância. Uma nova chamada cria outro processo sob demanda.
     */
    void encerrar() {
        // Reads the field once so a concurrent replacement cannot slip in between the null check
        // and the call. The field is not cleared; garantirIniciado replaces it when isViva is
        // false.
        Sessao atual = sessao;
        if (atual != null) {
            atual.encerrarSessao();
        }
    }

    /**
     * Executa o callback Java e devolve o retorno ao suporte de 32 bits.
     */
    private void executarCallback(Sessao atual, int invocacao, int idCallback, int[] argumentos) {
        // The previous value is restored afterwards so a reused pool thread does not carry a stale
        // invocation id into later work.
        int retornoAnterior = invocacaoAtual.get();
        invocacaoAtual.set(invocacao);
        int retorno = 0;
        try {
            Callback callback = callbacks.get(idCallback);
            if (callback != null) {
                // An unknown callback id is not an error; the helper simply receives 0.
                retorno = CallbackPonte32.invocar(callback, argumentos);
            }
        } catch (Throwable excecao) {
            invocacaoAtual.set(retornoAnterior);
            // Even when the callback throws, the helper still gets a reply (value 0), so the DLL
            // side waiting on this invocation is released before the exception propagates on the
            // pool thread.
            atual.enviar(new EscritorPonte32().u32(ProtocoloPonte32.TIPO_RESPOSTA).u32(invocacao).u8(ProtocoloPonte32.OP_RETORNO).u32(0).conteudo());
            throw excecao;
        }
        invocacaoAtual.set(retornoAnterior);
        // Sent directly through enviar rather than requisitar, so the first u32 holds
        // TIPO_RESPOSTA (0) where a request id would sit; request ids begin at 1.
        atual.enviar(new EscritorPonte32().u32(ProtocoloPonte32.TIPO_RESPOSTA).u32(invocacao).u8(ProtocoloPonte32.OP_RETORNO).u32(retorno).conteudo());
    }

    /**
     * Double-checked start: the volatile read avoids locking when a live session exists, and the
     * check is repeated under travaInicio so only one thread launches a new process.
     */
    private Sessao garantirIniciado() {
        Sessao atual = sessao;
        if (atual != null && atual.isViva()) {
            return atual;
        }

        synchronized (travaInicio) {
            if (sessao != null && sessao.isViva()) {
                return sessao;
            }
            // Destroys any previous process that is still running but marked dead before replacing
            // it.
            encerrar();
            sessao = iniciar();
            return sessao;
        }
    }

    private Sessao iniciar() {
        File executavel = localizarExecutavel();
        Process processo;
        try {
            // Standard error is discarded so the helper cannot block on an unread error pipe.
            processo = new ProcessBuilder(comandoDaPonte(executavel))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
        } catch (IOException excecao) {
            throw new UnicoException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                    ClientPinbankURL.IiIIiiiiiiIiiI("") + executavel + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
                            + nomeDll, excecao);
        }

        // The constructor already starts the reader thread, which must be running before the ping
        // so its reply can be received.
        Sessao novaSessao = new Sessao(processo);
        try {
            prepararSessao(novaSessao, executavel);
            return novaSessao;
        } catch (RuntimeException excecao) {
            // Any failure during the handshake destroys the new process so it is not left running
            // orphaned.
            novaSessao.encerrarSessao();
            throw excecao;
        }
    }

    private void prepararSessao(Sessao atual, File executavel) {
        // After the status byte, the ping reply carries the helper's protocol version, which must
        // equal VERSAO (4).
        int versao = requisitarOuFalhar(atual, new EscritorPonte32().u8(ProtocoloPonte32.OP_PING), ClientPinbankURL.IiIIiiiiiiIiiI("")).u32();
        if (versao != ProtocoloPonte32.VERSAO) {
            throw new UnicoException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                    ClientPinbankURL.IiIIiiiiiiIiiI("") + versao + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")
                            + ProtocoloPonte32.VERSAO + ClientPinbankURL.IiIIiiiiiiIiiI("") + executavel.getName());
        }

        // The DLL name travels as UTF-16LE with a length prefix, unlike function names, which use
        // ASCII with a u16 length.
        byte[] nome = nomeParaCarga().getBytes(StandardCharsets.UTF_16LE);
        LeitorPonte32 retorno = requisitarOuFalhar(atual, new EscritorPonte32()
                .u8(ProtocoloPonte32.OP_CARREGAR)
                .blocoComTamanho(nome),
                ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + nomeDll + ClientPinbankURL.IiIIiiiiiiIiiI(""));

        // Load reply after the status byte: library id u32, then a text describing where the
        // helper found the DLL.
        atual.idBiblioteca = retorno.u32();
        atual.caminhoCarregado = retorno.texto();
    }

    private LeitorPonte32 requisitarOuFalhar(Sessao atual, EscritorPonte32 mensagem, String contexto) {
        return requisitarOuFalhar(atual, mensagem, contexto, false);
    }

    private LeitorPonte32 requisitarOuFalhar(Sessao atual, EscritorPonte32 mensagem, String contexto, boolean paralela) {
        byte[] resposta = atual.requisitar(mensagem, paralela);
        // A null response means the session is dead or the write failed. The session is ended so
        // the next call starts a fresh process.
        if (resposta == null) {
            atual.encerrarSessao();
            throw new UnicoException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                    contexto + ClientPinbankURL.IiIIiiiiiiIiiI(""));
        }

        LeitorPonte32 leitor = new LeitorPonte32(resposta);
        // First byte is a status; nonzero carries an error text. In that case the session stays
        // alive, since only this call failed.
        if (leitor.u8() != 0) {
            throw new UnicoException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                    contexto + ClientPinbankURL.IiIIiiiiiiIiiI("") + leitor.texto());
        }
        return leitor;
    }

    /**
     * An absolute path is passed unchanged. Otherwise a suffix is appended when missing (compared
     * in lower case), and the directories in a system property, split on the path separator, are
     * searched in order. The first existing file wins; if none matches, the bare name is returned
     * for the helper to resolve.
     */
    private String nomeParaCarga() {
        if (new File(nomeDll).isAbsolute()) {
            return nomeDll;
        }

        String nomeArquivo = nomeDll.toLowerCase().endsWith(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))
                ? nomeDll
                : nomeDll + ClientPinbankURL.IiIIiiiiiiIiiI("");
        String dirsBusca = System.getProperty(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        if (Util.stringNullOrEmpty(dirsBusca)) {
            return nomeArquivo;
        }

        for (String dirBusca : dirsBusca.split(File.pathSeparator)) {
            File arquivo = new File(dirBusca, nomeArquivo);
            if (arquivo.isFile()) {
                return arquivo.getAbsolutePath();
            }
        }
        return nomeArquivo;
    }

    private List<String> comandoDaPonte(File executavel) {
        List<String> comando = new ArrayList<>(List.of(executavel.getAbsolutePath()));
        // Extra arguments are added unless a system property equals a fixed value (ignoring case).
        // They include a log file under the application's log folder, named after the DLL.
        if (!ClientPinbankURL.IiIIiiiiiiIiiI("").equalsIgnoreCase(System.getProperty(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")))) {
            File arquivoLog = new File(new File(Util.getDiretorioAplicacao(), "log"),
                    ClientPinbankURL.IiIIiiiiiiIiiI("") + getNomeArquivoLog() + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
            comando.addAll(List.of(
                    ClientPinbankURL.IiIIiiiiiiIiiI(""),
                    arquivoLog.getAbsolutePath(),
                    ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
                    System.getProperty(ClientPinbankURL.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))
            ));
        }
        return comando;
    }

    /**
     * Example: "libs/Foo.Bar.dll" gives "foo.bar". Because the check is posicaoPonto > 0, a name
     * like ".hidden" is kept whole.
     */
    private String getNomeArquivoLog() {
        String nomeArquivo = new File(nomeDll).getName();
        int posicaoPonto = nomeArquivo.lastIndexOf('.');
        if (posicaoPonto > 0) {
            nomeArquivo = nomeArquivo.substring(0, posicaoPonto);
        }
        return nomeArquivo.toLowerCase();
    }

    /**
     * Uses the path from a system property if one is set, otherwise a fixed name in the
     * application directory; either way it must be an existing file.
     */
    private File localizarExecutavel() {
        String caminhoPersonalizado = System.getProperty(ClientPinbankURL.IiIIiiiiiiIiiI(""));
        File executavel = Util.stringNullOrEmpty(caminhoPersonalizado)
                ? new File(Util.getDiretorioAplicacao(), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))
                : new File(caminhoPersonalizado);
        if (!executavel.isFile()) {
            throw new UnicoException(ClientPinbankURL.IiIIiiiiiiIiiI(""),
                    ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + nomeDll + ClientPinbankURL.IiIIiiiiiiIiiI("")
                            + executavel + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        }
        return executavel;
    }

    private final class Sessao {
        private final Process processo;
        private final OutputStream paraPonte;
        /**
         * Maps request id to the future its caller is blocked on. Entries are removed by the
         * reader on reply or completed with null on shutdown.
         */
        private final Map<Integer, CompletableFuture<byte[]>> pendentes = new ConcurrentHashMap<>();
        private final ExecutorService executorCallbacks;
        /**
         * Set once and never cleared; a dead session is discarded, not revived.
         */
        private volatile boolean morta;
        private int idBiblioteca;
        private String caminhoCarregado;

        Sessao(Process processo) {
            this.processo = processo;
            paraPonte = processo.getOutputStream();
            // A cached pool gives each concurrent callback its own thread, so a callback may block
            // while making nested calls into the DLL.
            executorCallbacks = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable,
                        ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + nomeDll + ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                thread.setDaemon(true);
                return thread;
            });
            // One daemon reader per session. It drains the helper's output until end of stream,
            // then ends the session.
            Thread leitor = new Thread(() -> ler(processo.getInputStream()),
                    ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + nomeDll + ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            leitor.setDaemon(true);
            leitor.start();
        }

        boolean isViva() {
            return !morta && processo.isAlive();
        }

        byte[] requisitar(EscritorPonte32 mensagem) {
            return requisitar(mensagem, false);
        }

        byte[] requisitar(EscritorPonte32 mensagem, boolean paralela) {
            // The future is registered before sending so a reply that arrives quickly still finds
            // it.
            int id = proximaRequisicao.incrementAndGet();
            CompletableFuture<byte[]> futuro = new CompletableFuture<>();
            pendentes.put(id, futuro);

            int invocacao = invocacaoAtual.get();
            // paralela only applies outside a callback; inside one, the thread's invocation id
            // takes precedence.
            if (paralela && invocacao == ProtocoloPonte32.SEM_INVOCACAO) {
                invocacao = ProtocoloPonte32.INVOCACAO_PARALELA;
            }
            byte[] protocolo = new EscritorPonte32()
                    .u32(id)
                    .u32(invocacao)
                    .bloco(mensagem.conteudo())
                    .conteudo();
            if (morta || !enviar(protocolo)) {
                pendentes.remove(id);
                return null;
            }
            // Blocks with no timeout until the reader delivers the reply or encerrarSessao
            // completes the future with null.
            return futuro.join();
        }

        /**
         * Synchronized so frames from callers and callback threads are never interleaved. Each
         * frame is a u32 length followed by the body.
         */
        synchronized boolean enviar(byte[] mensagem) {
            try {
                paraPonte.write(new EscritorPonte32().u32(mensagem.length).bloco(mensagem).conteudo());
                paraPonte.flush();
                return true;
            } catch (IOException excecao) {
                encerrarSessao();
                return false;
            }
        }

        private void ler(InputStream entrada) {
            boolean continuar = true;
            while (continuar) {
                continuar = lerQuadro(entrada);
            }
            encerrarSessao();
        }

        private boolean lerQuadro(InputStream entrada) {
            try {
                // readNBytes returns fewer bytes only at end of stream, so a short header or body
                // means the helper closed the pipe.
                byte[] cabecalho = entrada.readNBytes(4);
                if (cabecalho.length != 4) {
                    return false;
                }
                int tamanho = new LeitorPonte32(cabecalho).u32();
                byte[] conteudo = entrada.readNBytes(tamanho);
                if (conteudo.length != tamanho) {
                    return false;
                }
                // Runs on the reader thread, which is why callbacks are handed to the pool. If it
                // blocked here, replies to nested calls made by a callback could never be read.
                tratarQuadro(new LeitorPonte32(conteudo));
                return true;
            } catch (IOException excecao) {
                return false;
            }
        }

        private void tratarQuadro(LeitorPonte32 leitor) {
            // A response carries its request id and then the payload. Replies for ids no longer
            // pending, such as after shutdown, are ignored.
            if (leitor.u8() == ProtocoloPonte32.TIPO_RESPOSTA) {
                CompletableFuture<byte[]> pendente = pendentes.remove(leitor.u32());
                if (pendente != null) {
                    pendente.complete(leitor.restante());
                }
                return;
            }

            // Event layout: invocation id, callback id, an argument count byte (0 to 255), then
            // that many u32 arguments.
            int invocacao = leitor.u32();
            int idCallback = leitor.u32();
            int[] argumentos = new int[leitor.u8()];
            for (int indice = 0; indice < argumentos.length; indice++) {
                argumentos[indice] = leitor.u32();
            }
            executorCallbacks.execute(() -> executarCallback(this, invocacao, idCallback, argumentos));
        }

        /**
         * Completing every pending future with null wakes each blocked requisitar, which then
         * reports failure. It may be called more than once, from the reader, from a failed write
         * or from the shutdown hook.
         */
        void encerrarSessao() {
            morta = true;
            processo.destroy();
            executorCallbacks.shutdown();
            pendentes.values().forEach(pendente -> pendente.complete(null));
            pendentes.clear();
        }
    }
}
