/*
 * Middle level of the export declaration tree: one invoice referenced by a declaration, with its
 * number, series, emission date and entity, plus the list of its items. The note points upward
 * through the Long idDeclaracaoExportacao and downward through itens. The two directions are set
 * separately, and nothing here keeps them in step.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;
import java.util.List;

public class DeclaracaoExportacaoNota extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataEmissaoNotaFiscal;
	private String entidadeNotaFiscal;
	private Long idDeclaracaoExportacao;
	/**
	 * idNotaFiscal is stored independently of the number, series and date fields; changing one
	 * does not change the others.
	 */
	private Long idNotaFiscal;
	@BDTransient
	private List<DeclaracaoExportacaoNotaItem> itens;
	private String numeroNotaFiscal;
	private String serieNotaFiscal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataEmissaoNotaFiscal() {
		return dataEmissaoNotaFiscal;
	}

	public void setDataEmissaoNotaFiscal(LocalDate dataEmissaoNotaFiscal) {
		this.dataEmissaoNotaFiscal = dataEmissaoNotaFiscal;
	}

	public String getEntidadeNotaFiscal() {
		return entidadeNotaFiscal;
	}

	public void setEntidadeNotaFiscal(String entidadeNotaFiscal) {
		this.entidadeNotaFiscal = entidadeNotaFiscal;
	}

	public Long getIdDeclaracaoExportacao() {
		return idDeclaracaoExportacao;
	}

	public void setIdDeclaracaoExportacao(Long idDeclaracaoExportacao) {
		this.idDeclaracaoExportacao = idDeclaracaoExportacao;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public List<DeclaracaoExportacaoNotaItem> getItens() {
		return itens;
	}

	public void setItens(List<DeclaracaoExportacaoNotaItem> itens) {
		this.itens = itens;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}
}
