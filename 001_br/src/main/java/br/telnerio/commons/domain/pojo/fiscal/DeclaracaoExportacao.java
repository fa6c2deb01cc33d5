/*
 * Top of the export declaration tree: it holds DeclaracaoExportacaoNota objects, each of which
 * holds DeclaracaoExportacaoNotaItem objects, and each of those holds DeclaracaoExportacaoIndireta
 * objects.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.util.List;

public class DeclaracaoExportacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	@BDTransient
	private List<DeclaracaoExportacaoNota> notas;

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

	public List<DeclaracaoExportacaoNota> getNotas() {
		return notas;
	}

	public void setNotas(List<DeclaracaoExportacaoNota> notas) {
		this.notas = notas;
	}
}
