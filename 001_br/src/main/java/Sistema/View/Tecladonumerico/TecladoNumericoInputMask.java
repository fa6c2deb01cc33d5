/*
 * Input whose displayed text is the raw characters passed through a caller-given mask; getString
 * still returns the raw characters.
 */
package Sistema.View.Tecladonumerico;

import br.telnerio.commons.core.util.Util;

public class TecladoNumericoInputMask extends TecladoNumericoInput
{
    private final String mascara;

    public TecladoNumericoInputMask(String descricao, int tamanhoMaximo, String mascara)
    {
        super(descricao, tamanhoMaximo);
        this.mascara = mascara;
    }

    /**
     * With a null or empty mask, the raw text is shown unchanged.
     */
    @Override
    public String getStringFormatada()
    {
        if ( Util.stringNullOrEmpty(mascara) )
            return sb.toString();
        return Util.formatarString(sb.toString(), mascara);
    }
}
