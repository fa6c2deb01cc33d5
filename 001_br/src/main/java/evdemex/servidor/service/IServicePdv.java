/*
 * Declares the general REST operations of the PDV server: status exchange, replication log, stock
 * balances, the PDV queue, non-fiscal operations, vasilhame, configuration and several lookups.
 * Most take the request as a JSON string and answer with a JAX-RS Response. ping,
 * getCartaoFidelidadeConfiguracao, isServidorSecundario, isCargaBaseSecundariaFeitaHoje and
 * getParametrosServidorPrimario take no argument. Nine of the thirty-seven operations carry
 * @BDTransacao: the status exchange, the stock and queue updates, corrigirMovimento, non-fiscal
 * transmit and cancel, enviarEmail, incluirVasilhame and gravarConfiguracao.
 */
package evdemex.servidor.service;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.dao.annotations.BDTransacao;
import javax.ws.rs.core.Response;
import org.json.JSONException;

/**
 * Contrato do serviço REST ServicePdv; as operações que gravam rodam em transação (ver ServiceProxy).
 */
public interface IServicePdv {

	/**
	 * ping, isServidorSecundario, isCargaBaseSecundariaFeitaHoje and getParametrosServidorPrimario
	 * declare no checked exception at all.
	 */
	Response ping();

	@BDTransacao
	Response enviarReceberStatusServidor(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getReplicadorLog(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getUltimoIdReplicador(String json);

	/**
	 * The stock balance reads getSaldoEstoque, getSaldoEstoquePrevisto and getListaSaldoEstoque
	 * declare only JSONException, while getSaldoVariacoes also declares
	 * UnicoMensagemUsuarioException.
	 */
	Response getSaldoEstoque(String json) throws JSONException;

	Response getSaldoEstoquePrevisto(String json) throws JSONException;

	Response getSaldoVariacoes(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getListaFilaPDV(String json) throws JSONException;

	@BDTransacao
	Response atualizaSaldoEstoqueInicioOperacoes(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response atualizaFilaPDV(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getContasRestauranteParaCancelar(String json) throws JSONException;

	Response getSaldoAdiantamento(String json) throws JSONException;

	Response ultimaEcfReduzir(String json) throws JSONException;

	Response getCartaoFidelidadeConfiguracao() throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response corrigirMovimento(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getNumeracaoOperacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response transmitirOperacaoNaoFiscal(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response cancelarOperacaoNaoFiscal(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getPromocaoQuota(String json) throws JSONException;

	Response getProximoTicketRefeicao(String json) throws JSONException;

	Response getDocumentoReceber(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response enviarEmail(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response isServidorSecundario();

	Response isCargaBaseSecundariaFeitaHoje();

	Response movimentoAbertoPorUsuario(String json) throws JSONException;

	Response getOperacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getOperacaoDeCredito(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response substituirDocumento(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response logOut(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getImagemProduto(String json) throws JSONException;

	@BDTransacao
	Response incluirVasilhame(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response buscarVasilhame(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response buscarOperacao(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getListaSaldoEstoque(String json) throws JSONException;

	Response buscarConfiguracao(String json) throws JSONException, UnicoMensagemUsuarioException;

	@BDTransacao
	Response gravarConfiguracao(String json) throws JSONException, UnicoMensagemUsuarioException;

	Response getParametrosServidorPrimario();
}
