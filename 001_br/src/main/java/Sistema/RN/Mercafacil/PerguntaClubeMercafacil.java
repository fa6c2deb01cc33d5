/*
 * Asks the operator, at most once per operation context, whether the customer belongs to the
 * Mercafacil club. fazParteDoClube returns false when the real-time integration is off or the
 * question was already asked. Otherwise it shows a confirmation, marks the question as asked,
 * stores the answer in the context and returns it. A later call therefore returns false even after
 * a yes, and the answer stays available only through the context flag set here.
 */
package Sistema.RN.Mercafacil;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;

public class PerguntaClubeMercafacil {

    private final PdvControl pc = PdvControl.getPdvControl();    
    /**
     * The context is read once, when the object is created; a context replaced later in the
     * PdvControl is not seen by this instance.
     */
    private final OperacaoContexto oc = pc.getOperacaoContexto();

    public boolean fazParteDoClube() {

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            if (!oc.isPerguntouMercafacil()) {

                boolean confirma = pc.confirma(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), TotalizadoresOperacao.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
                // Marked as asked before returning, so a second call on the same context skips the
                // prompt.
                oc.setPerguntouMercafacil(true);
                oc.setFazParteClube(confirma);
                return confirma;
            }
        }

        return false;
    }

    // Decodifica textos cifrados; a chave depende da classe e do metodo chamador.
    public static String IIiiIiiIIiIi(Object cifrado) {
        // Key is caller method name followed by class name. Walking backward in pairs that share
        // one key char, the last character uses mask 6 and the one before it 48, and the key index
        // wraps to its end.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int mascaraPar = 48;
        int mascaraImpar = 6;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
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
}
