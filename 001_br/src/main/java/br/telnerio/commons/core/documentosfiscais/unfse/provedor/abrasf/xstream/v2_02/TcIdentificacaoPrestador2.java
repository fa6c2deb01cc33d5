package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Besides document and municipal registration, this can carry Senha and FraseSecreta. Each is
 * written as a plain child element whenever it is non-null.
 */
@XStreamAlias("IdentificacaoPrestador")
public class TcIdentificacaoPrestador2
{
    private TcCpfCnpj CpfCnpj;
    private String InscricaoMunicipal;
    /**
     * When left null, the Senha and FraseSecreta elements are omitted, so they appear only when a
     * caller sets them.
     */
    private String Senha;
    private String FraseSecreta;

    /**
     * Gets the value of the cpfCnpj property.
     * 
     * @return possible object is {@link TcCpfCnpj }
     * 
     */
    public TcCpfCnpj getCpfCnpj()
    {
        return CpfCnpj;
    }

    /**
     * Sets the value of the cpfCnpj property.
     * 
     * @param value allowed object is {@link TcCpfCnpj }
     * 
     */
    public void setCpfCnpj(TcCpfCnpj value)
    {
        this.CpfCnpj = value;
    }

    /**
     * Gets the value of the inscricaoMunicipal property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInscricaoMunicipal()
    {
        return InscricaoMunicipal;
    }

    /**
     * Sets the value of the inscricaoMunicipal property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInscricaoMunicipal(String value)
    {
        this.InscricaoMunicipal = value;
    }

    public String getSenha()
    {
        return Senha;
    }

    /**
     * Sets the value of the senha property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSenha(String value)
    {
        this.Senha = value;
    }

    public String getFraseSecreta()
    {
        return FraseSecreta;
    }

    /**
     * Sets the value of the fraseSecreta property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFraseSecreta(String value)
    {
        this.FraseSecreta = value;
    }

}
