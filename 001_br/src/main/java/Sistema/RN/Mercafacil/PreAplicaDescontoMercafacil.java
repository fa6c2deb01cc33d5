/*
 * Asks the Mercafacil service for discounts on the current sale and applies them. aplicar runs
 * only for sale operations with the real-time integration active, and shows any user-message
 * exception to the operator. aplicarInBackground clears the previous integration discount,
 * promotion, cash-back and messages in the context. It then builds a pre-apply request from the
 * operation and sends it through MercafacilRequisicao, which retries while the service is
 * unavailable. It passes any returned message to TratarFluxoMensagemMercafacil, and finally calls
 * AplicaDescontoMercafacil with the same item generator.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.Model.ControlePdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacil;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilFactory;
import br.telnerio.commons.core.integracaomercafacil.GeraItemDescontoMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionPreApplyRequest;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionPreApplyResponse;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;

import java.math.BigDecimal;
import java.util.Collections;

public class PreAplicaDescontoMercafacil {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * The operation is captured when the object is created, not at each call to aplicar.
     */
    private final Operacao operacao = pc.getOperacaoContexto().getOperacao();

    public void aplicar() {

        if (!operacao.getTipo().isVenda() || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            return;
        }

        try {
            aplicarInBackground();

        } catch (UnicoMensagemUsuarioException e) {
            pc.exibeMensagem(e);
        }

    }

    private void aplicarInBackground() throws UnicoMensagemUsuarioException {

        OperacaoContexto oc = pc.getOperacaoContexto();
        // Reset before the request, so a failed or declined request leaves no discount, promotion,
        // cash-back or messages from an earlier pre-apply.
        oc.getTotalizadores().setValorDescontoIntegracao(BigDecimal.ZERO);
        oc.setPromocaoIntegracao(null);        
        oc.setCashBackMercafacil(null);
        oc.setMensagemMercafacil(Collections.emptyList());

        ClientMercafacil client = ClientMercafacilFactory.get(pc.getSessao().getFilial(), pc.getNumeroPdv());

        GeraItemDescontoMercafacil item = new GeraItemDescontoMercafacil(operacao);

        TransactionPreApplyRequest request = item.gerar();

        pc.getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""), request.getTransactionId());
        pc.getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi(""), this.operacao.isClubeMercafacil());

        TransactionPreApplyResponse response;

        // The lambda captures one client and one request, so every retry resends that same
        // request.
        RetornoMercafacil<TransactionPreApplyResponse> retorno = new MercafacilRequisicao(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("")).requisitar(() -> {

            return client.transactionPreApply(request);
        });

		// When the request fails or the operator declines a retry, the method returns before any
		// discount is applied, leaving the cleared values in the context.
		if (!retorno.isOk()) {
			return;
		}

		if ((response = retorno.getResponse()) != null && response.isTratarMensagem()) {
			new TratarFluxoMensagemMercafacil(client, operacao.getUuid()).tratar(response.getMessage());
		}

        // Reuses the same item generator that produced the request.
        new AplicaDescontoMercafacil(item).aplicar();

    }

    // Decodifica textos cifrados com mascaras fixas alternadas.
    public static String IIiiIiiIIiIi(Object cifrado) {
        // No key is used. Walking backward, the last character is XORed with 54, the one before it
        // with 115, and so on alternately. Empty input gives an empty string.
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int mascaraPar = 115;
        int mascaraImpar = 54;
        int indice = tamanho - 1;
        while (indice >= 0) {
            decodificado[indice] = (char) (texto.charAt(indice) ^ mascaraImpar);
            indice--;
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (texto.charAt(indice) ^ mascaraPar);
            indice--;
        }
        return new String(decodificado);
    }


    /**
     * Returns the argument cast to String unchanged.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
