/*
 * Maps a DadosConstrucaoCivil element to construction-site identifiers kept as plain strings, plus
 * two addresses of different types. Every field is read from and written to the child element with
 * its own name, and any field whose element is missing stays null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcEndereco2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp.rtc.TcEndereco2Sigcorp;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosConstrucaoCivil")
public class TcDadosConstrucaoCivil {

    private String CodigoObra;
    private String Art;
    private String InscImobFisc;
    private String IdObra;
    private String CCIB;
    /**
     * Endereco and EnderecoObra are separate elements with separate types, TcEndereco2 and
     * TcEndereco2Sigcorp. Filling one does not fill the other.
     */
    private TcEndereco2 Endereco;
    private TcEndereco2Sigcorp EnderecoObra;

    public String getCodigoObra() {
        return CodigoObra;
    }

    public void setCodigoObra(String codigoObra) {
        CodigoObra = codigoObra;
    }

    public String getArt() {
        return Art;
    }

    public void setArt(String art) {
        Art = art;
    }

    public String getInscImobFisc() {
        return InscImobFisc;
    }

    /**
     * The getter and setter keep the field name InscImobFisc, so the element is read and written
     * with that exact capitalisation.
     */
    public void setInscImobFisc(String inscImobfisc) {
        InscImobFisc = inscImobfisc;
    }

    public String getIdObra() {
        return IdObra;
    }

    public void setIdObra(String idObra) {
        IdObra = idObra;
    }

    public String getCCIB() {
        return CCIB;
    }

    public void setCCIB(String CCIB) {
        this.CCIB = CCIB;
    }

    public TcEndereco2 getEndereco() {
        return Endereco;
    }

    public void setEndereco(TcEndereco2 endereco) {
        this.Endereco = endereco;
    }

    public TcEndereco2Sigcorp getEnderecoObra() {
        return EnderecoObra;
    }

    public void setEnderecoObra(TcEndereco2Sigcorp enderecoObra) {
	EnderecoObra = enderecoObra;
    }


}
