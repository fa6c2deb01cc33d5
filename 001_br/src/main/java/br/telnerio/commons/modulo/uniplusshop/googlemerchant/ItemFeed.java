/*
 * Carries one product entry of the feed. RSSFeedWriter walks the declared fields in order and
 * skips any whose value is null. It writes each remaining field as an element named by its
 * FeedAlias alias, with prefixo as the namespace prefix, and wraps the value in CDATA when isText
 * is set. The static helpers at the end only turn an Object into a String.
 */
package br.telnerio.commons.modulo.uniplusshop.googlemerchant;

import br.telnerio.commons.domain.pojo.annotations.FeedAlias;

public class ItemFeed {

	/**
	 * The writer passes prefixo "g" as the element prefix, so this comes out as g:id rather than
	 * id.
	 */
	@FeedAlias(
		alias = "id",
		prefixo = "g" )
	private String codigo;

	/**
	 * isText makes the writer emit the value as CDATA, so markup characters in the title go out
	 * unescaped instead of being escaped as text.
	 */
	@FeedAlias(
		alias = "title",
		isText = true )
	private String titulo;

	@FeedAlias(
		alias = "description",
		isText = true )
	private String descricao;
	/**
	 * Without an annotation this is written as "link" with no prefix and as plain escaped text.
	 */
	private String link;

	@FeedAlias(
		alias = "image_link",
		prefixo = "g" )
	private String linkImagem;

	@FeedAlias(
		alias = "availability",
		prefixo = "g" )
	private String disponibilidade;

	/**
	 * Kept as a String, so the writer emits it exactly as set, and any formatting must be done
	 * before.
	 */
	@FeedAlias(
		alias = "price",
		prefixo = "g" )
	private String preco;

	@FeedAlias(
		alias = "brand",
		prefixo = "g" )
	private String marca;

	@FeedAlias(
		alias = "gtin",
		prefixo = "g" )
	private String ean;

	@FeedAlias(
		alias = "adult",
		prefixo = "g" )
	private String conteudoAdulto;

	@FeedAlias(
		alias = "age_group",
		prefixo = "g" )
	private String grupoIdade;

	@FeedAlias(
		alias = "gender",
		prefixo = "g" )
	private String genero;

	@FeedAlias(
		alias = "color",
		prefixo = "g" )
	private String cor;

	@FeedAlias(
		alias = "size",
		prefixo = "g" )
	private String tamanho;

	/**
	 * Unlike the other fields this is a Long, and the writer calls toString on it, so a value of
	 * 1604 is written as "1604".
	 */
	@FeedAlias(
		alias = "google_product_category",
		prefixo = "g" )
	private Long categoria;

	public String getCodigo () {

		return codigo;
	}

	public void setCodigo ( String codigo ) {

		this.codigo = codigo;
	}

	public String getTitulo () {

		return titulo;
	}

	public void setTitulo ( String titulo ) {

		this.titulo = titulo;
	}

	public String getDescricao () {

		return descricao;
	}

	public void setDescricao ( String descricao ) {

		this.descricao = descricao;
	}

	public String getLink () {

		return link;
	}

	public void setLink ( String link ) {

		this.link = link;
	}

	public String getLinkImagem () {

		return linkImagem;
	}

	public void setLinkImagem ( String linkImagem ) {

		this.linkImagem = linkImagem;
	}

	public String getDisponibilidade () {

		return disponibilidade;
	}

	public void setDisponibilidade ( String disponibilidade ) {

		this.disponibilidade = disponibilidade;
	}

	public String getPreco () {

		return preco;
	}

	public void setPreco ( String preco ) {

		this.preco = preco;
	}

	public String getMarca () {

		return marca;
	}

	public void setMarca ( String marca ) {

		this.marca = marca;
	}

	public String getEan () {

		return ean;
	}

	public void setEan ( String ean ) {

		this.ean = ean;
	}

	public Long getCategoria () {

		return categoria;
	}

	public void setCategoria ( Long categoria ) {

		this.categoria = categoria;
	}

	public String getConteudoAdulto () {

		return conteudoAdulto;
	}

	public void setConteudoAdulto ( String conteudoAdulto ) {

		this.conteudoAdulto = conteudoAdulto;
	}

	public String getGrupoIdade () {

		return grupoIdade;
	}

	public void setGrupoIdade ( String grupoIdade ) {

		this.grupoIdade = grupoIdade;
	}

	public String getGenero () {

		return genero;
	}

	public void setGenero ( String genero ) {

		this.genero = genero;
	}

	public String getCor () {

		return cor;
	}

	public void setCor ( String cor ) {

		this.cor = cor;
	}

	public String getTamanho () {

		return tamanho;
	}

	public void setTamanho ( String tamanho ) {

		this.tamanho = tamanho;
	}

	/**
	 * The cast means a non-String argument throws ClassCastException, and a null argument throws
	 * NullPointerException at length(). Because the same XOR is applied to every character,
	 * feeding the output back in gives the original text.
	 */
	public static String decodificar ( Object texto ) {

		String s = (String) texto;
		char[] cs = new char[s.length()];
		// every character is xored with the same key
		for ( int i = s.length() - 1; i >= 0; i-- ) {

			cs[i] = (char) ( s.charAt( i ) ^ 69 );
		}
		return new String( cs );
	}

	/**
	 * Returns its argument cast to String, unchanged, and nome and textoItem below do the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}

	public static String textoItem(Object texto) {
		return (String) texto;
	}
}
