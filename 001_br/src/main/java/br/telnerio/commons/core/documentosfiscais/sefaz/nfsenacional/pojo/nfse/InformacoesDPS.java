/*
 * Models the main DPS information block: environment, issue timestamp, series and number,
 * competence date, emitter type and location code. It nests substitution, provider, taker,
 * intermediary, service, values and IBSCBS groups. XStream annotations decide how fields are
 * written: the enum fields and both dates go through custom converters, ibscbs takes an upper-case
 * element name, and id becomes an XML attribute. A static decode reverses an alternating two-key
 * XOR, and IiIIiiiiiiIiiI only casts its argument.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEmitenteDPS;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class InformacoesDPS {
    /**
     * The enum fields tpAmb and tpEmit are converted to and from XML text by XStreamEnumConverter
     * rather than by XStream's default enum handling.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tpAmb;
    /**
     * dhEmi carries date and time, while dCompet carries only a date, so each field needs its own
     * converter.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dhEmi;
    private String verAplic;
    private String serie;
    private String nDPS;
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dCompet;
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoEmitenteDPS tpEmit;
    private String cLocEmi;
    private Substituicao subst;
    private Prestador prest;
    /**
     * The taker and the intermediary share the Pessoa type, while the provider uses Prestador.
     */
    private Pessoa toma;
    private Pessoa interm;
    private Servico serv;
    private InformacoesValores valores;
    /**
     * Without this alias, XStream would name the element after the field, ibscbs.
     */
    @XStreamAlias("IBSCBS")
    private IBSCBS ibscbs;
    /**
     * Written as an attribute named Id on this element instead of as a child element.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String id;

    public TipoAmbiente getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(TipoAmbiente tpAmb) {
        this.tpAmb = tpAmb;
    }

    public LocalDateTime getDhEmi() {
        return dhEmi;
    }

    public void setDhEmi(LocalDateTime dhEmi) {
        this.dhEmi = dhEmi;
    }

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(String verAplic) {
        this.verAplic = verAplic;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getnDPS() {
        return nDPS;
    }

    public void setnDPS(String nDPS) {
        this.nDPS = nDPS;
    }

    public LocalDate getdCompet() {
        return dCompet;
    }

    public void setdCompet(LocalDate dCompet) {
        this.dCompet = dCompet;
    }

    public TipoEmitenteDPS getTpEmit() {
        return tpEmit;
    }

    public void setTpEmit(TipoEmitenteDPS tpEmit) {
        this.tpEmit = tpEmit;
    }

    public String getcLocEmi() {
        return cLocEmi;
    }

    public void setcLocEmi(String cLocEmi) {
        this.cLocEmi = cLocEmi;
    }

    public Substituicao getSubst() {
        return subst;
    }

    public void setSubst(Substituicao subst) {
        this.subst = subst;
    }

    public Prestador getPrest() {
        return prest;
    }

    public void setPrest(Prestador prest) {
        this.prest = prest;
    }

    public Pessoa getToma() {
        return toma;
    }

    public void setToma(Pessoa toma) {
        this.toma = toma;
    }

    public Pessoa getInterm() {
        return interm;
    }

    public void setInterm(Pessoa interm) {
        this.interm = interm;
    }


    public Servico getServ() {
        return serv;
    }


    public void setServ(Servico serv) {
        this.serv = serv;
    }


    public InformacoesValores getValores() {
        return valores;
    }

    public void setValores(InformacoesValores valores) {
        this.valores = valores;
    }


    public IBSCBS getIbscbs() {
        return ibscbs;
    }

    public void setIbscbs(IBSCBS ibscbs) {
        this.ibscbs = ibscbs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Uses keys 111 and 50. Counting back from the last char, the 1st, 3rd, 5th and so on use 111,
     * and the 2nd, 4th and so on use 50. For a two-char input, index 1 gets 111 and index 0 gets
     * 50. Running the output through again restores the input.
     */
    public static String decode(Object encodedString) {
        var texto = (String) encodedString;
        int tamanho = texto.length();
        char[] textoDecifrado = new char[tamanho];

        // Percorre do último caractere para o primeiro, alternando as duas chaves
        int i = tamanho - 1;
        while (i >= 0) {
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 111);
            i--;
            // This is reached only for odd lengths, where the char at index 0 has no partner.
            if (i < 0) {
                break;
            }
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 50);
            i--;
        }
        return new String(textoDecifrado);
    }



    /**
     * Returns its argument cast to String without change; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
