/*
 * Carries a product's federal PIS/COFINS data, mapped to the XML element Federal via XStream:
 * situation, entry and exit rates, entry and exit CST codes, revenue nature and legal basis text
 * and reference. The four BigDecimal rates go through BigDecimalXsiConverter, while the String
 * fields use XStream's default handling. A static decode helper sits alongside and uses no
 * instance state.
 */
package br.telnerio.commons.domain.pojo.alertafiscal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("Federal")
public class TributacaoFederal implements Serializable {

    public static final long serialVersionUID = 1L;

    @XStreamAlias("PisCofinsSituacao")
    private String piscofinsSituacao;

    /**
     * All four rate fields use this converter; none of the String fields do.
     */
    @XStreamAlias("PisEntrada")
    @XStreamConverter(BigDecimalXsiConverter.class)
    private BigDecimal pisEntrada;

    @XStreamAlias("CofinsEntrada")
    @XStreamConverter(BigDecimalXsiConverter.class)
    private BigDecimal cofinsEntrada;

    @XStreamAlias("CodigoCstPisCofinsEntrada")
    private String cstPisCofinsEntrada;

    @XStreamAlias("CodigoCstPisCofinsSaida")
    private String cstPisCofinsSaida;

    @XStreamAlias("PisSaida")
    @XStreamConverter(BigDecimalXsiConverter.class)
    private BigDecimal pisSaida;

    @XStreamAlias("CofinsSaida")
    @XStreamConverter(BigDecimalXsiConverter.class)
    private BigDecimal cofinsSaida;

    @XStreamAlias("PisCofinsNaturezaReceita")
    private String pisCofinsNaturezaReceita;

    /**
     * Only the alias reaches XML, so the Java name can differ from PisCofinsEmbasamentoLei without
     * changing the element name.
     */
    @XStreamAlias("PisCofinsEmbasamentoLei")
    private String pisCofinsLei;

    @XStreamAlias("PisCofinsLinkLei")
    private String pisCofinsLeiLink;

    public TributacaoFederal() {
    }

    public String getPiscofinsSituacao() {
        return piscofinsSituacao;
    }

    public void setPiscofinsSituacao(String piscofinsSituacao) {
        this.piscofinsSituacao = piscofinsSituacao;
    }

    public BigDecimal getPisEntrada() {
        return pisEntrada;
    }

    public void setPisEntrada(BigDecimal pisEntrada) {
        this.pisEntrada = pisEntrada;
    }

    public BigDecimal getCofinsEntrada() {
        return cofinsEntrada;
    }

    public void setCofinsEntrada(BigDecimal cofinsEntrada) {
        this.cofinsEntrada = cofinsEntrada;
    }

    public String getCstPisCofinsEntrada() {
        return cstPisCofinsEntrada;
    }

    public void setCstPisCofinsEntrada(String cstPisCofinsEntrada) {
        this.cstPisCofinsEntrada = cstPisCofinsEntrada;
    }

    public String getCstPisCofinsSaida() {
        return cstPisCofinsSaida;
    }

    public void setCstPisCofinsSaida(String cstPisCofinsSaida) {
        this.cstPisCofinsSaida = cstPisCofinsSaida;
    }

    public BigDecimal getPisSaida() {
        return pisSaida;
    }

    public void setPisSaida(BigDecimal pisSaida) {
        this.pisSaida = pisSaida;
    }

    public BigDecimal getCofinsSaida() {
        return cofinsSaida;
    }

    public void setCofinsSaida(BigDecimal cofinsSaida) {
        this.cofinsSaida = cofinsSaida;
    }

    public String getPisCofinsNaturezaReceita() {
        return pisCofinsNaturezaReceita;
    }

    public void setPisCofinsNaturezaReceita(String pisCofinsNaturezaReceita) {
        this.pisCofinsNaturezaReceita = pisCofinsNaturezaReceita;
    }

    public String getPisCofinsLei() {
        return pisCofinsLei;
    }

    public void setPisCofinsLei(String pisCofinsLei) {
        this.pisCofinsLei = pisCofinsLei;
    }

    public String getPisCofinsLeiLink() {
        return pisCofinsLeiLink;
    }

    public void setPisCofinsLeiLink(String pisCofinsLeiLink) {
        this.pisCofinsLeiLink = pisCofinsLeiLink;
    }

    // XORs the characters from the last one backwards, alternating between two keys
    public static String decode(Object foo) {

        // The cast throws ClassCastException for a non-String argument, and length() then throws
        // NullPointerException for null.
        String in = (String) foo;
        int len = in.length();
        char[] out = new char[len];

        // Each character is XORed with one of these constant keys and cast back to char, so
        // running decode on its own output with the same positions restores the input.
        int key1 = 2 ^ 5;
        int key2 = (5 >> 1 ^ 5) << 4 ^ ((1 ^ 3) << (1 ^ 3) ^ 3);
        // Division binds tighter than subtraction, so 2 / 2 is 1 and the walk starts at len - 1.
        // For an empty string it starts at -1, the loop never runs and an empty string is
        // returned.
        int interator = len - 2 / 2;
        int i = interator;
        // Each pass handles two positions: the current index gets key1 and the next lower one gets
        // key2. For a 3-char input, index 2 uses key1, index 1 uses key2 and index 0 uses key1, so
        // the key depends on distance from the end.
        while (i >= 0) {
            out[interator] = (char) (in.charAt(interator) ^ key1);
            interator--;
            // Exits when an odd-length input runs out after a key1 step, so the key2 write never
            // reaches index -1.
            if (interator < 0)
                break;
            out[interator] = (char) (in.charAt(interator) ^ key2);
            interator--;
            i = interator;
        }

        return new String(out);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
