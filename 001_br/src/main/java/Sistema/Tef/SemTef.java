/*
 * Implements Tef for the case with no TEF integration. It reports NENHUMA, never has a pending
 * transaction, and finalizes successfully without doing anything. Card reading gives false or
 * empty data, the BIN read returns an error result, and asking for the terminal throws.
 */
package Sistema.Tef;

import Sistema.RN.GeraCupomPromocional;
import Sistema.Tef.MercadoPago.MercadoPagoTransacao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class SemTef extends Tef {

    @Override
    public void inicializaTransacao(int tipoTef, int tipoTranCanc, BigDecimal valor, String doc) {
    }

    @Override
    public boolean finalizaTransacaoPendente(boolean cancelar, boolean inicializar) {
        return true;
    }

    @Override
    public void finalizaTransacoes() {
    }

    @Override
    public boolean leCartaoMagnetico(String valor) {
        return false;
    }

    @Override
    public void cancelaLeituraCartaoMagnetico() {
    }

    /**
     * Returns an empty string rather than null as PosIntegradoTef does, so callers can use the
     * value without a null check.
     */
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
        // Throws instead of returning a value, so callers must not request a terminal when there
        // is no integration.
        throw new UnicoException(MercadoPagoTransacao.IIiiIiiIIiIi(""), GeraCupomPromocional.IIiiIiiIIiIi(""));
    }

    @Override
    public boolean isTransacaoPendente() {
        return false;
    }

    @Override
    public String leSenha(String valor, String mensagem) {
        return null;
    }

    @Override
    public void confirmaCupomFechadoTef() {
    }

    @Override
    public RetornoPinpad getCpf(AtomicBoolean z) {
        // The z argument is ignored, and the shared NAO_IMPLEMENTADO instance is returned.
        return RetornoPinpad.NAO_IMPLEMENTADO;
    }

    @Override
    public RetornoBinCartao getBinCartao(boolean limpar, Consumer<String> notificaMensagemPinpad, AtomicBoolean preenchePinpad) {
        // Built with the error constructor, so the caller receives a failure object instead of
        // null and can read its message through getErro.
        return new RetornoBinCartao(MercadoPagoTransacao.IIiiIiiIIiIi(""));
    }

    @Override
    public void escreveMensagemPinpad(final String mensagem) {
        
    }    

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.NENHUMA;
    }
    @Override
    public boolean isDllDisponivel() {
        // Reports available even though this class uses no library, so availability checks never
        // block the no-TEF path.
        return true;
    }
}
