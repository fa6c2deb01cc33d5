/*
 * Links a service order id to a billing id, a nota fiscal id and idDavOS, with its own id
 * overriding the inherited accessors; every field is a nullable Long set independently.
 */
package br.telnerio.commons.domain.pojo;

public class OrdemServicoFaturamento extends AbstractPojo {
	public static final long serialVersionUID = 1L;
	private Long id;
	private Long idFaturamento;
	private Long idOrdemServico;
	/**
	 * Nullable, so a link can exist with only some of the three target ids filled.
	 */
	private Long idNotaFiscal;
	private Long idDavOS;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(Long idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}

	public Long getIdFaturamento() {
		return idFaturamento;
	}

	public void setIdFaturamento(Long idFaturamento) {
		this.idFaturamento = idFaturamento;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdDavOS() {
		return idDavOS;
	}

	public void setIdDavOS(Long idDavOS) {
		this.idDavOS = idDavOS;
	}
}
