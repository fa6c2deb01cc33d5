/*
 * One card BIN entry for a promotion kit, keyed by its own id and carrying the promotion id, kit
 * id, sequence and an Integer type. equals and hashCode add the id on top of the superclass's
 * result.
 */
package br.telnerio.commons.domain.pojo;

import java.util.Objects;

public class PromocaoKitBinCartao extends AbstractPojo {

	private Long id;
	private Long idPromocao;
	private Long idPromocaoKit;
	private Integer sequencia;
	private String binCartao;
	private Integer tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public Long getIdPromocaoKit() {
		return idPromocaoKit;
	}

	public void setIdPromocaoKit(Long idPromocaoKit) {
		this.idPromocaoKit = idPromocaoKit;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public String getBinCartao() {
		return binCartao;
	}

	public void setBinCartao(String binCartao) {
		this.binCartao = binCartao;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	/**
	 * Combines the superclass hash with the hash of id. Two instances hash alike only if both
	 * parts agree, which matches equals requiring super.equals as well.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Objects.hash(id);
		return result;
	}

	/**
	 * Requires super.equals to be true first. It then requires the exact same runtime class, so a
	 * subclass instance never equals a PromocaoKitBinCartao. Finally it compares id with
	 * Objects.equals, so two null ids count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PromocaoKitBinCartao other = (PromocaoKitBinCartao) obj;
		return Objects.equals(id, other.id);
	}
}
