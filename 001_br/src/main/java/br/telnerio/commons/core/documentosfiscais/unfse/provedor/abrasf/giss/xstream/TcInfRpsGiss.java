/*
 * Maps the InfRps element, which sits inside InfDeclaracaoPrestacaoServico through
 * TcInfDeclaracaoPrestacaoServicoGiss. It carries the RPS identification, issue date, status and
 * the RPS being replaced. Serialization follows the annotations alone: an Id attribute, then
 * tipos-prefixed child elements. Null fields are left out by XStream's default handling, so an RPS
 * that replaces nothing simply leaves RpsSubstituido null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias(value = "InfRps")
public class TcInfRpsGiss {
    
    /**
     * This is written as an attribute named Id because the annotation gives no alias.
     */
    @XStreamAsAttribute
    private String Id;
    
    /**
     * Uses the Giss identification type, whose Numero, Serie and Tipo children carry the tipos
     * prefix.
     */
    @XStreamAlias(value = "tipos:IdentificacaoRps")
    private TcIdentificacaoRpsGiss IdentificacaoRps;
    
    /**
     * The text form of the issue date is set by XStreamLocalDateConverter, the same converter used
     * for Competencia.
     */
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    @XStreamAlias(value = "tipos:DataEmissao")
    private LocalDate DataEmissao;
    
    /**
     * Status is a free string, written exactly as set.
     */
    @XStreamAlias(value = "tipos:Status")
    private  String Status;
    
    /**
     * Unlike IdentificacaoRps, this uses the generic ABRASF TcIdentificacaoRps, so its child
     * element names follow that class's annotations, not those of TcIdentificacaoRpsGiss.
     */
    @XStreamAlias(value = "tipos:RpsSubstituido")
    private TcIdentificacaoRps RpsSubstituido;


    /**
     * @return the id
     */
    public String getId() {
        return Id;
    }

    
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.Id = id;
    }

    
    /**
     * @return the identificacaoRps
     */
    public TcIdentificacaoRpsGiss getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    
    /**
     * @param identificacaoRps the identificacaoRps to set
     */
    public void setIdentificacaoRps(TcIdentificacaoRpsGiss identificacaoRps) {
        this.IdentificacaoRps = identificacaoRps;
    }

    
    /**
     * @return the dataEmissao
     */
    public LocalDate getDataEmissao() {
        return DataEmissao;
    }

    
    /**
     * @param dataEmissao the dataEmissao to set
     */
    public void setDataEmissao(LocalDate dataEmissao) {
        this.DataEmissao = dataEmissao;
    }

    
    /**
     * @return the status
     */
    public String getStatus() {
        return Status;
    }

    
    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.Status = status;
    }

    
    /**
     * @return the rpsSubstituido
     */
    public TcIdentificacaoRps getRpsSubstituido() {
        return RpsSubstituido;
    }

    
    /**
     * @param rpsSubstituido the rpsSubstituido to set
     */
    public void setRpsSubstituido(TcIdentificacaoRps rpsSubstituido) {
        // Pass null when the RPS replaces no earlier one, so that the element is left out.
        RpsSubstituido = rpsSubstituido;
    }

}
