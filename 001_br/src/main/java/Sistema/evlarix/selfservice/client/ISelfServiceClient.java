/*
 * Server calls the self-service model needs: a product lookup by code, posting a weighed item to a
 * comanda, and license validation. Each failure surfaces as UnicoMensagemUsuarioException, which
 * the model logs.
 */
package Sistema.evlarix.selfservice.client;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evlarix.pojo.dto.selfservice.Comanda;
import evlarix.pojo.dto.selfservice.GetProdutoRequest;
import evlarix.pojo.dto.selfservice.PostProdutoRequest;
import evlarix.pojo.dto.selfservice.Produto;

import br.telnerio.commons.core.sistema.StatelessRequest;

/**
 * Servicos do servidor usados pelo self-service.
 */
public interface ISelfServiceClient {

	Produto getProduto( GetProdutoRequest request ) throws UnicoMensagemUsuarioException;

	Comanda postProduto( PostProdutoRequest request ) throws UnicoMensagemUsuarioException;

	void validarLicenca( StatelessRequest request ) throws UnicoMensagemUsuarioException;
}
