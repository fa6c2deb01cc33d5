/*
 * Defines the contract that each TEF integration implements: starting and finishing transactions,
 * reading cards, passwords, CPF and card BIN from the pinpad, and writing pinpad messages. It also
 * holds integer codes for integration types, transaction kinds and the ways an unfinished
 * transaction can be handled. tratarTransacaoNaoConcluida is the shared flow. It reads the
 * configured handling, calls the subclass's finalizaTransacaoPendente or finalizaTransacoes, then
 * blocks until a supervisor logs in or the self-checkout password is accepted. A PIX current
 * account and an all-finalizers flag are kept as shared state, and are read by
 * isContaCorrentePixConfigurada and getIdContaCorrente.
 */
package Sistema.Tef;

import Sistema.Componentes.FormUtility;
import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.CresceVendas.AplicaDescontoCresceVenda;
import Sistema.RN.LoginUtil;
import Sistema.Tef.auttar.AuttarTef;
import Sistema.View.SelfCheckout.JanelaPwdSelfCheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public abstract class Tef {

    public static final int SEM_TEF = 0;
    public static final int SITEF = 1;
    public static final int TEF_DISCADO = 2;
    public static final int TEF_CTF = 3;
    public static final int TEF_SCOPE = 4;
    public static final int TEF_POS_INTEGRADO = 5;

    /**
     * Transaction kind codes; each constant has a distinct value, and TRANSACAO_RESGATE_DOTZ sits
     * outside the consecutive 0 to 15 run.
     */
    public static final int TRANSACAO_NAO_DEFINIDA = -1;
    public static final int TRANSACAO_PAGAMENTO = 0;
    public static final int TRANSACAO_ADMINISTRATIVA = 1;
    public static final int TRANSACAO_CORRESPONDENTE_BANCARIO = 2;
    public static final int TRANSACAO_RECARGA_CELULAR = 3;
    public static final int TRANSACAO_POS = 4;
    public static final int TRANSACAO_TEF_ATIVO = 5;
    public static final int TRANSACAO_CONSULTA_CHEQUE = 6;
    public static final int TRANSACAO_CANCELAMENTO = 7;
    public static final int TRANSACAO_PAGAMENTO_CONTAS = 8;
    public static final int TRANSACAO_FECHAMENTO = 9;
    public static final int TRANSACAO_REIMPRESSAO = 10;
    public static final int TRANSACAO_BOLETO_DEBITO = 11;
    public static final int TRANSACAO_BOLETO_CREDITO = 12;
    public static final int TRANSACAO_RESGATE_DOTZ = 838;
    public static final int TRANSACAO_VALE_GAS = 13;
    public static final int TRANSACAO_CANCELAMENTO_VALE_GAS = 14;
    public static final int TRANSACAO_PIX_SAQUE = 15;

    /**
     * Compared against the configured value in tratarTransacaoNaoConcluida; only CONFIRMAR and
     * CANCELAR are tested explicitly, so DEIXAR_PENDENTE and any unknown value take the
     * finalizaTransacoes branch.
     */
    public static final int TRANSACAO_NAO_CONCLUIDA_CONFIRMAR = 0;
    public static final int TRANSACAO_NAO_CONCLUIDA_DEIXAR_PENDENTE = 1;
    public static final int TRANSACAO_NAO_CONCLUIDA_CANCELAR = 2;

    /**
     * Fallback source for getIdContaCorrente; a non-null value also makes
     * isContaCorrentePixConfigurada return true.
     */
    private ContaCorrente contaCorrentePix;
    /**
     * When true, isContaCorrentePixConfigurada reports a configured account even if
     * contaCorrentePix is null.
     */
    private boolean todosFinalizadoresConfigurados;

    public abstract IntegracaoTef getIntegracao();

    public abstract void inicializaTransacao(int tipoTransacao, int numeroParcelas, BigDecimal valorTotal, String textoVisor);

    /**
     * Finaliza a transacao de TEF pendente.
     *
     * @param impressoraFiscalDesabilitada Se verdadeiro nao devem ser
     * realizados procedimentos referentes a impressora fiscal.
     * @return verdadeiro se a transacao pendente foi confirmada.
     * @throws UnicoMensagemUsuarioException Problema na impressora fiscal
     */
    public abstract boolean finalizaTransacaoPendente(boolean impressoraFiscalDesabilitada, boolean confirmaSatCancelado) throws UnicoMensagemUsuarioException;

    public abstract void finalizaTransacoes();

    public abstract boolean leCartaoMagnetico(String textoVisor);

    public abstract void cancelaLeituraCartaoMagnetico();

    public abstract String leSenha(String numCartao, String textoVisor);

    public abstract String getTrilha1();

    public abstract String getTrilha2();

    public abstract int getTipoTransacao();

    public abstract String getTerminal();

    public abstract boolean isTransacaoPendente();

    public abstract void confirmaCupomFechadoTef();

    /**
     * Recupera o CPF do cliente
     *
     * @param ignorar Ignora a leitura
     * @return Retorno do pinpad
     */
    public abstract RetornoPinpad getCpf(AtomicBoolean ignorar);

    /**
     * Verifica se o pinpad realizou o cancelamento da leitura do CPF
     *
     * @return Cancelou verdadeiro se o pinpad fez o cancelamento
     */
    public boolean isCancelaLeituraCpf() {
        // Base default reports the CPF read as cancelled; integrations that can tell otherwise
        // must override.
        return true;
    }

    /**
     * Realiza a leitura do bin do cartao utilizado
     *
     * @param tratarContingencia parametro para tratar contingencia
     * @param statusOperacao Status da opreacao
     * @param ignorar Ignora a leitura
     * @return Retorno do pinpad
     */
    public abstract RetornoBinCartao getBinCartao(boolean tratarContingencia, Consumer<String> statusOperacao, AtomicBoolean ignorar);

    public abstract void escreveMensagemPinpad(String texto);

    /**
     * Trata a transacao pendente conforme a configuracao e exige a liberacao
     * de um supervisor (ou a senha do self checkout) para prosseguir.
     */
    public void tratarTransacaoNaoConcluida() throws UnicoMensagemUsuarioException {
        // With nothing pending, the method returns before any finalization or supervisor prompt.
        if (!isTransacaoPendente()) {
            return;
        }
        PdvControl pdvControl = PdvControl.getPdvControl();
        // The handling mode comes from the configuration key returned by
        // AplicaDescontoCresceVenda.IIiiIiiIIiIi and is matched against the
        // TRANSACAO_NAO_CONCLUIDA_ codes.
        int tratamento = pdvControl.getConfiguracao()
                .getInt(AplicaDescontoCresceVenda.IIiiIiiIIiIi(""));
        // The Auttar check is passed as the confirmaSatCancelado argument to
        // finalizaTransacaoPendente.
        boolean auttar = this instanceof AuttarTef;
        String mensagem;
        // CONFIRMAR passes true for impressoraFiscalDesabilitada, so fiscal printer steps are
        // skipped, whereas CANCELAR passes false. In both cases the message depends on the result,
        // so with mode 2 and a false return the AplicaDescontoCresceVenda message is used.
        if (tratamento == TRANSACAO_NAO_CONCLUIDA_CONFIRMAR) {
            if (finalizaTransacaoPendente(true, auttar)) {
                mensagem = FormUtility.IIiiIiiIIiIi("");
            } else {
                mensagem = AplicaDescontoCresceVenda.IIiiIiiIIiIi("");
            }
        } else if (tratamento == TRANSACAO_NAO_CONCLUIDA_CANCELAR) {
            if (finalizaTransacaoPendente(false, auttar)) {
                mensagem = FormUtility.IIiiIiiIIiIi("");
            } else {
                mensagem = AplicaDescontoCresceVenda.IIiiIiiIIiIi("");
            }
        } else {
            // Drops the pending state without confirming; the message always comes from
            // FormUtility.
            finalizaTransacoes();
            mensagem = FormUtility.IIiiIiiIIiIi("");
        }
        if (!pdvControl.isSelfCheckout()) {
            // repete o login ate que um supervisor libere
            UsuarioPdv usuario = null;
            // There is no exit other than a supervisor login; a null result or a non-supervisor
            // user starts another login.
            while (usuario == null || !usuario.isSupervisor()) {
                usuario = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CANCELAR_TEF, 1, mensagem);
            }
            return;
        }
        boolean senhaOk = false;
        // A fresh password window is created on each pass, and the loop ends only when isSenhaOk
        // reports true after setVisible returns.
        while (!senhaOk) {
            JanelaPwdSelfCheckout janela = new JanelaPwdSelfCheckout(AplicaDescontoCresceVenda.IIiiIiiIIiIi(""));
            janela.setVisible(true);
            senhaOk = janela.isSenhaOk();
        }
    }

    public void setContaCorrentePix(ContaCorrente contaCorrentePix) {
        this.contaCorrentePix = contaCorrentePix;
    }

    public void setTodosFinalizadoresConfigurados(boolean todosFinalizadoresConfigurados) {
        this.todosFinalizadoresConfigurados = todosFinalizadoresConfigurados;
    }

    /**
     * True when either an account was set or the all-finalizers flag was set.
     */
    public boolean isContaCorrentePixConfigurada() {
        return contaCorrentePix != null || todosFinalizadoresConfigurados;
    }

    public Long getIdContaCorrente() {
        // The context, payment buffer and finalizer are dereferenced without checks, so all must
        // be non-null.
        FinalizadorPdv finalizador = PdvControl.getPdvControl().getOperacaoContexto().getBufferPagamento()
                .getFinalizador();
        // The finalizer's account wins unless its id is null or zero; for example, with a
        // finalizer id of 0 and a PIX account set, the PIX account id is returned. With neither,
        // the result is null.
        if (!Util.longNullOuZero(finalizador.getIdContaCorrente())) {
            return finalizador.getIdContaCorrente();
        }
        if (contaCorrentePix != null) {
            return contaCorrentePix.getId();
        }
        return null;
    }

    public abstract boolean isDllDisponivel();

    /* decodifica do fim para o inicio, alternando entre duas chaves */
    public static String decodeText(Object obj) {
        // The argument must be a String or a ClassCastException is thrown.
        final String text = (String) obj;
        final int len = text.length();
        final char[] chars = new char[len];
        // Walks backward from the last index, XOR-ing that character with 16, the one before with
        // 5, and so on alternately. For length 3, indexes 2, 1 and 0 use 16, 5 and 16. The break
        // handles odd lengths once index 0 is done.
        for (int n = len - 1; n >= 0; ) {
            chars[n] = (char) (text.charAt(n) ^ 16);
            n--;
            if (n < 0) {
                break;
            }
            chars[n] = (char) (text.charAt(n) ^ 5);
            n--;
        }
        return new String(chars);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        // Returns the argument cast to String unchanged; null passes through and a non-String
        // throws ClassCastException.
        return (String) texto;
    }

    public static String decifra(Object texto) {
        // Same behaviour as IIiiIiiIIiIi: the argument is returned cast to String without any
        // transformation.
        return (String) texto;
    }
}
