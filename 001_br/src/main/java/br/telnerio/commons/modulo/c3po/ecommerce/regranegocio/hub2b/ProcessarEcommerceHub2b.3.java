package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.hub2b;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CadastrarProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.CondicaoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoEspecificacaoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ProdutoImagemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RetornoEnvioProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.TipoProdutoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

public class ProcessarEcommerceHub2b extends AbstractProcessarEcommerce{

	private CadastrarProdutoCommerceHub2bEcommerce produtoCommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEan produtoEan, ProdutoPreco produtoPreco, 
			BigDecimal saldoEstoque, List<ProdutoImagemCommerceHub2bEcommerce> listaImagens, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso progressoListener) throws UnicoMensagemUsuarioException {
		
		CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = new CadastrarProdutoCommerceHub2bEcommerce();
		produtoCommerce.setSku(produto.getCodigo());
		produtoCommerce.setNome(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		produtoCommerce.setDescricaoBase(produto.getDescricaoShop());
		produtoCommerce.setDescricaoPersonalizada(produto.getDescricaoShop());
		produtoCommerce.setEan(produto.getEan());
		produtoCommerce.setPeso(produto.getPeso());
		produtoCommerce.setIdProdutoUniplus(produto.getId().toString());
		produtoCommerce.setEan(produto.getEan());
		produtoCommerce.setAltura(produto.getAlturaShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN));
		produtoCommerce.setLargura(produto.getLarguraShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN));
		produtoCommerce.setComprimento(produto.getComprimentoShop().divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN));
		produtoCommerce.setTipoCondicaoProduto(CondicaoProdutoCommerceHub2bEcommerce.NOVO.getId());
		
		if(configuracaoEcommerce.isEnviarCategoria()) {
			produtoCommerce.setCategoria(getCategoria(sessao, configuracaoEcommerce,produto, resultado, progressoListener));
		}

		Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
		if(ncm!=null){
			produtoCommerce.setNcm(ncm.getCodigo());
		}
		
		ProdutoPreco preco = produtoPreco;
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce() && VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
			if(produtoEan != null){
				produtoCommerce.setTipoProduto(TipoProdutoCommerceHub2bEcommerce.VARIACAO.getId());
			}else{
				produtoCommerce.setTipoProduto(TipoProdutoCommerceHub2bEcommerce.PRODUTO_PAI.getId());
			}
		} else {
			produtoCommerce.setTipoProduto(TipoProdutoCommerceHub2bEcommerce.SIMPLES.getId());
		}
		
		String variacao = CancelarArquivoResult.IiIIiiiiiiIiiI("");
		String subVariacao = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
		
		List<ProdutoEspecificacaoCommerceHub2bEcommerce> listaEspecificacao = new ArrayList<ProdutoEspecificacaoCommerceHub2bEcommerce>();
		if (produtoEan != null) {
			preco = precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
			
			String sku = getMontaCodigoSku(produto, produtoEan);
			produtoCommerce.setSku(sku);
			produtoCommerce.setSkuPai(produto.getCodigo());
			
			String nomeCategoria = getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome());
			if(!Util.stringNullOrEmpty(nomeCategoria)){
				nomeCategoria = nomeCategoria + "";
			}
			produtoCommerce.setNome(nomeCategoria + produtoEan.getDescricaoVariacao());
			produtoCommerce.setEan(produtoEan.getEan());
			
			
			variacao = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
			subVariacao = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
		}

			ProdutoEspecificacaoCommerceHub2bEcommerce especificacaoLinha = new ProdutoEspecificacaoCommerceHub2bEcommerce();
			especificacaoLinha.setNome(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, CancelarArquivoResult.IiIIiiiiiiIiiI("")));
			especificacaoLinha.setValor(variacao);
			especificacaoLinha.setTipo(2);
			listaEspecificacao.add(especificacaoLinha);
			
			ProdutoEspecificacaoCommerceHub2bEcommerce especificacaoColuna = new ProdutoEspecificacaoCommerceHub2bEcommerce();
			especificacaoColuna.setNome(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
			especificacaoColuna.setValor(subVariacao);
			especificacaoColuna.setTipo(2);
			listaEspecificacao.add(especificacaoColuna);

			produtoCommerce.setListaEspecificacao(listaEspecificacao);
		
		BigDecimal valor = preco.getPreco();
		if (!Util.bigDecimalNullOrZero(preco.getPrecoPromocao())) {
			valor = preco.getPrecoPromocao();
		}
		
		produtoCommerce.setPrecoVenda(valor);
		produtoCommerce.setPrecoBase(preco.getPreco());
		produtoCommerce.setEstoque(saldoEstoque);
		produtoCommerce.setMarca(getMarcaProduto(produto));

		if (configuracaoEcommerce.isEnviarImagem()) {
			produtoCommerce.setListaImagens(listaImagens);
		}
		return produtoCommerce;
	}
	
	private boolean getIsProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String codigoProduto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException{
		int quantidade = 0;
		Map<String, Object> parametros = new ArrayMap<String, Object>();
			parametros.put(CancelarArquivoResult.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracaoEcommerce));
			parametros.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), codigoProduto);
			parametros.put("", 0);
			parametros.put("", CancelarArquivoResult.IiIIiiiiiiIiiI(""));
	
		RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracaoEcommerce.getId(), GET_LISTA_PRECO_PRODUTO , parametros, null);
		verificaTimeOut(respostaTransacaoEcommerce);
		
		if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()) && respostaTransacaoEcommerce.getRetorno() != null) {
			RespostaListaEstoquePrecoEcommerceHub2bEcommerce produto = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.class);
			if(produto != null){
				if (!Util.intNullOuZero(produto.getQuantidadeItens()) ||
					!Util.intNullOuZero(produto.getQuantidadeItensObjeto())) {
					quantidade = 1;
				}
			}
		}else{
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), respostaTransacaoEcommerce.getMensagem() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + respostaTransacaoEcommerce.getInformacoesAdicionaisLog());
		}
		return quantidade > 0;
	}
	
	
	private void verificaTimeOut(RespostaTransacaoEcommerce resposta) throws UnicoMensagemUsuarioException {
		if(StatusTransacaoEcommerce.TIME_OUT.equals(resposta.getStatus())){
			throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));					
		}
	}
	
	private boolean trataRetornoProduto(RespostaTransacaoEcommerce respostaTransacaoEcommerce) throws UnicoMensagemUsuarioException {
		boolean sucesso = false;
		
		if(respostaTransacaoEcommerce != null) {
			verificaTimeOut(respostaTransacaoEcommerce);
			
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()) && respostaTransacaoEcommerce.getRetorno() != null) {
				RetornoEnvioProdutoCommerceHub2bEcommerce retornoEnvioProduto = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoEnvioProdutoCommerceHub2bEcommerce.class);
				if(retornoEnvioProduto != null && Util.stringNullOrEmpty(retornoEnvioProduto.getError())) {
					sucesso = true;
				}
	        }
		}
		
		return sucesso;
	}
	
	private String tratarRetornoProdutoErro(RespostaTransacaoEcommerce respostaTransacaoEcommerce) {
		String erro;
		
		if(respostaTransacaoEcommerce != null){
			if(respostaTransacaoEcommerce.getRetorno() == null){
				erro = respostaTransacaoEcommerce.getMensagem() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + respostaTransacaoEcommerce.getInformacoesAdicionaisLog();
			}
			else{
				RetornoEnvioProdutoCommerceHub2bEcommerce retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoEnvioProdutoCommerceHub2bEcommerce.class);
				if(retorno == null){
					erro = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
				}
				else if (!Util.stringNullOrEmpty(retorno.getError())){
					erro = retorno.getError();
				}
				else{
					erro = respostaTransacaoEcommerce.getMensagem() + CancelarArquivoResult.IiIIiiiiiiIiiI("") + respostaTransacaoEcommerce.getInformacoesAdicionaisLog();
				}
			}
		}
		else{
			erro = CancelarArquivoResult.IiIIiiiiiiIiiI("");
		}
		
		return erro;
	}
	
	private String trataRetornoRastreiPrecoEstoqueErro(RespostaTransacaoEcommerce respostaTransacaoEcommerce) {
		String mensagemErro = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
		if(respostaTransacaoEcommerce != null){
			if(respostaTransacaoEcommerce.getRetorno() != null){
				RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.class);
				if(retorno == null || Util.listNullOrEmpty(retorno.getListaErros())){
					mensagemErro = respostaTransacaoEcommerce.getMensagem();
				} else {
					mensagemErro = retorno.getListaErros().toString();
				}
			}
			else{
				mensagemErro = respostaTransacaoEcommerce.getMensagem();
			}
		}
		return mensagemErro;
	}
	
	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, CadastrarProdutoCommerceHub2bEcommerce produtoCommerce){
		produtoEcommerce.setCodigoProdutoEcommerce(produto.getCodigo());
		produtoEcommerce.setDescricaoProdutoEcommerce(produtoCommerce.getNome());
		produtoEcommerce.setCodigoProdutoUniplus(produto.getCodigo());
	}
	
	private List<CadastrarProdutoCommerceHub2bEcommerce> enviarVariacaoProdutoEcommerce(Sessao sessao, Produto produto,
			ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce relacaoProdutoEcommerce, ResultadoSincronizarProdutos resultado,ListenerAtualizarProgresso progressoListener,
			List<ProdutoImagemCommerceHub2bEcommerce> listaImagens) throws UnicoMensagemUsuarioException {
		List<CadastrarProdutoCommerceHub2bEcommerce> listaProdutoCommerce = new ArrayList<CadastrarProdutoCommerceHub2bEcommerce>();
		List<ProdutoEan> listaProdutoEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(relacaoProdutoEcommerce.getIdProduto());
		EstoqueFixoValores estoqueFixoValores = getValoresFixoRateadoProdutoEan(relacaoProdutoEcommerce, listaProdutoEan);
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);

		for (ProdutoEan produtoEan : listaProdutoEan) {
			String codigoSku = getMontaCodigoSku(produto, produtoEan);
			BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, produtoEan, configuracaoEcommerce, relacaoProdutoEcommerce, estoqueFixoValores);
		
			if (getIsProdutoNoEcommerce(sessao, configuracaoEcommerce, codigoSku, resultado)) {
				CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = atualizarVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEan, relacaoProdutoEcommerce, produtoPreco, saldoEstoque, resultado, progressoListener, listaImagens);				
				listaProdutoCommerce.add(produtoCommerce);
				
			} else {
				CadastrarProdutoCommerceHub2bEcommerce produtoCommerce = cadastrarVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEan, produtoPreco, saldoEstoque, resultado, progressoListener, listaImagens);
				listaProdutoCommerce.add(produtoCommerce);
				
			}
		}
		return listaProdutoCommerce;
	}
}
