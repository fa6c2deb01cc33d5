package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioAssociar;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioAssociarRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.AccessTokenMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.buscaanuncios.RetornoAnuncios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.buscaanuncios.RetornoBuscaAnuncios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.json.JSONArray;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	public void buscarAnunciosNoMercadoLiver(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		if (configuracao.isInativo())
			return;

		AccessTokenMercadoLivre accessTokenMercadoLivre = getAccessTokenMercadoLivre(configuracao);
		List<String> anuncios = new ArrayList<>();
		String codigoScroll = "";

		ServicoEcommerce servicoEcommerce;
		Map<String, Object> parametros;
		RespostaTransacaoEcommerce respostaTransacaoEcommerce;
		RetornoBuscaAnuncios retornoBuscaAnuncios;

		// pagina a busca pelo codigo de scroll ate nao vir mais anuncios
		while (true) {
			parametros = new HashMap<>();
			parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), accessTokenMercadoLivre.getUserId());
			parametros.put("", 100);

			if (Util.stringNullOrEmpty(codigoScroll)) {
				parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 0);
				servicoEcommerce = BUSCAR_TODOS_ANUNCIOS;
			} else {
				parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoScroll);
				servicoEcommerce = BUSCAR_TODOS_ANUNCIOS_SCROLL;
			}

			respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), servicoEcommerce, parametros, null);

			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
				try {
					retornoBuscaAnuncios = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoBuscaAnuncios.class);
					if (retornoBuscaAnuncios != null && !Util.stringNullOrEmpty(retornoBuscaAnuncios.getCodigoScroll())
							&& !Util.listNullOrEmpty(retornoBuscaAnuncios.getListaAnuncios())) {
						codigoScroll = retornoBuscaAnuncios.getCodigoScroll();
						anuncios.addAll(retornoBuscaAnuncios.getListaAnuncios());

						continue;
					}
				} catch (Throwable e) {
					throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
							PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), e);
				}
			}

			break;
		}

		if (Util.listNullOrEmpty(anuncios))
			return;

		List<String> listaAnuncioConsulta = montarListaAnuncioConsulta(anuncios);

		Map<String, List<RetornoAnuncios>> mapaRetornos = new HashMap<>();
		if (!Util.listNullOrEmpty(listaAnuncioConsulta)) {
			int i = 0;
			parametros = new HashMap<>();
			for (String parametro : listaAnuncioConsulta) {
				parametros.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), parametro);

				respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), BUSCAR_DADOS_ANUNCIOS, parametros, null);

				if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()))
					mapaRetornos.put(String.valueOf(i++),
							JSONUtil.getObjectCollection(respostaTransacaoEcommerce.getArrayRetorno(), RetornoAnuncios.class));
			}
		}

		List<ProdutoEcommerceAnuncioAssociar> anuncioAssociarList = new ArrayList<>();
		if (!Util.mapNullOrEmpty(mapaRetornos)) {
			ProdutoEcommerceAnuncioAssociar produtoEcommerceAnuncioAssociar;
			for (Map.Entry<String, List<RetornoAnuncios>> entry : mapaRetornos.entrySet()) {
				produtoEcommerceAnuncioAssociar = new ProdutoEcommerceAnuncioAssociar();
				produtoEcommerceAnuncioAssociar.setIdConfiguracaoEcommerce(configuracao.getId());
				produtoEcommerceAnuncioAssociar.setJsonAnuncio(
						JSONUtil.objectToJson(entry.getValue().stream().map(RetornoAnuncios::getAnuncio).collect(Collectors.toList())));
				anuncioAssociarList.add(produtoEcommerceAnuncioAssociar);
			}
		}

		if (!Util.listNullOrEmpty(anuncioAssociarList))
			ProdutoEcommerceAnuncioAssociarRN.getInstance().gravarLista(0, anuncioAssociarList, sessao);
	}

	// agrupa os anuncios em blocos de 20 para a consulta de dados
	private List<String> montarListaAnuncioConsulta(List<String> anuncios) {
		int partitionSize = 20;
		int totalAnuncios = anuncios.size();

		return IntStream.range(0, (int) Math.ceil(totalAnuncios / 20.0)).mapToObj(
				i -> anuncios.subList(i * partitionSize, Math.min((i + 1) * partitionSize, totalAnuncios)))
				.map(sub -> String.join(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), sub))
				.collect(Collectors.toList());
	}

	// essa lista de retorno deverá ser ordenada
	public List<ProdutoMercadoLivre> buscarTodosAnuncios(Sessao sessao, Long idConfiguracao) throws UnicoMensagemUsuarioException {
		List<ProdutoMercadoLivre> listaAnunveros = new ArrayList<>();
		List<ProdutoEcommerceAnuncioAssociar> listaAnunciosAssociar = ProdutoEcommerceAnuncioAssociarRN.getInstance()
				.buscaListaPorIdConfiguracaoEcommerce(idConfiguracao);

		if (Util.listNullOrEmpty(listaAnunciosAssociar)) {
			ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
			if (configuracaoEcommerce == null)
				return null;

			buscarAnunciosNoMercadoLiver(sessao, configuracaoEcommerce);
			listaAnunciosAssociar = ProdutoEcommerceAnuncioAssociarRN.getInstance().buscaListaPorIdConfiguracaoEcommerce(idConfiguracao);
		}

		if (!Util.listNullOrEmpty(listaAnunciosAssociar)) {
			List<ProdutoMercadoLivre> listaAnuncios;
			for (ProdutoEcommerceAnuncioAssociar anuncioAssociar : listaAnunciosAssociar) {
				try {
					listaAnuncios = JSONUtil.getObjectCollection(new JSONArray(anuncioAssociar.getJsonAnuncio()), ProdutoMercadoLivre.class);
					if (!Util.listNullOrEmpty(listaAnuncios)) {
						listaAnunveros.addAll(listaAnuncios);
						continue;
					}
				} catch (Throwable e) {
					throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
							FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), e);
				}

				// para no primeiro registro sem anuncios
				break;
			}
		}

		List<ProdutoEcommerceAnuncio> listaProdutoEcommerceAnuncio;
		for (ProdutoMercadoLivre produtoMercadoLivre : listaAnunveros) {
			listaProdutoEcommerceAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscaListaPorCodigoAnuncio(produtoMercadoLivre.getId());
			if (!Util.listNullOrEmpty(listaProdutoEcommerceAnuncio)) {
				for (ProdutoEcommerceAnuncio anuncio : listaProdutoEcommerceAnuncio) {
					if (anuncio == null)
						continue;

					Map<String, Object> valoresPorID = ProdutoRN.getInstance().buscarValoresPorID(anuncio.getIdProduto(),
							new String[] { "", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") });
					if (valoresPorID != null)
						produtoMercadoLivre.setProduto(String.valueOf(valoresPorID.get(""))
								+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
								+ valoresPorID.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
				}
			}

			ProdutoEcommerceAnuncioGrade produtoEcommerceAnuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance()
					.buscarPorCodigoProdutoEcommerce(produtoMercadoLivre.getId());
			if (produtoEcommerceAnuncioGrade != null) {
				Map<String, Object> valoresAnuncio = ProdutoEcommerceAnuncioRN.getInstance().buscarValoresPorID(
						produtoEcommerceAnuncioGrade.getIdProdutoEcommerceAnuncio(),
						new String[] { FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") });
				if (!Util.mapNullOrEmpty(valoresAnuncio)) {
					Map<String, Object> valoresPorID = ProdutoRN.getInstance().buscarValoresPorID(
							(Long) valoresAnuncio.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")),
							new String[] { "", FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") });
					if (valoresPorID != null)
						produtoMercadoLivre.setProduto(String.valueOf(valoresPorID.get(""))
								+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ valoresPorID.get(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
								+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ produtoEcommerceAnuncioGrade.getDescricaoVariacao()
								+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
				}
			}

			produtoMercadoLivre.setIdConfiguracaoEcommerce(idConfiguracao);
		}

		listaAnunveros.sort(Comparator.comparing(ProdutoMercadoLivre::getTitulo));

		return listaAnunveros;
	}

	public List<TipoAnuncioMercadoLivreJSON> getListaTiposAnuncioMercadoLivre(Long idConfiguracaoEcommerce)
			throws UnicoMensagemUsuarioException {
		if (Util.longNullOuZero(idConfiguracaoEcommerce))
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));

		ConfiguracaoEcommerce configuracaoEcommerce = carregarConfiguracao(idConfiguracaoEcommerce);
		String urlEnvio = getUrlEnvio(configuracaoEcommerce, LISTAR_TIPOS_LISTAGEM, null);

		ClientResponseEcommerce clientResponseEcommerce = invocarMetodo(configuracaoEcommerce, urlEnvio, null,
				LISTAR_TIPOS_LISTAGEM.getMethod().name(), LISTAR_TIPOS_LISTAGEM.getTipoDadoEnvio(),
				LISTAR_TIPOS_LISTAGEM.getTipoSincronizacao());

		if (clientResponseEcommerce.getStatus() == 200)
			return JSONUtil.getObjectCollection(clientResponseEcommerce.getRetorno(), TipoAnuncioMercadoLivreJSON.class);
		else
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
	}

	public List<AtributoCategoriaMercadoLivre> getListaAtributosCategoria(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			String codigoCategoria) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros = new HashMap<>();
		parametros.put(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), codigoCategoria);

		RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracaoEcommerce.getId(), BUSCAR_ATRIBUTOS_CATEGORIAS,
				parametros, null);
		if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus()))
			return JSONUtil.getObjectCollection(respostaTransacaoEcommerce.getArrayRetorno(), AtributoCategoriaMercadoLivre.class);
		else
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + codigoCategoria
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
	}

}
