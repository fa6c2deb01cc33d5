/*
 * Groups the tax entries of one item for XStream: valorAproximadoImpostos as a BigDecimal under
 * vItem12741, plus ICMS, ISSQN, PIS and COFINS child objects, none computed from the others. It
 * also has a static decodificaTexto that does the same alternating two-key XOR as IdentificacaoCFE
 * with its own key expressions, and IiIIiiiiiiIiiI, a plain cast to String.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class ImpostoCFE {

    /**
     * Not summed from the child groups; it holds only what the caller sets.
     */
    @XStreamAlias("vItem12741")
    private BigDecimal valorAproximadoImpostos;

    @XStreamAlias("ICMS")
    private ImpostoIcmsCFE icms;

    @XStreamAlias("ISSQN")
    private ImpostoIssCFE issqn;

    @XStreamAlias("PIS")
    private ImpostoPisCFE pis;

    @XStreamAlias("COFINS")
    private ImpostoCofinsCFE cofins;

    public BigDecimal getValorAproximadoImpostos() {
        return valorAproximadoImpostos;
    }

    public void setValorAproximadoImpostos(BigDecimal valorAproximadoImpostos) {
        this.valorAproximadoImpostos = valorAproximadoImpostos;
    }

    public ImpostoIcmsCFE getIcms() {
        return icms;
    }

    public void setIcms(ImpostoIcmsCFE icms) {
        this.icms = icms;
    }

    public ImpostoPisCFE getPis() {
        return pis;
    }

    public void setPis(ImpostoPisCFE pis) {
        this.pis = pis;
    }

    public ImpostoCofinsCFE getCofins() {
        return cofins;
    }

    public void setCofins(ImpostoCofinsCFE cofins) {
        this.cofins = cofins;
    }

    public ImpostoIssCFE getIssqn() {
        return issqn;
    }

    public void setIssqn(ImpostoIssCFE issqn) {
        this.issqn = issqn;
    }

    // Decodifica o texto aplicando XOR com duas chaves alternadas, do fim para o início
    public static String decodificaTexto(Object obj) {
        int p1 = -(-3);

        String codigo = (String) obj;

        int p2 = -(-3) << -(-3) ^ (1 ^ 3);

        int tamanho = codigo.length();

        char[] variavel = new char[tamanho];

        int rotativo_limite = (-(-3) ^ -(-5)) << -(-3) ^ (-(-3) ^ -(-5));

        int i2;
        // Also starts at the last index. An empty input gives -1, which skips the loop and returns
        // an empty string.
        int i3 = i2 = tamanho - (3 >> 1);

        int c2 = (-(-2) ^ -(-5)) << -(-4);

        // The last character uses c2, the one before it rotativo_limite, and so on alternately.
        // The break below stops odd lengths before charAt(-1).
        while (i3 >= 0) {
            variavel[i2] = (char) (codigo.charAt(i2--) ^ c2);

            if (i2 < 0)
                break;

            variavel[i2] = (char) (codigo.charAt(i2--) ^ rotativo_limite);

            i3 = i2;
        }

        StringBuilder stringBuilder = new StringBuilder();

        return stringBuilder.append(new String(variavel)).toString();
    }


    /**
     * Casts the argument to String. Null passes through, and other types throw ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
