/*
 * Plain bean for one component line: a descricaoServico text and a BigDecimal valor, tied to
 * idConhecimento and idEntrega. No field is checked or derived, and each starts null.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class ConhecimentoComponente extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The description is stored as free text beside valor, and no service id is held here, so this
	 * text is all that names the component.
	 */
	private String descricaoServico;
	private Long idConhecimento;
	private Long idEntrega;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoServico() {
		return descricaoServico;
	}

	public void setDescricaoServico(String descricaoServico) {
		this.descricaoServico = descricaoServico;
	}

	public Long getIdConhecimento() {
		return idConhecimento;
	}

	public void setIdConhecimento(Long idConhecimento) {
		this.idConhecimento = idConhecimento;
	}

	public Long getIdEntrega() {
		return idEntrega;
	}

	public void setIdEntrega(Long idEntrega) {
		this.idEntrega = idEntrega;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
