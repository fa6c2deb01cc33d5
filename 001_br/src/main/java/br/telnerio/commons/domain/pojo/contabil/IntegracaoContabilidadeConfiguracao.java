/*
 * Holds one company's settings for posting to accounting: a contabilizarCliFornDiversos flag and
 * four account ids, for clientes diversos, fornecedores diversos, baixa a receber and baixa a
 * pagar. The fields are independent. The flag neither clears nor requires the two diversos account
 * ids, so callers decide how they combine.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class IntegracaoContabilidadeConfiguracao extends AbstractPojo{
	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idEmpresa;
	/**
	 * Primitive, so false on a new instance. The four Long ids below are boxed and stay null until
	 * set, which readers must handle.
	 */
	private boolean contabilizarCliFornDiversos;
	private Long idContaClientesDiversos;
	private Long idContaFornecedoresDiversos;
	private Long idContaBaixaReceber;
	private Long idContaBaixaPagar;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public boolean isContabilizarCliFornDiversos() {
		return contabilizarCliFornDiversos;
	}

	public void setContabilizarCliFornDiversos(boolean contabilizarCliFornDiversos) {
		this.contabilizarCliFornDiversos = contabilizarCliFornDiversos;
	}

	public Long getIdContaClientesDiversos() {
		return idContaClientesDiversos;
	}

	public void setIdContaClientesDiversos(Long idContaClientesDiversos) {
		this.idContaClientesDiversos = idContaClientesDiversos;
	}

	public Long getIdContaFornecedoresDiversos() {
		return idContaFornecedoresDiversos;
	}

	public void setIdContaFornecedoresDiversos(Long idContaFornecedoresDiversos) {
		this.idContaFornecedoresDiversos = idContaFornecedoresDiversos;
	}

	public Long getIdContaBaixaPagar() {
		return idContaBaixaPagar;
	}

	public void setIdContaBaixaPagar(Long idContaBaixaPagar) {
		this.idContaBaixaPagar = idContaBaixaPagar;
	}

	public Long getIdContaBaixaReceber() {
		return idContaBaixaReceber;
	}

	public void setIdContaBaixaReceber(Long idContaBaixaReceber) {
		this.idContaBaixaReceber = idContaBaixaReceber;
	}

	
	
}
