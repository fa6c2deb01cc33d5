package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Same fields as TcIdentificacaoConsulente2. Child elements come out in declaration order:
 * CpfCnpj, then InscricaoMunicipal.
 */
@XStreamAlias("IdentificacaoIntermediario")
public class TcIdentificacaoIntermediario2
{

    /**
     * A null value leaves the CpfCnpj element out entirely.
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
