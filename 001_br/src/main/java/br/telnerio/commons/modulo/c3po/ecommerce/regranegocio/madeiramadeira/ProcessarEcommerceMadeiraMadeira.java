/*
 * Connects the ERP to a marketplace's REST API: it signs in, pages through new orders and the
 * remote product catalog, registers the customers, branches and carriers found in them as local
 * entities, turns orders into local sales orders, reads back the invoice state of an order,
 * uploads the authorized invoice XML and pushes stock balances. Every remote call goes through
 * enviar, which builds the URL from a ServicoEcommerce descriptor, signs in again to refresh the
 * shared token field, sends any JSON body with Jsoup and lets tratarRetorno map the HTTP status to
 * a StatusTransacaoEcommerce. Callers branch on that status and read the parsed body only after a
 * success or validation status. The listing methods page with atualizaPaginacao and stop when the
 * pagination's next link is empty.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.madeiramadeira;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.EniviarNotaFIscalEmitidaEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.MenssageErroEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AuthenticacaoEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.BaixaNotaFiscalEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.ClienteEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.FilialEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.NotaFiscalEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.PaginacaoEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.PedidoEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.PedidoItemEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.ProdutoObjetoEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.TransportadoraEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.c3po.ecommerce.utils.ECommerceLogger;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Instance state is shared across calls: con and token are overwritten by every enviar and login,
 * so calls on one instance always use the token stored by the most recent successful sign-in.
 */
public class ProcessarEcommerceMadeiraMadeira extends AbstractProcessarEcommerce {
	
	// Token
	ServicoEcommerce AUTHENTICA = new ServicoEcommerce(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.GERAR_TOKEN);
	
	// Pedidos (Ordens)
	ServicoEcommerce GET_ORDENS = new ServicoEcommerce(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
	/**
	 * Called with the parameter map from retornaAtributoCodigo, so the request depends on the
	 * order code of the AbstractDav being queried.
	 */
	ServicoEcommerce GET_ORDEN_BY_ID = new ServicoEcommerce(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	/**
	 * Sent by aprovarPedido with no body; only the order code in the parameters identifies the
	 * order.
	 */
	ServicoEcommerce ACEITA_ORDEN = new ServicoEcommerce(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);
	/**
	 * Sent with no body by autorizaFaturamentoPedido; a success here is what moves the local order
	 * to PENDENTE_FATURAMENTO.
	 */
	ServicoEcommerce AUTORIZA_FATURAMENTO = new ServicoEcommerce(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);
	/**
	 * Read by baixarNFEcommerce; the invoice status it returns decides the local order status in
	 * consultarPedidoPorId.
	 */
	ServicoEcommerce BAIXAR_NF = new ServicoEcommerce(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);
	/**
	 * POST whose body carries both authorized invoice XMLs, built in enviarDadosPedidoEcommerce.
	 */
	ServicoEcommerce ENVIAR_NF = new ServicoEcommerce(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);

	// Produtos
	ServicoEcommerce GET_PRODUTOS = new ServicoEcommerce(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
	/**
	 * PUT sent once per synchronized product from getProdutos via atualizarPrecoEstoque, with the
	 * product identifier in the parameters and the stock as body.
	 */
	ServicoEcommerce ATUALIZA_ESTOQUE = new ServicoEcommerce(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

	// Cadastro
	ServicoEcommerce GET_CADASTRO = new ServicoEcommerce(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_INFORMACOES_CLIENTE);
	
	// Token
	private static final String TOKEN_LOGIN = "";
	
	// Paginação
	protected static final String LIMIT_TAG = "";
	/**
	 * Together with LIMIT_TAG these are the parameter keys atualizaPaginacao writes on each page
	 * request; montaUrl turns the map into the request URL.
	 */
	protected static final String PAGE_TAG = "";
	
	// Data
	private static final String DATA = "";
	private static final String PAGINATION = "";
	
	/**
	 * Replaced on every enviar call, so it only ever holds the connection of the last request.
	 */
	protected Connection con;
	/**
	 * Written only by login, and only when the sign-in answer has a success status; a failed
	 * sign-in without an I/O or JSON error leaves the previous value in place and enviar still
	 * sends it.
	 */
	protected String token = "";

	/**
	 * Pushes one product's stock balance. The BigDecimal is reduced with intValue, which drops the
	 * fraction, so 7.9 units are sent as 7. It returns null on success and throws on any other
	 * status, so callers can only tell success by the absence of an exception.
	 */
	public String atualizarPrecoEstoque(Sessao sessao, Long idConfiguracao, String idProdutoMM, BigDecimal saldoEstoque) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros = new HashMap<>();
		AtualizaEstoqueEcommerceMadeiraMadeira eobj = new AtualizaEstoqueEcommerceMadeiraMadeira(saldoEstoque.intValue());
		
		// The identifier is passed as a URL parameter, not in the body; the body only holds the
		// quantity.
		parametros.put(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), idProdutoMM);
		
		RespostaTransacaoEcommerce rte = this.enviar(sessao, idConfiguracao, ATUALIZA_ESTOQUE, parametros, eobj);
		
		// Every status other than ENVIADO counts as failure, including PENDENTE from a timeout or
		// server error, so nothing is retried here.
		if (!StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
					TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + idProdutoMM + PaginacaoBanrisul.IiIIiiiiiiIiiI("") + rte.getMensagem());
		}

		return null;
	}

	@Override
	public String getUrlEnvio(ConfiguracaoEcommerce configuracao, ServicoEcommerce servico, Map<String, Object> parametros) {
		// a URL é montada em enviar, via montaUrl
		return null;
	}

	/**
	 * Uploads the two authorized invoices of an order. When the local order is still
	 * PENDENTE_FATURAMENTO it first asks the marketplace to authorize invoicing; that boolean
	 * result is not checked, so the upload goes ahead either way. The symbolic-sale invoice comes
	 * from getIdNotaFiscal and the consignment-shipment invoice from getIdNotaRessaEComerce, and
	 * both must be NFE_AUTORIZADA. A success raises the updated counter in resultado, a validation
	 * error becomes a user exception with the remote messages, and PENDENTE or ERRO answers return
	 * without any change.
	 */
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav abstractDav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		if (abstractDav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.PENDENTE_FATURAMENTO)) {
			this.autorizaFaturamentoPedido(sessao, configuracao, abstractDav, resultado);
		}
		
		RespostaTransacaoEcommerce rte;
		// The same order-code parameters address the upload endpoint for this order.
		Map<String, Object> parametros = this.retornaAtributoCodigo(abstractDav.getCodigoECommerce());
		
