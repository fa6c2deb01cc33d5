package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Holds only a country code and one free-text address line, in place of the separate fields of
 * TcEndereco2.
 */
@XStreamAlias("EnderecoExterior")
public class TcEnderecoExterior2
{

    /**
     * Same element name and String type as in TcEndereco2, so the code text is written exactly as
     * set.
     */
    private String CodigoPais;
    private String EnderecoCompletoExterior;

    /**
     * Gets the value of the codigoPais property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCodigoPais()
    {
        return CodigoPais;
    }

    /**
     * Sets the value of the codigoPais property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCodigoPais(String value)
    {
        this.CodigoPais = value;
    }

    /**
     * Gets the value of the enderecoCompletoExterior property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEnderecoCompletoExterior()
    {
        return EnderecoCompletoExterior;
    }

    /**
     * Sets the value of the enderecoCompletoExterior property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setEnderecoCompletoExterior(String value)
    {
        this.EnderecoCompletoExterior = value;
    }

}
