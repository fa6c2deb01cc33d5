/*
 * Closes block 0 with a line of the register code and a line count, then appendFim. The count is
 * never computed here: it comes from the constructor or the setter, so the caller must count the
 * block's lines before building this record.
 */
package br.telnerio.commons.sped.contabil.bloco0;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.FechamentoBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco0;

/**
 * Este registro tem a finalidade de encerrar o Bloco 0.
 */
@RegistroSpedContabilAnotacao(registro = "0990", descricao = "Encerramento bloco 0")
public class Registro0990 extends RegistroSpedContabil implements RegistroSpedContabilBloco0, FechamentoBlocoSpedContabil {

	public static final long serialVersionUID = -5590108920973410348L;

	private int numeroLinhas;

	public Registro0990(int numeroLinhas) {
		super();
		this.numeroLinhas = numeroLinhas;
	}

	@Override
	public int getNumeroLinhas() {
		return numeroLinhas;
	}

	@Override
	public void setNumeroLinhas(int numeroLinhas) {
		this.numeroLinhas = numeroLinhas;
	}

	@Override
	public String getLayout() {

		StringBuilder sb = new StringBuilder();

		// Texto fixo contendo o valor ‐‐0990‐‐‐.
		this.appendString(sb, getRegistro());

		// Quantidade total de linhas do Bloco 0.
		this.appendString(sb, Integer.valueOf(getNumeroLinhas()));

		this.appendFim(sb);
		return sb.toString();
	}
}