		NotaFiscalRN instance = NotaFiscalRN.getInstance();
		NotaFiscal notaFiscalVendaSimbolica = instance.buscarPorId(abstractDav.getIdNotaFiscal());
		NotaFiscal notaFiscalRemessaContasOrdem = instance.buscarPorId(abstractDav.getIdNotaRessaEComerce());
		
		// The upload needs both invoices; if either is still pending, rejected or cancelled the
		// method throws before any request is sent.
		if (StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscalVendaSimbolica.getStatus()) && StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscalRemessaContasOrdem.getStatus())) {
			// The stored authorized XML bytes are turned into text so they can be placed as
			// strings in the JSON body.
			String stringXmlVendaSimbolica = Util.byteArrayToString(notaFiscalVendaSimbolica.getArquivoXmlAutorizada());
			String stringXmlRemessaContaOrdem = Util.byteArrayToString(notaFiscalRemessaContasOrdem.getArquivoXmlAutorizada());
			EniviarNotaFIscalEmitidaEcommerce eniviarNotaFIscalEmitidaEcommerce = new EniviarNotaFIscalEmitidaEcommerce();
			
			eniviarNotaFIscalEmitidaEcommerce.setXmlNotaFiscalVendaSimbolica(stringXmlVendaSimbolica);
			eniviarNotaFIscalEmitidaEcommerce.setXmlNotaFiscalRemessaContaOrdem(stringXmlRemessaContaOrdem);
			
			rte = this.enviar(sessao, configuracao.getId(), ENVIAR_NF, parametros, eniviarNotaFIscalEmitidaEcommerce);
			
			// Only a confirmed upload is counted; the local order status is not changed here.
			if (StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
				resultado.somatQuantidadeAtualizadoEcommerce();
			} else if (StatusTransacaoEcommerce.ERRO_VALIDACAO.equals(rte.getStatus())) {
				try {
					// A 422 answer carries an error object under a fixed key; its messages are
					// joined with line breaks, so messages A and B become one user message "A",
					// newline, "B", followed by a fixed suffix.
					ErroRetornoEcommerce eobj = JSONUtil.getObject(rte.getRetorno().getJSONObject(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), ErroRetornoEcommerce.class);
					String mensagem = eobj.getListMensage().stream().map(MenssageErroEcommerce::getMensagem).collect(Collectors.joining(Util.newLine())) + PaginacaoBanrisul.IiIIiiiiiiIiiI("");
					throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), mensagem);
				} catch (JSONException e) {
					throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + e.getMessage());
				}
			}
		} else {
			throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Accepts an order on the marketplace and reports whether the PUT came back as ENVIADO; unlike
	 * autorizaFaturamentoPedido it changes nothing locally and leaves resultado untouched.
	 */
	public boolean aprovarPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav abstractDav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce retorno;
		Map<String, Object> params = retornaAtributoCodigo(abstractDav.getCodigoECommerce());
		
		retorno = this.enviar(sessao, configuracao.getId(), ACEITA_ORDEN, params, null);
		
		if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Asks the marketplace to release the order for invoicing. Only on success is the local order
	 * marked PENDENTE_FATURAMENTO through the inherited five-argument
	 * atualizaDadosEcommercePedido; otherwise it returns false with no local change.
	 */
	public boolean autorizaFaturamentoPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav abstractDav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce retorno;
		Map<String, Object> params = retornaAtributoCodigo(abstractDav.getCodigoECommerce());
		
		retorno = this.enviar(sessao, configuracao.getId(), AUTORIZA_FATURAMENTO, params, null);
		
		if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			atualizaDadosEcommercePedido(sessao, abstractDav, StatusPedidoEcommerce.PENDENTE_FATURAMENTO, null, resultado);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav abstractDav, String codigoECommerce, PedidoEcommerce pedidoEcommerce) throws UnicoMensagemUsuarioException {
		return null;
	}

	/**
	 * Refreshes one local order from the marketplace. Only an order whose remote status is
	 * PENDENTE_FATURAMENTO is processed: its invoice data is downloaded, the invoice state is
	 * mapped to a local order status, and when invoice details exist the client, shipment entity
	 * and carrier are re-registered and freight, expenses and the raw invoice JSON are saved with
	 * the order.
	 */
	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav abstractDav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce retorno;
		Map<String, Object> params = retornaAtributoCodigo(abstractDav.getCodigoECommerce());
		PedidoEcommerceMadeiraMadeira pedidoEcommerce = null;
		
		retorno = this.enviar(sessao, configuracao.getId(), GET_ORDEN_BY_ID, params, null);
		
		if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			try {
				// The order object sits under the DATA key of the response envelope; getStatus
				// already yields a StatusPedidoEcommerce, so it is compared directly with the
				// local enum.
				pedidoEcommerce = JSONUtil.getObject(retorno.getRetorno().getJSONObject(DATA), PedidoEcommerceMadeiraMadeira.class);
				// Orders in any other remote state return the parsed object without touching the
				// local record.
				if (pedidoEcommerce.getStatus().equals(StatusPedidoEcommerce.PENDENTE_FATURAMENTO)) {
					Entidade entidadeCliente = null;
					Entidade entidadeRemessa = null;
					Entidade entidadeTransportadora = null;
					BigDecimal valorFrete = null;
					BigDecimal valorDespesa = null;
					String json = "";
					// A second request per order; a null result means the invoice endpoint did not
					// answer with success, and the remote status is kept.
					BaixaNotaFiscalEcommerceMadeiraMadeira baixaNotaFiscalEcommerce = this.baixarNFEcommerce(sessao, configuracao.getId(), abstractDav.getCodigoECommerce());
					// Used as-is when there is no invoice data, so the local status stays
					// PENDENTE_FATURAMENTO in that case.
					StatusPedidoEcommerce statusPedido = pedidoEcommerce.getStatus();
					if (baixaNotaFiscalEcommerce != null) {
						// Invoice state to order state: REQUESTED and any unlisted value keep
						// PENDENTE_FATURAMENTO, READY gives NF_EMITIDA_NAO_SINC, PENDING and DONE
						// give NF_EMITIDA.
						switch (baixaNotaFiscalEcommerce.getStatusNFEcommerce()) {
							case REQUESTED:
								statusPedido = StatusPedidoEcommerce.PENDENTE_FATURAMENTO;
								break;
							case READY:
								statusPedido = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
								break;
							case PENDING:
								statusPedido = StatusPedidoEcommerce.NF_EMITIDA;
								break;
							case DONE:
								statusPedido = StatusPedidoEcommerce.NF_EMITIDA;
								break;
							default:
								statusPedido = StatusPedidoEcommerce.PENDENTE_FATURAMENTO;
								break;
						}
						
						// as duas notas já estão vinculadas ao pedido: considera a NF emitida
						if (StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(statusPedido) && !Util.longNullOuZero(abstractDav.getIdNotaRessaEComerce()) && !Util.longNullOuZero(abstractDav.getIdNotaFiscal())) {
							statusPedido = StatusPedidoEcommerce.NF_EMITIDA;
						}
						
						// The invoice details are optional; without them the entities stay null,
						// freight and expenses null, and the JSON empty when the status is
						// written.
						NotaFiscalEcommerceMadeiraMadeira notaFiscalEcommerce = baixaNotaFiscalEcommerce.getNotaFiscalEcommerce();
						if (notaFiscalEcommerce != null) {
							// Only the first element of each list is used, so each list must have
							// at least one entry.
							ClienteEcommerceMadeiraMadeira clienteEcommerceMadeiraMadeira = notaFiscalEcommerce.getCliente().get(0);
							FilialEcommerceMadeiraMadeira filialEcommerceMadeiraMadeira = notaFiscalEcommerce.getFilial().get(0);
							TransportadoraEcommerceMadeiraMadeira transportadoraEcommerceMadeiraMadeira = notaFiscalEcommerce.getTransportadora().get(0);
							
							// The branch block becomes the direct client and the customer block
							// the shipment entity, the same pairing getNovosPedido uses when
							// importing orders.
							entidadeCliente = this.gravaClienteDireto(sessao, filialEcommerceMadeiraMadeira);
							entidadeRemessa = this.gravaClienteIndireto(sessao, clienteEcommerceMadeiraMadeira);
							entidadeTransportadora = this.gravaTransportador(sessao, transportadoraEcommerceMadeiraMadeira);
							// Freight arrives as text and is parsed with a dot accepted as decimal
							// separator, for example "12.50" becomes 12.50; expenses already
							// arrive as a BigDecimal.
							valorFrete = Util.string2BigDecimalAceitaPonto(notaFiscalEcommerce.getFrete());
							valorDespesa = notaFiscalEcommerce.getDespesa();
							// The whole invoice download object is serialized back to JSON and
							// stored with the order.
							json = JSONUtil.getJSONObject(baixaNotaFiscalEcommerce).toString();
						}
					}
					
					// The ten-argument overload writes the status together with the entities,
					// values and JSON, which are null or empty when no invoice details came back.
					atualizaDadosEcommercePedido(sessao, abstractDav, statusPedido, entidadeCliente, entidadeRemessa, entidadeTransportadora, valorFrete, valorDespesa,json, resultado);
				}
			} catch (JSONException e) {
				// A malformed order or invoice body becomes a user error for this order.
				throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
			}
		} else if (StatusTransacaoEcommerce.ERRO.equals(retorno.getStatus())) {
			// erro na consulta: o pedido é marcado como cancelado
			atualizaDadosEcommercePedido(sessao, abstractDav, StatusPedidoEcommerce.CANCELADO, null, resultado);
		}

		// Null whenever the order request did not succeed; a PENDENTE answer from a timeout or
		// server error leaves the local order unchanged, unlike the ERRO case.
		return pedidoEcommerce;
	}

	/**
	 * Imports new orders page by page. For each order it registers the carrier when present, the
	 * branch as direct client and the customer as indirect client, then hands the order with those
	 * entities to the inherited consisteGravarPedido. A user error on one order is added to
	 * mensagens and the next order is processed, so one bad order does not stop the page.
	 */
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, List<String> mensagens) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce retorno;
		PaginacaoEcommerceMadeiraMadeira paginacao = null;
		
		int pagina = 1;
		// Fixed page size; unlike getProdutos this does not read the configured records-per-query
		// value.
		int limite = 25;
		Map<String, Object> params = new HashMap<>();
		
		do {
			// The same map is reused, so each pass overwrites the page and limit keys instead of
			// adding new ones.
			this.atualizaPaginacao(pagina, limite, params);
			
			retorno = this.enviar(sessao, configuracao.getId(), GET_ORDENS, params, null);
			
			if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
				try {
					// The response is read twice under the same DATA key, once as a pagination
					// object and once as an array of orders.
					paginacao = JSONUtil.getObject(retorno.getRetorno().getJSONObject(DATA), PaginacaoEcommerceMadeiraMadeira.class);
					
					List<PedidoEcommerceMadeiraMadeira> lista = JSONUtil.getObjectCollection(retorno.getRetorno().getJSONArray(DATA), PedidoEcommerceMadeiraMadeira.class);
					
					for (PedidoEcommerceMadeiraMadeira p : lista) {
						try {
							Entidade entidadeDireta;
							Entidade entidadeIndireta;
							Entidade entidadeTransportador;
							
							// An empty customer or branch list throws IndexOutOfBoundsException,
							// which the per-order catch for user exceptions does not handle, so it
							// ends the whole call.
							ClienteEcommerceMadeiraMadeira clienteEcommerceMadeiraMadeira = p.getCliente().get(0);
							FilialEcommerceMadeiraMadeira filialEcommerceMadeiraMadeira = p.getFilial().get(0);
							
							entidadeTransportador = null;

							// The carrier is optional; without one the order is passed on with a
							// null carrier.
							if (!Util.listNullOrEmpty(p.getTransportadora())) {
								entidadeTransportador = this.gravaTransportador(sessao, p.getTransportadora().get(0));
							}
							
							entidadeDireta = this.gravaClienteDireto(sessao, filialEcommerceMadeiraMadeira);
							entidadeIndireta = this.gravaClienteIndireto(sessao, clienteEcommerceMadeiraMadeira);
							
							this.consisteGravarPedido(sessao, configuracao, p, entidadeDireta, entidadeIndireta, entidadeTransportador, resultado, mensagens);

						} catch (UnicoMensagemUsuarioException e) {
							// The message names the failing order by its marketplace id, then adds
							// the exception text.
							mensagens.add(PaginacaoBanrisul.IiIIiiiiiiIiiI("") + p.getIdPedidoEcommerce() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + e.getMessage());
						}
					}
				} catch (JSONException e) {
					// A JSON failure is only logged; paginacao keeps the previous page's value, so
					// after a page with a next link the loop moves on to the following page.
					ECommerceLogger.getInstance().getLogger().log(Level.ERROR, PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
				}
			}

			// An empty next link marks the last page; a failed first request also ends here
			// because paginacao is still null. A later non-ENVIADO answer ends the loop through
			// the while condition.
			if (paginacao == null || Util.stringNullOrEmpty(paginacao.getNext())) {
				break;
			}
			
			pagina = pagina + 1;
		} while (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus()));
	}

	/**
	 * Pages through the remote catalog and, for each remote product whose code matches a local
	 * product, creates or refreshes the ProdutoEcommerce link for the session's filial and this
	 * configuration, then pushes the current local stock back. Products without a code or with no
	 * local match are skipped, and a failed stock push is only logged. The method always returns
	 * null.
	 */
	@Override
	public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracao, List<Long> produtos, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce retorno;
		PaginacaoEcommerceMadeiraMadeira paginacao = null;
		Produto produto;
		List<ProdutoObjetoEcommerceMadeiraMadeira> aux;
		
		int pagina = 1;
		int limite = 25;
		Map<String, Object> params = new HashMap<>();
		ConfiguracaoEcommerce configuracaoEcommerce = this.getConfiguracaoEcommerce(idConfiguracao);
		// A configured value above zero replaces the default page size, so 50 gives pages of 50
		// while 0 keeps 25.
		if (configuracaoEcommerce != null && configuracaoEcommerce.getRegistrosPorConsulta() > 0) {
			limite = configuracaoEcommerce.getRegistrosPorConsulta();
		}
		do {
			if (listener != null) {
				// The progress label shows the page number being fetched.
				listener.setLabelAcao(TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + pagina);
			}
			this.atualizaPaginacao(pagina, limite, params);
			
			retorno = this.enviar(sessao, idConfiguracao, GET_PRODUTOS, params, null);
			if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
					try {
						paginacao = JSONUtil.getObject(retorno.getRetorno().getJSONObject(DATA), PaginacaoEcommerceMadeiraMadeira.class);
						aux = JSONUtil.getObjectCollection(retorno.getRetorno().getJSONArray(DATA), ProdutoObjetoEcommerceMadeiraMadeira.class);
						for (ProdutoObjetoEcommerceMadeiraMadeira dados : aux) {
							// Links are kept per filial, and the filial always comes from the
							// session, not from the configuration.
							Long idFilial = sessao.getFilial().getId();
							if (Util.stringNullOrEmpty(dados.getIdProduto())) {
								continue;
							}

							// The remote product code must equal a local product code; unmatched
							// items are logged with that code and skipped.
							produto = ProdutoRN.getInstance().buscarPorCodigo(dados.getIdProduto());
							if (produto == null) {
								ECommerceLogger.getInstance().getLogger().log(Level.ERROR, PaginacaoBanrisul.IiIIiiiiiiIiiI("") + dados.getIdProduto());
								continue;
							}
							
							// When several links match, only the first is updated.
							List<ProdutoEcommerce> lista = ProdutoEcommerceCommonRN.getInstance().buscarListaPorProdutoFilialConfiguracaoEcommerce(produto.getId(), idFilial, idConfiguracao);

							// The stock is computed before the link is written because the update
							// branch stores it as the last reported stock and the same value is
							// then pushed.
							BigDecimal saldoEstoque = this.getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracaoEcommerce, null, null);

							if (Util.listNullOrEmpty(lista)) {
								// produto ainda sem vínculo com o ecommerce: cria o vínculo
								ProdutoEcommerce produtoEcommerce = new ProdutoEcommerce();
								produtoEcommerce.setIdConfiguracaoEcommerce(idConfiguracao);
								produtoEcommerce.setIdProduto(produto.getId());
								produtoEcommerce.setIdFilial(idFilial);
								produtoEcommerce.setCodigoProdutoEcommerce(dados.getIdProdutoMM());
								produtoEcommerce.setDescricaoProdutoEcommerce(dados.getDescricao());
								produtoEcommerce.setEanProdutoEcommerce(dados.getEan());
								produtoEcommerce.setDataUtilmaAtualizacao(DataHoraFactory.getData());
								// The remote active flag is mapped to StatusProdutoEcommerce by id
								// through EnumUtils.getPorId.
								produtoEcommerce.setStatus((StatusProdutoEcommerce) EnumUtils.getPorId(StatusProdutoEcommerce.class, dados.getStatusObj().getAtivo()));
								
								// A new link gets neither the last reported stock nor the
								// date-time stamp; the update branch sets both.
								ProdutoEcommerceCommonRN.getInstance().gravar(0, produtoEcommerce, sessao);
							} else {
								ProdutoEcommerce produtoEcommerce = lista.get(0);
								produtoEcommerce.setCodigoProdutoEcommerce(dados.getIdProdutoMM());
								produtoEcommerce.setDescricaoProdutoEcommerce(dados.getDescricao());
								produtoEcommerce.setEanProdutoEcommerce(dados.getEan());
								produtoEcommerce.setDataUtilmaAtualizacao(DataHoraFactory.getData());
								produtoEcommerce.setDataHoraUltimaAtualizacao(DataHoraFactory.getDataHora());
								// longValue drops the fraction, so a balance of 3.7 is recorded as
								// 3, while the push sends it through intValue.
								produtoEcommerce.setUltimoEstoqueInformado(saldoEstoque.longValue());
								produtoEcommerce.setStatus((StatusProdutoEcommerce) EnumUtils.getPorId(StatusProdutoEcommerce.class, dados.getStatusObj().getAtivo()));
			
								ProdutoEcommerceCommonRN.getInstance().gravar(1, produtoEcommerce, sessao);
							}
			
							if (listener != null) {
								// The label changes to the product code while its stock is being
								// pushed.
								listener.setLabelAcao(TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + produto.getCodigo());
							}
			
							try {
								// The local product code is sent as the remote identifier
								// parameter; a failure is logged and the loop continues with the
								// next product.
								this.atualizarPrecoEstoque(sessao, idConfiguracao, produto.getCodigo(), saldoEstoque);
							} catch (UnicoMensagemUsuarioException e) {
								ECommerceLogger.getInstance().getLogger().log(Level.ERROR, e.getMessage());
							}

						}
					} catch (JSONException e) {
						ECommerceLogger.getInstance().getLogger().log(Level.ERROR, PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
					}
			}
			// Same stop rule as the order import: an empty next link or no pagination data ends
			// the loop.
			if (paginacao == null || Util.stringNullOrEmpty(paginacao.getNext())) {
				break;
			}
			pagina = pagina + 1;
		} while (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus()));
		return null;
	}

	@Override
	public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listener) {
		return null;
	}

	@Override
	public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) {
	}

	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) {
	}
	
	/**
	 * Every remote call goes through here: montaUrl builds the relative path from the descriptor
	 * and parameters, the configuration supplies the base URL, and login runs again before each
	 * request, so each call costs one extra sign-in request. The bearer-style header carries the
	 * token field as login left it. HTTP errors come back as responses rather than exceptions, so
	 * tratarRetorno sees every status; only I/O failures become a user exception with the cause
	 * attached.
	 */
	@Override
	public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idConfiguracao, ServicoEcommerce servicoEcommerce, Map<String, Object> parametros, Object objeto) throws UnicoMensagemUsuarioException {
		String url = this.montaUrl(servicoEcommerce, parametros);
		JSONObject json = null;
		
		// A null object means no request body, as with the GET calls and the accept and authorize
		// PUTs.
		if (objeto != null) {
			json = JSONUtil.getJSONObject(objeto);
		}
		
		ConfiguracaoEcommerce configuracao = this.carregarConfiguracao(idConfiguracao);
		
		// Must run before the connection is built, because the token header is read from the field
		// that login writes.
		this.login(configuracao);

		try {
			url = configuracao.getUrl() + url;
			// ignoreHttpErrors keeps 4xx and 5xx answers from throwing so their codes can be
			// mapped; ignoreContentType lets Jsoup accept JSON bodies.
			con = Jsoup.connect(url).ignoreContentType(true).ignoreHttpErrors(true).header(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI("")).header(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI("")).header("", TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + this.token).method(servicoEcommerce.getMethod());
			if (json != null) {
				con = con.requestBody(json.toString());
			}
			Connection.Response resp = con.execute();
			return this.tratarRetorno(resp);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), e);
		}
		
	}
	
	/**
	 * Besides mapping the code, a body is parsed only for the success and validation statuses; all
	 * other statuses, and a success with an empty body such as a 204, leave the retorno null, so
	 * callers must read it only after checking the status. Any code outside the listed ones, such
	 * as 400 or 401, falls into ERRO. A body that is not a JSON object throws a user exception.
	 */
	private RespostaTransacaoEcommerce tratarRetorno(Connection.Response response) throws UnicoMensagemUsuarioException {
		JSONObject retorno = null;
		RespostaTransacaoEcommerce rte = new RespostaTransacaoEcommerce();
		
		try {
			StatusTransacaoEcommerce statusTransacaoEcommerce;

			// 200/204: enviado; 408 e 5xx: pendente; 404: erro; 422: erro de validação
			if (response.statusCode() == 200 || response.statusCode() == 204) {
				statusTransacaoEcommerce = StatusTransacaoEcommerce.ENVIADO;
				
				if (!Util.stringNullOrEmpty(response.body())) {
					retorno = new JSONObject(response.body());
				}
			} else if (response.statusCode() == 408 || (response.statusCode() >= 500 && response.statusCode() <= 599)) {
				statusTransacaoEcommerce = StatusTransacaoEcommerce.PENDENTE;
			} else if (response.statusCode() == 404) {
				statusTransacaoEcommerce = StatusTransacaoEcommerce.ERRO;
			} else if (response.statusCode() == 422) {
				statusTransacaoEcommerce = StatusTransacaoEcommerce.ERRO_VALIDACAO;
			
				if (!Util.stringNullOrEmpty(response.body())) {
					retorno = new JSONObject(response.body());
				}
			} else {
				statusTransacaoEcommerce = StatusTransacaoEcommerce.ERRO;
			}
			rte.setStatus(statusTransacaoEcommerce);
			rte.setRetorno(retorno);
		} catch (JSONException e) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		}

		return rte;
	}

	/**
	 * Writes both paging keys into the caller's map, replacing the values from the previous page.
	 */
	private void atualizaPaginacao(int pag, int limite, Map<String, Object> params) {
		params.put(LIMIT_TAG, limite);
		params.put(PAGE_TAG, pag);
	}
	
	/**
	 * Finds or creates the end customer entity by its raw CPF/CNPJ, then overwrites its client
	 * flag, document, name, person type, taxpayer type, phone and address with the marketplace
	 * data before saving. A new entity receives a unique code from EntidadeRN.
	 */
	private Entidade gravaClienteIndireto(Sessao sessao, ClienteEcommerceMadeiraMadeira clienteEcommerceMadeiraMadeira) throws UnicoMensagemUsuarioException {
		Entidade entidade;
		EntidadeRN rn = EntidadeRN.getInstance();

		entidade = rn.buscarPorCpfCnpj(clienteEcommerceMadeiraMadeira.getCpfcnpj());
		
		if(entidade == null) {
			entidade = new Entidade();

			entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
		}
		
		entidade.setInativo(false);
		entidade.setCliente(EnumSimNao.SIM.getId());
		entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(clienteEcommerceMadeiraMadeira.getCpfcnpj()));
		entidade.setNome(clienteEcommerceMadeiraMadeira.getNome());
		// The type is chosen by the raw string length, so 11 digits give FISICA and 14 give
		// JURIDICA; a CPF sent with punctuation, such as 14 characters with dots and dash, would
		// also count as JURIDICA.
		entidade.setTipoPessoa(clienteEcommerceMadeiraMadeira.getCpfcnpj().length() > 11 ? TipoPessoa.JURIDICA : TipoPessoa.FISICA);
		
		if (TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa())) {
			entidade.setInscricaoEstadual(clienteEcommerceMadeiraMadeira.getIncricaoEstadual());
			
			// Only an exactly empty registration counts as exempt; a null registration does not
			// equal "" and is classed as ICMS taxpayer.
			entidade.setTipoContribuinte("".equals(clienteEcommerceMadeiraMadeira.getIncricaoEstadual()) ? TipoContribuinte.CONTRIBUINTE_ISENTO : TipoContribuinte.CONTRIBUINTE_ICMS);
		} else {
			// Individuals are always recorded as non-taxpayers, whatever registration they carry.
			entidade.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
		}
		
		// Only the digits of the phone are kept, then passed to Util.zeroEsquerda with a width of
		// 11.
		entidade.setTelefone(Util.zeroEsquerda(Util.apenasNumeros(clienteEcommerceMadeiraMadeira.getTelefone()), 11));
		
		Estado estado;
		// The city is found by its IBGE code; a code that is not numeric makes Long.valueOf throw
		// NumberFormatException. An unknown code creates the city under the state found by UF.
		Cidade cidade = CidadeRN.getInstance().buscarPorCodigoIBGE(Long.valueOf(clienteEcommerceMadeiraMadeira.getIbge()));
		if (cidade == null) {
			estado = EstadoRN.getInstance().buscarPorCodigo(clienteEcommerceMadeiraMadeira.getUf());
			
			cidade = new Cidade();
			cidade.setNome(clienteEcommerceMadeiraMadeira.getCidade());
			cidade.setCodigoIBGE(Long.valueOf(clienteEcommerceMadeiraMadeira.getIbge()));
			cidade.setIdEstado(estado.getId());
			CidadeRN.getInstance().gravar(0, cidade, sessao);
		} else {
			estado = EstadoCommonRN.getInstance().buscarPorId(cidade.getIdEstado());
		}

		Endereco endereco = new Endereco();

		final String separador = TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
		// Parts of the split street field: the first is the street; the second becomes the number
		// only if it is all digits, cut to 6 characters, otherwise the whole trimmed field is kept
		// as the street; a third becomes the complement only when there are exactly three parts.
		// Parts "Rua A", "120", "apto 3" give street "Rua A", number "120", complement "apto 3".
		String[] enderecoSplit = clienteEcommerceMadeiraMadeira.getEndereco().trim().split(separador);

		endereco.setEndereco(enderecoSplit[0].trim());
		if ((enderecoSplit.length >= 2 && Util.isApenasNumeros(enderecoSplit[1].trim()))) {
			endereco.setNumero(Util.substringSePossivel(Util.apenasNumeros(enderecoSplit[1].trim()), 6));
		} else {
			endereco.setEndereco(clienteEcommerceMadeiraMadeira.getEndereco().trim());
		}

		if (enderecoSplit.length == 3) {
			endereco.setComplemento(enderecoSplit[2].trim());
		}

		endereco.setCep(Util.formatarString(clienteEcommerceMadeiraMadeira.getCep(), ""));
		endereco.setBairro(clienteEcommerceMadeiraMadeira.getBairro().trim());
		endereco.setIdCidade(cidade.getId());
		endereco.setIdEstado(cidade.getIdEstado());
		// The country comes from the state, either the city's state or the one found by UF for a
		// new city.
		endereco.setIdPais(estado.getIdPais());
		
		entidade.setEndereco(endereco);
		
		// A save failure is only logged and the entity is still returned, so callers may receive
		// an entity that was not stored.
		try {
			this.gravarEntidade(sessao, entidade);
		} catch (UnicoMensagemUsuarioException e) {
			ECommerceLogger.getInstance().getLogger().log(Level.ERROR, PaginacaoBanrisul.IiIIiiiiiiIiiI("") + entidade.getCnpjCpf() + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + entidade.getNome());
		}
		
		return entidade;
	}

	/**
	 * Finds or creates the branch entity by its CNPJ and always records it as a legal person and
	 * client. The registration is formatted by state rules, and a null or empty registration makes
	 * it exempt, unlike the customer path, which only treats "" as exempt.
	 */
	private Entidade gravaClienteDireto(Sessao sessao, FilialEcommerceMadeiraMadeira filialEcommerceMadeiraMadeira) throws UnicoMensagemUsuarioException {
		Entidade entidade;
		EntidadeRN rn = EntidadeRN.getInstance();
		
		entidade = rn.buscarPorCpfCnpj(filialEcommerceMadeiraMadeira.getCnpj());
		
		if(entidade == null) {
			entidade = new Entidade();
			
			entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
		}
		
		entidade.setInativo(false);
		entidade.setCliente(EnumSimNao.SIM.getId());
		entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(filialEcommerceMadeiraMadeira.getCnpj()));
		entidade.setInscricaoEstadual(Util.formatarInscricaoEstadualPorEstado(filialEcommerceMadeiraMadeira.getUf(), filialEcommerceMadeiraMadeira.getIncricaoEstadual()));
		
		entidade.setTipoContribuinte(Util.stringNullOrEmpty(filialEcommerceMadeiraMadeira.getIncricaoEstadual()) ? TipoContribuinte.CONTRIBUINTE_ISENTO : TipoContribuinte.CONTRIBUINTE_ICMS);
		
		entidade.setNome(filialEcommerceMadeiraMadeira.getNome());
		entidade.setTipoPessoa(TipoPessoa.JURIDICA);
		entidade.setTelefone(Util.zeroEsquerda(Util.apenasNumeros(filialEcommerceMadeiraMadeira.getTelefone()), 11));
		
		// The state is found by UF and serves both the city lookup by name and the country of the
		// address.
		Estado estado = EstadoRN.getInstance().buscarPorCodigo(filialEcommerceMadeiraMadeira.getUf());
		
		Endereco endereco = new Endereco();
		
		final String separador = PaginacaoBanrisul.IiIIiiiiiiIiiI("");
		String[] enderecoSplit = filialEcommerceMadeiraMadeira.getEndereco().trim().split(separador);
		
		endereco.setEndereco(enderecoSplit[0].trim());
		// Any second part becomes the number with only its digits kept and no length cut, unlike
		// the customer path, which needs the part to be all digits and keeps at most 6.
		if ((enderecoSplit.length >= 2)) {
			endereco.setNumero(Util.apenasNumeros(enderecoSplit[1].trim()));
		}
		if (enderecoSplit.length == 3) {
			endereco.setComplemento(enderecoSplit[2].trim());
		}
		
		endereco.setCep(Util.formatarString(filialEcommerceMadeiraMadeira.getCep(), ""));
		endereco.setBairro(filialEcommerceMadeiraMadeira.getBairro().trim());
		endereco.setIdPais(estado.getIdPais());
		
		Cidade cidade = CidadeRN.getInstance().buscarPorNome(filialEcommerceMadeiraMadeira.getCidade(), estado.getId());
		if (cidade == null) {
			// a filial não traz o código IBGE: a cidade é cadastrada só pelo nome
			cidade = new Cidade();
			cidade.setNome(filialEcommerceMadeiraMadeira.getCidade());
			cidade.setIdEstado(estado.getId());
			CidadeRN.getInstance().gravar(0, cidade, sessao);
		}
		
		endereco.setIdCidade(cidade.getId());
		endereco.setIdEstado(cidade.getIdEstado());

		entidade.setEndereco(endereco);

		try {
			// As with the customer, a save error is logged and the entity is still returned.
			this.gravarEntidade(sessao, entidade);
		} catch (UnicoMensagemUsuarioException e) {
			ECommerceLogger.getInstance().getLogger().log(Level.ERROR, TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + entidade.getCnpjCpf() + PaginacaoBanrisul.IiIIiiiiiiIiiI("") +entidade.getNome());
		}
		
		return entidade;
	}

	/**
	 * Finds or creates the carrier entity by CNPJ, marks it as carrier rather than client, stores
	 * the short name as name and the full name as company name, and fills the address like the
	 * branch path. No phone or taxpayer type is set, and save errors propagate to the caller.
	 */
	private Entidade gravaTransportador(Sessao sessao, TransportadoraEcommerceMadeiraMadeira transportadoraEcommerceMadeiraMadeira) throws UnicoMensagemUsuarioException {
		Entidade entidade;
		EntidadeRN rn = EntidadeRN.getInstance();

		entidade = rn.buscarPorCpfCnpj(transportadoraEcommerceMadeiraMadeira.getCnpj());
		if(entidade == null){
			entidade = new Entidade();
			entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
		}
		
		entidade.setInativo(false);
		entidade.setTransportadora(EnumSimNao.SIM.getId());
		entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(transportadoraEcommerceMadeiraMadeira.getCnpj()));
		entidade.setInscricaoEstadual(transportadoraEcommerceMadeiraMadeira.getIncricaoEstadual());
		entidade.setNome(transportadoraEcommerceMadeiraMadeira.getNomeReduzido());
		entidade.setRazaoSocial(transportadoraEcommerceMadeiraMadeira.getNome());
		entidade.setTipoPessoa(TipoPessoa.JURIDICA);

		Estado estado = EstadoRN.getInstance().buscarPorCodigo(transportadoraEcommerceMadeiraMadeira.getUf());
		// The city is matched by name within the UF's state; an unknown name creates a city under
		// that state without an IBGE code.
		Cidade cidade = CidadeRN.getInstance().buscarPorNome(transportadoraEcommerceMadeiraMadeira.getCidade(), estado.getId());
		if (cidade == null) {
			Estado estadoCidade = EstadoRN.getInstance().buscarPorCodigo(transportadoraEcommerceMadeiraMadeira.getUf());
			cidade = new Cidade();
			cidade.setNome(transportadoraEcommerceMadeiraMadeira.getCidade());
			cidade.setIdEstado(estadoCidade.getId());
			CidadeRN.getInstance().gravar(0, cidade, sessao);
		} else {
			// When the city already exists, the state is replaced by the city's own state, so the
			// country follows the stored city.
			estado = EstadoCommonRN.getInstance().buscarPorId(cidade.getIdEstado());
		}
		
		Endereco endereco = new Endereco();
		
		final String separador = TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
		String[] enderecoSplit = transportadoraEcommerceMadeiraMadeira.getEndereco().trim().split(separador);
		
		endereco.setEndereco(enderecoSplit[0].trim());
		if ((enderecoSplit.length >= 2)) {
			endereco.setNumero(Util.apenasNumeros(enderecoSplit[1].trim()));
		}
		if (enderecoSplit.length == 3) {
			endereco.setComplemento(enderecoSplit[2].trim());
		}
		
		endereco.setCep(Util.formatarString(transportadoraEcommerceMadeiraMadeira.getCep(), ""));
		endereco.setBairro(transportadoraEcommerceMadeiraMadeira.getBairro().trim());
		endereco.setIdCidade(cidade.getId());
		endereco.setIdEstado(cidade.getIdEstado());
		endereco.setIdPais(estado.getIdPais());
		
		entidade.setEndereco(endereco);
		
		this.gravarEntidade(sessao, entidade);

		return entidade;
	}

	/**
	 * Posts key, secret, user and password from the configuration to the sign-in endpoint and, on
	 * success, stores the token read from the DATA object. Any other status leaves the token
	 * unchanged without an exception; only I/O or JSON errors throw.
	 */
	protected void login(ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		AuthenticacaoEcommerceMadeiraMadeira authEnvio = new AuthenticacaoEcommerceMadeiraMadeira();
		authEnvio.setChave(configuracaoEcommerce.getAppKey());
		authEnvio.setSecret(configuracaoEcommerce.getAppSecret());
		authEnvio.setEmail(configuracaoEcommerce.getUsuario());
		authEnvio.setSenha(configuracaoEcommerce.getSenha());		
		
		JSONObject json = JSONUtil.getJSONObject(authEnvio);
		RespostaTransacaoEcommerce resposta;
	
		try {
			String url = configuracaoEcommerce.getUrl();
			resposta = this.tratarRetorno(Jsoup.connect(url + this.AUTHENTICA.getUrl()).ignoreContentType(true).ignoreHttpErrors(true).header(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).header(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).method(this.AUTHENTICA.getMethod()).requestBody(json.toString()).execute());
			
			if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				this.token = resposta.getRetorno().getJSONObject(DATA).getString(TOKEN_LOGIN);
			}
		} catch (IOException | JSONException e) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Builds the local order with getPedido and, when it is a real order, fills client, shipment
	 * entity, carrier and client code, then writes the optional financial transaction and the
	 * order in one transaction, rolling back and rethrowing on a user error. It returns null when
	 * getPedido returns null, for example for an order already imported under this configuration.
	 */
	@Override
	public ResultadoGerarPedido salvarPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade cliente, Entidade remessa, Entidade transportadora, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		PedidoDavEcommerce pdc;
		AbstractDav abstractDavGravar;
		ResultadoGerarPedido resultado;
		
		// The ResultadoGerarPedido passed here is discarded; a new one holding the saved order is
		// returned.
		pdc = this.getPedido(sessao, pedidoEcommerce, cliente, configuracaoEcommerce, new ResultadoGerarPedido());		
		
		if (pdc != null && pdc.isPedido()) {
			abstractDavGravar = pdc.getPedido();
			abstractDavGravar.setIdCliente(cliente.getId());
			
			if (remessa != null) {
				abstractDavGravar.setIdEntidadeRemessaECommerce(remessa.getId());
			}
			
			if (transportadora != null) {
				abstractDavGravar.setIdTransportadora(transportadora.getId());
			}
			
			abstractDavGravar.setCodigoCliente(cliente.getCodigo());
			
			try {
				// The financial transaction and the order share one transaction so that a failure
				// in either leaves neither stored.
				this.beginTransaction();

				if (pdc.isTransacaoFinanceira()) {
					this.gravarTransacaoFinanceira(sessao, pdc.getTransacaoFinanceira(), abstractDavGravar, configuracaoEcommerce);
				}

				this.gravarPedidoDav(0, sessao, abstractDavGravar);

				this.commit();
			} catch (UnicoMensagemUsuarioException e) {
				this.rollback();
				throw e;
			}
			
			resultado = new ResultadoGerarPedido();
			resultado.setPedido(abstractDavGravar);

			return resultado;
		}
		
		return null;
	}
	
	/**
	 * Converts a marketplace order into a local Pedido without saving it. The order must be the
	 * marketplace DTO, since it is cast directly. It returns null when an order with the same
	 * marketplace id already exists for this configuration, and throws when the item totals sum to
	 * zero.
	 */
	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade cliente, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultado) throws UnicoMensagemUsuarioException {
		PedidoEcommerceMadeiraMadeira pedido = (PedidoEcommerceMadeiraMadeira) pedidoEcommerce;

		Pedido pedidoBusca = PedidoRN.getInstance().buscaPorCodigoECommerce(pedido.getIdPedidoEcommerce(), configuracaoEcommerce.getId());
		
		if(pedidoBusca != null) {
			return null;
		}
		
		// Direct sale with the configuration's default seller and order status, dated by the
		// order's invoice return date, with all discounts and extras at zero.
		GeradorPedido gerador = new GeradorPedido(cliente.getId(), this.getVendedorPadrao(configuracaoEcommerce), null, null, Long.valueOf(0), null, pedido.getDataRetornoNf(), BigDecimal.ZERO, BigDecimal.ZERO, this.getStatusPedidoGerado(configuracaoEcommerce), BigDecimal.ZERO, sessao, null, BigDecimal.ZERO, TipoVenda.DIRETA);
		
		gerador.setDadosFrete(BigDecimal.ZERO, this.getTipoFretePedido(configuracaoEcommerce), null);
		
		// The delivery address is copied field by field from the client entity's address, so the
		// client must already have one.
		gerador.setDadosEntrega(null, cliente.getEndereco().getCep(), cliente.getEndereco().getIdCidade(), cliente.getEndereco().getBairro(), cliente.getEndereco().getIdEstado(), cliente.getEndereco().getEndereco(), cliente.getEndereco().getComplemento(), cliente.getEndereco().getNumero(), null, null, null, null);
		
		// The configuration's filial wins; only a null or zero id falls back to the session's
		// filial.
		Long idFilial = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() :sessao.getIdFilial();
		gerador.setOutrasInformacoes(pedido.getIdPedidoEcommerce(), null, idFilial);

		for (PedidoItemEcommerceMadeiraMadeira itemEcommerce : pedido.getItems()) {
			// Each item is validated while being added; the first invalid item aborts the whole
			// order.
			this.adicionaItem(sessao, gerador, itemEcommerce);
		}
		
		Pedido abstractDav = gerador.getAbstractDav();
		abstractDav.setIdLocalEstoque(this.getIdLocalEstoque(configuracaoEcommerce));
		abstractDav.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
		abstractDav.setCodigoECommerce(pedido.getIdPedidoEcommerce());
		
		// Besides the marketplace id, the marketplace's sales order number is kept as origin code.
		abstractDav.setCodigoOrigemEcommerce(pedido.getPedidoVenda());

		abstractDav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.PENDENTE_FATURAMENTO);
		
		// Sums the item totals, each computed in adicionaItem as quantity times unit price at 3
		// decimals; items of 2 × 10.00 and 1 × 5.50 sum to 25.500. An order without items sums to
		// zero and is rejected below.
		BigDecimal precoTotal = abstractDav.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		
		if (Util.bigDecimalNullOrZero(precoTotal)) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + pedido.getIdPedidoEcommerce());
		}

		// The financial data is set after all items are added, so it is based on the final total.
		gerador.setDadosFinanceiro(precoTotal, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

		return new PedidoDavEcommerce(abstractDav, null);
	}

	/**
	 * Validates one marketplace item and adds it to the generator. It needs a product code that
	 * exists locally, a non-zero total and a positive quantity, and quantity times unit price must
	 * equal the sent total. The unit price is used as list, sale and net price, and the computed
	 * value as item total.
	 */
	private void adicionaItem(Sessao sessao, GeradorPedido gerador, PedidoItemEcommerceMadeiraMadeira item) throws UnicoMensagemUsuarioException {
		Produto produto;
		
		if (Util.stringNullOrEmpty(item.getIdProduto())) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		}

		produto = ProdutoRN.getInstance().buscarPorCodigo(item.getIdProduto());
		if (produto == null) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + item.getIdProduto() + PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
		}

		if (Util.bigDecimalNullOrZero(item.getPrecoTotal())) {
			throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 
					PaginacaoBanrisul.IiIIiiiiiiIiiI("") + item.getIdProduto() +  TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		}

		if (Util.intNullOuZero(item.getQuantidade()) || item.getQuantidade() < 0) {
			throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		}

		BigDecimal qtd = new BigDecimal(item.getQuantidade());
		BigDecimal precoUnitario = item.getPrecoUnitario();
		BigDecimal precoTotalAlvo = item.getPrecoTotal();
		final int argredondamento = 3;
		// The product is rounded half-even to 3 decimals; with 3 × 19.99 = 59.970 a sent total of
		// 59.97 passes because compareTo ignores scale, while 59.96 is rejected.
		BigDecimal calValor = qtd.multiply(precoUnitario).setScale(argredondamento, BigDecimal.ROUND_HALF_EVEN);

		if(precoTotalAlvo.compareTo(BigDecimal.ZERO) == 0) {
			calValor = calValor.setScale(argredondamento, BigDecimal.ROUND_HALF_DOWN);	
		}else {
			if (!(precoTotalAlvo.compareTo(calValor) == 0)) {
				throw new UnicoMensagemUsuarioException(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
			}
		}

		String eanComVariacao = "";
		// With multiple barcodes enabled, the product code is looked up as an EAN, and a match
		// adds its variation followed by the whole quantity to the item.
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			final ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarPorEan(produto.getCodigo());
			if (produtoEan != null) {
				eanComVariacao = produtoEan.getVariacao() + PaginacaoBanrisul.IiIIiiiiiiIiiI("") + qtd.intValue() +  "";
			}
		}
		
		String informacaoAdicionalGeral = null;
		// Filial boolean property 37 decides whether the product's additional information is
		// copied to the item.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
			informacaoAdicionalGeral = produto.getInformacaoAdicional();
		}
		
		gerador.adicionarItem(produto.getId(),
				produto.getIdUnidadeMedida(), precoUnitario,
				precoUnitario, precoUnitario, qtd, BigDecimal.ZERO, BigDecimal.ZERO,
				BigDecimal.ZERO, calValor, eanComVariacao, informacaoAdicionalGeral, 0,
				null, BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, null,
				TipoKit.SEM_KIT.getId().intValue(), null, null, null,
				Long.valueOf(0), precoUnitario, 0);
	}

	/**
	 * Downloads the invoice data of one order and returns it only on a success status; every other
	 * status returns null, which consultarPedidoPorId treats as no invoice information. A
	 * malformed body throws a user exception.
	 */
	public BaixaNotaFiscalEcommerceMadeiraMadeira baixarNFEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, String codigoECommerce) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce retorno;
		BaixaNotaFiscalEcommerceMadeiraMadeira nfe = null;
		Map<String, Object> params = this.retornaAtributoCodigo(codigoECommerce);
		
		retorno = this.enviar(sessao, idConfiguracaoEcommerce, this.BAIXAR_NF, params, null);
		
		if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			try {
				nfe = JSONUtil.getObject(retorno.getRetorno().getJSONObject(DATA), BaixaNotaFiscalEcommerceMadeiraMadeira.class);
			} catch (JSONException e) {
				throw new UnicoMensagemUsuarioException(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
			}
		}

		return nfe;
	}
}
