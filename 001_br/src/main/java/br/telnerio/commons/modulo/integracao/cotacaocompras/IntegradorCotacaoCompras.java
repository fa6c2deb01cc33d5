package br.telnerio.commons.modulo.integracao.cotacaocompras;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.integracao.cotacaocompras.dto.PedidoCotacaoImportavel;

import java.time.LocalDate;
import java.util.List;

/**
 * Contrato de integracao com plataformas de cotacao eletronica.
 */
public interface IntegradorCotacaoCompras {

	/**
	 * Autentica no servico e devolve o token necessario nas demais chamadas.
	 *
	 * @param login login na plataforma
	 * @param senha senha na plataforma
	 * @return token de autenticacao
	 */
	public String autenticar(String login, String senha) throws UnicoMensagemUsuarioException;

	/**
	 * Lista os pedidos ainda nao integrados.
	 *
	 * @param token         token de autenticacao
	 * @param periodoInicio data minima de geracao a considerar
	 */
	public List<? extends PedidoCotacaoImportavel> buscarPedidosNaoIntegrados(String token, LocalDate periodoInicio) throws UnicoMensagemUsuarioException;

	/**
	 * Informa a plataforma o resultado da importacao de um pedido.
	 *
	 * @param token              token de autenticacao
	 * @param idPedido           identificador do pedido na propria plataforma
	 * @param integrado          indica sucesso na gravacao
	 * @param pedidoIntegradoId  referencia do pedido gravado localmente
	 * @param mensagem           mensagem de erro em caso de falha
	 */
	public void marcarPedido(String token, Long idPedido, boolean integrado, String pedidoIntegradoId, String mensagem) throws UnicoMensagemUsuarioException;

}
