/*
 * Builds the web menu and theme responses and fills their image URLs. montarCardapio loads the
 * menu through CargaCardapioHelper, then fetches image paths in batches, one for the categories
 * and one for every product referenced by items, complements and customizations, and sets each
 * DTO's caminhoImagem. montarTema maps a stored theme and resolves its four image fields. Every
 * path goes through url, which turns a missing value into an empty string. lerTexto is a static
 * routine that uses none of this state.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.uniplusgo.Tema;
import br.telnerio.commons.domain.regranegocio.uniplusgo.CategoriaRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.TemaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioResponse;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CategoriaDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ComplementoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemCustomizacaoDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;
import br.telnerio.commons.modulo.uniplusgo.dto.tema.TemaDTO;
import br.telnerio.commons.modulo.uniplusgo.mapper.tema.TemaMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GoWebCardapioHelper {
	private final Sessao sessao;
	/**
	 * Caller-supplied mapping from a stored image path to the URL sent to the client.
	 */
	private final UnaryOperator<String> urlImagem;

	public GoWebCardapioHelper(Sessao sessao, UnaryOperator<String> urlImagem) {
		this.sessao = sessao;
		this.urlImagem = urlImagem;
	}

	public CardapioResponse montarCardapio() {
		CargaCardapioHelper helper = new CargaCardapioHelper(sessao,
		        CargaImagemHelper.RESOLVER_ARQUIVO_LOCAL);
		CardapioResponse response = helper.mapearCardapio();
		preencherImagensCategorias(response.getCategorias());
		preencherImagensProdutos(response);
		return response;
	}

	/**
	 * Returns null for a null or zero id and for an id with no stored theme.
	 */
	public TemaDTO montarTema(Long id) {
		if (Util.longNullOuZero(id)) {
			return null;
		}

		Tema tema = TemaRN.getInstance().buscarPorId(id);
		if (tema == null) {
			return null;
		}

		TemaMapper mapper = new TemaMapper(sessao);
		TemaDTO dto = mapper.toDTO(tema);
		Map<?, ?> imagens = TemaRN.getInstance().buscarValoresPorID(id, new String[] {
		        "",
		        "",
		        "",
		        "" });

		dto.setBackgroundImage(url(imagens.get("")));
		dto.setHeaderImage(url(imagens.get("")));
		dto.setFrontPageImage(url(imagens.get("")));
		dto.setLogoImage(url(imagens.get("")));
		return dto;
	}

	private void preencherImagensCategorias(List<CategoriaDTO> categorias) {
		Long[] ids = categorias.stream()
		        .map(CategoriaDTO::getId)
		        .toArray(Long[]::new);

		// One query covers all categories, and rows with a null key are skipped. The id is read
		// through Number so any numeric column type works, and a repeated id would make toMap
		// throw.
		Map<Long, Object> imagens = CategoriaRN.getInstance().buscarValoresPorIDs(ids, new String[] {
		        "",
		        "" })
		        .stream()
		        .filter(linha -> linha.get("") != null)
		        .collect(Collectors.toMap(
		                linha -> ((Number) linha.get("")).longValue(),
		                linha -> linha.get("")));

		// A category with no image row gets an empty path.
		categorias.forEach(dto -> dto.setCaminhoImagem(url(imagens.get(dto.getId()))));
	}

	private void preencherImagensProdutos(CardapioResponse resposta) {
		// Merges the product ids of the three lists and drops null, zero and repeated ids, so a
		// single lookup serves them all.
		List<Long> idsProdutos = Stream.of(
		        resposta.getItens().stream().map(ItemDTO::getIdProduto),
		        resposta.getComplementos().stream().map(ComplementoDTO::getIdProduto),
		        resposta.getCustomizacoes().stream().map(ItemCustomizacaoDTO::getIdProduto))
		        .flatMap(ids -> ids)
		        .filter(id -> !Util.longNullOuZero(id))
		        .distinct()
		        .collect(Collectors.toCollection(ArrayList::new));

		Map<?, ?> imagens = ProdutoImagemRN.getInstance()
		        .buscarCaminhosImagemPorIdsProdutos(idsProdutos, TipoProdutoImagem.UNIPLUS_GO);

		resposta.getItens().forEach(item -> item.setCaminhoImagem(url(imagens.get(item.getIdProduto()))));
		resposta.getComplementos().forEach(item -> item.setCaminhoImagem(url(imagens.get(item.getIdProduto()))));
		resposta.getCustomizacoes().forEach(item -> item.setCaminhoImagem(url(imagens.get(item.getIdProduto()))));
	}

	private String url(Object value) {
		String caminho = Objects.toString(value, "");
		if (Util.stringNullOrEmpty(caminho)) {
			return "";
		}
		// Backslashes become forward slashes before mapping, so a stored path like img\a.png is
		// passed on as img/a.png.
		return urlImagem.apply(caminho.replace((char) 92, (char) 47));
	}

	// Decodes a text using the caller's method and class name as key
	public static String lerTexto(Object texto) {
		// Stack frame 1 is the method that called lerTexto, and the key is its method name
		// followed by its class name.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName())
		        .insert(0, chamador.getMethodName()).toString();
		int ultimo = chave.length() - 1;
		String cifrado = (String) texto;
		char[] decodificado = new char[cifrado.length()];
		// Walks the input from its last character backward and spends one key character, also
		// walked backward, on each pair of input characters, wrapping to the key's end. The first
		// character of each pair is masked with 31 and the second with 12. The input must be a
		// String, or the cast fails.
		int c = ultimo;
		int i = cifrado.length() - 1;
		while (i >= 0) {
			decodificado[i] = (char) (31 ^ (cifrado.charAt(i) ^ chave.charAt(c)));
			i--;
			if (i < 0)
				break;
			decodificado[i] = (char) (12 ^ (cifrado.charAt(i) ^ chave.charAt(c)));
			i--;
			c--;
			if (c < 0)
				c = ultimo;
		}
		return new String(decodificado);
	}
}
