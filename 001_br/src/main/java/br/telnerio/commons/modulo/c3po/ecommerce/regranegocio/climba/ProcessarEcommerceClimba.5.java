package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRejeicaoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.atributo.AtributoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.imagemproduto.ImagemProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.imagemproduto.RetornoImagemProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.produto.ProdutoPrecoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import org.jsoup.Connection;

import evdemex.helper.ConsultaContaHelper;

public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

	private String idGrupoAtributoCor = null;
	private String idGrupoAtributoTamanho = null;

	ServicoEcommerce GET_IMAGEM_PRODUTO = new ServicoEcommerce(GrupoCBS.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_IMAGEM);

	private List<AtributoEcommerceClimba> getAtributoVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEan ean) throws UnicoMensagemUsuarioException {
		List<AtributoEcommerceClimba> codigoVariacao = new ArrayList<AtributoEcommerceClimba>();
		String linhaVariacao = GrupoCBS.IiIIiiiiiiIiiI("");
		String colunaVariacao = ConsultaContaHelper.IiIIiiiiiiIiiI("");
		if (ean != null) {
			linhaVariacao = VariacaoRN.getInstance().getDescricaoLinhaVariacao(ean.getIdProduto(), ean.getVariacao());
			colunaVariacao = VariacaoRN.getInstance().getDescricaoColunaVariacao(ean.getIdProduto(), ean.getVariacao());
		}
		String idAtributoCor = this.getIdVariacao(sessao, configuracao, this.idGrupoAtributoCor, linhaVariacao);
		AtributoEcommerceClimba atributoCor = new AtributoEcommerceClimba();
		atributoCor.setIdGrupoAtributo(this.idGrupoAtributoCor);
		atributoCor.setId(idAtributoCor);
		atributoCor.setNome(linhaVariacao);
		codigoVariacao.add(atributoCor);
		String idAtributoTamanho = this.getIdVariacao(sessao, configuracao, this.idGrupoAtributoTamanho, colunaVariacao);
		AtributoEcommerceClimba atributoTamanho = new AtributoEcommerceClimba();
		atributoTamanho.setIdGrupoAtributo(this.idGrupoAtributoTamanho);
		atributoTamanho.setId(idAtributoTamanho);
		atributoTamanho.setNome(colunaVariacao);
		codigoVariacao.add(atributoTamanho);
		return codigoVariacao;
	}

	private Integer getCaracteristicaConvertida(BigDecimal valor) {
		return valor.multiply(new BigDecimal(1000)).intValue();
	}

	// Prices are sent in cents
	private List<ProdutoPrecoEcommerceClimba> getListaProdutoPrecoClimba(ConfiguracaoEcommerce configuracao, ProdutoPreco produtoPreco) {
		ProdutoPrecoEcommerceClimba produtoPrecoEcommerceClimba = new ProdutoPrecoEcommerceClimba();
		produtoPrecoEcommerceClimba.setIdTabelaPreco(configuracao.getCodigoTabelaPreco());
		if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
			produtoPrecoEcommerceClimba.setPreco(produtoPreco.getPrecoPromocao().multiply(new BigDecimal(100)).intValue());
			produtoPrecoEcommerceClimba.setPriceFrom(produtoPreco.getPreco().multiply(new BigDecimal(100)).intValue());
		} else {
			produtoPrecoEcommerceClimba.setPreco(produtoPreco.getPreco().multiply(new BigDecimal(100)).intValue());
			produtoPrecoEcommerceClimba.setPriceFrom(0);
		}
		List<ProdutoPrecoEcommerceClimba> listaPrecos = new ArrayList<ProdutoPrecoEcommerceClimba>();
		listaPrecos.add(produtoPrecoEcommerceClimba);
		return listaPrecos;
	}

	private void atualizarImagensProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ConversorImagem conversorImagem, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		if (!configuracao.isEnviarImagem()) {
			return;
		}
		if (!this.isImagemEcommerce(produto.getId())) {
			resultado.addAviso(GrupoCBS.IiIIiiiiiiIiiI("") + produto + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
			return;
		}
		if (!this.isEnviarImagens(sessao, configuracao, produto, produtoEcommerce)) {
			return;
		}
		this.deletarImagemProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, listener, resultado);
		this.cadastrarImagemProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, conversorImagem, listener, resultado);
	}

	private List<RetornoImagemProdutoEcommerceClimba> buscarImagemProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<RetornoImagemProdutoEcommerceClimba> retornoProdutoEcommerce = new ArrayList<RetornoImagemProdutoEcommerceClimba>();
		Map<String, String> variavel = new ArrayMap<String, String>();
		variavel.put(GrupoCBS.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), this.GET_IMAGEM_PRODUTO, variavel, null);
		if ((retorno == null) || (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus()))) {
			resultado.addErro(new StringBuilder().insert(0, ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto).append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
			return retornoProdutoEcommerce;
		}
		return JSONUtil.getObjectCollection(retorno.getArrayRetorno(), RetornoImagemProdutoEcommerceClimba.class);
	}

	private void deletarImagemProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<RetornoImagemProdutoEcommerceClimba> retornoProdutoEcommerce = this.buscarImagemProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultado);
		if (Util.listNullOrEmpty(retornoProdutoEcommerce)) {
			return;
		}
		Map<String, String> variavel = new ArrayMap<String, String>();
		variavel.put(ConsultaContaHelper.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		for (RetornoImagemProdutoEcommerceClimba temp : retornoProdutoEcommerce) {
			if (listener != null) {
				listener.setLabelAcao(GrupoCBS.IiIIiiiiiiIiiI("") + temp.getNomeArquivo() + ConsultaContaHelper.IiIIiiiiiiIiiI("") + produto);
			}
			variavel.put(GrupoCBS.IiIIiiiiiiIiiI(""), temp.getId());
			RespostaTransacaoEcommerce retorno = this.enviar(sessao, configuracao.getId(), this.DELETE_IMAGEM_PRODUTO, variavel, null);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
				resultado.addErro(new StringBuilder().insert(0, ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto).append(GrupoCBS.IiIIiiiiiiIiiI("")).append(temp.getNomeArquivo())
						.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
			}
		}
	}

	private List<ImagemProdutoEcommerceClimba> getListaImagensClimba(Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<ImagemProdutoEcommerceClimba> listaImagensClimba = new ArrayList<ImagemProdutoEcommerceClimba>();
		List<ProdutoImagem> listaImagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
		if (Util.listNullOrEmpty(listaImagens)) {
			return listaImagensClimba;
		}
		int i = 0;
		for (ProdutoImagem temp : listaImagens) {
			if ((conversorImagem == null) && (temp.getImagem() == null)) {
				continue;
			}
			if ((conversorImagem != null) && (Util.stringNullOrEmpty(temp.getCaminhoImagem()))) {
				continue;
			}
			i++;
			String imagem = null;
			if (conversorImagem != null) {
				File ref = conversorImagem.getImagem(temp.getCaminhoImagem());
				if (ref != null) {
					try {
						byte[] bytes = FileUtils.readFileToByteArray(ref);
						imagem = Base64.encodeBase64String(bytes);
					} catch (IOException e) {
						resultado.addErro(GrupoCBS.IiIIiiiiiiIiiI("") + produto + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
					}
				} else {
					resultado.addErro(new StringBuilder().insert(0, GrupoCBS.IiIIiiiiiiIiiI("")).append(produto).append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).toString());
				}
			} else {
				imagem = Base64.encodeBase64String(temp.getImagem());
			}
			if (imagem != null) {
				// Base64 output from commons-net is chunked with line breaks
				imagem = imagem.replace("\r\n", "");
				ImagemProdutoEcommerceClimba imagemBean = new ImagemProdutoEcommerceClimba();
				imagemBean.setImagem(imagem);
				imagemBean.setPosicao(i);
				listaImagensClimba.add(imagemBean);
			}
		}
		return listaImagensClimba;
	}

	private void cadastrarImagemProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ConversorImagem conversorImagem, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<ImagemProdutoEcommerceClimba> listaImagensClimba = this.getListaImagensClimba(produto, conversorImagem, resultado);
		if (Util.listNullOrEmpty(listaImagensClimba)) {
			return;
		}
		Map<String, String> variavel = new ArrayMap<String, String>();
		variavel.put(GrupoCBS.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		for (ImagemProdutoEcommerceClimba imagemBean : listaImagensClimba) {
			if (listener != null) {
				listener.setLabelAcao(new StringBuilder().insert(0, ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(produto).append(GrupoCBS.IiIIiiiiiiIiiI("")).append(imagemBean.getPosicao()).toString());
			}
			RespostaTransacaoEcommerce postImagem = this.enviar(sessao, configuracao.getId(), this.POST_IMAGEM_PRODUTO_64, variavel, imagemBean);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(postImagem.getStatus())) {
				throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, GrupoCBS.IiIIiiiiiiIiiI("")).append(produto).append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(imagemBean.getPosicao()).append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
			}
		}
		produtoEcommerce.setMillisAtualizacaoImagem(DataHoraFactory.getCurrentTimeMillisServidor(true));
	}

	private String trataRejeicaoRetorno(RespostaTransacaoEcommerce resposta) {
		String mensagem = "";
		if ((resposta != null) && (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()))) {
			if (resposta.getRetorno() != null) {
				RetornoRejeicaoEcommerceClimba retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoRejeicaoEcommerceClimba.class);
				if (retorno != null) {
					mensagem = retorno.getDescricao();
				}
			} else {
				mensagem = new StringBuilder().append(resposta.getStatus()).append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(resposta.getMensagem()).toString();
			}
		}
		return mensagem;
	}
}
