/*
 * Runs the weigh-and-post cycle of a per-kilo self-service station on one scheduled thread.
 * iniciar loads the configuration, validates the license and opens the scale, then queues the
 * product load, the switch to LENDO_COMANDA and a scale poll. Key presses, resets and external
 * state changes are queued on the same executor, so they never interleave with a reading.
 * lerBalanca moves AGUARDANDO_COLOCAR_PRATO to a post through lancarPrato once the weight is
 * stable, and AGUARDANDO_REMOVER_PRATO back to LENDO_COMANDA when the scale reads zero. Each
 * transition goes through setEstado, which replaces the volatile estadoAtual and reports it to the
 * controller.
 */
package Sistema.evlarix.selfservice.model;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.Sql.ConexaoEvdeMex;
import Sistema.evlarix.selfservice.client.ISelfServiceClient;
import Sistema.evlarix.selfservice.client.SelfServiceSpringClient;
import Sistema.evlarix.selfservice.controller.SelfServiceController;
import Sistema.evlarix.selfservice.model.estado.ComandaDados;
import Sistema.evlarix.selfservice.model.estado.ErroDados;
import Sistema.evlarix.selfservice.model.estado.Estado;
import Sistema.evlarix.selfservice.model.estado.IEstadoDados;
import Sistema.evlarix.selfservice.model.estado.PratoDados;
import Sistema.evlarix.selfservice.model.estado.TipoEstado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.periferico.balanca.deluxe.UnicoBalancaDeluxe;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import evlarix.pojo.dto.selfservice.GetProdutoRequest;
import evlarix.pojo.dto.selfservice.PostProdutoRequest;
import evlarix.pojo.dto.selfservice.Produto;

import evdemex.servidor.PdvLog;

/**
 * Ciclo do self-service por quilo: le o numero da comanda, espera o prato na balanca, pesa, lanca o produto
 * selecionado (teclas 1 a 5) na comanda pelo servidor e espera a retirada do prato.
 * Todas as mudancas de estado correm numa unica thread, para que as leituras da balanca e as teclas nao se cruzem.
 */
public class SelfServiceModel {

    /**
     * Size of produtos; valid selections are 0 to 4.
     */
    private static final int QUANTIDADE_PRODUTOS = 5;
    /**
     * Milliseconds between the end of one scale read and the start of the next; with
     * scheduleWithFixedDelay a slow read or a slow post pushes the next poll back instead of
     * stacking runs.
     */
    private static final long INTERVALO_LEITURA = 300;

    final PdvLog log;
    boolean debugLog;
    /**
     * Volatile because it is written on the executor thread and may be read from others; each
     * change replaces the whole Estado instead of mutating it.
     */
    volatile Estado<IEstadoDados> estadoAtual = new Estado<>(TipoEstado.INICIANDO, null, LocalDateTime.now());

    private final SelfServiceController controller;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final SelfServiceBalancaListener balancaListener;
    private final StringBuilder bufferComanda = new StringBuilder();
    private final Produto[] produtos = new Produto[QUANTIDADE_PRODUTOS];

    private Configuracao configuracao;
    private ISelfServiceClient client;
    private UnicoBalancaDeluxe balanca;
    /**
     * -1 means nothing is selected, and lancarPrato refuses to post in that case.
     */
    private int produtoSelecionado = -1;
    /**
     * Weight of the empty plate, subtracted from every reading; readings at or below it count as
     * no plate.
     */
    private BigDecimal tara = BigDecimal.ZERO;
    /**
     * Candidate reading while waiting for a plate; a post needs two consecutive equal readings, so
     * this is cleared whenever the candidate is lost.
     */
    private BigDecimal pesoAnterior;
    /**
     * Comanda of the current cycle, null between cycles.
     */
    private Long comanda;

    public SelfServiceModel(SelfServiceController controller, PdvLog log) {
        this.controller = controller;
        this.log = log;
        this.balancaListener = new SelfServiceBalancaListener(this);
    }

