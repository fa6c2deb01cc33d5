/*
 * Handles four Bloco X operations with one pattern. Each parses the JSON body, takes a nested
 * object by a key obtained from a helper call and maps it to a request DTO. It then passes that
 * DTO with the shared file writer to the BlocoXHelper singleton and wraps the result with
 * okRequestObject.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

import evdemex.dto.blocox.BlocoXPendenteRequest;
import evdemex.dto.blocox.BlocoXRequest;
import evdemex.geracaoarquivo.blocox.BlocoXHelper;
import evdemex.geracaoarquivo.blocox.GravacaoArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.GravacaoArquivoBlocoXLocal;

public class ServiceBlocoXImpl extends AbstractServicePdv implements IServiceBlocoX, IServiceImpl {

	/**
	 * One local writer per instance, shared by all four operations.
	 */
	private final GravacaoArquivoBlocoX gravacaoArquivoBlocoX = new GravacaoArquivoBlocoXLocal();

	@Override
	public Response transmitirReducaoZ(final String json) throws JSONException, UnicoMensagemUsuarioException {
		// Malformed JSON, or a nested entry that is missing or not an object, throws JSONException
		// before the helper runs.
		final BlocoXRequest request = this.getObject(new JSONObject(json)
				.getJSONObject(DadoFrancesaItau.IiIIiiiiiiIiiI("")),

				BlocoXRequest.class);
		return this.okRequestObject(BlocoXHelper.getInstance().transmitirReducaoZ(request, this.gravacaoArquivoBlocoX));
	}

	@Override
	public Response transmitirEstoque(final String json) throws JSONException, UnicoMensagemUsuarioException {
		final BlocoXRequest request = this.<BlocoXRequest> getObject(new JSONObject(json)
				.getJSONObject(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")),

				BlocoXRequest.class);
		return this.okRequestObject(BlocoXHelper.getInstance().transmitirEstoque(request, this.gravacaoArquivoBlocoX));
	}

	@Override
	public Response transmitirPendente(final String json) throws JSONException, UnicoMensagemUsuarioException {
		// Same flow as the other operations, but here alone the nested object maps to
		// BlocoXPendenteRequest.
		final BlocoXPendenteRequest request = this.getObject(new JSONObject(json)
				.getJSONObject(DadoFrancesaItau.IiIIiiiiiiIiiI("")),

				BlocoXPendenteRequest.class);
		return this.okRequestObject(BlocoXHelper.getInstance().transmitirPendente(request, this.gravacaoArquivoBlocoX));
	}

	@Override
	public Response buscarPendencias(final String json) throws JSONException, UnicoMensagemUsuarioException {
		final BlocoXRequest request = this.<BlocoXRequest> getObject(new JSONObject(json)
				.getJSONObject(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")),

				BlocoXRequest.class);
		// Lists pending items through buscarListaPendentes instead of a transmit call.
		return this.okRequestObject(BlocoXHelper.getInstance().buscarListaPendentes(request, this.gravacaoArquivoBlocoX));
	}

}
