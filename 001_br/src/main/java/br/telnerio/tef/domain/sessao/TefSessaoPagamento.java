package br.telnerio.tef.domain.sessao;

import br.telnerio.tef.domain.enums.TipoErroTef;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefPOS;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.Tef;
import br.telnerio.tef.domain.port.TefMultiplasMascaras;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.utils.TefUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

/**
 * Sessão de pagamento com API NÃO-BLOQUEANTE, independente de qualquer
 * tela — a base para clientes sem UI (CLI/servidor/automação).
 *
 * <p><b>Uma sessão ativa por processo.</b> O controle é global: ao tentar
 * abrir uma segunda com outra ainda ativa, {@link #iniciar} lança
 * {@link UniTefException}.
 *
 * <ul>
 *   <li>{@link #iniciar} executa o pagamento em thread interna e publica
 *       eventos conforme o fluxo avança;</li>
 *   <li>interações do operador são publicadas como eventos
 *       ({@code TefEvento*}); o cliente responde via
 *       {@link #responder(String)}/{@link #cancelar()};</li>
 *   <li>a observação é por lista ordenada: cada evento tem id crescente;
 *       {@link #eventosApos(long)} devolve os pendentes para quem se
 *       conecta ou reconecta.</li>
 * </ul>
 *
 * <p><b>Timeout de resposta.</b> Enquanto aguarda resposta do cliente, a
 * sessão marca abandono após {@code timeoutRespostaMs} (padrão
 * {@link #TIMEOUT_RESPOSTA_PADRAO_MS}) e cancela o pagamento automaticamente,
 * liberando o slot global. O prazo é configurável por chamada de {@link #iniciar}.
 */
public class TefSessaoPagamento {

    private static final Logger log = LoggerFactory.getLogger(TefSessaoPagamento.class);

    /** Prazo padrão para o cliente responder uma interação pendente (2 min). */
    public static final long TIMEOUT_RESPOSTA_PADRAO_MS = 120L * 1000L;

    /** Intervalo (ms) do poll de consumo de resposta e verificação de timeout — interno à lib. */
    private static final int POLL_MS = 100;

    /** A sessão ativa no processo (null = livre). Ponto único da guarda global. */
    private static final AtomicReference<TefSessaoPagamento> ATIVA = new AtomicReference<>();

    private final Tef tef;
    private final TefRequest request;
    private final long timeoutRespostaMs;

    private final Object lock = new Object();
    private final List<TefEvento> eventos = new ArrayList<>();
    private long proximoId = 0;
    private final AtomicBoolean cancelado = new AtomicBoolean(false);

    private volatile TefEstado estado = TefEstado.EM_ANDAMENTO;
    private volatile TefPgtoResponse resultado;
    private volatile TefErro erro;
    /** Resposta do cliente à interação pendente (consumida pelo coletor). */
    private volatile String resposta;
    /** Leitura pendente (válida enquanto estado == AGUARDANDO_RESPOSTA). */
    private volatile TefLeitura leituraPendente;

    private long aguardandoDesde;
    private boolean canceladoPorTimeout;

    private TefSessaoPagamento(Tef tef, TefRequest request, long timeoutRespostaMs) {
        this.tef = tef;
        this.request = request;
        this.timeoutRespostaMs = timeoutRespostaMs;
    }

    /** Inicia a sessão com o prazo padrão de {@link #TIMEOUT_RESPOSTA_PADRAO_MS}. */
    public static TefSessaoPagamento iniciar(Tef tef, TefRequest request) throws UniTefException {
        return iniciar(tef, request, TIMEOUT_RESPOSTA_PADRAO_MS);
    }

