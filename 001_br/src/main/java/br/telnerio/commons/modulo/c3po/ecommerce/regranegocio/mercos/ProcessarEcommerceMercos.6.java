package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.categorias.CategoriaEcommerceMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.produtos.ProdutoImagemMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import org.jsoup.Connection;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

/**
 * Esta classe é responsável por processar a integração com o ecommerce da Mercos
 */
public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {

	DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");

	HashMap<String, Long> mapCategorias = new HashMap<String, Long>();

	ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);

	private void atualizarImagensProdutoNoMercos(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto p, ProdutoEcommerce pe, ConversorImagem conversor, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {
		if (configuracao == null || !configuracao.isEnviarImagem()) {
			return;
		}

		if (!isImagemEcommerce(p.getId())) {
			resultado.addAviso(Delivery.IiIIiiiiiiIiiI("") + p + AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			return;
		}

		if (isEnviarImagens(sessao, configuracao, p, pe)) {
			List<ProdutoImagemMercosEcommerce> list = getImagensProduto(p, pe, conversor, resultado);
			if (Util.listNullOrEmpty(list)) {
				return;
			}

			RespostaTransacaoEcommerce resposta;
			for (ProdutoImagemMercosEcommerce imagem : list) {
				if (listener != null) {
					listener.setLabelAcao(new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(p).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(imagem.getOrdem()).toString());
				}

				// Envia as imagens do produtos
				resposta = enviar(sessao, configuracao.getId(), POST_IMAGEM_PRODUTO, null, imagem);
				mostraThrotting(resposta, listener);

				if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					throw new UnicoMensagemUsuarioException(Delivery.IiIIiiiiiiIiiI(""),
							new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).append(imagem.getOrdem()).append(" ").append(getMensagemRejeicao(resposta)).toString());
				}
			}

			pe.setMillisAtualizacaoImagem(getCurrentTimeMillisServidor());
		}
	}

	/**
	 * Recupera a lista de imagens, já convertidas para Base 64, do produto para enviar ao Ecommerce
	 * 
	 * @param p
	 * @param pe
	 * @param conversor
	 * @param resultado
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private List<ProdutoImagemMercosEcommerce> getImagensProduto(Produto p, ProdutoEcommerce pe, ConversorImagem conversor, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		List<ProdutoImagem> imagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(p.getId());
		List<ProdutoImagemMercosEcommerce> list = new ArrayList<ProdutoImagemMercosEcommerce>();

		if (!Util.listNullOrEmpty(imagens)) {
			int ordem = 0;

			String imagemEncoded;
			for (ProdutoImagem pImagem : imagens) {
				if (conversor != null && Util.stringNullOrEmpty(pImagem.getCaminhoImagem())) {
					continue;
				} else if (conversor == null && pImagem.getImagem() == null) {
					continue;
				}
				ordem += 1;

				imagemEncoded = null;

				if (conversor != null) {
					// Recupera o arquivo da imagem pelo conversor
					File file = conversor.getImagem(pImagem.getCaminhoImagem());

					if (file == null) {
						resultado.addErro(new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).toString());
					} else {
						try {
							imagemEncoded = Base64.encodeBase64String(FileUtils.readFileToByteArray(file));
						} catch (IOException e) {
							resultado.addErro(new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).toString());
						}
					}
				} else {
					imagemEncoded = Base64.encodeBase64String(pImagem.getImagem());
				}

				if (Util.stringNullOrEmpty(imagemEncoded)) {
					resultado.addErro(new StringBuilder(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(p).append(Delivery.IiIIiiiiiiIiiI("")).append(ordem).toString());
					continue;
				}

				ProdutoImagemMercosEcommerce imagem = new ProdutoImagemMercosEcommerce();
				imagem.setIdProdutoMerco(pe.getCodigoProdutoEcommerce());
				imagem.setImagemEndoce(imagemEncoded);
				imagem.setOrdem(ordem);

				list.add(imagem);
			}
		}

		return list;
	}

	/**
	 * Recupera todas as categorias do eccomerce para fazer a associação quando enviar para o ecommerce. 
	 * Essa busca está o tempo todo carregando tudo, mas para pegar um filtro precisaria melhorar no sistema
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param listenerProgresso
	 * @throws UnicoMensagemUsuarioException
	 */
	private void getCategoriasDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listenerProgresso) throws UnicoMensagemUsuarioException {
		if (!configuracao.isEnviarCategoria()) {
			return;
		}

		Map<String, Object> parametros = new HashMap<String, Object>();

		RespostaTransacaoEcommerce resposta;

		LocalDateTime ultimaData = LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), formatoData);
		LocalDateTime dataCategoria;

		List<CategoriaEcommerceMercos> retorno;

		do {
			parametros.put(Delivery.IiIIiiiiiiIiiI(""), proximaDataBusca(ultimaData));

			resposta = enviar(sessao, configuracao.getId(), GET_CATEGORIA_DATA, parametros, null);

			if (resposta == null) {
				break;
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				break;
			}

			// Faz o Throtting da Requisição
			mostraThrotting(resposta, listenerProgresso);

			// Converte o retorno na lista de categorias
			retorno = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), CategoriaEcommerceMercos.class);

			if (!Util.listNullOrEmpty(retorno)) {
				for (CategoriaEcommerceMercos categoria : retorno) {
					if (!categoria.isExcluido()) {
						mapCategorias.put(categoria.getNome().toUpperCase().trim(), categoria.getIdCategoria());
					}

					dataCategoria = LocalDateTime.parse(categoria.getUltimaAlteracao(), formatoData);

					if (dataCategoria.compareTo(ultimaData) > 0) {
						ultimaData = dataCategoria;
					}
				}
			}
		} while (!Util.listNullOrEmpty(retorno));
	}

	/**
	 * Recupera o id no ecommerce da categoria do grupo do produto, cadastrando a associação quando ainda não existir
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param p
	 * @param resultado
	 * @param listener
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Long getIdCategoria(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto p, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		Long idCategoria = null;

		GrupoShop gruposShop = GrupoShopRN.getInstance().buscarGrupoShopComPai(p.getIdGrupoShop());

		if (gruposShop != null) {

			AssociacaoEcommerce associacaoEcommerceCategoria = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorIdDeTipoAssociacao(gruposShop.getId(), TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId());
			if (associacaoEcommerceCategoria != null) {
				return Long.parseLong(associacaoEcommerceCategoria.getIdPara());
			}

			idCategoria = getIdCategoriaEcommerce(sessao, configuracao, gruposShop, true, resultado, listener);

			if (!Util.longNullOuZero(idCategoria)) {
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, gruposShop.getId(), idCategoria.toString());
			}
		}

		return idCategoria;
	}

	private Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupo, boolean cadastrarCategoria, ResultadoSincronizarProdutos resultados, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {
		if (Util.mapNullOrEmpty(mapCategorias)) {
			getCategoriasDoEcommerce(sessao, configuracao, listener);
		}

		// TODO - ATENÇÃO AO LOWER OU UPPER CASE
		String nome = grupo.getNome().toUpperCase().trim();
		Long id = mapCategorias.get(nome);

		if (Util.longNullOuZero(id)) {
			if (cadastrarCategoria) {
				enviarCategoriaEcommerce(sessao, configuracao, grupo, resultados, listener);

				id = getIdCategoriaEcommerce(sessao, configuracao, grupo, false, resultados, listener);
			} else {
				throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder(Delivery.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).toString());
			}
		}

		return id;
	}

	/**
	 * Envia uma nova categoria para o Mercos
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param grupo
	 * @param resultado
	 * @param listener
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupo, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		Long idCategoriaPai = null;

		if (grupo.getGrupoShopPai() != null) {
			idCategoriaPai = getIdCategoriaEcommerce(sessao, configuracao, grupo.getGrupoShopPai(), true, resultado, listener);
		}

		CategoriaEcommerceMercos categoria = new CategoriaEcommerceMercos();
		categoria.setNome(grupo.getNome());
		categoria.setIdPai(idCategoriaPai);

		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_CATEGORIA, null, categoria);

		if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			if (!Util.mapNullOrEmpty(resposta.getMapHeaders())) {
				String idCategoriaRetorno = trataRetornoHeaders(resposta.getMapHeaders(), Delivery.IiIIiiiiiiIiiI(""));

				if (!Util.stringNullOrEmpty(idCategoriaRetorno)) {
					mapCategorias.put(categoria.getNome().toUpperCase().trim(), Long.parseLong(idCategoriaRetorno));
				}
			}
		}
	}

	private String trataRetornoHeaders(MultivaluedMap<String, String> map, String chave) {
		String id = "";

		if (!Util.mapNullOrEmpty(map)) {
			List<String> list = map.get(chave);

			if (Util.listNullOrEmpty(list)) {
				list = map.get(chave.toUpperCase());
			}

			if (!Util.listNullOrEmpty(list)) {
				id = list.get(0);
			}
		}

		return id;
	}
}
