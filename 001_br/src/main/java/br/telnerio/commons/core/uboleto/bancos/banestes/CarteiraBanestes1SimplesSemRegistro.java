/*
 * Banestes carteira with the same shape as the registered one: convênio size 7, a
 * registered-collection flag, and a carteira label taken from the boleto when one is set.
 */
package br.telnerio.commons.core.uboleto.bancos.banestes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;

import evlarix.integracao.ifood.jsonv2.Token;

public class CarteiraBanestes1SimplesSemRegistro extends AbstractCarteiraBanestes {


    public CarteiraBanestes1SimplesSemRegistro() {
        // 4^5 is 1, so the fourth superclass argument is true.
        super("", "", AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), (4^5)!=0);
    }


    public int getTamanhoConvenio() {
        return 7;
    }


    public boolean isCobrancaRegistrada() {
        // (3&5)>>1 is 0 and 0x93d-0x91c is 0x21, so this always returns true.
        return (3&5)>>1!=(0x93d-0x91c);
    }


    public String getTipoCobranca() {
        return Token.IiIIiiiiiiIiiI("");
    }


    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
            return boleto.getDescricaoCarteiraBoleto();
        }

        // The fallback comes from the same helper call that supplies the constructor's third
        // superclass argument.
        return AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("");
    }
}
