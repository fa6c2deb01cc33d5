/*
 * Banrisul carteira that only sets the superclass values and reports registered collection with
 * its own tipo de cobrança.
 */
package br.telnerio.commons.core.uboleto.bancos.banrisul;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

public class CarteiraBanrisul02Vinculada extends AbstractCarteiraBanrisul {


    public CarteiraBanrisul02Vinculada() {
        // 5>>2 is 1, so the fourth superclass argument is true.
        super("", "", TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), (5)>>2!=0);
    }


    public boolean isCobrancaRegistrada() {
        // 4^5 is 1, so this always returns true.
        return (4^5)!=0;
    }


    public String getTipoCobranca() {
        return InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("");
    }
}
