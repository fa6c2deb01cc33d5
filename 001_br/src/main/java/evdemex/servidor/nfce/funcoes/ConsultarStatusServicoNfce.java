/*
 * Queries the web service status through the given transmitter and copies its status code and
 * reason into a RetornoStatusServico, marking it as in operation only when the code equals 107.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.pojo.nfce.RetornoStatusServico;

public class ConsultarStatusServicoNfce {

	public RetornoStatusServico consultar(TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
		RetornoConsultaStatusServicoNFE retorno = transmissor.getStatusServico(false);
		RetornoStatusServico status = new RetornoStatusServico();
		status.setStatus(retorno.getStatus());
		status.setMotivo(retorno.getMotivo());
		status.setEmOperacao(retorno.getStatus().intValue() == 107);
		return status;
	}
}
