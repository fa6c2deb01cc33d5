/*
 * Runs a TEF transaction with interactive data collection on a separate thread. executa clears the
 * screen and starts a daemon thread on iniciaTransacao. That thread starts the transaction and,
 * while the result reports collecting, shows a menu or an input for the requested item, waits, and
 * sends the answer back with the next sequential number. Key handlers run on the thread that
 * delivers keys: they fill the shared coleta or set the volatile cancelado flag. An approved,
 * non-cancelled result goes to finalizarTransacao and any other result to abortarTransacao, both
 * implemented by subclasses.
 */
package Sistema.Control.ElginTef;

import Sistema.Control.TefColetaAcao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Tef.Elgin.ElginTefColeta;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Util.Log;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.awt.event.KeyEvent;

/**
 * Transacao no TEF Elgin com coleta de dados: inicia a transacao, responde as coletas pedidas pelo TEF (menus,
 * numeros, datas, senhas, mensagens) ate o fim e entrega o resultado a subclasse (pagamento ou administrativa).
 */
public abstract class ElginTefAcao extends TefColetaAcao {

    /**
     * Option lists longer than this are not shown as a menu. They fall through to the typed-entry
     * or message branches of coletarDados.
     */
    private static final int MAXIMO_OPCOES_MENU = 5;

    protected final Log log;
    protected final OperacaoContexto contexto;
    /**
     * Passed to getViaComprovante to choose the receipt copy. It is true only outside
     * self-checkout and when the configuration value is 1.
     */
    protected final boolean viaEstabelecimento;
    protected final ElginTefClient client;
    protected final ElginTefTransacao transacao;

    /**
     * Current collection request. It is replaced on every loop step and read by the key handlers.
     */
    private ElginTefColeta coleta;
    /**
     * Written by the key thread and read by the transaction thread, hence volatile. Once set, it
     * is never cleared for this instance.
     */
    private volatile boolean cancelado;

    protected ElginTefAcao(ElginTefClient client, ElginTefTransacao transacao) {
        this.log = getPC().getLog();
        this.contexto = getPC().getOperacaoContexto();
        this.viaEstabelecimento = !getPC().isSelfCheckout() && getPC().getConfiguracao().getInt(IIiiIiiIIiIi("")) == 1;
        this.client = client;
        this.transacao = transacao;
    }

    /**
     * Transacao negada, cancelada ou com falha.
     */
    protected abstract void abortarTransacao(ElginTefResult result);

    /**
     * Transacao aprovada.
     */
    protected abstract void finalizarTransacao(ElginTefResult result);

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        log.escreve(IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelEntradaSaida().habilitaMensagem(IIiiIiiIIiIi(""));
        getPC().getPainelMenu().iniciaMenu();
        esconderTeclado();
        // As a daemon, the thread does not keep the JVM from exiting. executa returns at once
        // while the transaction runs.
        Thread tarefa = new Thread(this::iniciaTransacao);
        tarefa.setDaemon(true);
        tarefa.start();
    }

    final void iniciaTransacao() {
        ElginTefResult result = client.iniciarTransacao(transacao);
        // Shows ESC right after the first response, so the operator can cancel during collection.
        habilitarCancelamento();
        // Each round shows the request, waits for the answer, then continues with either the
        // answer or the cancel marker.
        while (result.isColetando()) {
            coletarDados(result);
            result = client.continuarTransacao(getParametrosContinuacao());
        }
        // Cancellation wins, even when the final result reports approval.
        if (!cancelado && result.isTransacaoAprovada()) {
            finalizarTransacao(result);
        } else {
            abortarTransacao(result);
        }
    }

    private Map<String, String> getParametrosContinuacao() {
        Map<String, String> parametros = new HashMap<>();
        // Every continuation carries a new sequential number taken from the client.
        parametros.put(IIiiIiiIIiIi(""), String.valueOf(client.somaSequencial()));
        // After ESC, a fixed cancel value is sent instead of the collected one.
        if (cancelado) {
            parametros.put(IIiiIiiIIiIi(""), IIiiIiiIIiIi(""));
        } else {
            parametros.put(IIiiIiiIIiIi(""), coleta.getValorRetorno());
        }
        return parametros;
    }

