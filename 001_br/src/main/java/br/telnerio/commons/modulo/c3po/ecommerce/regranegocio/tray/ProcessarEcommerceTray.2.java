package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaCadastroEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.CadastrarProdutoEcommerceTryCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ProdutoDisponibilidadeEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ProdutoObjetoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.ConsultaCaracteristicaPropertyCommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

/**
 * Synchronizes products with the Tray e-commerce platform.
 */
public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {
	
	private final Map<String, ConsultaCaracteristicaPropertyCommerceTrayCommerce> mapCaracteristicasTray = new ArrayMap<String, ConsultaCaracteristicaPropertyCommerceTrayCommerce>();
	
	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao,ConfiguracaoEcommerce configuracao,Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce ecommerce,ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		
		if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
			resultado.addErro(Bill.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoUniplus() + " " + produtoEcommerce.getDescricaoProdutoEcommerce() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			return;
		}
		
		if (listener != null) listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);
		
		
		Map<String, List<String>> imagensProduto = new HashMap<String, List<String>>();
		AtualizarImagemEcommerceTrayEcommerce imagemEcommerce = new AtualizarImagemEcommerceTrayEcommerce();
		
		if(configuracao.isEnviarImagem()) {
			
			if(isImagemEcommerce(produto.getId())){
				if(isEnviarImagens(sessao, configuracao, produto, produtoEcommerce)) {
					imagensProduto = upLoadImagensPublico(sessao, produto, conversor, resultado);
					
					ImagemEcommerceTrayEcommerce imagem = montarImagemProduto(imagensProduto, 0);
					imagemEcommerce.setImagem(imagem);
					
					if(!Util.stringNullOrEmpty(imagem.getImagem1())) {
						produtoEcommerce.setMillisAtualizacaoImagem(DataHoraFactory.getCurrentTimeMillisServidor(true));
					}
				}
				
			} else {
				resultado.addAviso(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto + Bill.IiIIiiiiiiIiiI(""));
			}
			
		}
	
		BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracao, produtoEcommerce);	
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao);
		BigDecimal precoCusto = getPrecoCusto(produto.getId(), configuracao);
		
		produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());
		
		ProdutoObjetoEcommerceTrayCommerce pai = null; 
		
		atualizarProdutoNoEcommerce(sessao, configuracao, produto, pai, estoque, produtoPreco, precoCusto,produto.getPeso(), null, produtoEcommerce, listener, resultado);
		
		atualizarImagensProdutoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce, pai, listener, imagemEcommerce, resultado);		
		
		enviarVariacaoProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, produtoPreco, precoCusto, resultado, listener, imagensProduto);
		
		enviarEmbalagemComoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce, produtoPreco, precoCusto, estoque, resultado, listener);
		
		
	}

	@Override
	public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, final ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		
		ProdutoObjetoEcommerceTrayCommerce produtoEcommerceTray = new ProdutoObjetoEcommerceTrayCommerce();
		
		Map<String, String> paramsConsulta = new ArrayMap<String, String>();
		
		paramsConsulta.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao,configuracao));
		paramsConsulta.put(Bill.IiIIiiiiiiIiiI(""), produto.getCodigo());
		
		// Looks the product up by reference before registering it again
		RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), GET_PRODUTO_REFERENCIA, paramsConsulta, null);
		
		if(respostaTransacao.getRetorno() != null) {
			ConsultaProdutosEcommerceTrayCommerce respostaProdutosTray = JSONUtil.getObject(respostaTransacao.getRetorno(), ConsultaProdutosEcommerceTrayCommerce.class);
			if(!(Util.listNullOrEmpty(respostaProdutosTray.getListaProdutos())) && !(Util.stringNullOrEmpty(respostaProdutosTray.getListaProdutos().get(0).getProduto().getId()))) {
				produtoEcommerceTray.setId(respostaProdutosTray.getListaProdutos().get(0).getProduto().getId());	
			}
		}
		
		if(Util.stringNullOrEmpty(produtoEcommerceTray.getId())) {
			produtoEcommerceTray = enviaCadastraProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, listener, resultado);
		}
		
		if(!(Util.stringNullOrEmpty(produtoEcommerceTray.getId()))) {
			BigDecimal valorPreco = produtoEcommerceTray.getPreco();
			
			relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoEcommerceTray, listener);
			atualizarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, produtoEcommerceTray, listener, resultado, conversor);
			
			if(configuracao.isPrecificarViaEcommerce()) {
				produtoEcommerce.setPrecoProdutoEcommerce(valorPreco);
			}
		} else {
			throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		
	}

	private ProdutoObjetoEcommerceTrayCommerce enviaCadastraProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		ProdutoObjetoEcommerceTrayCommerce produtoEcommerceTray = new ProdutoObjetoEcommerceTrayCommerce();
		
		if (configuracao.isCadastraVariacaoEcommerce() && Util.mapNullOrEmpty(mapCaracteristicasTray)) {
			getCaracteristicasDoEcommerce(sessao, configuracao, listener);
		}

		if (listener != null)
			listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);

		produtoEcommerceTray.setReferencia(produto.getCodigo());

		String descricao = produto.getDescricaoShop();
		
		if(Util.stringNullOrEmpty(descricao)) {
			descricao = getNomeEcommerce(produto, configuracao.isEnviarNome());
		}
		
		produtoEcommerceTray.setDescricao(descricao);

		produtoEcommerceTray.setNome(getNomeEcommerce(produto, configuracao.isEnviarNome()));

		produtoEcommerceTray.setEan(produto.getEan());

		produtoEcommerceTray.setAltura(produto.getAlturaShop());

		produtoEcommerceTray.setLagura(produto.getLarguraShop());

		produtoEcommerceTray.setComprimento(produto.getComprimentoShop());

		BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracao, produtoEcommerce);

		produtoEcommerceTray.setEstoque(estoque);

		final Integer categoria = getIdCategoriaProduto(sessao, configuracao, produto, listener);

		produtoEcommerceTray.setCategoria(categoria);

		if (produto.isInativo()) {
			produtoEcommerceTray.setDisponivel(ProdutoDisponibilidadeEcommerceTrayEcommerce.INDISPONIVEL.getId());
		} else {
			produtoEcommerceTray.setDisponivel(ProdutoDisponibilidadeEcommerceTrayEcommerce.DISPONIVEL.getId());
		}
		
		produtoEcommerceTray.setPeso(getPesoProduto(produto.getPeso()));
		
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao);

		produtoEcommerceTray.setCusto(getPrecoCusto(produto.getId(), configuracao));
		
		produtoEcommerceTray.setPreco(produtoPreco.getPreco());
		
		if(!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
			
			produtoEcommerceTray.setPrecoPromocional(produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN));
			Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(produtoPreco.getIdPromocao());
			produtoEcommerceTray.setInicioPromocao(promocao.getDataInicial().toString());
			produtoEcommerceTray.setFinalPromocao(promocao.getDataFinal().toString());
			
		}
		
		produtoEcommerce.setPrecoProdutoEcommerce(produtoEcommerceTray.getPreco());
		
		produtoEcommerceTray.setMarca(getMarcaProduto(produto));
		
		if(Util.stringNullOrEmpty(produtoEcommerceTray.getId())) {
			
			CadastrarProdutoEcommerceTryCommerce produtocadastrar = new CadastrarProdutoEcommerceTryCommerce();
			produtocadastrar.setProduto(produtoEcommerceTray);
			
			Map<String, String> paramsConsulta = new ArrayMap<String, String>();
			paramsConsulta.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			
			RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), POST_PRODUTO, paramsConsulta, produtocadastrar);
			
			if (respostaTransacao.getRetorno() != null) {
				
				if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
					RespostaCadastroEcommerceTrayCommerce retornoJson = JSONUtil.getObject(respostaTransacao.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
					
					if(getRespostaOk(retornoJson)) {
						
						produtoEcommerceTray.setId(retornoJson.getId());
					}
					
					produtoEcommerce.setStatus(!produto.isInativo() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE); 
						
				} else {
					String stgMensagemErroRespostaEcommerce = getMensagemRespostaErro(respostaTransacao);
					resultado.addErro(Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + stgMensagemErroRespostaEcommerce);
					throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + stgMensagemErroRespostaEcommerce);
				}
				
			} 
			
		} 
		
		return produtoEcommerceTray;
	}	
	
}
