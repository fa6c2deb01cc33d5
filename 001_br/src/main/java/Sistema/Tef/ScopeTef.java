/*
 * Runs card transactions through the Scope TEF library and hands control between this class and
 * the PDV actions. inicializaTransacao initializes the library once, then starts a payment or
 * administrative action through PdvControl. Each transaction method opens a session, calls the
 * matching Scope operation and passes the return code to resumirTransacao. resumirTransacao either
 * reports the error and moves the PDV on, or runs a ScopeResumoTransacao.
 * finalizaTransacaoPendente later confirms or undoes the session and closes it. On-disk files
 * record pending state, and the boolean fields plus tipoTransacao and trataErro carry state
 * between these calls.
 */
package Sistema.Tef;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.OutrasFuncoesAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.ScopeFuncaoADMAcao;
import Sistema.Control.ScopePagamentoAcao;
import Sistema.Periferico.LeitorSenha.LeitorSenhaFactory;
import Sistema.Util.INIFile;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;

import com.itautec.scope.Buffer;
import com.itautec.scope.StColetaMsg;
import com.itautec.scope.StConsultaPP;
import com.itautec.scope.stSessaoTef;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class ScopeTef extends Tef {

    private static final String ARQUIVO_CONTROLE = DoInBackGround.IIiiIiiIIiIi("");

    /**
     * Single wrapper for every library call. stSessao is reused to carry the confirm or undo
     * choice into fechaSessaoTEF.
     */
    private final UnicoScope scope = new UnicoScope();
    private final stSessaoTef stSessao = new stSessaoTef();
    /**
     * Set only after every initialization step returns 0, so a failure part-way leaves it false
     * and the next call restarts from configuration and open.
     */
    private boolean inicializado;
    /**
     * Set true only when the library session opens in abreSessaoTef, and cleared only after
     * fechaSessaoTEF is accepted in finalizaTransacaoPendente.
     */
    private boolean sessaoTefAberta;
    private final PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * The code compares this with 0 (payment flow), 1 (administrative flow) and 6 (wait for the
     * summary task to finish).
     */
    private int tipoTransacao;
    private ComprovanteTef comprovanteTef = new ComprovanteTef(1);
    /**
     * abreSessaoTef and resumirTransacao use this without a null check, so inicializaTransacao
     * must run before the transaction methods. finalizaTransacaoPendente creates one with -1 if it
     * is still null.
     */
    private TrataErroScope trataErro;
    /**
     * Copied from the pinpad query. When true, the pinpad is not opened here and getCpf refuses to
     * read from it.
     */
    private boolean pinpadUsoExclusivo;

    @Override
    public void inicializaTransacao(final int tipoTransacao, final int quantidadeParcelas, final BigDecimal valor, final String mensagemAcao) {
        // Type and error handler are set before initialization so an initialization error is
        // reported under this transaction type. Types other than 0 or 1 initialize but start no
        // action.
        this.tipoTransacao = tipoTransacao;
        this.trataErro = new TrataErroScope(tipoTransacao);
        final ErroTef erroTef = this.inicializarScope();
        if (erroTef != null) {
            this.trataErro.erro(erroTef.getDescricao(), erroTef.getRetorno());
            return;
        }
        if (tipoTransacao == 0) {
            this.pdvControl.executaAcao(new ScopePagamentoAcao(valor, quantidadeParcelas));
        } else if (tipoTransacao == 1) {
            this.pdvControl.executaAcao(new ScopeFuncaoADMAcao());
        }
    }

    /**
     * Returns null when already initialized or when every step succeeds. Otherwise it returns an
     * ErroTef with the library code of the first failing step, and the remaining steps do not run.
     */
    private ErroTef inicializarScope() {
        if (this.inicializado) {
            return null;
        }
        final String CNPJ = this.pdvControl.getConfiguracao().getString(DoInBackGround.IIiiIiiIIiIi(""));
        final String pdv = this.pdvControl.getConfiguracao().getString(LeitorSenhaFactory.IIiiIiiIIiIi(""));
        final String ecf = this.pdvControl.getConfiguracao().getString(DoInBackGround.IIiiIiiIIiIi(""));
        // Only this value is length-checked. Anything longer than four characters is rejected with
        // code -1 before Util.zeroEsquerda(..., 4) is applied to it.
        if (CNPJ.length() > 4) {
            return new ErroTef(LeitorSenhaFactory.IIiiIiiIIiIi(""), -1);
        }
        final String establishmentCode = Util.zeroEsquerda(CNPJ, 4);
        final String terminalCode = Util.zeroEsquerda(pdv, 4);
        final String logicalNumber = Util.zeroEsquerda(ecf, 3);
        // The INI section is rewritten on every initialization attempt, always ahead of
        // scope.open.
        this.configuraArquivosINI(establishmentCode, terminalCode);
        this.logar(DoInBackGround.IIiiIiiIIiIi(""));
        final int open = this.scope.open(LeitorSenhaFactory.IIiiIiiIIiIi(""), establishmentCode, terminalCode, logicalNumber);
        this.logar(DoInBackGround.IIiiIiiIIiIi(""), open);
        if (open != 0) {
            return new ErroTef(LeitorSenhaFactory.IIiiIiiIIiIi(""), open);
        }
        final StConsultaPP pinPad = new StConsultaPP();
        this.logar(DoInBackGround.IIiiIiiIIiIi(""));
        final int ret = this.scope.consultaPP(pinPad);
        this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""), ret);
        if (ret != 0) {
            return new ErroTef(DoInBackGround.IIiiIiiIIiIi(""), ret);
        }
        this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""), pinPad.configurado, DoInBackGround.IIiiIiiIIiIi(""), pinPad.porta,
                LeitorSenhaFactory.IIiiIiiIIiIi(""), pinPad.usoExclusivoScope);
        // Stored before the open decision so getCpf can later check ownership without querying the
        // pinpad again.
        this.pinpadUsoExclusivo = pinPad.isUsoExclusivoScope();
        // The pinpad is only opened here when Scope does not own it exclusively
        if (!pinPad.isUsoExclusivoScope()) {
            this.logar(DoInBackGround.IIiiIiiIIiIi(""));
            final int ppOpen = this.scope.ppOpenSecure(1, this.getPortaPinpad());
            this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""), ppOpen);
            if (ppOpen != 0) {
                return new ErroTef(DoInBackGround.IIiiIiiIIiIi(""), ppOpen);
            }
        }
        this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
        final int setAplColeta;
        // Collection setup is the last step, so inicializado becomes true only after it returns 0.
        if ((setAplColeta = this.scope.setAplColeta()) != 0) {
            return new ErroTef(DoInBackGround.IIiiIiiIIiIi(""), setAplColeta);
        }
        this.inicializado = true;
        return null;
    }

    /**
     * Strips a configured substring from the configured port; if nothing is left, a fixed default
     * port string is returned instead.
     */
    private String getPortaPinpad() {
        final String porta = this.pdvControl.getConfiguracao().getString(LeitorSenhaFactory.IIiiIiiIIiIi(""));
        final String replace;
        if ((replace = porta.replace(DoInBackGround.IIiiIiiIIiIi(""), "")).isEmpty()) {
            return LeitorSenhaFactory.IIiiIiiIIiIi("");
        }
        return replace;
    }

    /**
     * Does nothing when the INI file is absent. The section name joins establishment and terminal
     * codes, e.g. "0001" + "0002" gives section "00010002".
     */
    private void configuraArquivosINI(final String s, final String s2) {
        final File file;
        if (!(file = new File(DoInBackGround.IIiiIiiIIiIi(""))).exists()) {
            return;
        }
        final INIFile iniFile = new INIFile(file.getPath());
        final String s3;
        iniFile.setStringProperty(s3 = s + s2, LeitorSenhaFactory.IIiiIiiIIiIi(""),
                this.pdvControl.getConfiguracao().getString(DoInBackGround.IIiiIiiIIiIi("")), null);
        iniFile.setStringProperty(s3, LeitorSenhaFactory.IIiiIiiIIiIi(""), DoInBackGround.IIiiIiiIIiIi(""), null);
        final int int1 = this.pdvControl.getConfiguracao().getInt(LeitorSenhaFactory.IIiiIiiIIiIi(""));
        // A configured 0 is written as a fixed default string rather than "0".
        iniFile.setStringProperty(s3, DoInBackGround.IIiiIiiIIiIi(""),
                (int1 == 0) ? LeitorSenhaFactory.IIiiIiiIIiIi("") : Integer.toString(int1), null);
        // With the flag at 1 two extra properties are written. Any other value removes them, so
        // turning the flag off also clears values written earlier.
        if (this.pdvControl.getConfiguracao().getInt(DoInBackGround.IIiiIiiIIiIi("")) == 1) {
            iniFile.setStringProperty(s3, LeitorSenhaFactory.IIiiIiiIIiIi(""), DoInBackGround.IIiiIiiIIiIi(""), null);
            iniFile.setStringProperty(s3, LeitorSenhaFactory.IIiiIiiIIiIi(""), DoInBackGround.IIiiIiiIIiIi(""), null);
        } else {
            iniFile.removeProperty(s3, LeitorSenhaFactory.IIiiIiiIIiIi(""));
            iniFile.removeProperty(s3, DoInBackGround.IIiiIiiIIiIi(""));
        }
        // All property changes are persisted together by this single save.
        iniFile.save();
    }

    /**
     * Returns true at once when a session is already open. Otherwise the control file is created
     * first: if it already exists, createNewFile returns false and no second session is opened.
     */
    private boolean abreSessaoTef() {
        if (!this.sessaoTefAberta) {
            // Control file marks an open session until it is confirmed or undone
            final File file = new File(LeitorSenhaFactory.IIiiIiiIIiIi(""));
            try {
                if (!file.createNewFile()) {
                    this.trataErro.erro(DoInBackGround.IIiiIiiIIiIi(""), -1);
                    return false;
                }
            } catch (IOException e) {
                this.trataErro.erro(LeitorSenhaFactory.IIiiIiiIIiIi(""), -1);
                this.pdvControl.getLog().escreveErro(DoInBackGround.IIiiIiiIIiIi(""), e);
                return false;
            }
            this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
            final int abreSessaoTEF = this.scope.abreSessaoTEF();
            this.logar(DoInBackGround.IIiiIiiIIiIi(""), abreSessaoTEF);
            if (abreSessaoTEF != 0) {
                // The control file is removed when the library refuses the session, so that failed
                // open leaves no control file behind.
                Util.excluirArquivo(file);
                this.trataErro.erro(LeitorSenhaFactory.IIiiIiiIIiIi(""), abreSessaoTEF);
                return false;
            }
            this.sessaoTefAberta = true;
        }
        return true;
    }

    @Override
    public boolean finalizaTransacaoPendente(final boolean b, final boolean b2) {
        final File file;
        if ((file = new File(DoInBackGround.IIiiIiiIIiIi(""))).exists()) {
            if (this.trataErro == null) {
                this.trataErro = new TrataErroScope(-1);
            }
            this.logar(new StringBuilder().insert(0, LeitorSenhaFactory.IIiiIiiIIiIi(""))
                    .append(b ? DoInBackGround.IIiiIiiIIiIi("") : LeitorSenhaFactory.IIiiIiiIIiIi("")).toString());
            // Initialization is repeated here because this may run before any inicializaTransacao
            // call on this instance.
            final ErroTef erroTef = this.inicializarScope();
            if (erroTef != null) {
                this.trataErro.erro(erroTef.getDescricao(), erroTef.getRetorno());
                return false;
            }
            if (b) {
                this.stSessao.confirma();
            } else {
                this.stSessao.desfaz();
            }
            this.logar(DoInBackGround.IIiiIiiIIiIi(""));
            final int fechaSessaoTEF;
            // 65307 is also accepted as a successful close
            if ((fechaSessaoTEF = this.scope.fechaSessaoTEF(this.stSessao)) != 0 && fechaSessaoTEF != 65307) {
                // On failure the file and sessaoTefAberta are left unchanged and false is
                // returned, so the same call can be retried.
                this.trataErro.erro(new StringBuilder().insert(0, LeitorSenhaFactory.IIiiIiiIIiIi(""))
                                .append(b ? DoInBackGround.IIiiIiiIIiIi("") : LeitorSenhaFactory.IIiiIiiIIiIi(""))
                                .append(DoInBackGround.IIiiIiiIIiIi("")).toString(),
                        fechaSessaoTEF);
                return false;
            }
            this.sessaoTefAberta = false;
            // The file is deleted only after the close is accepted.
            Util.excluirArquivo(file);
            if (!b) {
                // When the library reports it undid a transaction after a power loss, that message
                // is shown and the second flag is ignored.
                if (this.stSessao.desfezTefAposQuedaEnergia()) {
                    this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
                    this.pdvControl.exibeMensagem(DoInBackGround.IIiiIiiIIiIi(""), LeitorSenhaFactory.IIiiIiiIIiIi(""));
                    return true;
                }
                if (b2) {
                    this.pdvControl.exibeMensagem(DoInBackGround.IIiiIiiIIiIi(""), LeitorSenhaFactory.IIiiIiiIIiIi(""));
                }
            }
        }
        return true;
    }

    /**
     * Rounds to two decimals with HALF_EVEN, e.g. 12.345 becomes "12.34" and 12.355 becomes
     * "12.36". A configured substring is then removed from the text.
     */
    private String toValorStr(final BigDecimal bigDecimal) {
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString().replace(DoInBackGround.IIiiIiiIIiIi(""), "");
    }

    /**
     * Like the other transaction methods below, this calls the library only if a session could be
     * opened. The last argument to resumirTransacao is passed unchanged into ScopeResumoTransacao.
     */
    public void compraCredito(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.compraCartaoCredito(this.toValorStr(bigDecimal), ""), bigDecimal, 3);
        }
    }

    public void compraDebito(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(DoInBackGround.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.compraCartaoDebito(this.toValorStr(bigDecimal)), bigDecimal, 2);
        }
    }

    public void compraCDC(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.compraCDC(this.toValorStr(bigDecimal)), bigDecimal, 2);
        }
    }

    public void compraCarteiraVirtual(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(DoInBackGround.IIiiIiiIIiIi(""));
            // No amount is sent to the library here; the amount is used only by the summary task.
            final int compraCartaoVirtual = this.scope.compraCartaoVirtual(0, 0, new Buffer(0));
            this.resumirTransacao(compraCartaoVirtual, bigDecimal, 6);
        }
    }

    public void cancelarCompra(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.cancelamento(this.toValorStr(bigDecimal), ""), bigDecimal, 0);
        }
    }

    public void reimpressaoComprovante() {
        if (this.abreSessaoTef()) {
            this.logar(DoInBackGround.IIiiIiiIIiIi(""));
            // Reprinting carries a zero amount into the summary.
            this.resumirTransacao(this.scope.reimpressaoComprovante(), BigDecimal.ZERO, 0);
        }
    }

    public void preAutorizacaoCredito(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.preAutorizacaoCredito(this.toValorStr(bigDecimal), ""), bigDecimal, 0);
        }
    }

    public void consultaCDC(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(DoInBackGround.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.consultaCDC(this.toValorStr(bigDecimal), ""), bigDecimal, 0);
        }
    }

    public void consultaCheque(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(LeitorSenhaFactory.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.consultaCheque(this.toValorStr(bigDecimal)), bigDecimal, 0);
        }
    }

    public void consultaGarantiaCheque(final BigDecimal bigDecimal) {
        if (this.abreSessaoTef()) {
            this.logar(DoInBackGround.IIiiIiiIIiIi(""));
            this.resumirTransacao(this.scope.garantiaDescontoCheque(this.toValorStr(bigDecimal)), bigDecimal, 0);
        }
    }

    /**
     * A nonzero code is reported and the PDV moves to its next action; a checked user-message
     * exception from that step is rethrown as an unchecked UnicoException. On 0 the summary task
     * runs. Only type 6 blocks here, checking isDone with Util.espera(500) between checks.
     */
    public void resumirTransacao(final int n, final BigDecimal bigDecimal, final int n2) {
        if (n != 0) {
            this.trataErro.erro(LeitorSenhaFactory.IIiiIiiIIiIi(""), n);
            try {
                this.executaProximaAcao();
            } catch (UnicoMensagemUsuarioException e) {
                throw new UnicoException(DoInBackGround.IIiiIiiIIiIi(""), e);
            }
            return;
        }
        final ScopeResumoTransacao scopeResumoTransacao = new ScopeResumoTransacao(this.tipoTransacao, bigDecimal, n2);
        scopeResumoTransacao.execute();
        if (this.tipoTransacao == 6) {
            while (!scopeResumoTransacao.isDone()) {
                Util.espera(500);
            }
        }
    }

    /**
     * Resets the display message first. Payment goes to FinalizaAcao. Administrative undoes the
     * pending session through the PDV's current Tef without a message, then opens
     * OutrasFuncoesAcao. Other types only reset the display.
     */
    private void executaProximaAcao() throws UnicoMensagemUsuarioException {
        this.scope.setMensagemDisplay();
        if (this.tipoTransacao == 0) {
            this.pdvControl.executaAcao(new FinalizaAcao());
        } else if (this.tipoTransacao == 1) {
            this.pdvControl.getTef().finalizaTransacaoPendente(false, false);
            this.pdvControl.executaAcao(new OutrasFuncoesAcao());
        }
    }

    public String getUltimaMensagem() {
        final StColetaMsg stColetaMsg = new StColetaMsg();
        this.scope.getLastMsg(stColetaMsg);
        // Joins the library's last two message lines with a separator string.
        return new StringBuilder().insert(0, stColetaMsg.Op1).append(LeitorSenhaFactory.IIiiIiiIIiIi(""))
                .append(stColetaMsg.Op2).toString();
    }

    /**
     * Magnetic reading, track access, password reading and receipt confirmation do nothing here
     * and return false or null where a value is needed.
     */
    @Override
    public boolean leCartaoMagnetico(final String s) {
        return false;
    }

    @Override
    public void cancelaLeituraCartaoMagnetico() {
    }

    @Override
    public String getTrilha1() {
        return null;
    }

    @Override
    public String getTrilha2() {
        return null;
    }

    @Override
    public int getTipoTransacao() {
        return this.tipoTransacao;
    }

    @Override
    public void finalizaTransacoes() {
        Util.excluirArquivo(new File(DoInBackGround.IIiiIiiIIiIi("")));
    }

    @Override
    public String getTerminal() {
        return "";
    }

    @Override
    public boolean isTransacaoPendente() {
        // Pending is decided only by the file's existence, not by sessaoTefAberta.
        return new File(LeitorSenhaFactory.IIiiIiiIIiIi("")).exists();
    }

    public ComprovanteTef getComprovanteTef() {
        return this.comprovanteTef;
    }

    public boolean isInicializado() {
        return this.inicializado;
    }

    private void logar(final Object... array) {
        // Every log entry from this class goes under one category with the given values appended.
        this.pdvControl.getLog().escreve(DoInBackGround.IIiiIiiIIiIi(""), array);
    }

    public boolean isSessaoTefAberta() {
        return this.sessaoTefAberta;
    }

    @Override
    public String leSenha(final String s, String string) {
        return null;
    }

    @Override
    public void confirmaCupomFechadoTef() {
    }

    @Override
    public RetornoPinpad getCpf(final AtomicBoolean atomicBoolean) {
        final ErroTef erroTef;
        if ((erroTef = this.inicializarScope()) != null) {
            return new RetornoPinpad(erroTef.getDescricao(), null);
        }
        if (this.pinpadUsoExclusivo) {
            return new RetornoPinpad(LeitorSenhaFactory.IIiiIiiIIiIi(""), null);
        }
        this.pdvControl.getLog().escreve(DoInBackGround.IIiiIiiIIiIi(""), LeitorSenhaFactory.IIiiIiiIIiIi(""));
        final int ppStartGetData = this.scope.ppStartGetData(7, 11, 11);
        this.pdvControl.getLog().escreve(DoInBackGround.IIiiIiiIIiIi(""), LeitorSenhaFactory.IIiiIiiIIiIi(""), ppStartGetData);
        if (ppStartGetData != 0) {
            return RetornoPinpad.ERRO_COMUNICACAO;
        }
        final Buffer buffer = new Buffer();
        int ret;
        // Poll the pinpad until it finishes (1 means still collecting) or the caller cancels
        while (true) {
            if (atomicBoolean.get()) {
                this.scope.ppAbort();
                // 13 is set locally after aborting, so the mapping below reports user
                // cancellation.
                ret = 13;
                break;
            }
            if ((ret = this.scope.ppGetData(buffer)) != 1) {
                break;
            }
        }
        this.pdvControl.getLog().escreve(DoInBackGround.IIiiIiiIIiIi(""), LeitorSenhaFactory.IIiiIiiIIiIi(""), ret,
                DoInBackGround.IIiiIiiIIiIi(""), buffer.buffer);
        // Only 0 yields the collected buffer; any other code other than 13 is treated as a
        // communication error.
        if (ret == 0) {
            return new RetornoPinpad(buffer.buffer);
        }
        if (ret == 13) {
            return RetornoPinpad.CANCELADO_PELO_USUARIO;
        }
        return RetornoPinpad.ERRO_COMUNICACAO;
    }

    @Override
    public RetornoBinCartao getBinCartao(final boolean b, final Consumer<String> consumer, final AtomicBoolean atomicBoolean) {
        // Returns a fixed message-only result without touching the pinpad.
        return new RetornoBinCartao(LeitorSenhaFactory.IIiiIiiIIiIi(""));
    }

    @Override
    public void escreveMensagemPinpad(final String s) {
        // Messages are sent only after initialization, with accents removed first.
        if (this.inicializado) {
            this.scope.ppDisplay(Util.removerAcentos(s));
        }
    }

    @Override
    public boolean isDllDisponivel() {
        return true;
    }

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.SCOPE;
    }

    public boolean isPinpadUsoExclusivo() {
        return this.pinpadUsoExclusivo;
    }
}
