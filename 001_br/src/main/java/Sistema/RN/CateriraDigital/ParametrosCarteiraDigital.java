/*
 * Holds the PIX current account and a flag saying every finalizer is configured, and resolves
 * which account id a wallet payment uses. isContaCorrentePixConfigurada is true when either value
 * is set. getIdContaCorrente prefers the account on the finalizer in the current PDV payment
 * buffer and falls back to contaCorrentePix.
 */
package Sistema.RN.CateriraDigital;

import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorPdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;

public class ParametrosCarteiraDigital {
    
    private ContaCorrente contaCorrentePix;
    private boolean todosFinalizadoresConfigurados;
    
    public void setContaCorrentePix(ContaCorrente contaCorrentePix) {
        this.contaCorrentePix = contaCorrentePix;
    }

    public void setTodosFinalizadoresConfigurados(boolean todosFinalizadoresConfigurados) {
        this.todosFinalizadoresConfigurados = todosFinalizadoresConfigurados;
    }
    
    public boolean isContaCorrentePixConfigurada() {
        return contaCorrentePix != null || todosFinalizadoresConfigurados;
    }
    public Long getIdContaCorrente() {
        // Read at call time from the current operation context, so the result follows whichever
        // finalizer is in the payment buffer right now.
        FinalizadorPdv finalizador = PdvControl.getPdvControl().getOperacaoContexto().getBufferPagamento().getFinalizador();
        // E.g. a finalizer account of 7 gives 7, while null or 0 gives the PIX account's id, so
        // contaCorrentePix must be set whenever the finalizer has no account of its own.
        return !Util.longNullOuZero(finalizador.getIdContaCorrente()) ? finalizador.getIdContaCorrente() : contaCorrentePix.getId();
    }
    
    // Decodifica o texto com uma chave formada pelo método e pela classe chamadores
    public static String IIiiIiiIIiIi(Object texto) {
        // Index 1 is the calling method's frame. The key is the method name followed by the class
        // name, the reverse order of the manager's decoder, so the output depends on where the
        // call sits.
        StackTraceElement chamador = new LinkageError().getStackTrace()[-(-1)];
        String chave = new StringBuffer(chamador.getClassName()).insert(3 >> 2, chamador.getMethodName()).toString();
        int ultimoIndiceChave = chave.length() - (2 ^ 3);
        int valorNaoUsado = -(-4) << -(-3) ^ -(-1);
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];
        int segundaMascara = -(-5) << -(-4) ^ (1 ^ 3) << (4 ^ 5);
        int primeiraMascara = (-(-3) ^ -(-5)) << -(-3) ^ -(-3);
        int indiceChave = ultimoIndiceChave;
        // Uses the same backward walk as the manager's decoder: two characters per key character,
        // the higher index with primeiraMascara and the lower with segundaMascara, and the key
        // wraps to its last index when it runs out.
        int indice = tamanho - (2 ^ 3);
        while (indice >= 0) {
            decodificado[indice] = (char) (primeiraMascara ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            decodificado[indice] = (char) (segundaMascara ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decodificado);
    }

}
