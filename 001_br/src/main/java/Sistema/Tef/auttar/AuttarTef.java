/*
 * Implements the Tef contract as a stub. getIntegracao reports NENHUMA, isDllDisponivel and
 * isTransacaoPendente report false, and card, PIN, terminal and BIN reads return false, null or
 * empty strings. The only active path is inicializaTransacao, which shows a message through
 * PdvControl and then runs a FinalizaAcao, handing control back to finalization. The PdvControl
 * given to the constructor is the only state it holds.
 */
package Sistema.Tef.auttar;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Tef.RetornoBinCartao;
import Sistema.Tef.RetornoPinpad;
import Sistema.Tef.Tef;

import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * TEF Auttar. O cliente do gerenciador Auttar nao acompanha o PDV: o TEF responde como nao conectado,
 * recusa as transacoes e devolve o operador a finalizacao.
 */
public class AuttarTef extends Tef {

    private final PdvControl pc;

    public AuttarTef(PdvControl pdvControl) {
        this.pc = pdvControl;
    }

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.NENHUMA;
    }

    @Override
    public void inicializaTransacao(int tipoTransacao, int numeroParcelas, BigDecimal valorTotal, String textoVisor) {
        pc.exibeMensagem(ArquivoControleAuttar.decodificar(""), ArquivoControleAuttar.decodificar(""));
        pc.executaAcao(new FinalizaAcao());
    }

    @Override
    public boolean finalizaTransacaoPendente(boolean cancelar, boolean exibirMensagens) {
        return false;
    }

    @Override
    public void finalizaTransacoes() {
    }

    @Override
    public boolean leCartaoMagnetico(String textoVisor) {
        return false;
    }

    @Override
    public void cancelaLeituraCartaoMagnetico() {
    }

    @Override
    public String leSenha(String numCartao, String textoVisor) {
        return null;
    }

    @Override
    public String getTrilha1() {
        return "";
    }

    @Override
    public String getTrilha2() {
        return "";
    }

    @Override
    public int getTipoTransacao() {
        return 0;
    }

    @Override
    public String getTerminal() {
        return null;
    }

    @Override
    public boolean isTransacaoPendente() {
        return false;
    }

    @Override
    public void confirmaCupomFechadoTef() {
    }

    @Override
    public RetornoPinpad getCpf(AtomicBoolean ignorar) {
        // Returning ERRO_COMUNICACAO sends a caller that asks for the CPF at the pinpad down its
        // error path.
        return RetornoPinpad.ERRO_COMUNICACAO;
    }

    @Override
    public RetornoBinCartao getBinCartao(boolean tratarContingencia, Consumer<String> statusOperacao, AtomicBoolean ignorar) {
        // Returns null rather than a RetornoBinCartao, so a caller that uses the result without a
        // null check fails here.
        return null;
    }

    @Override
    public void escreveMensagemPinpad(String texto) {
    }

    @Override
    public boolean isDllDisponivel() {
        return false;
    }
}