    /**
     * Runs on the caller thread, and the order matters: the configuration must be loaded before
     * debugLog, tara and the controller settings are read from it, and the license must pass
     * before the scale is opened. Every early return leaves the executor without tasks, so polling
     * never starts.
     */
    public void iniciar() throws UnicoMensagemUsuarioException {
        setEstado(TipoEstado.INICIANDO, null);
        configuracao = Configuracao.getInstance();
        PdvControl pc = new PdvControl(null);
        pc.setConfiguracao(configuracao);
        ConexaoEvdeMex.conectarBaseLocal();
        configuracao.carregar(false);
        // Debug logging is on only when the stored value is exactly 1; a missing value defaults to
        // 0.
        debugLog = configuracao.getInt(IIiiIiiIIiIi(""), 0) == 1;
        tara = Util.string2BigDecimal(configuracao.getString(IIiiIiiIIiIi("")));
        controller.carregarConfiguracoes(configuracao);

        client = new SelfServiceSpringClient(new ConfiguracaoServidorPdv(configuracao), Contexto.getInstance().getSessao());
        try {
            client.validarLicenca(new StatelessRequest());
        } catch (UnicoMensagemUsuarioException e) {
            log.erro(e);
            // Without a valid license the controller is told to close and nothing else is started.
            controller.encerrarSemLicenca();
            return;
        }

        balanca = new NovaBalanca().getBalancaSelfCheckout();
        if (balanca == null) {
            // A missing scale is an error that cannot be restarted, since polling never begins.
            setEstado(TipoEstado.ERRO, new ErroDados(IIiiIiiIIiIi(""), false));
            return;
        }
        RetornoBalanca retorno = balanca.inicializar();
        // A null result from inicializar counts as success.
        if (retorno != null && retorno.isErro()) {
            balancaListener.erro(retorno.getStrPeso());
            return;
        }
        // The single-thread executor runs tasks in submission order, so products load before
        // LENDO_COMANDA is published and before the first poll.
        executor.execute(this::carregarProdutos);
        executor.execute(() -> setEstado(TipoEstado.LENDO_COMANDA, null));
        executor.scheduleWithFixedDelay(this::lerBalanca, INTERVALO_LEITURA, INTERVALO_LEITURA, TimeUnit.MILLISECONDS);
    }

    /**
     * Asks the server for the product of each configured slot; the configuration key carries the
     * slot number plus one, so entries 1 to 5 fill slots 0 to 4. A blank code, a server error or a
     * null answer leaves the slot null, and the first slot that loads becomes the selection
     * without a message to the user.
     */
    private void carregarProdutos() {
        for (int i = 0; i < QUANTIDADE_PRODUTOS; i++) {
            String codigo = configuracao.getString(IIiiIiiIIiIi("") + (i + 1));
            if (Util.stringNullOrEmpty(codigo)) {
                continue;
            }
            GetProdutoRequest request = new GetProdutoRequest();
            request.setCodigo(codigo);
            try {
                produtos[i] = client.getProduto(request);
            } catch (UnicoMensagemUsuarioException e) {
                log.erro(e);
                continue;
            }
            if (produtos[i] != null) {
                controller.habilitarProdutoCarregado(i);
                if (produtoSelecionado < 0) {
                    selecionarProduto(i, false);
                }
            }
        }
    }

    /**
     * Seleciona o produto da tecla informada para os proximos pratos.
     *
     * @param numeroProduto tecla do produto (0 a 4)
     * @param informarUsuario exibe a mensagem quando o produto ainda nao foi carregado
     */
    public void selecionarProduto(int numeroProduto, boolean informarUsuario) {
        // Out-of-range keys and slots that failed to load keep the current selection.
        if (numeroProduto < 0 || numeroProduto >= QUANTIDADE_PRODUTOS || produtos[numeroProduto] == null) {
            if (informarUsuario) {
                controller.registarInfoUsuario(IIiiIiiIIiIi(""));
            }
            return;
        }
        produtoSelecionado = numeroProduto;
        controller.produtoSelecionado(produtos[numeroProduto], numeroProduto);
    }

    /**
     * Digitos formam o numero da comanda; ENTER confirma a comanda lida.
     */
    public void keyCharTyped(char keyChar) {
        // Queued, not handled here, so keys are processed in order on the thread that reads the
        // scale.
        executor.execute(() -> {
            if (estadoAtual.getTipo() != TipoEstado.LENDO_COMANDA) {
                return;
            }
            // Example: typing 1, 2, 3, 4 then ENTER sets comanda to 1234; backspace drops the last
            // digit, any other character is ignored, and so is every key outside LENDO_COMANDA.
            if (Character.isDigit(keyChar)) {
                bufferComanda.append(keyChar);
            } else if (keyChar == '\n' || keyChar == '\r') {
                if (bufferComanda.length() > 0) {
                    String texto = bufferComanda.toString();
                    bufferComanda.setLength(0);
                    // The buffer is already cleared, so a number too long for a long is logged and
                    // dropped and must be typed again.
                    try {
                        comanda = Long.valueOf(texto);
                    } catch (NumberFormatException e) {
                        log.erro(e);
                        return;
                    }
                    // Cleared so a reading taken before this comanda cannot count toward the
                    // stability check.
                    pesoAnterior = null;
                    setEstado(TipoEstado.AGUARDANDO_COLOCAR_PRATO, new ComandaDados(comanda));
                }
            } else if (keyChar == '\b' && bufferComanda.length() > 0) {
                bufferComanda.setLength(bufferComanda.length() - 1);
            }
        });
    }

