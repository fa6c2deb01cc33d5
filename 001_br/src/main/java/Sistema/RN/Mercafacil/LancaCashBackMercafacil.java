/*
 * Applies the Mercafacil cash-back as a payment entry on the current sale, settling part of the
 * total with the cash-back discount value. lancar does nothing when the operation context holds no
 * cash-back. With no finalizer, it shows a message and returns to the sale action. If a payment
 * with the cash-back document type already exists, it stops so the cash-back is never entered
 * twice. Otherwise it fills the payment buffer and runs the next finalization action.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.VendaAcao;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.Promocao;
import Sistema.RN.ContaClienteEvdeMex;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;

/**
 * Esta classe tem por objetivo fazer o lançamento de uma forma de pagamento 
 * especial, que na verdade realiza um desconto.
 */
public class LancaCashBackMercafacil {

    public void lancar(FinalizadorPdv finalizador) {
        PdvControl pc = PdvControl.getPdvControl();
        OperacaoContexto oc = pc.getOperacaoContexto();
        
        if (oc.getCashBackMercafacil() != null) {
            if (finalizador == null) {     
                pc.exibeMensagem(ContaClienteEvdeMex.IIiiIiiIIiIi(""), Promocao.IIiiIiiIIiIi(""));
                pc.executaAcao(new VendaAcao("", true));
                return;
            }

            // Compares each payment's finalizer document type, as an int, with the CASH_BACK id.
            // The first match ends the scan.
            boolean existeCashBack = oc.getDetalhePagamentos()
                    .stream()
                    .anyMatch(iDetalhePagamento -> {
                        return iDetalhePagamento.getFinalizador().getTipoDocumento() ==
                                TipoDocumentoFinalizador.CASH_BACK.getId().intValue();
                    });

            if (existeCashBack) {
                return;
            }
            
            // The buffer is filled before the next finalization action is chosen and executed,
            // with the finalizer passed in and the cash-back's discount value as the amount.
            oc.getBufferPagamento().setFinalizador(finalizador);
            oc.getBufferPagamento().setValor(oc.getCashBackMercafacil().getDiscountValue());
            pc.executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(oc));

        }

    }

    // Decodifica textos cifrados com mascaras fixas alternadas.
    public static String IIiiIiiIIiIi(Object cifrado) {
        // No key is used, so the result depends only on the input. Walking backward, the last
        // character is XORed with 30, the one before it with 34, and so on alternately. For length
        // 3, index 2 uses 30, index 1 uses 34 and index 0 uses 30. Empty input gives an empty
        // string.
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int mascaraPar = 34;
        int mascaraImpar = 30;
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
    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
