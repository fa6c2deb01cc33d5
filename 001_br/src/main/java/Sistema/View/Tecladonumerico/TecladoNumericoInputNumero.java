/*
 * Numeric input that reads the typed digits as a number, shifts the decimal point left by a fixed
 * count and formats the result with a quantity mask; getString returns that same formatted text.
 */
package Sistema.View.Tecladonumerico;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class TecladoNumericoInputNumero extends TecladoNumericoInput {

    private String mascara;
    private int decimais;

    public TecladoNumericoInputNumero(String descricao, int tamanho)
    {
        // With no count given, no decimal places are used.
        this(descricao, tamanho, 3^3);
    }

    public TecladoNumericoInputNumero(String descricao, int tamanho, int decimais)
    {
        super(descricao, tamanho);
        this.decimais = decimais;
        this.mascara = Util.getMascaraQuantidade(decimais);
    }

    @Override
    public String getString()
    {
        return getStringFormatada();
    }

    @Override
    public String getStringFormatada()
    {
        // With nothing typed, zero is formatted. Example: with decimais 2, typing 1234 gives 12.34
        // before the mask is applied.
        if ( sb.length() == 0 )
            return Util.formataNumero(BigDecimal.ZERO, mascara);
        BigDecimal n = this.decimais > 0 ?
                Util.string2BigDecimal(sb.toString()).movePointLeft(decimais) : Util.string2BigDecimal(sb.toString());
        return Util.formataNumero(n, mascara);
    }
}
