/*
 * Banrisul carteira that sets the superclass values and reports registered collection with its own
 * tipo de cobrança.
 */
package br.telnerio.commons.core.uboleto.bancos.banrisul;

import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

public class CarteiraBanrisul03Caucionada extends AbstractCarteiraBanrisul {


    public CarteiraBanrisul03Caucionada() {
        // 2^3 is 1, so the fourth superclass argument is true.
        super("", "", ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (2^3)!=0);
    }


    public boolean isCobrancaRegistrada() {
        // 3&5 is 1, so this always returns true.
        return (3&5)!=0;
    }


    public String getTipoCobranca() {
        return ClienteGfsis.IiIIiiiiiiIiiI("");
    }
}
