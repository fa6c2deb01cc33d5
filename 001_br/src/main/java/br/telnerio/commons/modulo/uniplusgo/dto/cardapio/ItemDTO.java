package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoPrecoCombo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import java.math.BigDecimal;

public class ItemDTO {

	private String idProduto;
	private String caminhoImagem;
	private Long id;
	private Long idCategoria;
	private ItemTipo tipo;
	private String codigoProduto;
	private String nome;
	private String descricao;
	private String status;
	private String idDisponibilidade;
	private String restricoes;
	private String serveAte;
	private String unidade;
	private String peso;
	private BigDecimal preco;
	private BigDecimal precoOriginal;
	private BigDecimal descontoPromocao;
	private TipoPrecoCombo tipoPrecoCombo;

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIdDisponibilidade() {
		return idDisponibilidade;
	}

	public void setIdDisponibilidade(String idDisponibilidade) {
		this.idDisponibilidade = idDisponibilidade;
	}

	public String getRestricoes() {
		return restricoes;
	}

	public void setRestricoes(String restricoes) {
		this.restricoes = restricoes;
	}

	public String getServeAte() {
		return serveAte;
	}

	public void setServeAte(String serveAte) {
		this.serveAte = serveAte;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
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

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}
