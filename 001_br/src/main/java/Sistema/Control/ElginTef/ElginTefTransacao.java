/*
 * Holds a mutable Elgin TEF request: its type, amount, installment count and a map of named string
 * parameters. It also offers static helpers that turn an Object into a String, one of them by XOR
 * decoding.
 */
package Sistema.Control.ElginTef;

import Sistema.Tef.Elgin.TipoTransacaoElgin;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ElginTefTransacao {

    private TipoTransacaoElgin tipo;
    private BigDecimal valor;
    private int parcelas;
    /**
     * Starts as an empty map, so addParam never meets null. Repeating a key replaces its value,
     * and getParametros hands out this same map, not a copy.
     */
    private Map<String, String> parametros = new HashMap<>();

    public TipoTransacaoElgin getTipo() {
        return tipo;
    }

    public void setTipo(TipoTransacaoElgin tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public int getParcelas() {
        return parcelas;
    }

    public void setParcelas(int parcelas) {
        this.parcelas = parcelas;
    }

    public Map<String, String> getParametros() {
        return parametros;
    }

    public void addParam(String param, String valor) {
        this.parametros.put(param, valor);
    }

    /**
     * Lets callers add a parameter only when a condition holds, without an if of their own.
     */
    public void addParam(String param, String valor, boolean condicao) {
        if (condicao) {
            this.parametros.put(param, valor);
        }
    }

    /**
     * Decodifica um texto percorrendo-o do fim para o início e aplicando XOR
     * alternadamente com duas chaves.
     *
     * @param obj O texto codificado.
     * @return O texto decodificado.
     */
    public static String decodificar(Object obj) {
        // The last character always uses the first key, and keys then alternate downward. For
        // length 3, index 2 uses 120, index 1 uses 28 and index 0 uses 120. A null argument throws
        // NullPointerException, and a non-String throws ClassCastException.
        final int PRIMEIRA_CHAVE = 120;
        final int SEGUNDA_CHAVE = 28;
        
        String texto = (String) obj;
        char[] decodificado = new char[texto.length()];
        
        int i = texto.length() - 1;
        
        while (i >= 0) {
            decodificado[i] = (char) (texto.charAt(i) ^ PRIMEIRA_CHAVE);
            i--;
            
            // Stops after the first key when the length is odd, so the index never goes below
            // zero.
            if (i < 0) {
                break;
            }
            
            decodificado[i] = (char) (texto.charAt(i) ^ SEGUNDA_CHAVE);
            i--;
        }
        
        return new String(decodificado);
    }
    

    /**
     * This and getTexto only cast their argument to String without changing it; a non-String
     * argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }
}