    /**
     * Inicia a sessão com prazo de resposta configurável e executa o fluxo
     * de pagamento em thread própria.
     *
     * @throws UniTefException se já houver outra sessão ativa no processo
     */
    public static TefSessaoPagamento iniciar(Tef tef, TefRequest request, long timeoutRespostaMs)
            throws UniTefException {
        TefSessaoPagamento sessao = new TefSessaoPagamento(tef, request, timeoutRespostaMs);
        if (!ATIVA.compareAndSet(null, sessao)) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }
        Thread thread = new Thread(() -> {
            try {
                sessao.resultado = sessao.tef.pagamento(sessao.request, sessao.new ViewInterna());
                sessao.tef.confirmar();
                sessao.publicar(new TefEventoAprovado(sessao.resultado));
                sessao.estado = TefEstado.CONCLUIDO;
                sessao.liberarVaga();
                log.info(IIIiIiiiIi.iiIIIIIIii(""));
            } catch (UniTefException e) {
                sessao.encerrarComFalha(e);
            } catch (Throwable t) {
                log.error(IIIiIiiiIi.iiIIIIIIii(""), t);
                sessao.encerrarComFalha(new UniTefException(t));
            }
        }, IIIiIiiiIi.iiIIIIIIii(""));
        thread.setDaemon(true);
        thread.start();
        return sessao;
    }

    public TefEstado getEstado() {
        return estado;
    }

    /** Resultado do pagamento (apenas com estado CONCLUIDO). */
    public TefPgtoResponse getResultado() {
        return resultado;
    }

    /** Erro do encerramento (estados NEGADO/ERRO/CANCELADO). */
    public TefErro getErro() {
        return erro;
    }

    /** Eventos com id maior que o informado — polling incremental (inclusive reconexão). */
    public List<TefEvento> eventosApos(long ultimoIdLido) {
        synchronized (lock) {
            return eventos.stream()
                    .filter(ev -> ev.getId() > ultimoIdLido)
                    .collect(Collectors.toList());
        }
    }

    /**
     * Responde a uma interação pendente (menu, confirmação ou leitura). Lança
     * erro se não houver interação pendente; se a leitura pendente rejeitar o
     * valor, publica um evento de leitura inválida e descarta a resposta.
     */
    public void responder(String valor) throws UniTefException {
        if (estado != TefEstado.AGUARDANDO_RESPOSTA) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }
        TefLeitura leitura = leituraPendente;
        if (leitura != null && leitura.getValidador() != null && !leitura.getValidador().isValido(valor)) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            publicar(new TefEventoLeituraInvalida(leitura.getValidador().getMensagemInvalido()));
            return;
        }
        this.resposta = valor;
    }

    /** Cancela o pagamento (cooperativo). */
    public void cancelar() {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));
        cancelado.set(true);
    }

    private void encerrarComFalha(UniTefException e) {
        TipoErroTef tipo = classificarFalha(e);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), tipo, e.getMessage());
        erro = new TefErro(tipo, e.getCodigo(), e.getMessage());
        TefEventoFalha falha = new TefEventoFalha(erro);
        publicar(falha);
        estado = estadoDaFalha(falha);
        liberarVaga();
    }

    /**
     * Classifica a falha do pagamento para o cliente reagir sem parsear códigos
     * internos: expiração de resposta (timeout próprio) e cancelamento pelo
     * operador têm tipos próprios; o resto usa o tipo da exceção.
     */
    private TipoErroTef classificarFalha(UniTefException e) {
        if (canceladoPorTimeout) {
            return TipoErroTef.TIMEOUT_RESPOSTA;
        }
        if (cancelado.get()) {
            return TipoErroTef.CANCELADA_OPERADOR;
        }
        return e.getTipo();
    }

    /** Estado terminal derivado do evento de falha (cancelado/negado têm estados próprios). */
    private TefEstado estadoDaFalha(TefEventoFalha falha) {
        switch (falha.getTipo()) {
            case NEGADO:   return TefEstado.NEGADO;
            case CANCELADO: return TefEstado.CANCELADO;
            default:       return TefEstado.ERRO;
        }
    }

    private void publicar(TefEvento evento) {
        synchronized (lock) {
            evento.setId(++proximoId);
            eventos.add(evento);
        }
        log.info(IIIiIiiiIi.iiIIIIIIii(""), evento);
    }

    private void liberarVaga() {
        ATIVA.compareAndSet(this, null);
    }

    private void aguardarResposta() {
        aguardandoDesde = System.currentTimeMillis();
        estado = TefEstado.AGUARDANDO_RESPOSTA;
    }

    /** Cancela o pagamento se a resposta pendente expirou (chamado sob polling do coletor). */
    private void verificarTimeoutResposta() {
        if (estado == TefEstado.AGUARDANDO_RESPOSTA
                && !cancelado.get()
                && System.currentTimeMillis() - aguardandoDesde > timeoutRespostaMs) {
            log.info(IIIiIiiiIi.iiIIIIIIii(""));
            canceladoPorTimeout = true;
            cancelado.set(true);
        }
    }

    /** Consome a resposta se houver (e retorna o estado a em andamento). */
    private String consumirResposta() {
        String valor = resposta;
        if (valor != null) {
            resposta = null;
            leituraPendente = null;
            estado = TefEstado.EM_ANDAMENTO;
        }
        return valor;
    }

    /** Segura a thread do coletor até chegar resposta (ou cancelar). */
    private String aguardarRespostaBloqueante() {
        String valor;
        while ((valor = consumirResposta()) == null && !cancelado.get()) {
            verificarTimeoutResposta();
            TefUtil.esperar(POLL_MS);
        }
        return valor;
    }

    /**
     * View interna entregue ao fluxo de pagamento: traduz cada chamada em evento +
     * espera pela resposta do cliente (via {@link #responder}).
     */
    private class ViewInterna implements UniTefView {

        @Override
        public void exibirMensagem(String msg, boolean emDestaque, boolean limparTela, boolean aguardarSegundos) {
            publicar(new TefEventoMensagem(msg, emDestaque, limparTela, aguardarSegundos));
        }

        @Override
        public boolean confirmar(String msg) {
            aguardarResposta();
            publicar(new TefEventoMenu(msg,
                    Arrays.asList(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii("")),
                    Arrays.asList(IIIiIiiiIi.iiIIIIIIii(""), IIIiIiiiIi.iiIIIIIIii(""))));
            return IIIiIiiiIi.iiIIIIIIii("").equalsIgnoreCase(aguardarRespostaBloqueante());
        }

        @Override
        public void exibirMenu(String titulo, String[] opcoes, String[] descricoes) {
            aguardarResposta();
            publicar(new TefEventoMenu(titulo, Arrays.asList(opcoes), Arrays.asList(descricoes)));
        }

        @Override
        public void leitura(TefLeitura leitura) {
            leituraPendente = leitura;
            aguardarResposta();
            publicar(new TefEventoLeitura(leitura.getTipo(), leitura.getMensagem(),
                    leitura.getTamanho(), leitura.getDecimais(), montarMascaras(leitura)));
        }

        @Override
        public void exibirQrCode(String link, BigDecimal valor) {
            publicar(new TefEventoQrCode(link, valor));
        }

        @Override
        public void removerQrCode() {
            publicar(new TefEventoRemoverQrCode());
        }

        @Override
        public void habilitarCancelar(boolean habilitado) {
        }

        @Override
        public boolean isCancelar() {
            verificarTimeoutResposta();
            return cancelado.get();
        }

        @Override
        public String getValor() {
            verificarTimeoutResposta();
            return consumirResposta();
        }

        @Override
        public TefPOS getPOS() {
            return null;
        }
    }

    /** Máscaras da leitura em uma lista (principal + múltiplas). */
    private static List<String> montarMascaras(TefLeitura leitura) {
        List<String> mascaras = new ArrayList<>();
        if (leitura.getMascara() != null && !leitura.getMascara().trim().isEmpty()) {
            mascaras.add(leitura.getMascara());
        }
        TefMultiplasMascaras multiplas = leitura.getMultiplasMascaras();
        if (multiplas != null && multiplas.getMascaras() != null) {
            mascaras.addAll(Arrays.asList(multiplas.getMascaras()));
        }
        return mascaras;
    }

    /** Reset total da guarda. */
    static void resetarGuarda() {
        ATIVA.set(null);
    }
}
