package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Same fields as TcIdentificacaoIntermediario2. Only the class alias differs, and it matters only
 * where the class name itself is written.
 */
@XStreamAlias("IdentificacaoConsulente")
public class TcIdentificacaoConsulente2
{
    /**
     * TcCpfCnpj is the type from the parent xstream package, not a v2_02 class.
     */
    private TcCpfCnpj CpfCnpj;
    private String InscricaoMunicipal;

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

}
