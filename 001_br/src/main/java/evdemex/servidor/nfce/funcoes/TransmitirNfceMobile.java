/*
 * Mobile entry point: builds a request from the operation, sends it through the inherited server
 * transmission, and reports an emission in contingency to the caller as AUTORIZADA.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.NfceSatDocumentoEletronico;

public class TransmitirNfceMobile extends TransmissaoNfceServidor {

	public RetornoAutorizacao transmitir(Operacao op) throws UnicoMensagemUsuarioException {
		DocumentoEletronicoRequest docRequest = new NfceSatDocumentoEletronico().criarDocumentoEletronicoSatNfce(op);
		RetornoAutorizacao retornoAutorizacao = transmitir(docRequest);
		// The inherited method has already switched the filial to contingency; only the status
		// returned to the caller changes.
		if(retornoAutorizacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA)
			retornoAutorizacao.setStatusNfce(StatusNfce.AUTORIZADA);
		return retornoAutorizacao;
	}

}
