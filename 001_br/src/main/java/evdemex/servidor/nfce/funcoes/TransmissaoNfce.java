/*
 * Sends an NFC-e for an operation and returns the stored authorization result. transmitir wraps
 * executarTransmissao so that any failure is logged and rethrown. executarTransmissao chooses
 * which operation to send: the request's own when it is authorized locally, otherwise the database
 * record found by UUID, which is inserted when absent. It assigns a number where one is missing
 * and skips sending when the record is already authorized or in contingency. It then calls the
 * inherited autorizarNfce for up to two tries, and falls back to contingency after repeated
 * unavailability or after rejections picked out by the helper checks.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.CriarSessao;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.NfceHelper;

/**
 * Builds on AutorizacaoNfce, which supplies autorizarNfce and getLog.
 */
public class TransmissaoNfce extends AutorizacaoNfce {

	/**
	 * Separator-delimited rejection codes, parsed by isRejeicaoNovaTributacao the same way as the
	 * configured property.
	 */
	private static final String REJEICAO_NOVA_TRIBUTACAO = "";

	/**
	 * The catch of Throwable still compiles with only UnicoMensagemUsuarioException declared,
	 * because Java's precise rethrow lets unchecked errors pass through unchanged after they are
	 * logged.
	 */
	public RetornoAutorizacao transmitir(final DocumentoEletronicoRequest documento, final TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
		try {
			return executarTransmissao(documento, transmissor );
		} catch (Throwable e) {
			getLog().erro(e);
			throw e;
		}
	}


