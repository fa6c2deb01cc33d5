/*
 * Banrisul carteira flagged as registered that also supplies a contract number for credit
 * operations.
 */
package br.telnerio.commons.core.uboleto.bancos.banrisul;

import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

public class CarteiraBanrisul01Simples extends AbstractCarteiraBanrisul {


    public CarteiraBanrisul01Simples() {
        super("", "", Join.IiIIiiiiiiIiiI(""), (5)>>2!=0);
    }


    public boolean isCobrancaRegistrada() {
        // 5>>2 is 1 and 0x1b6&0x768 is 0x120, so this always returns true.
        return (5)>>2!=(0x1b6&0x768);
    }


    public String getTipoCobranca() {
        return ItemFeed.IiIIiiiiiiIiiI("");
    }


    public String getNumeroContratoOpCredito() {
        // This is the same helper call as the constructor's third superclass argument.
        return Join.IiIIiiiiiiIiiI("");
    }
}
