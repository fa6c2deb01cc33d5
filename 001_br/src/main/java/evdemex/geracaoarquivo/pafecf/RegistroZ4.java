/*
 * Accumulates figures for one CNPJ: a running sales total, a miscellaneous-outputs total, and the
 * earliest and latest output dates seen. The date setters keep only the most extreme value passed
 * to them, so callers can pass every date without comparing first. The class also has two static
 * String helpers.
 */
package evdemex.geracaoarquivo.pafecf;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RegistroZ4 {
    private String cnpj;
    private BigDecimal totalVendas;
    private BigDecimal totalSaidasDiversas;
    private LocalDate primeiraSaida;
    private LocalDate ultimaSaida;

    public RegistroZ4(String cnpj) {
        this.cnpj = cnpj;
        // The totals start at zero so addTotalVendas and getTotalMensal work before any setter
        // runs; the two dates start null.
        totalVendas = BigDecimal.ZERO;
        totalSaidasDiversas = BigDecimal.ZERO;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public BigDecimal getTotalVendas() {
        return totalVendas;
    }

    public void setTotalVendas(BigDecimal totalVendas) {
        this.totalVendas = totalVendas;
    }

    public void addTotalVendas(BigDecimal valor) {
        // For example, a total of 10.50 plus a valor of 2.25 becomes 12.75; a null valor throws
        // NullPointerException.
        this.totalVendas = this.totalVendas.add(valor);
    }

    public BigDecimal getTotalSaidasDiversas() {
        return totalSaidasDiversas;
    }

    public void setTotalSaidasDiversas(BigDecimal totalSaidasDiversas) {
        this.totalSaidasDiversas = totalSaidasDiversas;
    }

    public LocalDate getPrimeiraSaida() {
        return primeiraSaida;
    }

    public void setPrimeiraSaida(LocalDate primeiraSaida) {
        // If the stored date is the 10th, passing the 5th gives a positive compareTo and replaces
        // it, while passing the 12th leaves it; a null argument throws once a date is stored.
        if (this.primeiraSaida == null || this.primeiraSaida.compareTo(primeiraSaida) > 0) {
            this.primeiraSaida = primeiraSaida;
        }
    }

    public LocalDate getUltimaSaida() {
        return ultimaSaida;
    }

    public void setUltimaSaida(LocalDate ultimaSaida) {
        // Mirror of setPrimeiraSaida: the stored date moves only forward, so passing the 12th
        // replaces the 10th, but passing the 5th does not.
        if (this.ultimaSaida == null || this.ultimaSaida.compareTo(ultimaSaida) < 0) {
            this.ultimaSaida = ultimaSaida;
        }
    }

    public BigDecimal getTotalMensal() {
        // The sum is recomputed on every call, so for 100 in sales and 20 in miscellaneous outputs
        // it returns 120.
        return totalVendas.add(totalSaidasDiversas);
    }

    // Decodes an encoded string by XOR, walking from the last character with two alternating keys
    public static String IiIIiiiiiiIiiI(Object encoded) {
        int unusedKey = 120;
        int lastKey = 5;
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int otherKey = 111;
        // The walk starts at the last index with lastKey and switches to otherKey on each step to
        // the left; for an odd length the loop stops through the break right after a lastKey step.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ otherKey);
            index--;
        }
        return new String(chars);
    }

    public static String decodificar(Object texto) {
        // Returns the argument cast to String with no change; a non-String argument throws
        // ClassCastException.
        return (String) texto;
    }
}
