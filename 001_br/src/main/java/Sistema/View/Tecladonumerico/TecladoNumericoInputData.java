/*
 * Input for a date of up to 8 characters, shown through a fixed mask while getString still returns
 * the raw characters.
 */
package Sistema.View.Tecladonumerico;

import Sistema.Model.ReducaoZPdv;

import br.telnerio.commons.core.util.Util;

/**
 * Configura o TecladoNumerico para o preenchimento de uma data.
 */
public class TecladoNumericoInputData extends TecladoNumericoInput
{
    public TecladoNumericoInputData(String descricao)
    {
        super(descricao, 8);
    }

    @Override
    public String getStringFormatada()
    {
        return Util.formatarString(sb.toString(), ReducaoZPdv.IIiiIiiIIiIi(""));
    }
}
