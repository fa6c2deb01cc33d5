/*
 * Binds a record to two IBS/CBS classifications by id, one general and one regular, and can also
 * carry the loaded ClassificacaoTributariaIbsCbs objects. Ids and objects are set independently:
 * setting an object never updates its id, so callers must keep each pair matched.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ClassificacaoTributariaInterface extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Id paired with objClassificacaoRegular; idClassificacaoTributaria below pairs with
	 * objClassificacao.
	 */
	private Long idClassificacaoTributacaoReg;
	private Long idClassificacaoTributaria;
	@BDTransient
	private ClassificacaoTributariaIbsCbs objClassificacao;
	@BDTransient
	private ClassificacaoTributariaIbsCbs objClassificacaoRegular;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdClassificacaoTributacaoReg() {
		return idClassificacaoTributacaoReg;
	}

	public void setIdClassificacaoTributacaoReg(Long idClassificacaoTributacaoReg) {
		this.idClassificacaoTributacaoReg = idClassificacaoTributacaoReg;
	}

	public Long getIdClassificacaoTributaria() {
		return idClassificacaoTributaria;
	}

	public void setIdClassificacaoTributaria(Long idClassificacaoTributaria) {
		this.idClassificacaoTributaria = idClassificacaoTributaria;
	}

	public ClassificacaoTributariaIbsCbs getObjClassificacao() {
		return objClassificacao;
	}

	public void setObjClassificacao(ClassificacaoTributariaIbsCbs objClassificacao) {
		this.objClassificacao = objClassificacao;
	}

	public ClassificacaoTributariaIbsCbs getObjClassificacaoRegular() {
		return objClassificacaoRegular;
	}

	public void setObjClassificacaoRegular(ClassificacaoTributariaIbsCbs objClassificacaoRegular) {
		this.objClassificacaoRegular = objClassificacaoRegular;
	}
}
