/*
 * Declares the fechamento REST operations; each takes its JSON in a parameter named o and returns
 * a JAX-RS Response. Only criar and alterar carry @BDTransacao.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;
import javax.ws.rs.core.Response;
import org.json.JSONException;

/**
 * Contrato do serviço REST ServiceFechamentoPdv; as operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServiceFechamentoPdv {

	/**
	 * The only unannotated operation here that also declares UnicoMensagemUsuarioException;
	 * getFechamento, getSaldo and relatorio declare just JSONException.
	 */
	Response getFechamentoLogin(String o) throws JSONException, UnicoMensagemUsuarioException;

	Response getFechamento(String o) throws JSONException;

	Response getSaldo(String o) throws JSONException;

	@BDTransacao
	Response criar(String o) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response alterar(String o) throws JSONException, UnicoMensagemUsuarioException;

	Response relatorio(String o) throws JSONException;
}