    /**
     * Polled task that reads the scale only in the two waiting states; ERRO, PRATO_COLOCADO and
     * LENDO_COMANDA skip the read.
     */
    private void lerBalanca() {
        TipoEstado tipo = estadoAtual.getTipo();
        if (tipo != TipoEstado.AGUARDANDO_COLOCAR_PRATO && tipo != TipoEstado.AGUARDANDO_REMOVER_PRATO) {
            return;
        }
        RetornoBalanca retorno = balanca.getPeso();
        if (retorno.isErro()) {
            balancaListener.erro(retorno.getStrPeso());
            return;
        }
        // A reading without weight is treated as zero, which also lets an empty scale end
        // AGUARDANDO_REMOVER_PRATO.
        BigDecimal peso = retorno.getPeso() == null ? BigDecimal.ZERO : retorno.getPeso();
        balancaListener.setPeso(peso);
        if (tipo == TipoEstado.AGUARDANDO_REMOVER_PRATO) {
            // Only an exact zero releases the cycle; any residue on the pan keeps it waiting.
            if (peso.compareTo(BigDecimal.ZERO) == 0) {
                comanda = null;
                setEstado(TipoEstado.LENDO_COMANDA, null);
            }
            return;
        }
        // Unstable readings and readings at or below tara reset the candidate, so a plate that is
        // still settling is not posted.
        if (retorno.isInstavel() || peso.compareTo(tara) <= 0) {
            pesoAnterior = null;
            return;
        }
        // Example: polls of 0.512 then 0.514 only record a new candidate; a following 0.514
        // matches and the plate is posted.
        if (pesoAnterior == null || pesoAnterior.compareTo(peso) != 0) {
            pesoAnterior = peso;
            return;
        }
        lancarPrato(peso);
    }

    /**
     * Computes the item, shows it as PRATO_COLOCADO, then posts it; the call blocks the executor,
     * so no polling or key handling happens until the server answers.
     */
    private void lancarPrato(BigDecimal peso) {
        if (produtoSelecionado < 0) {
            setEstado(TipoEstado.ERRO, new ErroDados(IIiiIiiIIiIi(""), true));
            return;
        }
        Produto produto = produtos[produtoSelecionado];
        PratoDados dados = new PratoDados();
        dados.comanda = comanda;
        dados.codigoProduto = produto.getCodigo();
        dados.unidadeMedida = produto.getUnidadeMedida();
        dados.precoUnitario = produto.getPrecoUnitario();
        dados.tara = tara;
        dados.pesoLiquido = peso.subtract(tara);
        // Example: price 49.90 and net weight 0.437 give 21.8063, which becomes 21.81 with
        // HALF_EVEN or 21.80 when the product truncates.
        dados.valorTotal = dados.precoUnitario.multiply(dados.pesoLiquido)
                .setScale(2, produto.isTruncarPreco() ? RoundingMode.DOWN : RoundingMode.HALF_EVEN);
        // Published before the post so the screen shows the plate while the request is pending.
        setEstado(TipoEstado.PRATO_COLOCADO, dados);

        PostProdutoRequest request = new PostProdutoRequest();
        request.setOrderId(UUID.randomUUID());
        request.setEstacao(configuracao.getString(IIiiIiiIIiIi("")));
        request.setComanda(comanda);
        request.setCodigo(dados.codigoProduto);
        request.setUnidadeMedida(dados.unidadeMedida);
        request.setQuantidade(dados.pesoLiquido);
        request.setPrecoUnitario(dados.precoUnitario);
        request.setValorTotal(dados.valorTotal);
        try {
            client.postProduto(request);
        } catch (UnicoMensagemUsuarioException e) {
            log.erro(e);
            // A failed post becomes a restartable error; comanda stays set until
            // agendarReiniciarEstado clears it.
            setEstado(TipoEstado.ERRO, new ErroDados(e.getMensagemSemCodigoDeErro(), true));
            return;
        }
        // Keeps the same data so the screen still shows the posted plate while waiting for its
        // removal.
        setEstado(TipoEstado.AGUARDANDO_REMOVER_PRATO, dados);
    }

    /**
     * Queued so the reset cannot race a reading; clears whatever a half-done cycle left and goes
     * back to reading a comanda.
     */
    public void agendarReiniciarEstado() {
        executor.execute(() -> {
            bufferComanda.setLength(0);
            comanda = null;
            pesoAnterior = null;
            setEstado(TipoEstado.LENDO_COMANDA, null);
        });
    }

    /**
     * Lets other code change the state on the executor thread, in order with readings and keys.
     */
    void agendarSetEstado(TipoEstado tipo, IEstadoDados dados) {
        executor.execute(() -> setEstado(tipo, dados));
    }

    /**
     * Runs on the executor thread, except in iniciar before tasks are queued; the controller gets
     * the new Estado stamped with the time of the change.
     */
    private void setEstado(TipoEstado tipo, IEstadoDados dados) {
        estadoAtual = new Estado<>(tipo, dados, LocalDateTime.now());
        if (debugLog) {
            log.debug(tipo, dados);
        }
        controller.registrarEstado(estadoAtual);
    }

    /**
     * Returns its argument cast to String; any non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
