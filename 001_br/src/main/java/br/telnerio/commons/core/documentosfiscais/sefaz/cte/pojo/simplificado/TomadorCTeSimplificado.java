/*
 * Holds the service-taker block of a simplified CT-e, mapped by XStream annotations to the element
 * toma and its children. Seven getters implement EntidadeCTe, so code written against that
 * interface can read this taker like other CT-e parties. The taker role and the contributor
 * indicator are extra to that interface. All state is plain mutable fields with no checks, and
 * each setter stores its argument as given.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EnderecoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EntidadeCTe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamFoneConverter;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("toma")
public class TomadorCTeSimplificado implements EntidadeCTe {

    /**
     * This field shares the alias toma with the class, so it is written as a toma element nested
     * inside the outer toma element; XStreamEnumConverter turns the enum into its XML text and
     * back.
     */
    @XStreamAlias("toma")
    @XStreamConverter(XStreamEnumConverter.class)
    private TomadorServico tomador;

    /**
     * The contributor indicator also goes through XStreamEnumConverter and has no counterpart in
     * EntidadeCTe.
     */
    @XStreamAlias("indIEToma")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoContribuinte tipoContribuinte;

    /**
     * CNPJ and CPF are separate fields, and XStream leaves out null fields by default, so only
     * those that are set appear in the XML.
     */
    @XStreamAlias("CNPJ")
    private String cnpj;

    @XStreamAlias("CPF")
    private String cpf;

    @XStreamAlias("IE")
    private String inscricaoEstadual;

    @XStreamAlias("xNome")
    private String razaoSocial;

    /**
     * Phone text is passed through XStreamFoneConverter both when it is written and when it is
     * read.
     */
    @XStreamAlias("fone")
    @XStreamConverter(XStreamFoneConverter.class)
    private String fone;

    /**
     * The address is a nested EnderecoCTe object, emitted as its own child element under
     * enderToma.
     */
    @XStreamAlias("enderToma")
    private EnderecoCTe endereco;
    
    @XStreamAlias("email")
    private String email;

    public TomadorServico getTomador() {
        return tomador;
    }

    public void setTomador(TomadorServico tomador) {
        this.tomador = tomador;
    }

    public TipoContribuinte getTipoContribuinte() {
        return tipoContribuinte;
    }

    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
        this.tipoContribuinte = tipoContribuinte;
    }

    @Override
    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    @Override
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    @Override
    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    @Override
    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    @Override
    public String getFone() {
        return fone;
    }

    public void setFone(String fone) {
        this.fone = fone;
    }

    @Override
    public EnderecoCTe getEndereco() {
        return endereco;
    }

    public void setEndereco(EnderecoCTe endereco) {
        this.endereco = endereco;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
