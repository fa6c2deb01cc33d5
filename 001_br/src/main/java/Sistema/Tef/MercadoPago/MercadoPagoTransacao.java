/*
 * Holds one Mercado Pago transaction as plain get/set pairs: its type, value, installment count
 * and id. The type decides which refund call MercadoPagoTef makes, and the id is what that call
 * sends. A static helper decodes strings with a key taken from its caller.
 */
package Sistema.Tef.MercadoPago;

import java.math.BigDecimal;

public class MercadoPagoTransacao {

    private TipoTransacaoMercadoPago tipo;
    private BigDecimal valor;
    /**
     * A primitive int, so it reads 0 until set, while the other fields read null.
     */
    private int parcelas;
    private String id;

    public TipoTransacaoMercadoPago getTipo() {
        return tipo;
    }

    public void setTipo(TipoTransacaoMercadoPago tipo) {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Decodes the text with a key made of the caller's method and class name
    public static String IIiiIiiIIiIi(Object texto) {
        StackTraceElement chamador = (new LinkageError()).getStackTrace()[1];
        // Here the method name comes first, followed by the class name, the reverse of the Elgin
        // helpers' key order. The key and the output therefore depend on the calling method and
        // class.
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int inicioChave = chave.length() - 1;
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 4;
        int mascaraImpar = 73;
        int indiceChave = inicioChave;
        int indice = tamanho - 1;

        // From the last char back, the higher index of each pair is XORed with 73 and the lower
        // with 4, both also with the current key char. The key index then steps back and wraps. An
        // empty text returns an empty string.
        while (indice >= 0) {
            resultado[indice] = (char) (mascaraImpar ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }

            resultado[indice] = (char) (mascaraPar ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = inicioChave;
            }
        }

        return new String(resultado);
    }
}
