/*
 * Models the body of an event request: identification, environment, timestamp, author, access key
 * and sequence number, plus one optional field for each event type. XStream serializes it, and the
 * annotated converters format enums, dates, CNPJ and digits-only CPF. The fields ending in Betha
 * use the same element names and converters as the main tpAmb, verAplic, dhEvento, CNPJAutor and
 * CPFAutor fields. A caller fills whichever set a given layout needs. XStream leaves null fields
 * out of the XML, so unset event fields produce no elements.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoPedido {

    /**
     * Written as the Id attribute of infPedReg, not as a child element.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String id;

    /**
     * XStreamEnumConverter controls how the TipoAmbiente constant is turned into element text and
     * back.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tpAmb;

    private String verAplic;

    /**
     * XStreamLocalDateTimeConverter sets the text format of the timestamp in the XML.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dhEvento;

    /**
     * CNPJ and CPF of the author are separate fields under the elements CNPJAutor and CPFAutor.
     * XStreamCNPJConverter formats the CNPJ, and XStreamApenasNumeroConverter handles the CPF, as
     * its name suggests, for digits only.
     */
    @XStreamAlias("CNPJAutor")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String cnpjAutor;

    @XStreamAlias("CPFAutor")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
    private String cpfAutor;

    private String chNFSe;

    /**
     * The Betha fields from here on are bound to the same element names as the main fields above.
     * Only the one that is set, and so not null, shows up in the output.
     */
    @XStreamAlias("CNPJAutor")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String cnpjAutorBetha;

    @XStreamAlias("CPFAutor")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
    private String cpfAutorBetha;

    @XStreamAlias("dhEvento")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dhEventoBetha;

    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tpAmbBetha;

    @XStreamAlias("verAplic")
    private String verAplicBetha;

    /**
     * Kept as a string, so no numeric check is made on the sequence number.
     */
    private String nPedRegEvento;

    /**
     * The event-type fields that follow are each mapped to an element named after the field, such
     * as e101101. A request normally fills one of them and leaves the rest null.
     */
    private Evento101101 e101101;

    private Evento105102 e105102;

    private Evento101103 e101103;

    private Evento105104 e105104;

    private Evento105105 e105105;

    private Evento202201 e202201;

    private Evento203202 e203202;

    private Evento204203 e204203;

    private Evento205204 e205204;

    private Evento202205 e202205;

    private Evento203206 e203206;

    private Evento204207 e204207;

    private Evento205208 e205208;

    private Evento305101 e305101;

    private Evento305102 e305102;

    private Evento305103 e305103;

    public TipoAmbiente getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(TipoAmbiente tpAmb) {
        this.tpAmb = tpAmb;
    }

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(String verAplic) {
        this.verAplic = verAplic;
    }

    public LocalDateTime getDhEvento() {
        return dhEvento;
    }

    public void setDhEvento(LocalDateTime dhEvento) {
        this.dhEvento = dhEvento;
    }

    public String getCnpjAutor() {
        return cnpjAutor;
    }

    public void setCnpjAutor(String cnpjAutor) {
        this.cnpjAutor = cnpjAutor;
    }

    public String getCpfAutor() {
        return cpfAutor;
    }

    public void setCpfAutor(String cpfAutor) {
        this.cpfAutor = cpfAutor;
    }

    public String getChNFSe() {
        return chNFSe;
    }

    public void setChNFSe(String chNFSe) {
        this.chNFSe = chNFSe;
    }

    public String getnPedRegEvento() {
        return nPedRegEvento;
    }

    public void setnPedRegEvento(String nPedRegEvento) {
        this.nPedRegEvento = nPedRegEvento;
    }

    public Evento101101 getE101101() {
        return e101101;
    }

    public void setE101101(Evento101101 e101101) {
        this.e101101 = e101101;
    }

    public Evento105102 getE105102() {
        return e105102;
    }

    public void setE105102(Evento105102 e105102) {
        this.e105102 = e105102;
    }

    public Evento101103 getE101103() {
        return e101103;
    }

    public void setE101103(Evento101103 e101103) {
        this.e101103 = e101103;
    }

    public Evento105104 getE105104() {
        return e105104;
    }

    public void setE105104(Evento105104 e105104) {
        this.e105104 = e105104;
    }

    public Evento105105 getE105105() {
        return e105105;
    }

    public void setE105105(Evento105105 e105105) {
        this.e105105 = e105105;
    }

    public Evento202201 getE202201() {
        return e202201;
    }

    public void setE202201(Evento202201 e202201) {
        this.e202201 = e202201;
    }

    public Evento203202 getE203202() {
        return e203202;
    }

    public void setE203202(Evento203202 e203202) {
        this.e203202 = e203202;
    }

    public Evento204203 getE204203() {
        return e204203;
    }

    public void setE204203(Evento204203 e204203) {
        this.e204203 = e204203;
    }

    public Evento205204 getE205204() {
        return e205204;
    }

    public void setE205204(Evento205204 e205204) {
        this.e205204 = e205204;
    }

    public Evento202205 getE202205() {
        return e202205;
    }

    public void setE202205(Evento202205 e202205) {
        this.e202205 = e202205;
    }

    public Evento203206 getE203206() {
        return e203206;
    }

    public void setE203206(Evento203206 e203206) {
        this.e203206 = e203206;
    }

    public Evento204207 getE204207() {
        return e204207;
    }

    public void setE204207(Evento204207 e204207) {
        this.e204207 = e204207;
    }

    public Evento205208 getE205208() {
        return e205208;
    }

    public void setE205208(Evento205208 e205208) {
        this.e205208 = e205208;
    }

    public Evento305101 getE305101() {
        return e305101;
    }

    public void setE305101(Evento305101 e305101) {
        this.e305101 = e305101;
    }

    public Evento305102 getE305102() {
        return e305102;
    }

    public void setE305102(Evento305102 e305102) {
        this.e305102 = e305102;
    }

    public Evento305103 getE305103() {
        return e305103;
    }

    public void setE305103(Evento305103 e305103) {
        this.e305103 = e305103;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCnpjAutorBetha() {
        return cnpjAutorBetha;
    }

    public void setCnpjAutorBetha(String cnpjAutorBetha) {
        this.cnpjAutorBetha = cnpjAutorBetha;
    }

    public String getCpfAutorBetha() {
        return cpfAutorBetha;
    }

    public void setCpfAutorBetha(String cpfAutorBetha) {
        this.cpfAutorBetha = cpfAutorBetha;
    }

    public LocalDateTime getDhEventoBetha() {
        return dhEventoBetha;
    }

    public void setDhEventoBetha(LocalDateTime dhEventoBetha) {
        this.dhEventoBetha = dhEventoBetha;
    }

    public TipoAmbiente getTpAmbBetha() {
        return tpAmbBetha;
    }

    public void setTpAmbBetha(TipoAmbiente tpAmbBetha) {
        this.tpAmbBetha = tpAmbBetha;
    }

    public String getVerAplicBetha() {
        return verAplicBetha;
    }

    public void setVerAplicBetha(String verAplicBetha) {
        this.verAplicBetha = verAplicBetha;
    }
}
