/*
 * Holds counts and file ids for a request status as a mutable bean with public fields and
 * accessors.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.math.BigDecimal;
import java.util.List;

public class ResultadoSituacaoSolicitacaoSicoob {

	public BigDecimal	quantidadeTotalRegistros;
	public BigDecimal	quantidadeRegistrosArquivo;
	/**
	 * Unlike the two BigDecimal counts, which start null, this primitive int starts at 0, so unset
	 * and zero look the same.
	 */
	public int			quantidadeArquivo;
	public List<String> idArquivos;

	public BigDecimal getQuantidadeTotalRegistros() {
		return quantidadeTotalRegistros;
	}

	public void setQuantidadeTotalRegistros(BigDecimal quantidadeTotalRegistros) {
		this.quantidadeTotalRegistros = quantidadeTotalRegistros;
	}

	public BigDecimal getQuantidadeRegistrosArquivo() {
		return quantidadeRegistrosArquivo;
	}

	public void setQuantidadeRegistrosArquivo(BigDecimal quantidadeRegistrosArquivo) {
		this.quantidadeRegistrosArquivo = quantidadeRegistrosArquivo;
	}

	public int getQuantidadeArquivo() {
		return quantidadeArquivo;
	}

	public void setQuantidadeArquivo(int quantidadeArquivo) {
		this.quantidadeArquivo = quantidadeArquivo;
	}

	public List<String> getIdArquivos() {
		return idArquivos;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getIdArquivos.
	 */
	public void setIdArquivos(List<String> idArquivos) {
		this.idArquivos = idArquivos;
	}

}
