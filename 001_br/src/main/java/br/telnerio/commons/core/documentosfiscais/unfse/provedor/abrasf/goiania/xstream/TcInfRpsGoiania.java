/*
 * Maps an RPS information block to and from XML through XStream annotations. The class becomes the
 * element InfRps, Id is written as an attribute, and every other field becomes a child element
 * named exactly as the field. The getters and setters only hold values and do no checking or
 * conversion.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("InfRps")
public class TcInfRpsGoiania {

    @XStreamAsAttribute
    private String Id;
    private TcIdentificacaoRps IdentificacaoRps;
    /**
     * Unlike the LocalDate emission date of the NFS-e information class, this one keeps the time
     * of day through the date-time converter.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime DataEmissao;
    private String Status;
    /**
     * Uses the same identification type as IdentificacaoRps, so a replaced RPS is described by the
     * same structure as the current one.
     */
    private TcIdentificacaoRps RpsSubstituido;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public TcIdentificacaoRps getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps IdentificacaoRps) {
        this.IdentificacaoRps = IdentificacaoRps;
    }

    public LocalDateTime getDataEmissao() {
        return DataEmissao;
    }

    public void setDataEmissao(LocalDateTime DataEmissao) {
        this.DataEmissao = DataEmissao;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public TcIdentificacaoRps getRpsSubstituido() {
        return RpsSubstituido;
    }

    public void setRpsSubstituido(TcIdentificacaoRps RpsSubstituido) {
        this.RpsSubstituido = RpsSubstituido;
    }

}
