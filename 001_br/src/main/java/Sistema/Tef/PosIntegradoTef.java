/*
 * Adapts the Tef contract to a POS terminal whose payment runs as a PDV action. Only tipoTef 0
 * starts work, by handing a PagamentoPosIntegradoAcao to the shared PdvControl. Pending state is
 * derived from the current operation's payment details. Card, track, password, terminal and pinpad
 * methods do nothing or return false, 0, null or a shared constant, and the DLL check reports
 * true.
 */
package Sistema.Tef;

import Sistema.Control.PagamentoPosIntegradoAcao;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Implementação de TEF para POS integrado ao PDV
 * 
 */
public final class PosIntegradoTef extends  Tef{

    private final PdvControl pdvControl = PdvControl.getPdvControl();

    @Override
    public IntegracaoTef getIntegracao() {
        return IntegracaoTef.POS_INTEGRADO;
    }

    @Override
    public void inicializaTransacao(int tipoTef, int tipoTranCanc, BigDecimal valor, String doc) {
        // Any other tipoTef is ignored. The cancel type, amount and document arguments are never
        // used.
        if(tipoTef == 0){
            pdvControl.executaAcao(new PagamentoPosIntegradoAcao());
        }
    }

    @Override
    public boolean finalizaTransacaoPendente(boolean cancelar, boolean inicializar) throws UnicoMensagemUsuarioException {
        // Reports success without doing any work, so callers finalizing pending transactions
        // proceed immediately.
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
    public String leSenha(String valor, String mensagem) {
        return null;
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
        return 0;
    }

    @Override
    public String getTerminal() {
        return null;
    }

    @Override
    public boolean isTransacaoPendente() {
        // A transaction counts as pending when an operation is open, its payment list exists, and
        // at least one payment already holds a TEF receipt. The null checks make the method return
        // false rather than fail when no operation or list exists.
        if(this.pdvControl.getOperacaoContexto() != null
                && this.pdvControl.getOperacaoContexto().getDetalhePagamentos() != null
                && this.pdvControl.getOperacaoContexto().getDetalhePagamentos().stream().anyMatch(f -> f.getComprovanteTef() != null)){
            return true;
        }
        
        return false;
    }

    @Override
    public void confirmaCupomFechadoTef() {
    }

    @Override
    public RetornoPinpad getCpf(AtomicBoolean zero) {
        // Returns the shared NAO_IMPLEMENTADO instance, so callers can recognise it by identity.
        return RetornoPinpad.NAO_IMPLEMENTADO;
    }

    @Override
    public RetornoBinCartao getBinCartao(final boolean limpar, final Consumer<String> notificaMensagemPinpad, final AtomicBoolean preenchePinpad) {
        // Returns null rather than an error-bearing RetornoBinCartao as SemTef does, so callers
        // must check for null.
        return null;
    }

    @Override
    public void escreveMensagemPinpad(final String mensagem) {
        
    }

    @Override
    public boolean isDllDisponivel() {
        return true;
    }

}
