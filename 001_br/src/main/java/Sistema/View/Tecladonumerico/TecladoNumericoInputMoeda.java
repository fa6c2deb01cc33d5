/*
 * Shows the keypad buffer as a money amount, and getString returns that formatted value rather
 * than the raw digits.
 */
package Sistema.View.Tecladonumerico;

import Sistema.RN.ValidaLimiteCredito;
import Sistema.RN.VendaManual;

import br.telnerio.commons.core.util.Util;

import java.math.RoundingMode;

public class TecladoNumericoInputMoeda extends TecladoNumericoInput
{


    public TecladoNumericoInputMoeda(String valor, int tamanhoMaximo)
    {
        super(valor, tamanhoMaximo);
    }

    @Override
    public String getString()
    {

        return getStringFormatada();
    }

    @Override
    public String getStringFormatada()
    {
        // An empty buffer returns a fixed helper text instead of calling the parser. Otherwise the
        // digits are divided by Util.CEM at scale 2 with half-even rounding before formatting.
        if (sb.length() == 0)
        {
            return ValidaLimiteCredito.IIIiiiiiIIIi("");
        }

        // digits are typed as cents
        return Util.formataNumero(Util.string2BigDecimal(sb.toString()).divide(Util.CEM, 2, RoundingMode.HALF_EVEN), VendaManual.IIIiiiiiIIIi(""));
    }
}
