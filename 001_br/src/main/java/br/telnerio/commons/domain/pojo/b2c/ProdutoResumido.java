/*
 * Holds a condensed product record for one branch: identifiers and codes, descriptive text,
 * current and previous price, weight and dimension, unit of measure, classification ids, a
 * variation flag with its row and column labels, rating figures, wholesale price and quantity, and
 * feed settings. The class only stores and returns values through plain getters and setters, with
 * no checks or derived fields. Identity and code come through the AbstractPojo contract, so code
 * written against the base type reads this class's id and codigo fields directly.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;

import java.math.BigDecimal;

@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class ProdutoResumido extends AbstractPojo {

	/**
	 * Backs the overridden getId/setId below. Like every wrapper field here it stays null until
	 * set, so callers must not unbox it blindly.
	 */
	private Long id;
	private Long idFilial;
	private Long idProduto;
	private String ean;
	/**
	 * Exposed through getCodigo, which overrides the superclass, so base-type code that asks for a
	 * code gets this value; setCodigo is declared here only.
	 */
	private String codigo;

	private String referencia;

	private String nome;
	private String descricao;
	private String informacaoAdicional;
	/**
	 * preco and precoAnterior are independent BigDecimal values; nothing here ensures the previous
	 * price is set, differs from the current one, or has the same scale.
	 */
	private BigDecimal preco;
	private BigDecimal precoAnterior;
	private BigDecimal peso;
	private String dimensao;

	private Long idUnidadeMedida;
	private String unidadeMedida;

	private Long idFamilia;
	private Long idHierarquia;
	private Long idGrupoShop;
	private Long idFabricante;
	private Long idMarca;

	/**
	 * possuiVariacao and the two label fields below are stored separately; setting the flag does
	 * not require or clear descricaoLinha or descricaoColuna.
	 */
	private boolean possuiVariacao;
	private String descricaoLinha;
	private String descricaoColuna;

	/**
	 * Primitive int, so an unset rating count or score reads as 0 rather than null, and "no
	 * ratings" cannot be told apart from a real zero.
	 */
	private int quantidadeAvaliacao;
	private int notaAvaliacao;

	/**
	 * Wholesale price and the quantity it applies at are both BigDecimal and nullable; no pairing
	 * between them is enforced, so either may be set alone.
	 */
	private BigDecimal precoAtacado;
	private BigDecimal quantidadeAtacado;

	/**
	 * Primitive boolean, so it defaults to false until setEnviarFeed(true) is called;
	 * idGrupoGoogle is a separate nullable id.
	 */
	private boolean enviarFeed;
	private Long idGrupoGoogle;

	private String tipoComponenteDescricao;
	private String tipoComponenteAdicional;

	/**
	 * Overrides the AbstractPojo accessor, so generic code handling AbstractPojo instances reads
	 * this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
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

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoAnterior() {
		return precoAnterior;
	}

	public void setPrecoAnterior(BigDecimal precoAnterior) {
		this.precoAnterior = precoAnterior;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public String getDimensao() {
		return dimensao;
	}

	public void setDimensao(String dimensao) {
		this.dimensao = dimensao;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(final Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(final String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public Long getIdGrupoShop() {
		return idGrupoShop;
	}

	public void setIdGrupoShop(Long idGrupoShop) {
		this.idGrupoShop = idGrupoShop;
	}

	public Long getIdFabricante() {
		return idFabricante;
	}

	public void setIdFabricante(Long idFabricante) {
		this.idFabricante = idFabricante;
	}

	public boolean isPossuiVariacao() {
		return possuiVariacao;
	}

	public void setPossuiVariacao(boolean possuiVariacao) {
		this.possuiVariacao = possuiVariacao;
	}

	public String getDescricaoLinha() {
		return descricaoLinha;
	}

	public void setDescricaoLinha(String descricaoLinha) {
		this.descricaoLinha = descricaoLinha;
	}

	public String getDescricaoColuna() {
		return descricaoColuna;
	}

	public void setDescricaoColuna(String descricaoColuna) {
		this.descricaoColuna = descricaoColuna;
	}

	public int getQuantidadeAvaliacao() {
		return quantidadeAvaliacao;
	}

	public void setQuantidadeAvaliacao(int quantidadeAvaliacao) {
		this.quantidadeAvaliacao = quantidadeAvaliacao;
	}

	public int getNotaAvaliacao() {
		return notaAvaliacao;
	}

	public void setNotaAvaliacao(int notaAvaliacao) {
		this.notaAvaliacao = notaAvaliacao;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	public BigDecimal getPrecoAtacado() {
		return precoAtacado;
	}

	public void setPrecoAtacado(BigDecimal precoAtacado) {
		this.precoAtacado = precoAtacado;
	}

	public BigDecimal getQuantidadeAtacado() {
		return quantidadeAtacado;
	}

	public void setQuantidadeAtacado(BigDecimal quantidadeAtacado) {
		this.quantidadeAtacado = quantidadeAtacado;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public boolean isEnviarFeed() {
		return enviarFeed;
	}

	public void setEnviarFeed(boolean enviarFeed) {
		this.enviarFeed = enviarFeed;
	}

	public Long getIdGrupoGoogle() {
		return idGrupoGoogle;
	}

	public void setIdGrupoGoogle(Long idGrupoGoogle) {
		this.idGrupoGoogle = idGrupoGoogle;
	}

	public String getTipoComponenteDescricao() {
		return tipoComponenteDescricao;
	}

	public void setTipoComponenteDescricao(String tipoComponenteDescricao) {
		this.tipoComponenteDescricao = tipoComponenteDescricao;
	}

	public String getTipoComponenteAdicional() {
		return tipoComponenteAdicional;
	}

	public void setTipoComponenteAdicional(String tipoComponenteAdicional) {
		this.tipoComponenteAdicional = tipoComponenteAdicional;
	}

	public Long getIdMarca() {
		return idMarca;
	}

	public void setIdMarca(Long idMarca) {
		this.idMarca = idMarca;
	}

}
