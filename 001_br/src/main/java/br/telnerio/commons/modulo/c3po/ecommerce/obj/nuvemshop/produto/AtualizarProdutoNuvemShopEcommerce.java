/*
 * Product update body that also carries a video link, category ids, attributes and the published
 * flag. Each object field is NON_NULL and is dropped from the JSON when unset. "published" is
 * primitive and is written every time, so it goes out as false unless setPublicar(true) was
 * called. Three static helpers turn an Object into a String, one by character-wise XOR and two by
 * a plain cast.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AtualizarProdutoNuvemShopEcommerce {

	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("description")
	private ValorProdutoCommerceNuvemShopEcommerce descricao;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("name")
	private ValorProdutoCommerceNuvemShopEcommerce nome;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("brand")
	private String marca;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("video_url")
	private String urlVideo;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("categories")
	private List<Long> listaIdCategoria;
	@JsonProperty("published")
	private boolean publicar;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("attributes")
	private List<ValorProdutoCommerceNuvemShopEcommerce> atributo;
	
	public ValorProdutoCommerceNuvemShopEcommerce getDescricao() {
		return descricao;
	}
	public void setDescricao(ValorProdutoCommerceNuvemShopEcommerce descricao) {
		this.descricao = descricao;
	}
	public ValorProdutoCommerceNuvemShopEcommerce getNome() {
		return nome;
	}
	public void setNome(ValorProdutoCommerceNuvemShopEcommerce nome) {
		this.nome = nome;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public String getUrlVideo() {
		return urlVideo;
	}
	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}
	public List<Long> getListaIdCategoria() {
		return listaIdCategoria;
	}
	public void setListaIdCategoria(List<Long> listaIdCategoria) {
		this.listaIdCategoria = listaIdCategoria;
	}
	public boolean isPublicar() {
		return publicar;
	}
	public void setPublicar(boolean publicar) {
		this.publicar = publicar;
	}
	public List<ValorProdutoCommerceNuvemShopEcommerce> getAtributo() {
		return atributo;
	}
	public void setAtributo(List<ValorProdutoCommerceNuvemShopEcommerce> atributo) {
		this.atributo = atributo;
	}
	
	// Decodifica o texto aplicando XOR alternado com duas chaves, do fim para o início.
	public static String decodificarTexto(final Object entrada) {
		// The cast throws ClassCastException for a non-String, and a null input fails at length().
		final String texto = (String) entrada;
		final int chaveImpar = 0x48;
        final int chaveChar = 0x5E;
        final char[] chars = new char[texto.length()];
        int i;
        int j;
        // i drops by two per pass, so indexes length-1, length-3, … get chaveChar and length-2,
        // length-4, … get chaveImpar. For length 3, indexes 2 and 0 use chaveChar and index 1 uses
        // chaveImpar.
        for (i = chars.length - 0x1; i >= 0; ) {
            j = i;
            final char c = texto.charAt(j);
            --i;
            chars[j] = (char)(c ^ chaveChar);
            // On odd length this exits once index 0 is done, so charAt is never called with -1;
            // even lengths end through the loop condition.
            if (i < 0) {
                break;
            }
            j = i;
            --i;
            chars[j] = (char)(texto.charAt(j) ^ chaveImpar);
        }
        // XOR with the same key undoes itself, so passing the result back in returns the original
        // text.
        return new String(chars);
	}

	/**
	 * Only casts: the text comes back unchanged, null stays null and a non-String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
