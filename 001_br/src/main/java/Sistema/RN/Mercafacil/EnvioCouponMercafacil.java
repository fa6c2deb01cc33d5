/*
 * Sends a finished sale's coupon to the Mercafacil service in real time, and only while the
 * real-time integration feature is active. enviar records a pending send for the operation and
 * endpoint, builds the coupon from the operation, shows a status message and logs the coupon's
 * client id, coupon, transaction id and club flag, then calls enviarCoupon. enviarCoupon posts the
 * coupon through a client chosen by branch and PDV number. It concludes the pending send only when
 * the HTTP response is OK and the parsed body reports success. The status message is cleared in
 * the finally block whatever the outcome.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.WS.VersaoPafEcfAutorizada;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilFactory;
import br.telnerio.commons.core.integracaomercafacil.GeraCouponMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.CouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;

/**
 * Responsavel pelo envio do cupom para o servidor.
 */
public class EnvioCouponMercafacil {

    /**
     * The same endpoint value is passed both to addPendencia and to concluirEnvio, so the two
     * calls name the same pending entry for this operation.
     */
    private final EndPointMercafacil endPoint = EndPointMercafacil.ENVIAR_VENDA;
    private final PdvControl pc = PdvControl.getPdvControl();
    private final Operacao operacao;

    public EnvioCouponMercafacil(final Operacao operacao) {
        this.operacao = operacao;
    }

    public void enviar() {

        // When the feature is off, nothing is recorded, logged or sent.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            return;
        }

        try {

            // Adiciona pendencia de envio para o Mercafacil antes de tentar enviar.
            EnvioMercafacilRN.getInstance().addPendencia(pc.getSessao(), operacao.getId(), endPoint);
                        
            // Gera o cupom para o envio para o MercaFacil
            CouponMercaFacil coupon = new GeraCouponMercafacil(operacao).gerar();            

            pc.getPainelInfo().setaMensagem(BalcaoCommonAcao.IIiiIiiIIiIi(""));
            pc.getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), coupon.getClientId());
            pc.getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), coupon.getCoupon());
            pc.getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), coupon.getTransactionId());
            pc.getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), this.operacao.isClubeMercafacil());            
            
            enviarCoupon(coupon);
            
        } catch (UnicoMensagemUsuarioException e) {
            // Only UnicoMensagemUsuarioException is caught and logged. Any other exception
            // propagates to the caller, but the finally block still runs.
            pc.getLog().escreveErro(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), e);
        } finally {
            // Clears the status message set before the send, on success and on failure, without
            // writing it to the log.
            pc.getPainelInfo().setaMensagemSemLog("");
        }
    }

    /**
     * Builds nothing itself: it sends the coupon already built by enviar, and any
     * UnicoMensagemUsuarioException from the client propagates to enviar's catch.
     */
    private void enviarCoupon(CouponMercaFacil coupon) throws UnicoMensagemUsuarioException {

        // The client is looked up on every send from the session's branch and the PDV number.
        ClientMercafacil client = ClientMercafacilFactory.get(pc.getSessao().getFilial(), pc.getNumeroPdv());
        HttpClientResponse response = client.coupons(coupon);
        
        // On a non-OK response nothing is logged, concluded or thrown, so this class leaves the
        // pending entry recorded.
        if (response.isOk()) {
            GenericMercaFacilResponse retorno = client.toObject(response.getEntity(), GenericMercaFacilResponse.class);
            pc.getLog().escreve(BalcaoCommonAcao.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), retorno.isSuccess());
            pc.getLog().escreve(BalcaoCommonAcao.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), retorno.getRequestId());
            
            // An OK response whose body reports no success is only logged. Conclusion happens only
            // on success, and it stores the server's requestId.
            if (retorno.isSuccess()) {
                EnvioMercafacilRN.getInstance().concluirEnvio(pc.getSessao(), operacao.getId(), endPoint, retorno.getRequestId());                
            }
        }
    }

    // Decodifica textos cifrados; a chave depende da classe e do metodo chamador.
    public static String IIiiIiiIIiIi(Object cifrado) {
        // Index 1 of a fresh throwable's stack trace is the calling frame. The key is the caller's
        // class name followed by its method name, because insert(0) puts the class name in front,
        // so the same input decodes differently from different callers.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int mascaraPar = 25;
        int mascaraImpar = 38;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Walks backward in pairs that share one key character. The last character uses mask 38
        // and the one before it uses mask 25, then the key index steps back and wraps to its end.
        // For length 5, indices 4 and 3 use the last key char, 2 and 1 the next, and 0 the third
        // with mask 38. Empty input returns an empty string.
        while (indice >= 0) {
            decodificado[indice] = (char) (mascaraImpar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (mascaraPar ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decodificado);
    }

    /**
     * Returns the argument cast to String unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
