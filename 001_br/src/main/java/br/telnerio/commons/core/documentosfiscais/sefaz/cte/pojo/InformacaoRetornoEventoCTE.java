/*
 * Holds the data returned for a CT-e event as XStream unmarshals it: environment, CNPJ, status
 * code and reason, event type and sequence, registration time, protocol number, signature and
 * event detail. Most fields have only getters, so they are filled by XStream through reflection,
 * not by calling code. Only the CNPJ, event detail and event date and time have setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoRetornoEventoCTE {
    /**
     * Id is read from an XML attribute of the element, not from a child element.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String id;

    /**
     * tpAmb is mapped to a TipoAmbiente constant by XStreamEnumConverter.
     */
    @XStreamAlias("tpAmb")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoAmbiente tipoAmbiente;

    @XStreamAlias("CNPJ")
    private String cnpj;

    @XStreamAlias("verAplic")
    private String versaoAplicativo;

    @XStreamAlias("")
    private String codigoUf;

    /**
     * cStat is bound to an Integer, so its text must parse as a number. ProcessamentoCTe reads a
     * protocol status as a String instead.
     */
    @XStreamAlias("cStat")
    private Integer codigoStatus;

    @XStreamAlias("xMotivo")
    private String descricaoStatus;

    @XStreamAlias("")
    private String chave;

    /**
     * dhEvento is kept as raw text, unlike dhRegEvento, which goes through a date and time
     * converter.
     */
    @XStreamAlias("dhEvento")
    private String dataHoraEvento;


    @XStreamAlias("tpEvento")
    private String tipoEvento;

    @XStreamAlias("xEvento")
    private String descricaoEvento;

    @XStreamAlias("nSeqEvento")
    private String sequenciaEvento;

    /**
     * The converter gets the extra int argument 1 through the annotation's ints element.
     */
    @XStreamAlias("dhRegEvento")
    @XStreamConverter(value=XStreamLocalDateTimeConverter.class, ints=1)
    private LocalDateTime dataRecebimento;

    /**
     * nProt is bound to a Long, so the protocol text must be numeric.
     */
    @XStreamAlias("nProt")
    private Long protocolo;

    @XStreamAlias("Signature")
    private String signature;

    @XStreamAlias("detEvento")
    private DetalheEventoCTe detalheEventoCTe;


    public String getId() {
        return id;
    }

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public String getCodigoUf() {
        return codigoUf;
    }

    public Integer getCodigoStatus() {
        return codigoStatus;
    }

    public String getDescricaoStatus() {
        return descricaoStatus;
    }

    public String getChave() {
        return chave;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public String getSequenciaEvento() {
        return sequenciaEvento;
    }

    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public Long getProtocolo() {
        return protocolo;
    }

    public String getSignature() {
        return signature;
    }

    public DetalheEventoCTe getDetalheEventoCTe() {
        return detalheEventoCTe;
    }

    public void setDetalheEventoCTe(DetalheEventoCTe detalheEventoCTe) {
        this.detalheEventoCTe = detalheEventoCTe;
    }

    public String getDataHoraEvento() {
        return dataHoraEvento;
    }

    public void setDataHoraEvento(String dataHoraEvento) {
        this.dataHoraEvento = dataHoraEvento;
    }
}
