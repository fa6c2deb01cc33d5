/*
 * Gathers the payment data needed when a receipt is closed. That covers three payment details
 * (credit, TEF and TEF check), six TEF receipts for separate services, the credit receipt as text
 * lines, and a list of further payments. Callers fill it through setters and read it back, and no
 * field depends on another. The three static helpers follow the same pattern as the other model
 * classes: one reverses a character XOR and two only cast.
 */
package Sistema.Model;

import Sistema.Tef.ComprovanteTef;

import java.util.ArrayList;
import java.util.List;

public class PagamentoFechamentoCupom {
    
    private DetalhePagamento pagamentoCredito;
    private DetalhePagamento pagamentoTef;
    private DetalhePagamento pagamentoTefCheque;
    private ComprovanteTef comprovanteTef;
    private ComprovanteTef comprovanteTefCheque;
    private ComprovanteTef comprovanteRecargaCelular;
    private ComprovanteTef comprovantePixSaque;
    private ComprovanteTef comprovanteValeGas;
    private ComprovanteTef comprovanteResgateDotz;
    /**
     * This is null until set. The setter stores the caller's list reference, so later changes the
     * caller makes to that list show here too.
     */
    private List<String> comprovanteCredito;
    /**
     * This is the only field created eagerly, so getOutrosPagamentos never returns null. It has no
     * setter, so extra payments are added through the list that the getter returns.
     */
    private List<DetalhePagamento> outrosPagamentos = new ArrayList<>();

    public List<String> getComprovanteCredito() {
        return comprovanteCredito;
    }

    public void setComprovanteCredito(List<String> comprovanteCredito) {
        this.comprovanteCredito = comprovanteCredito;
    }

    public DetalhePagamento getPagamentoCredito() {
        return pagamentoCredito;
    }

    public void setPagamentoCredito(DetalhePagamento pagamentoCredito) {
        this.pagamentoCredito = pagamentoCredito;
    }

    public DetalhePagamento getPagamentoTef() {
        return pagamentoTef;
    }

    public void setPagamentoTef(DetalhePagamento pagamentoTef) {
        this.pagamentoTef = pagamentoTef;
    }

    public DetalhePagamento getPagamentoTefCheque() {
        return pagamentoTefCheque;
    }

    public void setPagamentoTefCheque(DetalhePagamento pagamentoTefCheque) {
        this.pagamentoTefCheque = pagamentoTefCheque;
    }

    public ComprovanteTef getComprovanteTef() {
        return comprovanteTef;
    }

    public void setComprovanteTef(ComprovanteTef comprovanteTef) {
        this.comprovanteTef = comprovanteTef;
    }

    public ComprovanteTef getComprovanteTefCheque() {
        return comprovanteTefCheque;
    }

    public void setComprovanteTefCheque(ComprovanteTef comprovanteTefCheque) {
        this.comprovanteTefCheque = comprovanteTefCheque;
    }

    public ComprovanteTef getComprovanteRecargaCelular() {
        return comprovanteRecargaCelular;
    }

    public void setComprovanteRecargaCelular(ComprovanteTef comprovanteRecargaCelular) {
        this.comprovanteRecargaCelular = comprovanteRecargaCelular;
    }

    public ComprovanteTef getComprovantePixSaque() {
        return comprovantePixSaque;
    }

    public void setComprovantePixSaque(ComprovanteTef comprovantePixSaque) {
        this.comprovantePixSaque = comprovantePixSaque;
    }

    public ComprovanteTef getComprovanteResgateDotz() {
        return comprovanteResgateDotz;
    }

    public void setComprovanteResgateDotz(ComprovanteTef comprovanteResgateDotz) {
        this.comprovanteResgateDotz = comprovanteResgateDotz;
    }

    /**
     * Returns the internal list itself rather than a copy, so anything a caller adds or removes
     * changes this object's contents.
     */
    public List<DetalhePagamento> getOutrosPagamentos() {
        return outrosPagamentos;
    }

    public ComprovanteTef getComprovanteValeGas() {
        return comprovanteValeGas;
    }

    public void setComprovanteValeGas(ComprovanteTef comprovanteValeGas) {
        this.comprovanteValeGas = comprovanteValeGas;
    }
    
    // Decodes a string by XOR-ing its characters, from the last one, alternately with two keys
    public static String revelarTexto(Object input) {
        // A non-String argument throws ClassCastException, and null fails on texto.length().
        String texto = (String) input;
        int key1 = ((5 >> 2) << 3) ^ 3;
        int key2 = ((1 ^ 3 ^ 5) << 3) ^ (1 ^ 3);
        char[] resultado = new char[texto.length()];
        int i = texto.length() - 1;

        // Each pass handles up to two characters, and the inner check keeps an odd-length string
        // from reading index -1. For example, length 5 is handled as indexes 4 and 3, then 2 and
        // 1, then 0 alone with key2.
        while (i >= 0) {
            resultado[i] = (char) (texto.charAt(i--) ^ key2);
            if (i >= 0) {
                resultado[i] = (char) (texto.charAt(i--) ^ key1);
            }
        }
        return new String(resultado);
    }
    

    /**
     * Returns the argument cast to String, with no transformation; null passes through unchanged.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Behaves exactly like IIiiIiiIIiIi: a bare cast that throws ClassCastException for anything
     * that is not a String.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
