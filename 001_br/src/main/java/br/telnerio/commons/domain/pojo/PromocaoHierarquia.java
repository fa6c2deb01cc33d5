/*
 * Holds the promotion terms for one hierarchy: value, percentage and quota under a promotion id.
 * Through PromocaoDetalhe it exposes these terms, with getCodigoDetalhe returning the hierarchy
 * code and getNome returning the BDTransient display name. Callers can therefore handle hierarchy
 * rows and product rows through the same interface.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class PromocaoHierarquia extends AbstractPojo implements PromocaoDetalhe {

	public static final long serialVersionUID = 9156075957224459490L;
	
	private Long id;
	private String codigo;
	/**
	 * Hierarchy code string. It is separate from idHierarquia, and nothing here keeps the two in
	 * step.
	 */
	private String hierarquia;
	private Long idHierarquia;
	private BigDecimal valor;
	private BigDecimal percentual;
	private BigDecimal quota;
	private Long idPromocao;
	
	@BDTransient
	private String nomeHierarquia;
	
	public PromocaoHierarquia() {
		super();
	}
	
	@Override
	public String getCodigo() {
		return codigo;
	}
	
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	public String getHierarquia() {
		return hierarquia;
	}
	
	public void setHierarquia(String hierarquia) {
		this.hierarquia = hierarquia;
	}
	
	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	@Override
	public BigDecimal getPercentual() {
		return percentual;
	}
	
	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}
	
	@Override
	public BigDecimal getValor() {
		return valor;
	}
	
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	@Override
	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}
	
	@Override
	public BigDecimal getQuota() {
		return quota;
	}
	
	public void setQuota(BigDecimal quota) {
		this.quota = quota;
	}

	/**
	 * Returns hierarquia, not codigo. Callers that use PromocaoDetalhe therefore see the
	 * hierarchy's code rather than this row's own code.
	 */
	@Override
	public String getCodigoDetalhe() {
		return getHierarquia();
	}

	public String getNomeHierarquia() {
		return nomeHierarquia;
	}

	public void setNomeHierarquia(String nomeHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
	}

	/**
	 * Delegates to the BDTransient nomeHierarquia. It returns null until setNomeHierarquia has
	 * been called.
	 */
	@Override
	public String getNome() {
		return getNomeHierarquia();
	}

}
