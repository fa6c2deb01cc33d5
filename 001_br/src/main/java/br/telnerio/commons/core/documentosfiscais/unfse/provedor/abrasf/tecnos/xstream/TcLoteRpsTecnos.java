/*
 * Top-level batch written as LoteRps. It carries Id and versao as attributes and, as child
 * elements in declaration order, NumeroLote, the CpfCnpj block, InscricaoMunicipal, QuantidadeRps
 * and the nested ListaRps. A caller fills these through the setters and serializes this object as
 * the root.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("LoteRps")
public class TcLoteRpsTecnos {

    @XStreamAsAttribute
    private String Id;
    /**
     * versao is the only lowercase field, so its attribute is written exactly as versao, because
     * XStream takes attribute and element names straight from the field names.
     */
    @XStreamAsAttribute
    private String versao;

    private String NumeroLote;
    private TcCpfCnpj CpfCnpj;
    private String InscricaoMunicipal;
    /**
     * QuantidadeRps is a separate primitive, so it is always written, as 0 when unset. setListaRps
     * does not update it, so the count matches the list only if the caller sets both.
     */
    private int QuantidadeRps;
    private TcListaRpsTecnos ListaRps;

    public TcLoteRpsTecnos() {

    }

    public String getId() {
        return this.Id;
    }

    public void setId(String i) {
        this.Id = i;
    }

    public String getNumeroLote() {
        return this.NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.NumeroLote = numeroLote;
    }

    public TcCpfCnpj getCpfCnpj() {
        return this.CpfCnpj;
    }

    public void setCpfCnpj(TcCpfCnpj cpfCnpj) {
        this.CpfCnpj = cpfCnpj;
    }

    public String getInscricaoMunicipal() {
        return this.InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String i) {
        this.InscricaoMunicipal = i;
    }

    public int getQuantidadeRps() {
        return this.QuantidadeRps;
    }

    public void setQuantidadeRps(int q) {
        this.QuantidadeRps = q;
    }

    public TcListaRpsTecnos getListaRps() {
        return this.ListaRps;
    }

    public void setListaRps(TcListaRpsTecnos l) {
        this.ListaRps = l;
    }

    public String getVersao() {
        return this.versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }
}
