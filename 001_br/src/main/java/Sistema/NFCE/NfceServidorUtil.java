/*
 * Network NFC-e variant. Each operation goes to the PDV's NFC-e client, which does the
 * transmission, recovery, cancellation and DANFE work on the server. Only transmitir adds handling
 * of its own: it logs, and on a user-facing failure it retries when trataFaltaConexaoComServidor
 * accepts the exception.
 */
package Sistema.NFCE;

import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.OperacaoNaoFiscalServidorUtil;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;

import evdemex.dto.doceletronico.DanfeNfceRequest;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoCancelamento;

public class NfceServidorUtil extends NfceUtil implements OperacaoNaoFiscalServidorUtil {

	public NfceServidorUtil(ImpressoraDocumentoEletronico impressoraDocumentoEletronico) {
		super(impressoraDocumentoEletronico);
	}

	@Override
	public RetornoAutorizacao transmitir(OperacaoContexto operacaoContexto) throws UnicoMensagemUsuarioException {
		try {
			this.getPdvControl().getLog().escreve(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
			return this.getPdvControl().getClientNfce().transmitir(this.gerarDadosTransmissao(operacaoContexto));
		} catch (UnicoMensagemUsuarioException e) {
			if (this.trataFaltaConexaoComServidor(e)) {
				return transmitir(operacaoContexto);
			}
			throw e;
		}
	}

	@Override
	public RetornoAutorizacao tratarTransmissaoInterrompida() throws UnicoMensagemUsuarioException {
		return getPdvControl().getClientNfce().tratarTransmissaoInterrompida(this.gerarDadosTransmissao(getPdvControl().getOperacaoContexto()));

	}

	@Override
	public RetornoAutorizacao tratarCancelamentoInterrompido(Operacao operacao) throws UnicoMensagemUsuarioException {
		return getPdvControl().getClientNfce().tratarCancelametoInterrompido(operacao.getUuid());
	}

	@Override
	public RetornoCancelamento cancelarNfce(Operacao operacao, String protocoloAutorizacao, String justificativa) throws UnicoMensagemUsuarioException {
		return this.getPdvControl().getClientNfce().cancelarNfce(operacao.getUuid(), protocoloAutorizacao, justificativa);
	}

	@Override
	public DanfeNfce getDanfe(String serieNFCe, String numeroNfce) throws UnicoMensagemUsuarioException {
		DanfeNfceRequest request = new DanfeNfceRequest();
		request.setFilial(getPdvControl().getSessao().getCodigoFilial());
		request.setSerie(serieNFCe);
		request.setNumero(numeroNfce);
		request.setOcultarDadosSensiveis(this.getPdvControl().getConfiguracao().getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")) == 1);
		return this.getPdvControl().getClientNfce().getDanfeNfce(request);
	}
}
