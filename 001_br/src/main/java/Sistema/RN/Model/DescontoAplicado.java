/*
 * Describes one discount applied to a sale: promotion code, description, type, total amount, a set
 * of binCartoes and the items it covers. Both constructors set aplicarFinalizacao to true, and the
 * item list is fixed when the object is built. getDescontos reads an unset total as zero.
 */
package Sistema.RN.Model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DescontoAplicado {

    private String codigoPromocao;
    private String descricao;
    private String tipo;
    private BigDecimal descontos;
    private boolean aplicarFinalizacao;
    /**
     * Final only fixes the reference: the list can still be changed in place, and getItens hands
     * out this same list.
     */
    private final List<ItemDescontoAplicada> itens;
    private Set<String> binCartoes;

    public DescontoAplicado() {
        this(new ArrayList<>());
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here.
     */
    public DescontoAplicado(List<ItemDescontoAplicada> itens) {
        this.itens = itens;
        aplicarFinalizacao = true;
    }

    public String getCodigoPromocao() {
        return codigoPromocao;
    }

    public void setCodigoPromocao(String codigoPromocao) {
        this.codigoPromocao = codigoPromocao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public BigDecimal getDescontos() {
        // An unset total reads as BigDecimal.ZERO, so callers can add or compare without checking
        // for null.
        return (descontos != null) ? descontos : BigDecimal.ZERO;
    }

    public void setDescontos(BigDecimal descontos) {
        this.descontos = descontos;
    }

    public List<ItemDescontoAplicada> getItens() {
        return itens;
    }

    public boolean isAplicarFinalizacao() {
        return aplicarFinalizacao;
    }

    public void setAplicarFinalizacao(boolean aplicarFinalizacao) {
        this.aplicarFinalizacao = aplicarFinalizacao;
    }

    public Set<String> getBinCartoes() {
        // May be null, since no constructor gives it a value.
        return binCartoes;
    }

    public void setBinCartoes(Set<String> binCartoes) {
        this.binCartoes = binCartoes;
    }

    // Decodes a string using the caller's class and method name as key, plus two alternating XOR keys.
    public static String IIiiIiiIIiIi(Object encoded) {
        String string = (String) encoded;
        // Frame 1 of a new throwable's stack trace is the method that called this one. That makes
        // the key the caller's class name followed by its method name, so the same input yields
        // different text for different callers.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        int length = string.length();
        char[] cArray = new char[length];
        int nextKey = 2 << 3 ^ (3 ^ 5);
        int lastKey = 3 << 3;
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        while (index >= 0) {
            // Both characters of a pair use the same key character, and keyIndex steps back once
            // per pair and wraps to the end. With a 5-character string and a 2-character key,
            // indices 4 and 3 use key[1], indices 2 and 1 use key[0], and index 0 uses key[1].
            cArray[index] = (char) (lastKey ^ (string.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            cArray[index] = (char) (nextKey ^ (string.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(cArray);
    }

}
