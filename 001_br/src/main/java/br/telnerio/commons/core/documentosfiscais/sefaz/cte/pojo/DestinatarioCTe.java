/*
 * Holds the recipient party of a CTe and maps each field to its own XStream child element. The
 * getters marked @Override let code read the recipient through the EntidadeCTe interface. The
 * setters fill the object field by field, with no validation.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class DestinatarioCTe implements EntidadeCTe
{
    /**
     * CNPJ and CPF are separate fields, and nothing here makes them exclusive, so both may be set
     * or both left null. Readers must check which one is present.
     */
    @XStreamAlias("CNPJ")
    private String cnpj;

    @XStreamAlias("CPF")
    private String cpf;

    @XStreamAlias("IE")
    private String inscricaoEstadual;

    @XStreamAlias("xNome")
    private String razaoSocial;

    @XStreamAlias("fone")
    private String fone;

    /**
     * Inscrição na SUFRAMA
     */
    @XStreamAlias("ISUF")
    private String inscricaoSuframa;

    /**
     * The address is read from the enderDest element into an EnderecoCTe. The getter returns that
     * same object, so changes made through it alter this recipient.
     */
    @XStreamAlias("enderDest")
    private EnderecoCTe endereco;

    @XStreamAlias("email")
    private String email;

    @Override
    public String getCnpj()
    {
        return cnpj;
    }

    public void setCnpj(String valor)
    {
        this.cnpj = valor;
    }

    @Override
    public String getCpf()
    {
        return cpf;
    }

    public void setCpf(String valor)
    {
        this.cpf = valor;
    }

    @Override
    public String getInscricaoEstadual()
    {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String valor)
    {
        this.inscricaoEstadual = valor;
    }

    @Override
    public String getRazaoSocial()
    {
        return razaoSocial;
    }

    public void setRazaoSocial(String valor)
    {
        this.razaoSocial = valor;
    }

    @Override
    public String getFone()
    {
        return fone;
    }

    public void setFone(String valor)
    {
        this.fone = valor;
    }

    public String getInscricaoSuframa()
    {
        return inscricaoSuframa;
    }

    public void setInscricaoSuframa(String valor)
    {
        this.inscricaoSuframa = valor;
    }

    @Override
    public EnderecoCTe getEndereco()
    {
        return endereco;
    }

    public void setEndereco(EnderecoCTe valor)
    {
        this.endereco = valor;
    }

    @Override
    public String getEmail()
    {
        return email;
    }

    public void setEmail(String valor)
    {
        this.email = valor;
    }

}
