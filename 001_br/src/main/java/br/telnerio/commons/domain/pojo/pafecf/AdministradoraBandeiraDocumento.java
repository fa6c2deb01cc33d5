/*
 * Bundles a sale number, administradora and bandeira ids and a FinanceiroDado, defaulting the sale
 * number to 0 and the bandeira id to 0L. It also offers static String helpers: one XORs each
 * character with one of two alternating keys, and three only cast their argument to String.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;

public class AdministradoraBandeiraDocumento {

    private Integer numeroVenda;
    private Long idAdministradora;
    private Long idBandeira;
    /**
     * Package-private, so other classes in this package can read or replace it without the
     * accessors.
     */
    FinanceiroDado financeiroDado;

    public AdministradoraBandeiraDocumento() {
        this.numeroVenda = 0;
        this.idBandeira = 0l;
    }

    /**
     * Starts from the same defaults as the no-argument constructor. It overrides them only with a
     * non-null numeroVenda and with an idBandeira that Util.longNullOuZero does not flag.
     * idAdministradora and financeiroDado are stored as given, null included; the setters apply no
     * defaults at all.
     */
    public AdministradoraBandeiraDocumento(Integer numeroVenda, Long idAdministradora, Long idBandeira, FinanceiroDado financeiroDado) {
        this.numeroVenda = 0;
        this.idBandeira = 0l;
        if (numeroVenda != null) {
            this.numeroVenda = numeroVenda;
        }
        if (!Util.longNullOuZero(idBandeira)) {
            this.idBandeira = idBandeira;
        }
        this.idAdministradora = idAdministradora;
        this.financeiroDado = financeiroDado;
    }

    public Integer getNumeroVenda() {
        return numeroVenda;
    }

    public void setNumeroVenda(Integer numeroVenda) {
        this.numeroVenda = numeroVenda;
    }

    public Long getIdAdministradora() {
        return idAdministradora;
    }

    public void setIdAdministradora(Long idAdministradora) {
        this.idAdministradora = idAdministradora;
    }

    public Long getIdBandeira() {
        return idBandeira;
    }

    public void setIdBandeira(Long idBandeira) {
        this.idBandeira = idBandeira;
    }

    public FinanceiroDado getFinanceiroDado() {
        return financeiroDado;
    }

    public void setFinanceiroDado(FinanceiroDado financeiroDado) {
        this.financeiroDado = financeiroDado;
    }

    /**
     * A non-String argument throws ClassCastException, and null throws NullPointerException at
     * value.length(). Keys are assigned counting from the end: for length 3, indexes 2 and 0 use
     * keyLast and index 1 uses keyPrevious, while for length 4 index 0 gets keyPrevious. Since XOR
     * undoes itself, applying the method twice returns the original text.
     */
    public static String decodeString(Object obj) {

        String value = ((String) obj);

        final int keyLast = 31;
        final int keyPrevious = 114;

        char[] chars = new char[value.length()];

        // walks from the last character backwards, alternating the two XOR keys
        int off = chars.length - 1;
        while (off >= 0) {
            chars[off] = (char) (value.charAt(off) ^ keyLast);
            off--;
            // Ends the loop for odd lengths once index 0 has taken keyLast, so the second write
            // never reads index -1.
            if (off < 0) break;
            chars[off] = (char) (value.charAt(off) ^ keyPrevious);
            off--;
        }

        return new String(chars);

    }

    /**
     * Returns the argument cast to String, as obterNome and rotulo below also do: null passes
     * through, and any other type throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

    public static String rotulo(Object texto) {
        return (String) texto;
    }
}
