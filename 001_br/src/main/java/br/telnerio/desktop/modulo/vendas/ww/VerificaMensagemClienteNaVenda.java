/*
 * Shows the customer's PDV information text in an information message as soon as the customer is
 * set. Nothing is shown for a null customer or for empty text. The static decodeString builds its
 * key from the calling method and class names, so its result depends on where it is called from.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class VerificaMensagemClienteNaVenda {
    private Entidade cliente;
    
    private void verificaCliente(){
        if (cliente == null){
            return;
        }
        
        if (!Util.stringNullOrEmpty(cliente.getInformacaoPdv())){
            MensagemSistema.showMensagemInformacao(ActionAcertarValoresICMS1070.decodeString(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.decodeString("") + Util.lineSeparator + cliente.getInformacaoPdv());
        }
    }
    
    /**
     * Setting the customer shows the message at once, so each call with the same customer shows it
     * again.
     */
    public void setCliente(Entidade cliente) {
        this.cliente = cliente;
        verificaCliente();
    }

    /*
     * Decodifica o texto usando como chave o nome do metodo e da classe que chamou
     */
    public static String decodeString(Object encoded) {
        // Element 1 of a new throwable's stack trace is the method that called decodeString, and
        // the key is that method's name followed by its class name.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String texto = (String) encoded;
        int length = texto.length();
        char[] decoded = new char[length];
        int posicaoChave = ultimaPosicaoChave;
        int i = length - 1;
        while (i >= 0) {
            // Characters are handled in pairs from the end. For text of length 4 and key "ab",
            // positions 3 and 2 both use 'b' (with 0x34 and 0x19), and positions 1 and 0 use 'a'.
            // When the key runs out it restarts from its last character.
            decoded[i] = (char) (0x34 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (0x19 ^ (texto.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(decoded);
    }
}
