/*
 * Supplies the endpoint and log file name for the service passed in, and picks the SOAP action by
 * state. Unlike the sibling classes, it keeps the inherited getPrefixo, so the state only changes
 * which action string is returned. The state is resolved from the configuration's IBGE code once,
 * in the constructor.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

public class Nfe4RecepcaoEventoSoap extends UniSoapNfe {

    private final String estado;

    public Nfe4RecepcaoEventoSoap(String servico, TransmissorNfeLocal config) {
        super(servico, config);
        // The state is read only by getAcaoSoap.
        estado = UF.getUF(config.getUfIBGE());
    }

    @Override
    public String getURLSoap() {
        return (ItemComboBox.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getAcaoSoap() {
        // One state, matched ignoring case, gets an alternate action. Every other state gets the
        // default returned below.
        if(this.estado.equalsIgnoreCase(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))){
            return ItemComboBox.IiIIiiiiiiIiiI("");
        }

        return (ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected String getNomeArquivoLog() {
        return ItemComboBox.IiIIiiiiiiIiiI("");
    }
}
