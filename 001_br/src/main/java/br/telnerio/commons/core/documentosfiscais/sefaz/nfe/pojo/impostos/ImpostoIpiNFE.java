/*
 * Holds one XStream-mapped IPI group: producer CNPJ, seal code and framing code, plus one detail
 * element that is either taxed (IPITrib) or not taxed (IPINT). getDetalheImpostoIpiNFE picks
 * whichever detail is present. The class also carries static string helpers that take an Object
 * and return a String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ipi.DetalheImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class ImpostoIpiNFE
{
    /**
     * Though deprecated, the field keeps its alias, so input containing clEnq still fills it and a
     * non-null value is still written out.
     */
    @XStreamAlias("clEnq")
    @Deprecated
    private String classeEnquadramento;

    /**
     * The converter handles this field in both directions, marshalling and unmarshalling.
     */
    @XStreamAlias("CNPJProd")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String cnpjProdutor;

    @XStreamAlias("cSelo")
    private String codigoSelo;

    /**
     * The "999" default applies to instances built with new. A setter call can replace it,
     * including with null.
     */
    @XStreamAlias("cEnq")
    private String codigoEnquadramento = "999";

    @XStreamAlias("IPITrib")
    private DetalheImpostoIpiNFE detalheIpiTributado;

    @XStreamAlias("IPINT")
    private DetalheImpostoIpiNFE detalheIpiNaoTributado;

    /**
     * @return the classeEnquadramento
     */
    @Deprecated
    public String getClasseEnquadramento()
    {
        return classeEnquadramento;
    }

    /**
     * @param classeEnquadramento the classeEnquadramento to set
     */
    @Deprecated
    public void setClasseEnquadramento( String classeEnquadramento )
    {
        this.classeEnquadramento = classeEnquadramento;
    }

    /**
     * @return the cnpjProdutor
     */
    public String getCnpjProdutor()
    {
        return cnpjProdutor;
    }

    /**
     * @param cnpjProdutor the cnpjProdutor to set
     */
    public void setCnpjProdutor( String cnpjProdutor )
    {
        this.cnpjProdutor = cnpjProdutor;
    }

    /**
     * @return the codigoSelo
     */
    public String getCodigoSelo()
    {
        return codigoSelo;
    }

    /**
     * @param codigoSelo the codigoSelo to set
     */
    public void setCodigoSelo( String codigoSelo )
    {
        this.codigoSelo = codigoSelo;
    }

    /**
     * @return the codigoEnquadramento
     */
    public String getCodigoEnquadramento()
    {
        return codigoEnquadramento;
    }

    /**
     * @param codigoEnquadramento the codigoEnquadramento to set
     */
    public void setCodigoEnquadramento( String codigoEnquadramento )
    {
        this.codigoEnquadramento = codigoEnquadramento;
    }

    /**
     * @return the detalheIpiTributado
     */
    public DetalheImpostoIpiNFE getDetalheIpiTributado()
    {
        return detalheIpiTributado;
    }

    /**
     * @param detalheIpiTributado the detalheIpiTributado to set
     */
    public void setDetalheIpiTributado( DetalheImpostoIpiNFE detalheIpiTributado )
    {
        this.detalheIpiTributado = detalheIpiTributado;
    }

    /**
     * @return the detalheIpiNaoTributado
     */
    public DetalheImpostoIpiNFE getDetalheIpiNaoTributado()
    {
        return detalheIpiNaoTributado;
    }

    /**
     * @param detalheIpiNaoTributado the detalheIpiNaoTributado to set
     */
    public void setDetalheIpiNaoTributado( DetalheImpostoIpiNFE detalheIpiNaoTributado )
    {
        this.detalheIpiNaoTributado = detalheIpiNaoTributado;
    }
    
    /**
     * When both details are set, the taxed one wins and the not-taxed one is ignored; when neither
     * is set, the result is null.
     */
    public DetalheImpostoIpiNFE getDetalheImpostoIpiNFE()
    {
        if (detalheIpiTributado != null)
            return detalheIpiTributado;
        if (detalheIpiNaoTributado != null)
            return detalheIpiNaoTributado;
        return null;
    }

    /**
     * Decodifica o texto aplicando XOR do fim para o início,
     * alternando entre duas chaves.
     */
    public static String decodeText(Object string)
    {
        int i = 0;
        int j = 0;

        int key = 85;
        int key2 = 87;
        // A non-String argument throws ClassCastException at the cast, and null throws
        // NullPointerException at length().
        String s = (String) string;
        char[] bytes = new char[s.length()];

        // 3 & 5 is binary 011 & 101 = 001, so j starts at the last index. An empty string gives
        // -1, the loop never runs, and an empty string is returned.
        j = (s.length() - (3 & 5));

        i = j;

        // Each pass fills up to two positions moving backward: the current one XOR 85, the one
        // before XOR 87. For length 3, index 2 uses 85, index 1 uses 87 and index 0 uses 85.
        // Reassigning i = j keeps the loop test in step with j.
        for (; i >= 0; i = j)
        {
            int n = j;
            bytes[n] = (char) (s.charAt(n) ^ key);

            // When the length is odd, this break ends the loop after index 0 has been written.
            if (--j < 0)
            {
                break;
            }

            int n2 = j--;
            bytes[n2] = (char) (s.charAt(n2) ^ key2);
        }

        return new String(bytes);
    }

    /**
     * Returns the argument cast to String without change; null passes through as null and a
     * non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String campo(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
