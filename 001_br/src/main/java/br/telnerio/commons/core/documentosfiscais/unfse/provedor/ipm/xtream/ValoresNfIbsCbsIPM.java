/*
 * Maps the valores element of the IPM document. It holds the calculation base vBC, converted by
 * XStreamBigDecimalComVirgulaConverter, and three nested groups: the state group uf, the municipal
 * group mun and the federal group fed. These are serialized as child elements through their own
 * mapped classes. It also carries a two-constant XOR decoder and two pass-through casts, matching
 * the helpers in ValoresCbsIPM but with different constants.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias(value = "valores")
public class ValoresNfIbsCbsIPM
{

    @XStreamAlias(value = "vBC")
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal baseCalculo;
    
    /**
     * The alias here and the XStreamAlias on UfValoresIbsIPM name the same element, so the field
     * and the class mapping agree.
     */
    @XStreamAlias(value = "uf")
    private UfValoresIbsIPM valoresIbsCbsUf;
    
    @XStreamAlias(value = "mun")
    private MunicipioValoresIbsIPM valoresIbsCbsMunicipio;
    
    /**
     * This is the only place in the shown code where ValoresCbsIPM is nested.
     */
    @XStreamAlias(value = "fed")
    private ValoresCbsIPM valoresCbs;

    public BigDecimal getBaseCalculo()
    {
        return baseCalculo;
    }

    public void setBaseCalculo(final BigDecimal baseCalculo)
    {
        this.baseCalculo = baseCalculo;
    }

    public UfValoresIbsIPM getValoresIbsCbsUf()
    {
        return valoresIbsCbsUf;
    }

    public void setValoresIbsCbsUf(final UfValoresIbsIPM valoresIbsCbsUf)
    {
        this.valoresIbsCbsUf = valoresIbsCbsUf;
    }

    public MunicipioValoresIbsIPM getValoresIbsCbsMunicipio()
    {
        return valoresIbsCbsMunicipio;
    }

    public void setValoresIbsCbsMunicipio(final MunicipioValoresIbsIPM valoresIbsCbsMunicipio)
    {
        this.valoresIbsCbsMunicipio = valoresIbsCbsMunicipio;
    }

    public ValoresCbsIPM getValoresCbs()
    {
        return valoresCbs;
    }

    public void setValoresCbs(final ValoresCbsIPM valoresCbs)
    {
        this.valoresCbs = valoresCbs;
    }

    // XOR decoding with two alternating keys, from the end of the text
    static public String decodeText(final Object arg1)
    {
        final String text = (String) arg1;
        final char[] cipher = new char[text.length()];
        int i = text.length() - 1;
        while (i >= 0) {
            // Counting from the last character, characters at even distance from the end use 35
            // and the others use 23; for a four-character text, indices 3 and 1 use 35 and indices
            // 2 and 0 use 23.
            cipher[i] = (char) (text.charAt(i) ^ 35);
            i--;
            if (i < 0)
                break;
            cipher[i] = (char) (text.charAt(i) ^ 23);
            i--;
        }

        return new String(cipher) ;
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * This returns the argument cast to String without transforming it, just like IiIIiiiiiiIiiI
     * above.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
