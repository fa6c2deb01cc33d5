/*
 * Describes one disassembly of an origin item: the service order's start and end dates, its
 * document code, and the origin item code and quantity. It also holds a map of RegistroK215
 * destination records keyed by a String. getLayout writes only the six own fields; the map is
 * filled and read by callers and is not consulted here. The map starts as an empty HashMap, and
 * the setter replaces it with the given map.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "K210", descricao = "DESMONTAGEM DE MERCADORIAS – ITEM DE ORIGEM")
public class RegistroK210 extends RegistroSped implements RegistroBlocoK {

	private LocalDate dataInicial; // K210.DT_INI_OS

	private LocalDate dataFinal; // K210.DT_FIN_OS

	private String codigoIdentificacaoOS; // K210.COD_DOC_OS

	private String codigoItemOrigem; // K210.COD_ITEM_ORI

	private BigDecimal quantidadeOrigem; // K210.QTD_ORI

	/**
	 * A key holds at most one RegistroK215, so putting a second value under the same key replaces
	 * the first. HashMap iteration order is unspecified.
	 */
	private Map<String, RegistroK215> registrosK215 = new HashMap<String, RegistroK215>(); // K215

	/**
	 * Returns the field itself, not a copy, so entries added through the result change this
	 * record's map.
	 */
	public Map<String, RegistroK215> getRegistrosK215() {
		return registrosK215;
	}

	public void setRegistrosK215(final Map<String, RegistroK215> registrosK215) {
		this.registrosK215 = registrosK215;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(final LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(final LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public String getCodigoIdentificacaoOS() {
		return codigoIdentificacaoOS;
	}

	public void setCodigoIdentificacaoOS(final String codigoIdentificacaoOS) {
		this.codigoIdentificacaoOS = codigoIdentificacaoOS;
	}

	public String getCodigoItemOrigem() {
		return codigoItemOrigem;
	}

	public void setCodigoItemOrigem(final String codigoItemOrigem) {
		this.codigoItemOrigem = codigoItemOrigem;
	}

	public BigDecimal getQuantidadeOrigem() {
		return quantidadeOrigem;
	}

	public void setQuantidadeOrigem(final BigDecimal quantidadeOrigem) {
		this.quantidadeOrigem = quantidadeOrigem;
	}

	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro()); // 01 REG
		appendData(sb, getDataInicial()); // 02 DT_INI_OS
		appendData(sb, getDataFinal()); // 03 DT_FIN_OS
		appendString(sb, getCodigoIdentificacaoOS()); // 04 COD_DOC_OS
		appendString(sb, getCodigoItemOrigem()); // 05 COD_ITEM_ORI
		// Passes 3 as the last argument, as K215 and K220 do, whereas K230 and K235 pass 6.
		appendNumero(sb, getQuantidadeOrigem(), 3); // 06 QTD_ORI
		appendFim(sb);
		return sb.toString();
	}
}
