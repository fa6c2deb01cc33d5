/*
 * Holds four nullable Long identifiers, its own id plus idPlanoContas, idEmpresa and
 * idContaContabil, behind plain getters and setters. The class declares no constructor, so a new
 * instance starts with all four null.
 */
package br.telnerio.commons.domain.pojo;

public class PlanoContasContaContabil extends AbstractPojo {
	public static final long serialVersionUID = 1L;

	private Long id;
	
	private Long idPlanoContas;
	
	private Long idEmpresa;
	
	private Long idContaContabil;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}
	
	public Long getIdPlanoContas() {
		return idPlanoContas;
	}
	
	public void setIdPlanoContas(final Long idPlanoContas) {
		this.idPlanoContas = idPlanoContas;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(final Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(final Long idContaContabil) {
		this.idContaContabil = idContaContabil;
	}
}
