/*
 * Password input accepting up to 50 characters that shows one asterisk per character, while
 * getString still returns the real characters.
 */
package Sistema.View.Tecladonumerico;

import br.telnerio.commons.core.util.Util;

public class TecladoNumericoInputPwd extends TecladoNumericoInput {

    public TecladoNumericoInputPwd(String descricao)
    {
        super(descricao, 50);
    }

    @Override
    public String getStringFormatada()
    {
        if ( sb.length() == 0 )
            return "";
        return Util.replicate('*', sb.length());
    }
}
