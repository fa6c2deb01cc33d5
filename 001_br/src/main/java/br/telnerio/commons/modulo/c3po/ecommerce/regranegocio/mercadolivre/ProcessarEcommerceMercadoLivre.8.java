package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoFiltroPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.PedidoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.TipoResultadoSincronizar;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.json.JSONArray;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	@Override
	public ResultadoSincronizarProdutos getProdutos(final Sessao sessao, final Long idConfiguracao, final List<Long> idsProdutos,
			final ListenerAtualizarProgresso listener, final ConversorImagem imagem) throws UnicoMensagemUsuarioException {

		final ConfiguracaoEcommerce configuracaoEcommerce = getConfiguracaoEcommerce(idConfiguracao);
		final ResultadoSincronizarProdutos resultado = new ResultadoSincronizarProdutos();

		if (listener != null)
			listener.setLabelAcao(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getNome());
		
		final List<ProdutoEcommerce> produtosEcommerce = buscarListaProdutoEcommerceAtualizar(configuracaoEcommerce, idsProdutos);
		for (ProdutoEcommerce produtoEcommerce : produtosEcommerce) {
			
			if(produtoEcommerce.getStatusSincronizacao() == null) {
				produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
			}
			alteraProdutoEcommerce(sessao, produtoEcommerce);

			// Buscar o produto
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerce.getIdProduto());
			if (produto == null)
				continue;

			// Busca os EANs que possuem variação no ecommerce
			if (configuracaoEcommerce.isCadastraVariacaoEcommerce())
				produto.setCodigosBarra(ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId()));
			
			// Busca a lista de anúncios
			final List<ProdutoEcommerceAnuncio> anuncios = ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorIdProdutoEcommerce(produtoEcommerce.getId());
			
			// Caso não possua anúncio de produto ecommerce para este produto
			if (Util.listNullOrEmpty(anuncios)) {
				String erro = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
				resultado.addErro(erro);
				atualizarProdutoEcommerceInconsistencia(sessao, configuracaoEcommerce, produtoEcommerce, erro);
				continue;
			}

			// Define se a sincronização é feita por família
			final boolean porFamilia = configuracaoEcommerce.isProdutoPorFamilia()
					   			    && !Util.listNullOrEmpty(produto.getCodigosBarra())
								    && configuracaoEcommerce.isCadastraVariacaoEcommerce();
			
			for (ProdutoEcommerceAnuncio anuncio : anuncios) {

				if(anuncio.getStatusSincronizacao() == null) {
					anuncio.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
					alterarAnuncio(sessao, anuncio);
				}
				
				if(anuncio.isInativo() || anuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA)) {
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.IGNORADO);
					consisteStatusAnuncioIgnorado(sessao, configuracaoEcommerce, anuncio, resultado);
					continue;
				}
				
				if (isAtualizar(porFamilia, sessao, configuracaoEcommerce, produtoEcommerce, produto, anuncio)) {
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.IGNORADO);
					consisteStatusAnuncioIgnorado(sessao, configuracaoEcommerce, anuncio, resultado);
					continue;
				}

				if(listener != null)
					listener.setLabelAcao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome());
				
				if(porFamilia) {
					processarAnuncioFamilia(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultado);
					continue;
				} 
				
				try {
					processarAnuncio(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio, resultado);
					atualizarAnuncioSucesso(sessao, anuncio);
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.SINCRONIZADO);
				} catch (UnicoServicoIndisponivelException e) {
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
					atualizarAnuncioAguardandoSincronizacao(sessao, anuncio);
					resultado.addErro(e.getMessage());
					continue; 
				} catch (UnicoMensagemUsuarioException e) {
					atualizarAnuncioInconsistencia(sessao, anuncio, e.getMessage());
					resultado.addErro(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
					resultado.addResultadoAnuncio(produto, anuncio.getCodigoProdutoEcommerce(), TipoResultadoSincronizar.INCONSISTENCIA);
					continue;
				}
			}

			// AQUI É VALIDADO SE O PRODUTO POSSUI ALGUM PRODUTO NA LISTA DE ANUNCIOS EM PENDENCIA, SE TIVER É ATUALIZADO PARA AGUARDANDO SINCRONIZACAO
			// CASO O STATUS TENHA SIDO ALTERADO TODOS OS ANUNCIOS PARA "PENDENCIA", É ALTERADO A PRINCIPAL TAMBEM PARA "PENDENCIA"
			if(anuncios.stream().allMatch(anuncio -> anuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA))) {
				atualizarProdutoEcommercePorStatus(sessao, configuracaoEcommerce, produtoEcommerce, produto, TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
			} else if (anuncios.stream().anyMatch(anuncio -> anuncio.getStatusSincronizacao().equals(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA))) {
				atualizarProdutoEcommercePorStatus(sessao, configuracaoEcommerce, produtoEcommerce, produto, TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
			}else {
				atualizarProdutoEcommerceSucesso(sessao, configuracaoEcommerce, produtoEcommerce, produto);
			}
			
			if(listener != null)
				listener.setLabelAcao(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto);
			
			try {
				getPerguntasEcommerce(sessao, produto, configuracaoEcommerce);
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}

		try {
			buscarAnunciosNoMercadoLiver(sessao, configuracaoEcommerce);
		} catch (UnicoMensagemUsuarioException e) {
			resultado.addErro(e.getMessage());
		}

		return resultado;
	}
	
	@Override
	public void getNovosPedido(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final ResultadoConsultaPedidos resultado,
			final List<String> erros) throws UnicoMensagemUsuarioException {

		final AccessTokenMercadoLivre accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracao);
		final int quantidadeRegistros = 50;
		int offset = 0;
		
		// Parâmetros enviados na consulta
		final Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getUserId());
		parametros.put("", quantidadeRegistros);
		
		ServicoEcommerce servico;
		
		if(TipoFiltroPedido.RECENTE.equals(configuracao.getTipoFiltroPedido())) {
			servico = BUSCAR_PEDIDOS_RECENTES;
		} else {
			LocalDate dataInicio = DataHoraFactory.of(1970, 1, 1);
			servico = BUSCAR_PEDIDOS_POR_DATA;
			
			if(TipoFiltroPedido.APARTIR_DATA.equals(configuracao.getTipoFiltroPedido()) && configuracao.getDataInicioFiltroPedido() != null) {
				dataInicio = configuracao.getDataInicioFiltroPedido();
			} else {
				if(TipoFiltroPedido.NUMERO_DIAS.equals(configuracao.getTipoFiltroPedido()) && configuracao.getDiasFiltroPedido() > -1) {
					dataInicio = DataHoraFactory.getData().minusDays(configuracao.getDiasFiltroPedido());
				}
			}
			parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicio, "") + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		String tags = "";
		if(configuracao.isIgnoraPedidoEnviado())
			tags = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
		parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), tags);
		
		List<PedidoMercadoLivre> pedidos = new ArrayList<PedidoMercadoLivre>();
		boolean possuiErro = false;
		int quantidadeTentativa = 0;
		
		try {
			while(true) {
				// No offset é atualizado a cada interação a quantidade de registros armazenado e página atual
				parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), offset);
				
				RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), servico, parametros, null);
				if(!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					// Como é um fluxo de repetição, é alterado a variável possuiErro para não colocar o mesmo erro mais de uma vez
					if(!possuiErro) {
						if (resposta.getStatus().in(new AbstractEnum[] { StatusTransacaoEcommerce.ERRO, StatusTransacaoEcommerce.ERRO_VALIDACAO })) {
							String mensagem = "";
							if (!Util.stringNullOrEmpty(resposta.getMensagem()))
								mensagem = FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + resposta.getCodigoStatus() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta.getMensagem() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");

							erros.add(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + mensagem);
							possuiErro = true;
						}
					}
					// Limite de 10 tentativas com espera de 5 segundos entre elas
					if(quantidadeTentativa > 10) {
						erros.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
						break;
					}
					
					Util.espera(5000);
					quantidadeTentativa++;
					continue;
				}
				
				// Aqui é limpado pois caso aconteceu um erro em alguma do transação, no próxima é zerado
				possuiErro = false;
				quantidadeTentativa = 0;
				
				// Novo registros
				JSONArray array = resposta.getRetorno().getJSONArray(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
				final List<PedidoMercadoLivre> temp = JSONUtil.getObjectCollection(array, PedidoMercadoLivre.class);
				if(Util.listNullOrEmpty(temp))
					break;
				
				pedidos.addAll(temp);
				offset = offset + quantidadeRegistros;
			}
		} catch (final Throwable e) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), e);
		}
		
		if(pedidos.isEmpty()) {
			erros.add(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		// Pedidos com o mesmo packId são consolidados em um único pedido, somando itens e frete
		final List<PedidoMercadoLivre> pedidosAgrupados = new ArrayList<PedidoMercadoLivre>();
		final Map<String, List<PedidoMercadoLivre>> pedidosPackId = pedidos.stream().collect(Collectors.groupingBy(PedidoMercadoLivre::getPackId));
		for (Map.Entry<String, List<PedidoMercadoLivre>> entry : pedidosPackId.entrySet()) {
		    if (!entry.getKey().isEmpty()) {
		    	PedidoMercadoLivre pedido = entry.getValue().stream().reduce((base, novo) -> {
		    		base.getOrderItems().addAll(novo.getOrderItems());
		    		if(base.getShipping() != null && novo.getShipping() != null) {
		    			BigDecimal custoFrete = Util.seBigDecimalNullOrZeroEntao(base.getShipping().getCost(), BigDecimal.ZERO);
		    			BigDecimal custoFreteNovo = Util.seBigDecimalNullOrZeroEntao(novo.getShipping().getCost(), BigDecimal.ZERO);
		    			
		    			base.getShipping().setCost(custoFrete.add(custoFreteNovo));
		    		} else if (base.getShipping() == null) {
		    			base.setShipping(novo.getShipping());
		    		}
		    		return base;
		    	}).get();
		    	pedidosAgrupados.add(pedido);
		    } else pedidosAgrupados.addAll(entry.getValue());
		}
		
		for(PedidoMercadoLivre pedido: pedidosAgrupados) {
			try {
				consisteGravarPedido(sessao, configuracao, pedido, resultado, erros);
			} catch (UnicoMensagemUsuarioException e) {
				erros.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + pedido.getId().toString() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
			}
		}

		if (!erros.isEmpty()) {
			erros.add(0, FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}
	}

}
