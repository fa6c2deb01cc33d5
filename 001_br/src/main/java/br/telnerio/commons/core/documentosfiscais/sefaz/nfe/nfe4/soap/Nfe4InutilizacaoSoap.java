/*
 * Provides the constant endpoint, action and log file name for the service given at construction,
 * while UniSoapNfe handles the envelope and the call. The state is derived from the
 * configuration's IBGE code in the constructor, and its only use is in getPrefixo, where one state
 * gets an empty prefix instead of the inherited one.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

public class Nfe4InutilizacaoSoap extends UniSoapNfe {

    private final String estado;

    public Nfe4InutilizacaoSoap(String servico, TransmissorNfeLocal configuracoes) {
        super(servico, configuracoes);
        // The state is derived once through UF.getUF and kept final, so getPrefixo always answers
        // for the state known at construction.
        estado = UF.getUF(configuracoes.getUfIBGE());
    }

    @Override
    public String getURLSoap() {
        return AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getPrefixo() {
        // A null estado would throw here. A state that matches, ignoring case, gets no namespace
        // prefix.
        if(this.estado.equalsIgnoreCase(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""))){
            return "";
        }
        return super.getPrefixo();
    }
}
