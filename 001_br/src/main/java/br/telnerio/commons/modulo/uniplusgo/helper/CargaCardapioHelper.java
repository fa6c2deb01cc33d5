/*
 * Builds a menu snapshot and writes it out as a JSON file and a set of image files. mapearCardapio
 * loads each list through its business-rule singleton and converts it with a mapper that shares
 * the session. escreverImagens then writes category and product images and sets each DTO's
 * caminhoImagem. That step must come before serialization, or the JSON would carry empty image
 * paths. The imagensExportadas map is kept on the instance and cleared at the start of each
 * escreverImagens call.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.regranegocio.uniplusgo.CardapioRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.CategoriaRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GrupoComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemCustomizacaoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemGrupoComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioResponse;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CategoriaDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemCustomizacaoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.CardapioMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.CategoriaMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.ComplementoMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.DisponibilidadeMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.GrupoComplementoMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.ItemCustomizacaoMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.ItemGrupoComplementoMapper;
import br.telnerio.commons.modulo.uniplusgo.mapper.cardapio.ItemMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CargaCardapioHelper {

	/**
	 * Given to every mapper and to the business-rule lookups that take a session, so all lists are
	 * mapped in the same session context.
	 */
	private final Sessao sessao;
	/**
	 * Stamped into every CardapioResponse as its version field.
	 */
	private static final int VERSAO_CARDAPIO = 1;

	/**
	 * Nome base da imagem de produto -> caminho relativo já gravado, para que cada
	 * imagem de produto seja escrita uma única vez por exportação.
	 */
	private final Map<String, String> imagensExportadas = new HashMap<>();
	/**
	 * Used for both product and category images whenever the database row has no image bytes but
	 * does have a path.
	 */
	private final CargaGoImagemResolver imagemResolver;

	public CargaCardapioHelper(Sessao sessao, CargaGoImagemResolver imagemResolver) {
		this.sessao = sessao;
		this.imagemResolver = imagemResolver;
	}

	public void exportar(Path outDir) throws JSONException, IOException {
		// This is the JSON output file. escreverImagens resolves the same two names again beneath
		// imgRoot, so image folders sit one level deeper than the JSON file.
		Path arqCardapios = outDir.resolve(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
		Path imgRoot = outDir.resolve(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

		CardapioResponse cardapios = mapearCardapio();
		escreverImagens(cardapios, imgRoot);

		String json = getCardapiosJSON(cardapios);
		// This write needs no explicit createDirectories for outDir, because
		// Files.createDirectories in escreverImagens has already created it as a parent of
		// imgRoot. The default options create the file, or truncate an existing one.
		Files.write(arqCardapios, json.getBytes(StandardCharsets.UTF_8));
	}

	private String getCardapiosJSON(CardapioResponse cardapio) throws JSONException {
		JSONObject json = JSONUtil.getJSONObject(cardapio);
		// Indents the JSON by 4 spaces per level.
		return json.toString(4);
	}

	/**
	 * Every list comes from its own buscarLista call and is converted by a fresh mapper built on
	 * the same session. ItemRN gets a null first argument, and only
	 * DisponibilidadeVendaRN.buscarListaAtivas is used for availabilities. The returned response
	 * has no image paths yet; those are filled in by escreverImagens.
	 */
	public CardapioResponse mapearCardapio() {
		CardapioResponse cardapioResponse = new CardapioResponse();
		cardapioResponse.setVersao(VERSAO_CARDAPIO);
		// Generation time comes from DataHoraFactory, not from the clock at write time.
		cardapioResponse.setGeradoEm(DataHoraFactory.getDataHora());

		List cardapios = CardapioRN.getInstance().buscarLista();
		cardapioResponse.setCardapios(new CardapioMapper(sessao).toDTOList(cardapios));

		List<Categoria> categorias = CategoriaRN.getInstance().buscarLista();
		cardapioResponse.setCategorias(new CategoriaMapper(sessao).toDTOList(categorias));

		List itens = ItemRN.getInstance().buscarLista(null, sessao);
		cardapioResponse.setItens(new ItemMapper(sessao).toDTOList(itens));

		List gruposComplementos = GrupoComplementoRN.getInstance().buscarLista();
		cardapioResponse
				.setGruposComplementos(new GrupoComplementoMapper(sessao).toDTOList(gruposComplementos));

		List itensGruposComplementos = ItemGrupoComplementoRN.getInstance().buscarLista();
		cardapioResponse
				.setItensGruposComplementos(new ItemGrupoComplementoMapper(sessao).toDTOList(itensGruposComplementos));

		List complementos = ComplementoRN.getInstance().buscarLista(sessao);
		cardapioResponse.setComplementos(new ComplementoMapper(sessao).toDTOList(complementos));

		List customizacoes = ItemCustomizacaoRN.getInstance().buscarLista(sessao);
		cardapioResponse.setCustomizacoes(new ItemCustomizacaoMapper(sessao).toDTOList(customizacoes));

		List disponibilidades = DisponibilidadeVendaRN.getInstance().buscarListaAtivas();
		cardapioResponse.setDisponibilidades(new DisponibilidadeMapper(sessao).toDTOList(disponibilidades));

		return cardapioResponse;
	}

	/**
	 * Category images go to cardapiosDir and are written once per category with no cache. Product
	 * images for items, complements and customizations go to imagesDir through
	 * escreverImagemProduto, which removes duplicates.
	 */
	private void escreverImagens(CardapioResponse cardapio, Path outDir) throws IOException {
		Path cardapiosDir = outDir.resolve(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
		Path imagesDir = outDir.resolve(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
		// createDirectories also creates every missing parent, and does nothing when a directory
		// already exists.
		Files.createDirectories(cardapiosDir);
		Files.createDirectories(imagesDir);

		// Clearing the cache ensures a second export on the same instance writes the files again,
		// instead of returning paths from an earlier run.
		imagensExportadas.clear();

		for (CategoriaDTO c : cardapio.getCategorias()) {
			// The file name is a fixed prefix plus the category id. When the category has no image
			// bytes, CargaImagemHelper returns "" and nothing is written.
			String caminho = CargaImagemHelper.escreverImagem(
					RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + c.getId(), carregarImagemCategoria(c.getId()),
					cardapiosDir);
			c.setCaminhoImagem(caminho);
		}

		for (ItemDTO item : cardapio.getItens()) {
			String caminho = escreverImagemProduto(item.getIdProduto(), imagesDir);
			item.setCaminhoImagem(caminho);
		}

		for (ComplementoDTO comp : cardapio.getComplementos()) {
			String caminho = escreverImagemProduto(comp.getIdProduto(), imagesDir);
			comp.setCaminhoImagem(caminho);
		}

		for (ItemCustomizacaoDTO c : cardapio.getCustomizacoes()) {
			String caminho = escreverImagemProduto(c.getIdProduto(), imagesDir);
			c.setCaminhoImagem(caminho);
		}
	}

	/**
	 * Grava a imagem do produto em outDir na primeira vez por produto e devolve o
	 * mesmo caminho relativo para itens/complementos/customizações do mesmo produto.
	 */
	private String escreverImagemProduto(Long idProduto, Path outDir) {
		// When Util.longNullOuZero is true for the id, no lookup or write happens and the DTO gets
		// an empty path.
		if (Util.longNullOuZero(idProduto)) {
			return "";
		}
		String nomeBase = ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + idProduto;
		// The cache is keyed by the base name, which is derived only from the product id. Example:
		// an item and a complement both for product 7. The first call loads the image, writes it
		// and caches the path. The second call returns that same path without reading the database
		// again. An empty result is cached as well, so a product without an image is looked up
		// only once.
		if (!imagensExportadas.containsKey(nomeBase)) {
			String caminho = CargaImagemHelper.escreverImagem(nomeBase, carregarImagemProduto(idProduto), outDir);
			imagensExportadas.put(nomeBase, caminho);
			return caminho;
		}
		return imagensExportadas.get(nomeBase);
	}

	private byte[] carregarImagemProduto(Long idProduto) {
		byte[] resultado = null;
		// Only the UNIPLUS_GO image type is read. When no row is found the method returns null,
		// and escreverImagem turns that into an empty path.
		ProdutoImagem img = ProdutoImagemRN.getInstance().buscar(idProduto, TipoProdutoImagem.UNIPLUS_GO);
		if (img != null) {
			resultado = CargaImagemHelper.carregarBytesImagem(img.getImagem(), img.getCaminhoImagem(),
					CargaGoImagemResolver.TipoImagemCargaGo.PRODUTO, imagemResolver);
		}
		return resultado;
	}

	private byte[] carregarImagemCategoria(Long idCategoria) {
		// The category is fetched again by id, because the DTO does not carry the image bytes or
		// path.
		Categoria c = CategoriaRN.getInstance().buscarPorIdLazy(idCategoria);
		return CargaImagemHelper.carregarBytesImagem(c.getImagem(), c.getCaminhoImagem(),
				CargaGoImagemResolver.TipoImagemCargaGo.CATEGORIA, imagemResolver);
	}
}
