/*
 * Sets up the Axis2 web-service client for NFS-e calls, built on the shared ServicoBase with a
 * TransmissorNfseLocal. A transport property carrying the transmitter's protocol is set only when
 * two conditions hold: the provider uses a certificate, and the target address starts with a given
 * prefix.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.common;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;

import org.apache.axis2.client.ServiceClient;

import evdemex.InicializacaoPDVUtil;

public class ServicoBaseNFSE extends ServicoBase<TransmissorNfseLocal> {

	public ServicoBaseNFSE(TransmissorNfseLocal transmissor) {
		super(transmissor);
	}

	@Override
	protected void configurarServiceClient(ServiceClient serviceClient) {
		// Checks the provider for null first, so a transmitter with no provider counts as not
		// using a certificate.
		boolean isProvedorUsaCertificado = getTransmissor().getProvedorUnicoNfse() != null && getTransmissor().getProvedorUnicoNfse().isUsaCertificado();
		// Options with no target endpoint give false here; without this check, getAddress would
		// throw.
		boolean isEnderecoComPrefixo = serviceClient.getOptions().getTo() != null && serviceClient.getOptions().getTo().getAddress().startsWith(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));

		// Both flags are already computed, so using & instead of && does not change the result.
		if (isProvedorUsaCertificado & isEnderecoComPrefixo) {
			// Coloca o protocolo de transmissão
			serviceClient.getOptions().setProperty(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), getTransmissor().getProtocoloTransmissao());
		}

	}
}
