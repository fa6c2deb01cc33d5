/*
 * Holds one totalled line that pairs a product with a container (vasilhame) record: codes, names,
 * quantities, surplus, shortage and amount to pay, all filled through plain setters. The derived
 * checks isFalta, isSobra and isPendente read falta and sobra, so those fields must be set before
 * any of them is called. Two static string helpers sit beside the data. One applies a
 * character-by-character XOR to a string, and the other only casts its argument to String.
 */
package Sistema.Model;

import java.math.BigDecimal;

public class VasilhameTotalizacao {

    private String codigoVasilhame;
    private Long idVasilhame;
    private String codigoProduto;
    private String nomeProduto;
    private BigDecimal quantidade;
    private BigDecimal quantidadeVasilhame;
    private BigDecimal sobra;
    private BigDecimal falta;
    private BigDecimal valorPagar;

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public Long getIdVasilhame() {
        return idVasilhame;
    }

    public void setIdVasilhame(Long idVasilhame) {
        this.idVasilhame = idVasilhame;
    }

    public String getCodigoVasilhame() {
        return codigoVasilhame;
    }

    public void setCodigoVasilhame(String codigoVasilhame) {
        this.codigoVasilhame = codigoVasilhame;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getQuantidadeVasilhame() {
        return quantidadeVasilhame;
    }

    public void setQuantidadeVasilhame(BigDecimal quantidadeVasilhame) {
        this.quantidadeVasilhame = quantidadeVasilhame;
    }

    public BigDecimal getFalta() {
        return falta;
    }

    public void setFalta(BigDecimal falta) {
        this.falta = falta;
    }

    public BigDecimal getSobra() {
        return sobra;
    }

    public void setSobra(BigDecimal sobra) {
        this.sobra = sobra;
    }
    
    public BigDecimal getValorPagar() {
        return valorPagar;
    }

    public void setValorPagar(BigDecimal valorPagar) {
        this.valorPagar = valorPagar;
    }
    
    /**
     * True when the line has a shortage, a surplus or both. The || short-circuits, so sobra is
     * only read when falta is not positive.
     */
    public boolean isPendente() {
        return isFalta() || isSobra();
    }

    public boolean isFalta() {
        // Strictly positive only, so a falta of zero or below counts as no shortage. compareTo
        // ignores scale, so 0.00 equals ZERO here. A null falta throws NullPointerException.
        return this.falta.compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean isSobra() {
        return this.sobra.compareTo(BigDecimal.ZERO) > 0;
    }
    
    /**
     * The cast throws ClassCastException for a non-String, and a null argument throws on length().
     * Characters are handled from the last index backwards, alternating the two keys: the last
     * character uses 75 and the one before it uses 113. For a length-3 string, index 2 uses 75,
     * index 1 uses 113 and index 0 uses 75 again, so the key depends on distance from the end, not
     * on the index. The result has the same length as the input.
     */
    public static String decodificarTexto(Object texto) {
        String string = (String) texto;
        char[] caracteres = new char[string.length()];
        int contador = string.length() - 1;
        int chave = 75;
        int chaveMenos = 113;
        // Percorre do fim para o início alternando as duas chaves de XOR
        while(contador >= 0) {
            caracteres[contador] = (char) (string.charAt(contador) ^ chave);
            contador--;
            // Ends an odd-length input right after its first character, so index -1 is never read;
            // even lengths leave through the loop condition instead.
            if(contador < 0) {
                break;
            }
            caracteres[contador] = (char) (string.charAt(contador) ^ chaveMenos);
            contador--;
        }
        return new String(caracteres);
    }
    

    /**
     * Returns its argument cast to String with no change; a non-String throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
