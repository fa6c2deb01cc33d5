package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Child elements are written in declaration order: CpfCnpj, InscricaoMunicipal, Senha, Homologa.
 */
@XStreamAlias("IdentificacaoRequerente")
public class TcIdentificacaoRequerente {

    private TcCpfCnpj CpfCnpj;
    private String InscricaoMunicipal;
    private String Senha;
    // Diz se o RPS é de homologação
    private boolean Homologa;


    /**
     * Gets the value of the cpfCnpj property.
     * 
     * @return possible object is {@link TcCpfCnpj }
     * 
     */
    public TcCpfCnpj getCpfCnpj() {
        return CpfCnpj;
    }

    /**
     * Sets the value of the cpfCnpj property.
     * 
     * @param value allowed object is {@link TcCpfCnpj }
     * 
     */
    public void setCpfCnpj(TcCpfCnpj value) {
        this.CpfCnpj = value;
    }

    /**
     * Gets the value of the inscricaoMunicipal property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInscricaoMunicipal() {
        return InscricaoMunicipal;
    }

    /**
     * Sets the value of the inscricaoMunicipal property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInscricaoMunicipal(String value) {
        this.InscricaoMunicipal = value;
    }

    public String getSenha() {
        return Senha;
    }

    public void setSenha(String senha) {
        Senha = senha;
    }

    /**
     * Homologa is a primitive boolean, so it is never null. XStream always writes it, as false
     * when never set, unlike the String fields, which are left out while null.
     */
    public boolean isHomologa() {
        return Homologa;
    }

    public void setHomologa(boolean homologa) {
        Homologa = homologa;
    }
}
