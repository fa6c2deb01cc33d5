/*
 * Describes an internal movement on one date that turns an origin item into a destination item,
 * with a separate quantity for each side. All five fields use plain getters and setters with no
 * defaults, so any unset field reaches the append helpers as null. getLayout writes them in a
 * fixed sequence: date, origin code, destination code, origin quantity, destination quantity. Each
 * appendNumero call gets 3 as its last argument.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "K220", descricao = "OUTRAS MOVIMENTAÇÕES INTERNAS ENTRE MERCADORIAS")
public class RegistroK220 extends RegistroSped implements RegistroBlocoK {

	private LocalDate dataMovimentacaoInterna; // K220.DT_MOV
	private String codigoItemOrigem; // K220.COD_ITEM_ORI
	private String codigoItemDestino; // K220.COD_ITEM_DEST
	/**
	 * The two quantities are independent: 10 units of the origin can be recorded against, say, 4
	 * units of the destination, and nothing here compares them.
	 */
	private BigDecimal quantidadeMovimentadaOrigem; // K220.QTD_ORI
	private BigDecimal quantidadeMovimentadaDestino; // K220.QTD_DEST

	public LocalDate getDataMovimentacaoInterna() {
		return dataMovimentacaoInterna;
	}

	public void setDataMovimentacaoInterna(final LocalDate dataMovimentacaoInterna) {
		this.dataMovimentacaoInterna = dataMovimentacaoInterna;
	}

	public String getCodigoItemOrigem() {
		return codigoItemOrigem;
	}

	public void setCodigoItemOrigem(final String codigoItemOrigem) {
		this.codigoItemOrigem = codigoItemOrigem;
	}

	public String getCodigoItemDestino() {
		return codigoItemDestino;
	}

	public void setCodigoItemDestino(final String codigoItemDestino) {
		this.codigoItemDestino = codigoItemDestino;
	}

	public BigDecimal getQuantidadeMovimentadaOrigem() {
		return quantidadeMovimentadaOrigem;
	}

	public void setQuantidadeMovimentadaOrigem(final BigDecimal quantidadeMovimentadaOrigem) {
		this.quantidadeMovimentadaOrigem = quantidadeMovimentadaOrigem;
	}

	public BigDecimal getQuantidadeMovimentadaDestino() {
		return quantidadeMovimentadaDestino;
	}

	public void setQuantidadeMovimentadaDestino(final BigDecimal quantidadeMovimentadaDestino) {
		this.quantidadeMovimentadaDestino = quantidadeMovimentadaDestino;
	}

	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro()); // REG
		appendData(sb, getDataMovimentacaoInterna()); // DT_MOV
		// Both item codes are written before both quantities, so the output is grouped by kind of
		// value, not by origin or destination side.
		appendString(sb, getCodigoItemOrigem()); // COD_ITEM_ORI
		appendString(sb, getCodigoItemDestino()); // COD_ITEM_DEST
		appendNumero(sb, getQuantidadeMovimentadaOrigem(), 3); // QTD_ORI
		appendNumero(sb, getQuantidadeMovimentadaDestino(), 3); // QTD_DEST
		appendFim(sb);
		return sb.toString();
	}
}
