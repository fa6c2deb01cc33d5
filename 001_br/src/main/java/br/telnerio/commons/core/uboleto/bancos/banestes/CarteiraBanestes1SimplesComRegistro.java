/*
 * Banestes carteira that reports registered collection and a convênio size of 7. Its carteira
 * label prefers the boleto's own description.
 */
package br.telnerio.commons.core.uboleto.bancos.banestes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;

public class CarteiraBanestes1SimplesComRegistro extends AbstractCarteiraBanestes {


    public CarteiraBanestes1SimplesComRegistro() {
        // -(-1) is 1, so the fourth superclass argument is true.
        super("", "", ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), -(-1)!=0);
    }


    public int getTamanhoConvenio() {
        return 7;
    }


    public boolean isCobrancaRegistrada() {
        // 3&5 is 1 and 0x7e30&0xd328 is 0x5220, so this always returns true.
        return (3&5)!=(0x7e30&0xd328);
    }


    public String getTipoCobranca() {
        return Endereco.IiIIiiiiiiIiiI("");
    }


    public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
        // A description that Util.stringNullOrEmpty rejects falls through to the fixed return
        // below.
        if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
            return boleto.getDescricaoCarteiraBoleto();
        }

        return "";
    }
}
