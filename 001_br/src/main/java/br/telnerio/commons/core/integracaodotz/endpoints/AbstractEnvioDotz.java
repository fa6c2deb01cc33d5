/*
 * Base for the calls that push one pending record through ClientDotz and write the outcome back
 * through EnvioDotzRN. enviar loads the Operacao, opens a session for it, asks the subclass for
 * the HTTP response and logs it. The subclass then decides through isConcluido whether the
 * response counts as done. Responses that count as done go to concluido, and the rest are recorded
 * as HTTP errors or internal errors.
 */
package br.telnerio.commons.core.integracaodotz.endpoints;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaodotz.ClientDotz;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioDotzRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import evdemex.CriarSessao;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public abstract class AbstractEnvioDotz {

	protected final PdvLog log = PdvSrvLog.PDV_SRV;
	protected final ClientDotz client;

	protected abstract HttpClientResponse getResponse(Sessao sessao, Operacao operacao, Long idEnvioDotz)
			throws UnicoMensagemUsuarioException;

	protected abstract boolean isConcluido(HttpClientResponse response);

	protected abstract void concluido(Sessao sessao, Long idEnvioDotz, Operacao operacao, String conteudo)
			throws UnicoMensagemUsuarioException;

	public AbstractEnvioDotz(ClientDotz client) {
		this.client = client;
	}

	/**
	 * Returns false only for a response that isConcluido rejects. A success or a caught exception
	 * returns true, and UnicoServicoIndisponivelException is passed to the caller unchanged.
	 */
	public boolean enviar(Long idEnvioDotz, Long idOperacao) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
		Sessao sessao = CriarSessao.get(operacao);
		try {
			final var response = getResponse(sessao, operacao, idEnvioDotz);
			final var mensagemHttp = getMensagemHttp(response);
			log.info(mensagemHttp);
			if (isConcluido(response)) {
				concluido(sessao, idEnvioDotz, operacao, response.getEntity());
			} else {
				// Status 500, 502 and 400 are stored as HTTP errors. Any other rejected status,
				// say 401, is stored as an internal error that carries the same message.
				erroHttp(sessao, idEnvioDotz, operacao, mensagemHttp, response.getStatusCode() == 500 || response.getStatusCode() == 502
					|| response.getStatusCode() == 400);
				return false;
			}
		} catch (final UnicoServicoIndisponivelException e) {
			throw e;
		} catch (final Throwable e) {
			erroInterno(sessao, idEnvioDotz, e);
			return true;
		}
		return true;
	}

	private void erroHttp(final Sessao sessao, final Long idEnvioDotz, final Operacao operacao, final String mensagemHttp,
			final boolean isErroHttp) throws UnicoMensagemUsuarioException {
		log.logOperacao(GoWebHelper.IiIIiiiiiiIiiI(""), operacao);
		if (isErroHttp) {
			EnvioDotzRN.getInstance().alterarErroHttp(sessao, idEnvioDotz, mensagemHttp);
		} else {
			EnvioDotzRN.getInstance().alterarErroInterno(sessao, idEnvioDotz, mensagemHttp);
		}
	}

	private void erroInterno(Sessao sessao, Long idEnvioDotz, Throwable e) throws UnicoMensagemUsuarioException {
		log.erro(e);
		EnvioDotzRN.getInstance().alterarErroInterno(sessao, idEnvioDotz, e);
	}

	/**
	 * Joins the status code, the reason phrase and the response body with fixed text, so the same
	 * message is both logged and stored.
	 */
	private String getMensagemHttp(HttpClientResponse response) {
		return CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
				+ response.getStatusCode() + GoWebHelper.IiIIiiiiiiIiiI("")
				+ response.getReasonPhrase() + CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")
				+ response.getEntity();
	}

}
