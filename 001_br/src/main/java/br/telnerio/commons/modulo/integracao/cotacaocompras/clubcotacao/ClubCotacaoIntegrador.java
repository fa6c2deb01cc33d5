/*
 * Client for the quotation service: autenticar trades user and password for a token. The caller
 * passes that token to buscarPedidosNaoIntegrados to page through orders and to marcarPedido to
 * report each order's outcome. Every request builds a fresh UniRest with its own transmitter and
 * the shared 60-second timeout.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.clubcotacao;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.integracao.cotacaocompras.IntegradorCotacaoCompras;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.AutenticacaoCotacaoRequest;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.AutenticacaoCotacaoResponse;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.MarcarPedidoCotacaoRequest;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.MarcarPedidoCotacaoResponse;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.PedidoCotacao;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.PedidosCotacaoResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ClubCotacaoIntegrador implements IntegradorCotacaoCompras {

	@Override
	public String autenticar(String usuario, String senha) throws UnicoMensagemUsuarioException {
		UniRest<AutenticacaoCotacaoResponse> uniRest = new UniRest<>(
				AutenticacaoCotacaoResponse.class,
				ProdutoClienteFGF.IiIIiiiiiiIiiI(""),
				new ClubCotacaoTransmissor());
		// Both 200 and 201 are registered as accepted codes for the login post.
		uniRest.addResponseCode(200, "");
		uniRest.addResponseCode(201, "");
		uniRest.setTimeOut(ClubCotacaoConstantes.TIMEOUT_SEGUNDOS);

		AutenticacaoCotacaoResponse response = uniRest.post(new AutenticacaoCotacaoRequest(
				usuario, senha));
		// A missing response or blank token becomes a user-facing error instead of an unusable
		// token being returned.
		if (response == null || Util.stringNullOrEmpty(response.getToken())) {
			throw new UnicoMensagemUsuarioException(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
					ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
		}
		return response.getToken();
	}

	@Override
	public List<PedidoCotacao> buscarPedidosNaoIntegrados(String token, LocalDate dataInicial) throws UnicoMensagemUsuarioException {
		final List<PedidoCotacao> pedidos = new ArrayList<>();
		int paginaAtual = 1;
		// Starts at 1, so a single page is fetched unless the response meta reports a later last
		// page.
		int ultimaPagina = 1;
		do {
			UniRest<PedidosCotacaoResponse> uniRest = new UniRest<>(PedidosCotacaoResponse.class, montarUrlBuscaPedidos(paginaAtual, dataInicial), new ClubCotacaoTransmissor());
			uniRest.addResponseCode(200, "");
			uniRest.setTimeOut(ClubCotacaoConstantes.TIMEOUT_SEGUNDOS);
			uniRest.setAuthorization(montarAutorizacao(token));
			PedidosCotacaoResponse response = uniRest.get();
			// A null response or an empty page stops paging early, keeping the orders already
			// gathered.
			if (response == null) {
				break;
			}
			if (Util.listNullOrEmpty(response.getData())) {
				break;
			}
			// Orders already flagged as integrated are dropped from the result.
			response.getData().stream()
				.filter(pedido -> !pedido.isIntegrado())
				.forEach(pedidos::add);
			if (response.getMeta() != null && response.getMeta().getUltimaPagina() != null) {
				ultimaPagina = response.getMeta().getUltimaPagina();
			}

		} while (++paginaAtual <= ultimaPagina && paginaAtual <= ClubCotacaoConstantes.MAX_PAGINAS);
		return pedidos;
	}

	@Override
	public void marcarPedido(String token, Long pedidoId, boolean sucesso, String mensagem, String comprovante) throws UnicoMensagemUsuarioException {
		UniRest<MarcarPedidoCotacaoResponse> uniRest = new UniRest<>(MarcarPedidoCotacaoResponse.class, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), new ClubCotacaoTransmissor());
		uniRest.addResponseCode(200, "");
		uniRest.addResponseCode(201, "");
		// 204 is accepted as well; the object returned by the post is discarded.
		uniRest.addResponseCode(204, "");
		uniRest.setTimeOut(ClubCotacaoConstantes.TIMEOUT_SEGUNDOS);
		uniRest.setAuthorization(montarAutorizacao(token));

		// The status sent is chosen by the sucesso flag.
		String status = sucesso? "" : "";
		uniRest.post(new MarcarPedidoCotacaoRequest(pedidoId, status, mensagem, comprovante));
	}

	private String montarUrlBuscaPedidos(int pagina, LocalDate dataInicial) {
		StringBuilder url = new StringBuilder("");
		url.append(ProdutoClienteFGF.IiIIiiiiiiIiiI("")).append(pagina);
		if (dataInicial != null) {
			// The date is appended through LocalDate.toString, in ISO yyyy-MM-dd form, and only
			// when one is given.
			url.append(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).append(dataInicial);
		}
		return url.toString();
	}

	private String montarAutorizacao(String token) {
		return ProdutoClienteFGF.IiIIiiiiiiIiiI("") + token;
	}
}
