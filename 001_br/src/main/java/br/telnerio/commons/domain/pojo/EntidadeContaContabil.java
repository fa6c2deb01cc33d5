/*
 * Ties an entity and a company, by id, to two accounting account ids, one general and one named
 * for suppliers.
 */
package br.telnerio.commons.domain.pojo;


public class EntidadeContaContabil extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Long wrappers, so either account id may be left null, and the two are set independently of
	 * each other and of idEmpresa.
	 */
	private Long idContaContabil;
	private Long idContaContabilFornecedor;
	private Long idEmpresa;
	private Long idEntidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Long idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public Long getIdContaContabilFornecedor() {
		return idContaContabilFornecedor;
	}

	public void setIdContaContabilFornecedor(Long idContaContabilFornecedor) {
		this.idContaContabilFornecedor = idContaContabilFornecedor;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}
}
