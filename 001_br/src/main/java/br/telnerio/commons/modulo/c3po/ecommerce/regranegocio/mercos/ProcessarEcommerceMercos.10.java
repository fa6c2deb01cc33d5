package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.StatusPedidoEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteEmailMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteTelefonesMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoEnderecoEntregaMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedidoItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade entidadePadrao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoImportacao) throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMercos ecommerceMercos = this;
		PedidoMercosEcommerce pedidoMercos = (PedidoMercosEcommerce) pedido;
		Pedido pedidoExistente = PedidoRN.getInstance().buscaPorCodigoECommerce(pedidoMercos.getIdPedido().toString(),
				configuracaoEcommerce.getId());
		if (pedidoExistente != null) {
			StatusPedidoEcommerce status = ecommerceMercos.retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoExistente, null, pedidoMercos);
			if (isAtualizarPedidoEcommerce(pedidoExistente, status)) {
				ecommerceMercos.atualizaDadosEcommercePedido(sessao, pedidoExistente, status,
						JSONUtil.getJSONObject(pedidoMercos).toString(), new ResultadoConsultaPedidos());
			}
			return null;
		}
		if (!StatusPedidoEcommerceMercos.PEDIDO.getId().equalsIgnoreCase(pedidoMercos.getStatusPedido())) {
			return null;
		}
		Long idTipoVenda = null;
		boolean pedidoBonificacao = verificaPedidoBonificacao(configuracaoEcommerce, pedidoMercos);
		String observacao = Delivery.IiIIiiiiiiIiiI("");
		if (!Util.stringNullOrEmpty(pedidoMercos.getObservacaoPedido())) {
			observacao = observacao.concat(Util.newLine()).concat(pedidoMercos.getObservacaoPedido());
		}

		ClienteMercosEcommerce clienteCommerce = new ClienteMercosEcommerce();
		clienteCommerce.setIdClienteCommerce(pedidoMercos.getIdCliente());
		clienteCommerce.setRazaoSocial(pedidoMercos.getRazaoSocialCliente());
		clienteCommerce.setNomeFatasia(pedidoMercos.getNomeFantasiaCliente());
		clienteCommerce.setCpfCnpj(pedidoMercos.getCpfCnpjCliente());
		clienteCommerce.setIncricaEstadual(pedidoMercos.getIncrisaoEstadualCliente());
		clienteCommerce.setRua(pedidoMercos.getRuaCliente());
		clienteCommerce.setNumero(pedidoMercos.getNumeroCliente());
		clienteCommerce.setComplemento(pedidoMercos.getComplementoClente());
		clienteCommerce.setCep(pedidoMercos.getCepCliente());
		clienteCommerce.setBairro(pedidoMercos.getBairroCliente());
		clienteCommerce.setCidade(pedidoMercos.getCidadeCliente());
		clienteCommerce.setEstado(pedidoMercos.getEstadoCliente());
		clienteCommerce.setSuframa(pedidoMercos.getSuframaCliente());

		if (pedidoMercos.getTelefoneCliente() != null && pedidoMercos.getTelefoneCliente().length > 0) {
			List<ClienteTelefonesMercosEcommerce> telefones = new ArrayList<>();
			ClienteTelefonesMercosEcommerce cltmc = new ClienteTelefonesMercosEcommerce();
			cltmc.setNumero(pedidoMercos.getTelefoneCliente()[0]);
			telefones.add(cltmc);
			clienteCommerce.setListaTelefones(telefones);
		}

		if (pedidoMercos.getEmailCliente() != null && pedidoMercos.getEmailCliente().length > 0) {
			List<ClienteEmailMercosEcommerce> emails = new ArrayList<>();
			ClienteEmailMercosEcommerce clemc = new ClienteEmailMercosEcommerce();
			clemc.setEmail(pedidoMercos.getEmailCliente()[0]);

			emails.add(clemc);
			clienteCommerce.setListaEmail(emails);
		}

		Entidade entidade = ecommerceMercos.cadastrarAtualizarCliente(sessao, pedidoMercos, clienteCommerce, false);
		Long idEntidade = entidade.getId();
		Long idVendedor = pedidoMercos.getIdVendedor();

		String codigoCondicaoCommerce = pedidoMercos.getCondicaoPagamentoPedido();
		int codigoFinanceiro = 1;

		RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = ecommerceMercos.getRoteadorTransacaoFinanceira(configuracaoEcommerce, codigoCondicaoCommerce);
		Long condicao = condicaoPagamento(sessao, codigoFinanceiro, codigoCondicaoCommerce, configuracaoEcommerce, roteadorTransacaoFinanceira);
		Long idParceiro = 0L;
		Long tipoDocumentoFinanceiro = ecommerceMercos.buscarTipoDocumentoFinanceiro(sessao, codigoCondicaoCommerce, configuracaoEcommerce, roteadorTransacaoFinanceira);
		LocalDate dataSugestaoEntrega = LocalDate.parse(pedidoMercos.getDataEmissaoPedido());

		List<PedidoItemMercosEcommerce> itensPedido = pedidoMercos.getListaItens();
		if (Util.listNullOrEmpty(itensPedido)) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
					Delivery.IiIIiiiiiiIiiI("") + pedidoMercos.getNumeroPedido() + AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
			);
		}

		BigDecimal valorBaseGeracaoPendencia = BigDecimal.ZERO;
		BigDecimal percentualComissaoVenda = BigDecimal.ZERO;
		TipoVenda tipoVenda = TipoVenda.DIRETA;
		BigDecimal valorLimiteCredito = pedidoMercos.getValorTotalPedido();
		BigDecimal percentualIpi = BigDecimal.ZERO;
		GeradorPedido geradorPedido = new GeradorPedido(idEntidade, idVendedor, idTipoVenda, condicao, idParceiro,
				tipoDocumentoFinanceiro, dataSugestaoEntrega, valorBaseGeracaoPendencia, percentualComissaoVenda,
				ecommerceMercos.getStatusPedidoGerado(configuracaoEcommerce), valorLimiteCredito, sessao, observacao, percentualIpi, tipoVenda);
		if (pedidoBonificacao && !Util.longNullOuZero(configuracaoEcommerce.getIdTipoPedidoBonificacao())) {
			geradorPedido.setTipoPedido(configuracaoEcommerce.getIdTipoPedidoBonificacao());
		}
		geradorPedido.setOutrasInformacoes(pedidoMercos.getIdPedido().toString(), null, ecommerceMercos.getIdFilial(sessao, configuracaoEcommerce));
		TipoFrete tipoFrete = ecommerceMercos.getTipoFretePedido(configuracaoEcommerce);
		geradorPedido.setDadosFrete(pedidoMercos.getValorFretePedido(), tipoFrete,
				ecommerceMercos.getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoMercos.getNomeTransportadora(), resultadoImportacao));
		geradorPedido.setDadosFinanceiro(BigDecimal.ZERO, pedidoMercos.getValorTotalPedido(), BigDecimal.ZERO,
				BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
				BigDecimal.ZERO, BigDecimal.ZERO);
		
		List<PedidoEnderecoEntregaMercosEcommerce> listaEndereco = pedidoMercos.getListaEnderecoEntrega();
		if (!Util.listNullOrEmpty(listaEndereco)) {
			PedidoEnderecoEntregaMercosEcommerce enderecoPedidoMercos = listaEndereco.get(0);
			
			Long idEstadoEntrega = null;
			Long idCidadeEntrega = null;
			
			Estado enderecoEstadoEntrega = EstadoRN.getInstance().buscarPorCodigo(enderecoPedidoMercos.getEstadoEntrega());
			
			if(enderecoEstadoEntrega != null) {
				idEstadoEntrega = enderecoEstadoEntrega.getId();
				
				Cidade enderecoCidadeEntrega = null;
				enderecoCidadeEntrega = ecommerceMercos.buscarCadastrarCidade(sessao, enderecoPedidoMercos.getCidadeEntrega() , idEstadoEntrega, enderecoPedidoMercos.getCepEntrega());
				
				if(enderecoCidadeEntrega != null) {
					idCidadeEntrega = enderecoCidadeEntrega.getId();
				}

				geradorPedido.setDadosEntrega(null, enderecoPedidoMercos.getCepEntrega(), idCidadeEntrega, 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getBairroEntrega(), 50), idEstadoEntrega, 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getEnderecoEntrega(), 50), 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getComplementoEntrega(), 50), 
						Util.substringInversoSePossivel(enderecoPedidoMercos.getNumeroEntrega(), 6), null, null, null, null);
			}
		}

		for (PedidoItemMercosEcommerce item : itensPedido) {
			if(item.isExcluido()) {
				continue;
			}
			DavItem avItem = getPedidoItem(sessao, item, configuracaoEcommerce);
			GeradorPedidoItem geradorPedidoItem = geradorPedido.adicionarItem(avItem.getIdProduto(),
					avItem.getIdUnidadeMedida(), avItem.getPreco(), avItem.getPreco(), avItem.getPreco(),
					avItem.getQuantidade(), avItem.getDesconto(), BigDecimal.ZERO, avItem.getPercentualDesconto(),
					avItem.getTotal(), avItem.getVariacoes(), avItem.getInformacaoAdicional(), pedidoBonificacao ? 1 : 0,
					null, BigDecimal.ZERO, avItem.getFatorConversao(), avItem.getIdEmbalagem(), null, null, null,
					null, null, avItem.getTipoKit(),
					null, null, null,
					avItem.getPautaPreco(), item.getPrecoLiquido(), 1);
			ecommerceMercos.consisteDadosExpedicaoItem(sessao, configuracaoEcommerce, pedidoMercos, geradorPedidoItem);
			PedidoItem pedidoItem = geradorPedidoItem.getItem();
			pedidoItem.setIdItemEcommerce(avItem.getIdItemEcommerce());
			pedidoItem.setFlexEcommerce(avItem.getFlexEcommerce());
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(avItem.getIdProduto());
			if (produto.isKit()) {
				ecommerceMercos.adicionarItensKit(sessao, geradorPedido, produto, pedidoItem, configuracaoEcommerce);
			}
		}

		Pedido dav = geradorPedido.getAbstractDav();
		dav.setIdLocalEstoque(ecommerceMercos.getIdLocalEstoque(configuracaoEcommerce));
		dav.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
		dav.setCodigoECommerce(pedidoMercos.getIdPedido().toString());
		dav.setCodigoOrigemEcommerce(pedidoMercos.getNumeroPedido().toString());
		dav.setIdStatusPedidoEcommerce(ecommerceMercos.retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, dav, null, pedidoMercos));
		dav.setValorTotalFinanceiro(pedidoMercos.getValorTotalPedido());

		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(dav, dav.getItens());

		BigDecimal totalItens = dav.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (Util.bigDecimalNullOrZero(totalItens)) {
			throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""), AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
					+ pedidoMercos.getNumeroPedido());
		}
		TransacaoFinanceira transacaoFinanceira = null;
		if (Util.longNullOuZero(dav.getIdTransacaoFinanceira())) {
			LocalDateTime dataFinanceiro = null;
			if(!Util.stringNullOrEmpty(pedidoMercos.getDataEmissaoPedido())) {
				LocalDate dataFinanceiroLiberado = DataHoraFactory.string2LocalDate(pedidoMercos.getDataEmissaoPedido(), "");
				if (dataFinanceiroLiberado != null) {
					dataFinanceiro = dataFinanceiroLiberado.atStartOfDay();
				}	
			}
			
			if (pedidoBonificacao) {
				roteadorTransacaoFinanceira.setEntidade(TransacaoFinanceiraEntidade.PROPRIO);
				roteadorTransacaoFinanceira.setMeioPagamento(TransacaoFinanceiraMeioPagamento.DEFAULT);
				roteadorTransacaoFinanceira.setIdAdministradoraCartao(null);
			}
			transacaoFinanceira = ecommerceMercos.gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.MERCOS, codigoFinanceiro, dav.getValor(), dataFinanceiro, null, null, pedidoMercos.getIdPedido().toString());
		}

		return new PedidoDavEcommerce(dav, transacaoFinanceira);
	}

}
