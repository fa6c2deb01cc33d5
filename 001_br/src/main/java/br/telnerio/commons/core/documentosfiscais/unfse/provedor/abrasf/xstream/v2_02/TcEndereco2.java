package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Element name used when this class is the root or its type must be named. As a field value, the
 * enclosing field's name is used instead. Either way it takes effect only once XStream has
 * processed this class's annotations.
 */
@XStreamAlias("Endereco")
public class TcEndereco2
{

    /**
     * Each field name is written verbatim as a child element name, so renaming a field, or only
     * changing its case, changes the XML. Fields are written in declaration order, and fields left
     * null are left out.
     */
    private String Endereco;
    private String Numero;
    private String Complemento;
    private String Bairro;
    /**
     * The codes are kept as String, so text such as "0123" is written back as "0123" and not as
     * the number 123.
     */
    private String CodigoMunicipio;
    private String Uf;
    private String CodigoPais;
    private String Cep;

    /**
     * Gets the value of the endereco property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEndereco()
    {
        return Endereco;
    }

    /**
     * Sets the value of the endereco property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setEndereco(String value)
    {
        this.Endereco = value;
    }

    /**
     * Gets the value of the numero property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNumero()
    {
        return Numero;
    }

    /**
     * Sets the value of the numero property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setNumero(String value)
    {
        this.Numero = value;
    }

    /**
     * Gets the value of the complemento property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComplemento()
    {
        return Complemento;
    }

    /**
     * Sets the value of the complemento property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setComplemento(String value)
    {
        this.Complemento = value;
    }

    /**
     * Gets the value of the bairro property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getBairro()
    {
        return Bairro;
    }

    /**
     * Sets the value of the bairro property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setBairro(String value)
    {
        this.Bairro = value;
    }

    /**
     * Gets the value of the codigoMunicipio property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCodigoMunicipio()
    {
        return CodigoMunicipio;
    }

    /**
     * Sets the value of the codigoMunicipio property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCodigoMunicipio(String value)
    {
        this.CodigoMunicipio = value;
    }

    /**
     * Gets the value of the uf property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUf()
    {
        return Uf;
    }

    /**
     * Sets the value of the uf property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setUf(String value)
    {
        this.Uf = value;
    }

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
     * Gets the value of the cep property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCep()
    {
        return Cep;
    }

    /**
     * Sets the value of the cep property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCep(String value)
    {
        this.Cep = value;
    }

}