    private void coletarDados(ElginTefResult result) {
        Map<String, String> tef = result.getTef();
        coleta = new ElginTefColeta(tef.get(IIiiIiiIIiIi("")), tef.get(IIiiIiiIIiIi("")), tef.get(IIiiIiiIIiIi("")),
                tef.get(IIiiIiiIIiIi("")));
        // The request is still recorded after ESC, but nothing is shown or awaited, so the loop
        // sends the cancel marker right away.
        if (cancelado) {
            return;
        }
        // The option string is split on a fixed separator. One to five options become menu
        // entries; for example, three options map to keys 1, 2 and 3.
        String[] opcoes = Util.stringNullOrEmpty(coleta.getOpcao()) ? new String[0] : coleta.getOpcao().split(IIiiIiiIIiIi(""));
        if (opcoes.length > 0 && opcoes.length <= MAXIMO_OPCOES_MENU) {
            montarMenu(opcoes);
            aguardarColeta();
        } else if (!Util.stringNullOrEmpty(coleta.getTipo())) {
            lerDado();
            aguardarColeta();
        } else if (coleta.getMensagem() != null) {
            painelEntrada.habilitaMensagem(formatarMensagem(coleta.getMensagem()));
        }
    }

    private void montarMenu(String[] opcoes) {
        painelEntrada.habilitaMensagem(formatarMensagem(coleta.getMensagem()));
        habilitarCancelamento();
        for (int i = 0; i < opcoes.length; i++) {
            getPC().getPainelMenu().habilitaOpcao(i + 1, opcoes[i]);
        }
        // Kept so trataRequisicaoFuncao can turn a key number back into the option text.
        coleta.setRetornoMenu(opcoes);
    }

    private void lerDado() {
        habilitarCancelamento();
        String tipo = coleta.getTipo();
        // The collection type picks the read: a numeric read with limits 1 and 20, a date, a
        // password, or otherwise free text up to 40 characters.
        if (tipo.equals(IIiiIiiIIiIi(""))) {
            lerNumero(coleta.getMensagem(), 1, 20);
        } else if (tipo.equals(IIiiIiiIIiIi(""))) {
            lerData(coleta.getMensagem());
        } else if (tipo.equals(IIiiIiiIIiIi(""))) {
            lerSenha(coleta.getMensagem());
        } else {
            lerTexto(coleta.getMensagem(), true, 40);
        }
    }

    @Override
    public void trataEntradaDados(String valor) throws UnicoMensagemUsuarioException {
        // Input that arrives before the first collection request is ignored.
        if (coleta == null) {
            return;
        }
        esconderTeclado();
        painelEntrada.habilitaMensagem("");
        // Null input is answered as an empty string. The inherited coletandoDados flag is cleared
        // here, as ESC clears it in trataRequisicaoControle.
        coleta.setValorRetorno(valor == null ? "" : valor);
        coletandoDados = false;
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        // Only keys within the current menu count. The menu is cleared after use, so pressing the
        // same key again does nothing.
        if (coleta != null && coleta.getRetornoMenu() != null && tecla >= 1 && tecla <= coleta.getRetornoMenu().length) {
            String valor = coleta.getRetornoMenu()[tecla - 1];
            coleta.setRetornoMenu(null);
            habilitarCancelamento();
            trataEntradaDados(valor);
        }
    }

    /**
     * Synchronized and guarded by cancelado, so repeated ESC presses act only once.
     */
    @Override
    public synchronized void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == KeyEvent.VK_ESCAPE && !cancelado) {
            esconderTeclado();
            cancelado = true;
            coletandoDados = false;
        }
    }

    /**
     * Resets the menu to show only ESC, which also removes earlier option entries.
     */
    private void habilitarCancelamento() {
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(IIiiIiiIIiIi(""));
    }

    /**
     * Returns its argument cast to String.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
