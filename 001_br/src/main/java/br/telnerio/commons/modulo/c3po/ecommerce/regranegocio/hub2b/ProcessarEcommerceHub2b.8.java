package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.AtualizarProdutoPrecoHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CadastrarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce {	

	private boolean enviarCadatrarProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, List<CadastrarProdutoCommerceHub2bEcommerce> listaCadastro, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos tdoresultadoSincronizacao) throws UnicoMensagemUsuarioException {
		boolean transmitiu = false;
		if(!Util.listNullOrEmpty(listaCadastro)){
			Map<String, Object> headers = new ArrayMap<String, Object>();
			headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
			headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			RespostaTransacaoEcommerce retorno = null;
			List<CadastrarProdutoCommerceHub2bEcommerce> listaProdutosEnviar = new ArrayList<CadastrarProdutoCommerceHub2bEcommerce>();
			 int cont = 0;
			 for(CadastrarProdutoCommerceHub2bEcommerce mascaraCadastro: listaCadastro){
				if(listener!= null){
					listener.setLabelAcao(CancelarArquivoResult.IiIIiiiiiiIiiI("")+mascaraCadastro.getSku());
				}
				cont++;
				listaProdutosEnviar.add(mascaraCadastro);
				if(listaProdutosEnviar.size() >= configuracao.getPaginacaoProdutos() ||  cont == listaCadastro.size()) {
					retorno = enviar(sessao, configuracao.getId(), POST_PRODUTO, headers, listaProdutosEnviar);
					if(!trataRetornoProduto(retorno)){
						throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+this.tratarRetornoProdutoErro(retorno));
					}
					transmitiu = true;
					listaProdutosEnviar.clear();
					Util.espera(1000);
				} 
			 }
		
		}
		return transmitiu;
	}
	
	private void enviarAtualizarProdutoEcommerce(Sessao sessao,ConfiguracaoEcommerce configuracao, Produto produto,List<AtualizarProdutoCommerceHub2bEcommerce> listaAtualizar,ProdutoEcommerce produtoEcommerce,  ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException{
		if(!Util.listNullOrEmpty(listaAtualizar) &&  isAtualizarDadosProdutoNoEcommerce(produto,  produtoEcommerce)){				
			Map<String, Object> headers = new ArrayMap<String, Object>();
			headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
			headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			RespostaTransacaoEcommerce retorno = null;
			String mensagem = null;
			List<AtualizarProdutoCommerceHub2bEcommerce> listaProdutosEnviar = new ArrayList<AtualizarProdutoCommerceHub2bEcommerce>();
			 int cont = 0;
			 for(AtualizarProdutoCommerceHub2bEcommerce mascaraAtualizar: listaAtualizar){
				if(listener!= null){
					listener.setLabelAcao(CancelarArquivoResult.IiIIiiiiiiIiiI("")+mascaraAtualizar.getSku());
				}
				cont++;
				listaProdutosEnviar.add(mascaraAtualizar);
				if(listaProdutosEnviar.size() >= configuracao.getPaginacaoProdutos() ||  cont == listaAtualizar.size()) {
					retorno = enviar(sessao, configuracao.getId(), POST_PRODUTO, headers, listaProdutosEnviar);
					if(!trataRetornoProduto(retorno)){
						mensagem = tratarRetornoProdutoErro(retorno);
						throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+mensagem);
					}
					listaProdutosEnviar.clear();
					Util.espera(2000);
				}
			}
		}
	}
	
	public void enviaDadosProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, List<AtualizarProdutoCommerceHub2bEcommerce> listaProdtoEnviar,ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException{
		
		//Atualizar produto no ecommerce
		this.enviarAtualizarProdutoEcommerce(sessao, configuracao, produto, listaProdtoEnviar,produtoEcommerce,listener);
					
		//Atualizar estoque no ecommerce
		if(!Util.listNullOrEmpty(listaProdtoEnviar)){
			BigDecimal estoque = BigDecimal.ZERO;
			boolean atualizaPorEstoque = isAtualizaPorEstoqueNoEcommerce(sessao, produto, produtoEcommerce, configuracao);
			for(ProdutoCommerceHub2bEcommerce produtoEnviar : listaProdtoEnviar){
				String sku = produtoEnviar.getSku();
				if(atualizaPorEstoque) {
					BigDecimal qtdUniEstoqueEcommerce = produtoEnviar.getEstoque();
					enviarEstoqueProdutoEcommerce(sessao, configuracao, produto, sku, qtdUniEstoqueEcommerce);
					if(listaProdtoEnviar.size() == 1|| sku.contains("")){
						estoque = estoque.add(qtdUniEstoqueEcommerce);
					}
				}
				//Atualizar preco no ecommerce
				if(isAtualizarProdutoPorPreco(produto,  produtoEcommerce, configuracao)){
					enviarPrecoProdutoEcommerce(sessao,configuracao, produto, produtoEnviar.getPrecoVenda(), sku, produtoEcommerce);
				}
			}
			if(atualizaPorEstoque) {
				produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());
			}
		}
	}
	
	/**
	 * Envia o preco do produto para hub2b
	 * @param configuracao configuracao do ecommerce
	 * @param produto
	 * @param preco preco base e de venda do sku
	 * @param sku sku a atualizar
	 * @param produtoEcommerce recebe o preco enviado
	 */
	public void enviarPrecoProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, BigDecimal preco, String sku, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException{
		Map<String, Object> headers = new ArrayMap<String, Object>();
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
		headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), sku);
		AtualizarProdutoPrecoHub2bEcommerce mascara = new AtualizarProdutoPrecoHub2bEcommerce();
				 mascara.setPrecoBase(preco.doubleValue() );
				 mascara.setPrecoVenda(preco.doubleValue());
		RespostaTransacaoEcommerce retorno = enviar(sessao, configuracao.getId(),PUT_PRECO_PRODUTO, headers, mascara);
			if(!retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)){
				throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+trataRetornoRastreiPrecoEstoqueErro(retorno));
			}
			produtoEcommerce.setPrecoProdutoEcommerce(preco);
	}
	
	public void enviarEstoqueProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, String sku, BigDecimal estoque) throws UnicoMensagemUsuarioException{
		Map<String, Object> headers = new ArrayMap<String, Object>();
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), configuracao.getIdTenant());
		headers.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		headers.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), sku);
		AtualizarProdutoEstoqueHub2bEcommerce mascara = new AtualizarProdutoEstoqueHub2bEcommerce();
		mascara.setEstoque(estoque.intValue());
		mascara.setWarehouseId(0);
		RespostaTransacaoEcommerce retorno = enviar(sessao, configuracao.getId(),PUT_ESTOQUE_PRODUTO, headers, mascara);
		if(!retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)){
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI("")+produto+PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")+trataRetornoRastreiPrecoEstoqueErro(retorno));
		}
	}

	@Override
	public String getUrlEnvio(ConfiguracaoEcommerce configuracao, ServicoEcommerce servico, Map<String, Object> headers){
		String params = "";
		if(!Util.mapNullOrEmpty(headers)){
			params = montaUrl(servico, headers);
		}
		return "" + params;
	}
	
	@Override
	public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idConfiguracao, ServicoEcommerce method, Map<String, Object> headers, Object mascaraObjeto)throws UnicoMensagemUsuarioException {
		ClientResponseEcommerce retorno = null;
		ConfiguracaoEcommerce configuracao = carregarConfiguracao(idConfiguracao);
		String url = getUrlEnvio(configuracao, method, headers);
		//Ate 3 tentativas enquanto o servidor responder com erro transitorio
		for(int cont = 1; cont <= 3; cont++){
			retorno = invocarMetodo(configuracao, url, mascaraObjeto, method.getMethod().name(), method.getTipoSincronizacao());
			if( retorno.getStatus() ==  400 || retorno.getStatus() == 500 || retorno.getStatus() == 502 || retorno.getStatus() == 503 || retorno.getStatus() == 504 ){
				if(retorno.getStatus() == 429) {
					throw new UnicoMensagemUsuarioException(CancelarArquivoResult.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
				}else{
					Util.espera(10000);//Espera 10 segundos
					continue;
				}
			}else{
				break;
			}
		}
		return tratarRetorno(retorno, url);
	}
	
	@Override
	protected boolean invocarMetodoIsArray(String method) {
		return method.contains(CancelarArquivoResult.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected String getMensagemTrataRetorno(String path, String retorno) {
		return CancelarArquivoResult.IiIIiiiiiiIiiI("") + path + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + retorno;
	}
	 
}
