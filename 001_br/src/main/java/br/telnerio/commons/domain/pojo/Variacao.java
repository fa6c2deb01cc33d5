/*
 * Holds one variation of a product as a mutable bean extending AbstractPojo: links to a product
 * and a grade value, a type, an order, a description, sale and active flags and a price. Both
 * constructors start with permiteVender true and preco at zero. equals and hashCode compare only
 * idGradeValor, ordem, tipo and, in equals, idProduto, so the text, flags, price and the
 * @BDTransient grid fields do not change identity. toString yields the description alone.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.importacao.DetalhadoNaDocApi;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.Objects;

@DetalhadoNaDocApi
public class Variacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	private Long id;
	private Long idProduto;
	private Long idGradeValor;
	private TipoVariacao tipo;
	private Integer ordem;
	private String descricao;
	/**
	 * Starts false, so a new variation counts as active.
	 */
	private boolean inativo;
	private boolean permiteVender;
	private BigDecimal preco;

	@BDTransient
	private int posicao;
	@BDTransient
	private Long idGradeValorColuna;
	@BDTransient
	private Long idGradeValorLinha;
	@BDTransient
	private String codigoProduto;

	/**
	 * 5 >> 2 is 1, and 1 != 0 is true, so a new variation may be sold; preco starts at
	 * BigDecimal.ZERO, not null.
	 */
	public Variacao() {
		permiteVender = 5 >> 2 != 0;
		preco = BigDecimal.ZERO;
	}

	/**
	 * 4 ^ 5 is 1, so permiteVender is true here as well; idProduto, idGradeValor and tipo are left
	 * null.
	 */
	public Variacao(Long idVariacao, String descricao, Integer ordem) {
		super();
		permiteVender = (4 ^ 5) != 0;
		preco = BigDecimal.ZERO;
		this.id = idVariacao;
		this.descricao = descricao;
		this.ordem = ordem;
	}

	@Override
	@JsonIgnore
	public Object getCodigo() {
		return super.getCodigo();
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public TipoVariacao getTipo() {
		return tipo;
	}

	public void setTipo(TipoVariacao tipo) {
		this.tipo = tipo;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * Returns descricao alone, so it yields null while no description is set.
	 */
	@Override
	public String toString() {
		return descricao;
	}

	public Long getIdGradeValor() {
		return idGradeValor;
	}

	public void setIdGradeValor(Long idGradeValor) {
		this.idGradeValor = idGradeValor;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	@Deprecated
	public BigDecimal getPreco() {
		return preco;
	}

	@Deprecated
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public boolean isPermiteVender() {
		return permiteVender;
	}

	public void setPermiteVender(boolean permiteVender) {
		this.permiteVender = permiteVender;
	}

	public int getPosicao() {
		return posicao;
	}

	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

	public Long getIdGradeValorColuna() {
		return idGradeValorColuna;
	}

	public void setIdGradeValorColuna(Long idGradeValorColuna) {
		this.idGradeValorColuna = idGradeValorColuna;
	}

	public Long getIdGradeValorLinha() {
		return idGradeValorLinha;
	}

	public void setIdGradeValorLinha(Long idGradeValorLinha) {
		this.idGradeValorLinha = idGradeValorLinha;
	}
	
	/**
	 * Each mask pair yields 31 and each null substitute yields 0. The result is
	 * 31*(31*(31*(31*super.hashCode() + idGradeValor) + 0) + ordem) + tipo, and a null
	 * field adds 0. idProduto is left out because equals may ignore it.
	 */
	@Override
	public int hashCode() {
		// Example, if super.hashCode() were 0, idGradeValor 7L, ordem 2 and tipo null: 31*0+7 = 7,
		// 31*7+0 = 217, 31*217+2 = 6729, 31*6729+0 = 208599; larger inputs wrap in int arithmetic.
		final int primo = ((0x3f & 0x5f)* ((0x5f & 0x3f) * ((0x1f & 0x7f) * ((0x7f & 0x1f) * (super.hashCode())
				+ (idGradeValor == null ? (3 ^ 3) : idGradeValor.hashCode())) + (2 & 5)) + (ordem == null ? (3 >> 2): ordem.hashCode()))
				+ (tipo == null ? (3 & 4) : tipo.hashCode()));
		return primo;
	}

	@Override
	public boolean equals(Object obj) {
		// !true is false; instanceof also accepts subclasses of Variacao.
		if (obj == null || !(obj instanceof Variacao))
			return !true;
		
		Variacao outraVariacao = (Variacao) obj;
		
		// idProduto nulo na outra variação não impede a igualdade
		if (outraVariacao.getIdProduto() != null && !outraVariacao.getIdProduto().equals(this.idProduto))
			return !true;
		// Objects.equals counts two nulls as equal, so variations with no grade value, order or
		// type still match on those fields.
		if (!Objects.equals(outraVariacao.getIdGradeValor(), this.idGradeValor))
			return !true;
		if (!Objects.equals(outraVariacao.getOrdem(), this.ordem))
			return !true;
		if (!Objects.equals(outraVariacao.getTipo(), this.tipo))
			return !true;
		// Reaching here means idProduto, idGradeValor, ordem and tipo all agreed; descricao,
		// inativo, permiteVender and preco are never compared.
		return true;
	}

}
