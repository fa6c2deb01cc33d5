/*
 * Menu item record covering identity (id, idProduto, codigoProduto), placement (idCategoria,
 * idDisponibilidade), descriptive fields, dietary restrictions and pricing, all held as plain
 * fields with pass-through accessors. Prices and weight are BigDecimal. Nothing here relates
 * preco, precoOriginal and descontoPromocao to one another, so a caller that sets one must keep
 * the others consistent itself. The two static String helpers at the end stand apart from the item
 * data and only cast their argument.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoPrecoCombo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.RestricaoAlimentar;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Serve;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import java.math.BigDecimal;
import java.util.List;

public class ItemDTO {

	/**
	 * Long here, unlike the String idProduto in CategoriaDTO and in the order DTOs.
	 */
	private Long idProduto;
	private String caminhoImagem;
	private Long id;
	private Long idCategoria;
	private ItemTipo tipo;
	private String codigoProduto;
	private String nome;
	private String descricao;
	private Status status;
	private Long idDisponibilidade;
	/**
	 * The list is stored by reference, and a null list and an empty list are both possible;
	 * nothing here tells them apart.
	 */
	private List<RestricaoAlimentar> restricoes;
	private Serve serveAte;
	private String unidade;
	/**
	 * peso carries no unit of its own; the separate unidade string is set independently of it.
	 */
	private BigDecimal peso;
	/**
	 * Preco 8.00 with precoOriginal 10.00 and descontoPromocao 2.00 fit together, but setting
	 * preco to 9.00 alone leaves the other two unchanged.
	 */
	private BigDecimal preco;
	private BigDecimal precoOriginal;
	private BigDecimal descontoPromocao;
	private TipoPrecoCombo tipoPrecoCombo;

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCategoria() {
		return idCategoria;
	}

	public void setIdCategoria(Long idCategoria) {
		this.idCategoria = idCategoria;
	}

	public ItemTipo getTipo() {
		return tipo;
	}

	public void setTipo(ItemTipo tipo) {
		this.tipo = tipo;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Long getIdDisponibilidade() {
		return idDisponibilidade;
	}

	public void setIdDisponibilidade(Long idDisponibilidade) {
		this.idDisponibilidade = idDisponibilidade;
	}

	public List<RestricaoAlimentar> getRestricoes() {
		return restricoes;
	}

	public void setRestricoes(List<RestricaoAlimentar> restricoes) {
		this.restricoes = restricoes;
	}

	public Serve getServeAte() {
		return serveAte;
	}

	public void setServeAte(Serve serveAte) {
		this.serveAte = serveAte;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	public BigDecimal getDescontoPromocao() {
		return descontoPromocao;
	}

	public void setDescontoPromocao(BigDecimal descontoPromocao) {
		this.descontoPromocao = descontoPromocao;
	}

	public TipoPrecoCombo getTipoPrecoCombo() {
		return tipoPrecoCombo;
	}

	public void setTipoPrecoCombo(TipoPrecoCombo tipoPrecoCombo) {
		this.tipoPrecoCombo = tipoPrecoCombo;
	}

	/**
	 * Both helpers cast Object to String. A String comes back unchanged, null comes back null, and
	 * any other type, such as an Integer 42, throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}
