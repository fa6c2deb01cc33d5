package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEnderecoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoNotasCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoPagamentoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedidoItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce{

	private final Map<String, String> mapCategoriaHub2b = new ArrayMap<>();

	private void cadastrarCategoriasNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Hierarquia categoria, ResultadoSincronizarProdutos resultadoSincronizarProdutos) throws UnicoMensagemUsuarioException{
		
		CadastrarProdutoCategoriaCommerceHub2bEcommerce dadosCategoria = new CadastrarProdutoCategoriaCommerceHub2bEcommerce();
		dadosCategoria.setCodigo(getCodigoCategoria(categoria));
		dadosCategoria.setNome(categoria.getNome());
		dadosCategoria.setMapa("");
		
		Map<String, String> mapHeaderDadosRequisicaoProduto = new ArrayMap<>();
		mapHeaderDadosRequisicaoProduto.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), this.getTokenAcesso(sessao, configuracaoEcommerce));
		
		RespostaTransacaoEcommerce dadosRequisicaoCategoria = this.enviar(sessao, configuracaoEcommerce.getId(), this.POST_CATEGORIA, mapHeaderDadosRequisicaoProduto, dadosCategoria  );
		
		if (dadosRequisicaoCategoria.getRetorno() != null) {
			if (StatusTransacaoEcommerce.ENVIADO.equals(dadosRequisicaoCategoria.getStatus())) {
				String jsonRetorno = dadosRequisicaoCategoria.getRetorno();
				CadastrarProdutoCategoriaCommerceHub2bEcommerce dadosCategoriaRetorno = JSONUtil.getObject(jsonRetorno, CadastrarProdutoCategoriaCommerceHub2bEcommerce.class);
				this.mapCategoriaHub2b.put(getNomeComparar(dadosCategoriaRetorno.getNome()), dadosCategoriaRetorno.getCodigo());
			}else {
				resultadoSincronizarProdutos.addErro(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + categoria.getNome() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + dadosRequisicaoCategoria.getStatus() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + dadosRequisicaoCategoria.getRetorno().toString());
			}
		}else {
			resultadoSincronizarProdutos.addErro(CancelarArquivoResult.IiIIiiiiiiIiiI("") + categoria.getNome() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + dadosRequisicaoCategoria.getStatus());
		}
	}

	
	// Uses the next code after the highest numeric code already known; otherwise the category id
	private String getCodigoCategoria(Hierarquia categoria) {
		String codigoCategoria;
		codigoCategoria = String.valueOf(categoria.getId());
		if (!Util.mapNullOrEmpty(this.mapCategoriaHub2b)) {
			Integer maiorCodigoCategoria = this.mapCategoriaHub2b.values().stream().filter((codigo) -> {
				if (!Util.stringNullOrEmpty(codigo) && Util.isInteger(codigo)) {
					return true;
				}else {
					return false;
				}
			} ).map(Integer::parseInt).max(Integer::compareTo).orElse(null);
			if (!Util.intNullOuZero(maiorCodigoCategoria)) {
				codigoCategoria = String.valueOf(maiorCodigoCategoria+1);
				
			}
			
		}
		return codigoCategoria;
	}

	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade cliente, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerarPedido) throws UnicoMensagemUsuarioException {
		PedidoCommerceHub2bEcommerce pedidoHub2b = (PedidoCommerceHub2bEcommerce) pedido;
		
		String codigoStatusPedidoVindoECommerce = pedidoHub2b.getStatus().getStatus();
		
		Pedido pedidoConsulta = (Pedido) PedidoRN.getInstance().buscaPorCodigoECommerce(pedidoHub2b.getReferencia().getIdPedido().toString(), configuracaoEcommerce.getId());
	
		if (pedidoConsulta != null)         return null;
		
		StringBuilder observacao = new StringBuilder(CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoHub2b.getReferencia().getSystem().getSource());
		
		if (!Util.stringNullOrEmpty(pedidoHub2b.getReferencia().getSource()))         observacao.append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(pedidoHub2b.getReferencia().getSource());
		
		if (!Util.listNullOrEmpty(pedidoHub2b.getListaNotas()))                       
			for (PedidoNotasCommerceHub2bEcommerce pedidoNota : pedidoHub2b.getListaNotas()) {
				if (pedidoNota == null)                 
					continue;
				
				if (!Util.stringNullOrEmpty(pedidoNota.getMensagem()))                             
					observacao.append(Util.newLine()).append(pedidoNota.getMensagem());
			} 
		Entidade entidadeCliente = buscarClienteEcommerce(sessao, pedidoHub2b);
		
		Long idCliente = entidadeCliente.getId();
		
		LocalDate dataEmissao = getDataCriacaoPedido(pedidoHub2b);
		
		int quantidadeParcela = 1;
		BigDecimal percentualDesconto = BigDecimal.ZERO;
		BigDecimal valor = BigDecimal.ZERO;
		String meioPagamentoIntegrado = null;
		LocalDateTime dataHoraPagamento = null;
		if (pedidoHub2b.getPagamento() != null) {
			PedidoPagamentoCommerceHub2bEcommerce pedidoPagamento = pedidoHub2b.getPagamento();
			
			if (!Util.intNullOuZero(pedidoPagamento.getQuantidadeParcelas())) 
				quantidadeParcela = pedidoPagamento.getQuantidadeParcelas();
			else 
				quantidadeParcela = 1;
			
			percentualDesconto = getDescontoTotal(pedidoHub2b);
			
			valor = pedidoPagamento.getTotalComFrete();
			
			meioPagamentoIntegrado = pedidoPagamento.getMetodo();
			
			if (pedidoHub2b.getReferencia() != null && pedidoHub2b.getReferencia().getSystem() != null && !Util.stringNullOrEmpty(pedidoHub2b.getReferencia().getSystem().getSource())) {
				String meioPagamentoHub2b = CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoHub2b.getReferencia().getSystem().getSource().trim();
				if (!meioPagamentoIntegrado.toLowerCase().trim().contains(meioPagamentoHub2b.toLowerCase()))                                             
					meioPagamentoIntegrado = meioPagamentoIntegrado + meioPagamentoHub2b;
			}
			
			if (!Util.stringNullOrEmpty(pedidoHub2b.getPagamento().getDataPagamento()))  {
				dataHoraPagamento = LocalDateTime.parse(pedidoHub2b.getPagamento().getDataPagamento());
			}
		}
		RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = getRoteadorTransacaoFinanceira(configuracaoEcommerce, meioPagamentoIntegrado);
		
		Long idCondicaoPagamento = condicaoPagamento(sessao, quantidadeParcela, meioPagamentoIntegrado, configuracaoEcommerce, roteadorTransacaoFinanceira);
		
		Long idTipoDocumentoFinanceiro = buscarTipoDocumentoFinanceiro(sessao, meioPagamentoIntegrado, configuracaoEcommerce, roteadorTransacaoFinanceira);
		
		GeradorPedido geradorPedido = new GeradorPedido(idCliente, getVendedorPadrao(configuracaoEcommerce), null, idCondicaoPagamento, 0L, idTipoDocumentoFinanceiro, dataEmissao, percentualDesconto, BigDecimal.ZERO, getStatusPedidoGerado(configuracaoEcommerce), valor, sessao, observacao.toString(), BigDecimal.ZERO, TipoVenda.DIRETA);
		
		Long idFilialPedido = (!Util.longNullOuZero(configuracaoEcommerce.getIdFilial())) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
		geradorPedido.setOutrasInformacoes(pedidoHub2b.getReferencia().getIdPedido().toString(), null, idFilialPedido);
		
		BigDecimal valorFrete = BigDecimal.ZERO;
		if (pedidoHub2b.getEntrega() != null) {
			PedidoEntregaCommerceHub2bEcommerce pedidoEntrega = pedidoHub2b.getEntrega();
			
			valorFrete = pedidoEntrega.getPreco();
			
			PedidoEnderecoCommerceHub2bEcommerce pedidoEnderecoCommerceHub2b = pedidoEntrega.getEnderecoEnvio();
			if (pedidoEnderecoCommerceHub2b != null && !Util.stringNullOrEmpty(pedidoEnderecoCommerceHub2b.getEstado())) {
				Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedidoEnderecoCommerceHub2b.getEstado());
				if (estado != null) {                     Long idCidade = null;
					Cidade cidade = buscarCadastrarCidade(sessao, pedidoEnderecoCommerceHub2b.getCidade(), estado.getId(), pedidoEnderecoCommerceHub2b.getCep());
					if (cidade != null) 
						idCidade = cidade.getId();
					
					geradorPedido.setDadosEntrega(null, pedidoEnderecoCommerceHub2b.getCep(), idCidade, Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getBairro(), 50), estado.getId(), Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getEndereco(), 50), 
							Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getComplemento(), 50), Util.substringSePossivel(pedidoEnderecoCommerceHub2b.getNumero(), 6), null, null, null, null, null);
				} 
			} 
		} 
		
		geradorPedido.setDadosFrete(valorFrete, getTipoFretePedido(configuracaoEcommerce), null);
		geradorPedido.setDadosFinanceiro(BigDecimal.ZERO, valor, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
		
		if (!Util.listNullOrEmpty(pedidoHub2b.getListaProdutos()))                    
			for (PedidoProdutoCommerceHub2bEcommerce produtoPedido : pedidoHub2b.getListaProdutos()) {
				if (Util.stringNullOrEmpty(produtoPedido.getSku())) {
					throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
				}
				
				DavItem itemPedidoEcommerce = getItemPedidoEcommerce(sessao, configuracaoEcommerce, produtoPedido);
				
				GeradorPedidoItem geradorPedidoItem = geradorPedido.adicionarItem(itemPedidoEcommerce.getIdProduto(), itemPedidoEcommerce.getIdUnidadeMedida(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getQuantidade(), itemPedidoEcommerce.getDesconto(), BigDecimal.ZERO, itemPedidoEcommerce.getPercentualDesconto(), itemPedidoEcommerce
						
						.getTotal(), itemPedidoEcommerce.getVariacoes(), itemPedidoEcommerce.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, null, itemPedidoEcommerce.getTipoKit(), null, null, null, itemPedidoEcommerce.getPautaPreco(), produtoPedido.getPreco(), 0);
				PedidoItem pedidoItem = (PedidoItem) geradorPedidoItem.getItem();
				pedidoItem.setIdItemEcommerce(produtoPedido.getSku());
				
				Produto produto = ProdutoRN.getInstance().buscarPorId(itemPedidoEcommerce.getIdProduto());
				if (produto.isKit()) {
					adicionarItensKit(sessao, geradorPedido, produto, pedidoItem, configuracaoEcommerce);
				}
			}  
		Pedido pedidoGerado = (Pedido) geradorPedido.getAbstractDav();
		
		pedidoGerado.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
		pedidoGerado.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
		pedidoGerado.setCodigoECommerce(pedidoHub2b.getReferencia().getIdPedido().toString());
		pedidoGerado.setCodigoOrigemEcommerce(getCodigoOrigemPedido(pedidoHub2b));
		pedidoGerado.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoGerado, codigoStatusPedidoVindoECommerce, null));
		
		pedidoGerado.setValorTotalFinanceiro(valor);
		
		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedidoGerado, pedidoGerado.getItens());
		BigDecimal totalItens = (BigDecimal)pedidoGerado.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (Util.bigDecimalNullOrZero(totalItens)) 
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("") + pedidoHub2b.getReferencia().getIdPedido());
		
		vericarValoresKitPedido(geradorPedido, pedidoGerado);
		
		TransacaoFinanceira transacaoFinanceira = null;
		if (Util.longNullOuZero(pedidoGerado.getIdTransacaoFinanceira())) 
			transacaoFinanceira = gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.HUB2B, quantidadeParcela, pedidoGerado.getValor(), dataHoraPagamento, null, null, pedidoHub2b.getReferencia().getIdPedido().toString());
		
		return new PedidoDavEcommerce(pedidoGerado, transacaoFinanceira);
	}
	

}
