/*
 * Numeric-keypad input for a CPF or CNPJ: the constructor hands the parent the narrated prompt
 * text and a constant, and getStringFormatada picks a mask from how many digits sit in the
 * inherited buffer sb.
 */
package Sistema.View.Tecladonumerico;

import Sistema.RN.SelfCheckout.NarradorSelfCheckout;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;

public class TecladoNumeroInputCpfCnpj extends TecladoNumericoInput
{
    public TecladoNumeroInputCpfCnpj()
    {
        super(NarradorSelfCheckout.getInstance().getTexto(MensagemNarracao.DIGITE_CPF_CNPJ), 0x5a & 0x37);
    }
    
    @Override
    public String getStringFormatada()
    {
        TecladoNumeroInputCpfCnpj peso = this;
        // With no digits typed nothing is masked, so the field shows no mask characters.
        if(peso.sb.length() == 0)
        {
            return "";
        }
        String pesoString = peso.sb.toString();
        // up to 11 digits is a CPF, longer is a CNPJ
        if(pesoString.length() <= 11)
        {
        	String formatarString = Util.formatarString(pesoString, TipoMascara.CPF.getId());
            return formatarString;
        }
        else
        {
            return Util.formatarString(pesoString, TipoMascara.CNPJ.getId());
        }
    }
    
}