	private RetornoAutorizacao executarTransmissao(final DocumentoEletronicoRequest request, final TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
		Operacao operacao = request.getOperacao();
		final Sessao sessao = CriarSessao.get(operacao);

		getLog().traco();
		getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI(""));
		getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), operacao.getFilial(), InformacaoSeguro.IiIIiiiiiiIiiI(""), operacao.getPdv(),
				PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), operacao.getData(), InformacaoSeguro.IiIIiiiiiiIiiI(""), operacao.getUuid());
		
		// The certificate is checked only for NORMAL emission; other emission forms go on without
		// this check.
		if (operacao.getFormaEmissaoNfce() == FormaEmissaoNfe.NORMAL){
			transmissor.validarCertificado();
		}
		
		if (operacao.isAutorizacaoLocal()) {

			// A locally authorized operation keeps the number it has, and one is assigned only
			// when the field is null or empty.
			if (Util.stringNullOrEmpty(operacao.getNumeroNfce())) {
				getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
				NfceHelper.getInstance().alteraNumero(request, transmissor, sessao);
			}
		} else {
			final Operacao operacaobanco = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuid());

			// With no record for this UUID, the helper inserts the operation from the request
			// instead of renumbering it.
			if (operacaobanco == null) {
				getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI(""));
				NfceHelper.getInstance().incluir(request, transmissor, sessao);
			} else {
				// An already authorized record returns its stored result at once, so a repeated
				// request never transmits the same NFC-e twice.
				if (operacaobanco.getStatusNfce() == StatusNfce.AUTORIZADA) {
					return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacaobanco.getId());
				}
				OperacaoRN.getInstance().carregarOperacao(operacaobanco);
				// Both the local variable and the request are switched to the loaded record, so
				// later helper calls and the status checks all act on the database copy.
				operacao = operacaobanco;
				request.setOperacao(operacaobanco);

				// Renumbering also happens when the type id is zero or negative, even if a number
				// is already present.
				if (operacaobanco.getTipo().getId().compareTo(Integer.valueOf(0)) <= 0
						|| Util.stringNullOrEmpty(operacaobanco.getNumeroNfce())) {
					getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
					NfceHelper.getInstance().alteraNumero(request, transmissor, sessao);
				}
			}
		}

		getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI("")  , operacao.getFormaEmissaoNfce() , PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") , operacao.getTipoAmbienteNfce());
		getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI("")  , operacao.getChaveAcessoNfce());
		getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") ,operacao.getSerieNfce() ,InformacaoSeguro.IiIIiiiiiiIiiI("") ,operacao.getNumeroNfce()  , operacao.getVersaoNfce());

		// An operation already in contingency is not transmitted again; its stored result is
		// returned.
		if (operacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA) {
			return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao.getId());
		}
		int tentativa = 0;

		// uma nova tentativa antes de gerar contingência por indisponibilidade
		for (; ; ) {
			// Trace: the first unavailability leaves tentativa at 1, below 2, so the loop retries.
			// A second one leaves it at 2, so gerarContigencia runs and the loop ends, with no
			// third attempt.
			tentativa++;
			getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") , tentativa);
			try {
				autorizarNfce(operacao, transmissor, sessao);
				// The three checks read operacao's status after autorizarNfce and short-circuit in
				// this order, so the first match triggers contingency on rejection.
				if(isRejeicaoPorCodigoConfigurado(operacao, sessao) || isRejeicaoNovaTributacao(operacao) || isNfceOperacaoNaoFiscalRejeitada(operacao)){
					gerarContigenciaRejeicao(sessao, request, transmissor);
				}
				break;
			} catch (WebServiceNfeIndisponivelException e) {
				getLog().erro(e);
				if (tentativa < 2) {
					continue;
				} else {
					gerarContigencia(sessao, request, transmissor);
				}
				break;
			}
		}

		// The result is read back from storage by id, so it reflects whatever the authorization or
		// contingency steps persisted.
		return OperacaoNfceRN.getInstance().getRetornoAutorizacao(operacao.getId());
	}
	
	private boolean isNfceOperacaoNaoFiscalRejeitada(final Operacao operacao) {
		if(operacao.getStatusNfce() == StatusNfce.REJEITADA && operacao.getTipo() == TipoOperacao.NFCE_OPERACAO_NAO_FISCAL_NAO_CONCLUIDO){
			getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI(""));
			return true;
		}
		return false;
	}


	private boolean isRejeicaoPorCodigoConfigurado(final Operacao operacao, final Sessao sessao) {
		if (operacao.getStatusNfce() == StatusNfce.REJEITADA) {
		
			// Property 1048 of the session's branch holds the rejection codes that should lead to
			// contingency. Each code is parsed with Util.string2int and compared with both the
			// return status and the protocol status.
			String statusParaContingencia = (String) PropriedadeRN.getInstance().getPropriedade(sessao.getFilial(), 1048);
			final String[] codigos = statusParaContingencia.split(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));

			final int codigosLength = codigos.length;

			for (int i = 0; i < codigosLength; i++) {
				final int status = Util.string2int(codigos[i]);
				if (operacao.getStatusRetornoNfce() == status || operacao.getStatusProtocoloNfce() == status) {
					getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI("") + status + PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
					return true;
				}
			}
		}

		return false;
	}

	private boolean isRejeicaoNovaTributacao(final Operacao operacao) {
		if (operacao.getStatusNfce() == StatusNfce.REJEITADA) {
			final String[] codigos = REJEICAO_NOVA_TRIBUTACAO.split(InformacaoSeguro.IiIIiiiiiiIiiI(""));

			final int codigosLength = codigos.length;

			for (int i = 0; i < codigosLength; i++) {
				final int status = Util.string2int(codigos[i]);
				if (operacao.getStatusRetornoNfce() == status || operacao.getStatusProtocoloNfce() == status) {
					getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") + status + InformacaoSeguro.IiIIiiiiiiIiiI(""));
					return true;
				}
			}
		}

		return false;
	}
	
	

	/**
	 * When automatic contingency is not allowed for the branch, nothing is changed here and the
	 * rejected operation stays as authorization left it.
	 */
	private void gerarContigenciaRejeicao(final Sessao sessao, final DocumentoEletronicoRequest request, final TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
		
		if(NfceHelper.getInstance().isPermiteContingenciaAutomatica(sessao.getFilial())){
			final Operacao operacao = request.getOperacao();
			NfceHelper.getInstance().geraContingenciaRejeicao(request, transmissor, sessao);
			getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") , operacao.getChaveAcessoNfce());
			getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI(""), operacao.getSerieNfce() , PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") , operacao.getNumeroNfce() , operacao.getVersaoNfce());
		}
	}

	private void gerarContigencia(final Sessao sessao, final DocumentoEletronicoRequest request, final TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
		final Operacao operacao = request.getOperacao();
		// Without automatic contingency, the number is advanced and committed right away, and the
		// method returns normally without throwing.
		if(NfceHelper.getInstance().isPermiteContingenciaAutomatica(sessao.getFilial())){
			getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI(""));
			NfceHelper.getInstance().geraContingencia(request, transmissor, sessao);
			getLog().info(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") , operacao.getChaveAcessoNfce());
			getLog().info(InformacaoSeguro.IiIIiiiiiiIiiI("") , operacao.getSerieNfce() , PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") , operacao.getNumeroNfce() , operacao.getVersaoNfce());
		}else{
			NfceHelper.getInstance().incrementarNumeroSerie(operacao, sessao);
			ConnectionSql.commitAndContinue();
		}
	}

}
