/*
 * Request body for cancelling an NFS-e, serialized by XStream as a CancelarNfseEnvio element whose
 * default namespace comes from the xmlns initializer. It holds a cancellation request, a provider
 * identification and an invoice number. Each is set independently, and XStream writes only the
 * non-null fields, so callers choose which ones to fill.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcPedidoCancelamento1;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("CancelarNfseEnvio")
public class CancelarNfseEnvioGinfes {

    /**
     * Initialized on each instance, so every request carries this namespace unless setXmlns
     * replaces it.
     */
    @XStreamAsAttribute
    private String xmlns = "http://www.ginfes.com.br/servico_cancelar_nfse_envio_v03.xsd";

	private TcPedidoCancelamento1 Pedido;

	private TcIdentificacaoPrestadorGinfes Prestador;

	private String NumeroNfse;

	public TcIdentificacaoPrestadorGinfes getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestadorGinfes prestador) {
		Prestador = prestador;
	}

	public String getNumeroNfse() {
		return NumeroNfse;
	}

	public void setNumeroNfse(String numeroNfse) {
		NumeroNfse = numeroNfse;
	}

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public TcPedidoCancelamento1 getPedido() {
        return Pedido;
    }

    public void setPedido(TcPedidoCancelamento1 cancelamento) {
        Pedido = cancelamento;
    }
}
