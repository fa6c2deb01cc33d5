/*
 * Describes one line of an order: product references, prices, quantity, totals, kit and packaging
 * data, a list of Variacao entries and a list of PedidoItemGradeMercosEcommece entries. Most
 * fields have a plain getter and setter pair, and a static helper casts an Object to String.
 * PedidoMercosEcommerce holds these items in its listaItens. No method computes anything from the
 * stored values, so total is whatever the caller set, not price multiplied by quantity.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos;

import br.telnerio.commons.domain.pojo.Variacao;
import java.math.BigDecimal;
import java.util.List;

public class PedidoItemMercosEcommerce {

	private boolean excluido;
	private BigDecimal precoLiquido;
	/**
	 * Long product id. A separate String field, idProduto, is declared below, and the two names
	 * differ only in letter case, so getIdproduto and getIdProduto return different fields.
	 */
	private Long idproduto;
	private Long idUnidadeMedida;
	private String idItemEcommerce;
	/**
	 * Price and quantity are kept as text, unlike precoLiquido and total, so arithmetic needs them
	 * parsed first, for example new BigDecimal("2.5") for a quantity of 2.5.
	 */
	private String preco;
	private String quantidade;
	private BigDecimal total;
	private List<Variacao> variacoes;
	private Long pautaPreco;
	private BigDecimal flexEcommerce;
	private String tipoKit;
	private BigDecimal fatorConversao;
	private Long idEmbalagem;
	private String informacaoAdicional;
	private String nome;
	private String idProduto;
	private String codigoProduto;
	private String idItem;

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(boolean excluido) {
		this.excluido = excluido;
	}

	public BigDecimal getPrecoLiquido() {
		return precoLiquido;
	}

	public void setPrecoLiquido(BigDecimal precoLiquido) {
		this.precoLiquido = precoLiquido;
	}

	public Long getIdproduto() {
		return idproduto;
	}

	public void setIdproduto(Long idproduto) {
		this.idproduto = idproduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getIdItemEcommerce() {
		return idItemEcommerce;
	}

	public void setIdItemEcommerce(String idItemEcommerce) {
		this.idItemEcommerce = idItemEcommerce;
	}

	public String getPreco() {
		return preco;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public List<Variacao> getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(List<Variacao> variacoes) {
		this.variacoes = variacoes;
	}

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public BigDecimal getFlexEcommerce() {
		return flexEcommerce;
	}

	public void setFlexEcommerce(BigDecimal flexEcommerce) {
		this.flexEcommerce = flexEcommerce;
	}

	public String getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(String tipoKit) {
		this.tipoKit = tipoKit;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getIdItem() {
		return idItem;
	}

	public void setIdItem(String idItem) {
		this.idItem = idItem;
	}

	/**
	 * Casts the argument to String without any conversion: a String comes back unchanged, null
	 * returns null, and any other type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
	private List<PedidoItemGradeMercosEcommece> gradeItens;
	private String nomeProduto;
	private BigDecimal precoTabela;
	private BigDecimal quantidadeProduto;

	/**
	 * Returns the stored list itself, so changes made through it show in this item; it is null
	 * until the field is assigned.
	 */
	public List<PedidoItemGradeMercosEcommece> getGradeItens() {
		return gradeItens;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public BigDecimal getPrecoTabela() {
		return precoTabela;
	}

	public BigDecimal getQuantidadeProduto() {
		return quantidadeProduto;
	}
}
