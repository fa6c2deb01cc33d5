/*
 * Describes one destination item of a disassembly: its code and a quantity that can be built up
 * over several calls. The quantity starts null and is read as zero, so somaQuantidadeDestido can
 * add to a fresh record. getLayout then writes the code and the running total.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "K215", descricao = "DESMONTAGEM DE MERCADORIAS – ITENS DE DESTINO")
public class RegistroK215 extends RegistroSped implements RegistroBlocoK{

	private String codigoItemDestino; // K215.COD_ITEM_DEST

	private BigDecimal quantidadeDestino; // K215.QDT_DEST

	public String getCodigoItemDestino() {
		return codigoItemDestino;
	}

	public void setCodigoItemDestino(final String codigoItemDestino) {
		this.codigoItemDestino = codigoItemDestino;
	}

	public BigDecimal getQuantidadeDestino() {
		// A null quantity is replaced by BigDecimal.ZERO and stored, so the first read changes the
		// field. After that read the field stays non-null unless the setter is given null.
		if(quantidadeDestino == null )
			quantidadeDestino = BigDecimal.ZERO;
		return quantidadeDestino;
	}

	public void setQuantidadeDestino(final BigDecimal quantidadeDestino) {
		this.quantidadeDestino = quantidadeDestino;
	}
	
	/**
	 * Adds to the current total through the getter, so a fresh record starts from zero: adding 2.5
	 * and then 1.5 leaves 4.0. A null argument makes BigDecimal.add throw NullPointerException.
	 */
	public void somaQuantidadeDestido(final BigDecimal quantidade) {
		this.quantidadeDestino = getQuantidadeDestino().add(quantidade);
	}

	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro()); 		// 01 REG
		appendString(sb, getCodigoItemDestino()); 		// 02 COD_ITEM_DEST
		// Reads the quantity through the getter, so an unset quantity is written as zero rather
		// than passed as null.
		appendNumero(sb, getQuantidadeDestino(), 3); ; 		// 03 QDT_DEST
		appendFim(sb);
		return sb.toString();
	}
}
