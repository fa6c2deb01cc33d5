/*
 * Holds the data for one document in a PIS/COFINS tally: its number, date, document type, ECF and
 * emission type, running PIS and COFINS totals, and per-CST amounts in two maps. The totals only
 * grow through the soma methods, while the maps are handed out as is for callers to fill.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;

class RApuracaoPisCofins {
	private String numeroDocumento;
	/**
	 * Starting at zero lets the soma methods add to the totals without a null check; there is no
	 * setter, so a total can only grow from zero.
	 */
	private BigDecimal valorPis = BigDecimal.ZERO;
	private BigDecimal valorCofins = BigDecimal.ZERO;
	private LocalDate data;

	private String tipoDocumento;
	private String ecf;
	private String tipoEmissao;

	/**
	 * Contém os valores de Pis por CST.
	 */
	private HashMap<CstPisCofins, BigDecimal> mapPis = new HashMap<>();

	/**
	 * Contém os valores de Cofins por CST.
	 */
	private HashMap<CstPisCofins, BigDecimal> mapCofins = new HashMap<>();

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	/**
	 * Adds one amount to the document's PIS total; a null argument makes BigDecimal.add throw.
	 */
	public void somaValorPis(BigDecimal valor) {
		valorPis = valorPis.add(valor);
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void somaValorCofins(BigDecimal valor) {
		valorCofins = valorCofins.add(valor);
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
	
	public String getEcf() {
		return ecf;
	}
	
	public void setEcf(String ecf) {
		this.ecf = ecf;
	}
	
	public String getTipoEmissao() {
		return tipoEmissao;
	}

	public void setTipoEmissao(String tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	/**
	 * Returns the map held by this object, so entries that callers put into it go straight into
	 * this document's per-CST PIS amounts.
	 */
	public HashMap<CstPisCofins, BigDecimal> getMapPis() {
		return mapPis;
	}

	/**
	 * Replaces the whole map, so any entries added before are no longer reachable through this
	 * object.
	 */
	public void setMapPis(HashMap<CstPisCofins, BigDecimal> mapPis) {
		this.mapPis = mapPis;
	}

	public HashMap<CstPisCofins, BigDecimal> getMapCofins() {
		return mapCofins;
	}

	public void setMapCofins(HashMap<CstPisCofins, BigDecimal> mapCofins) {
		this.mapCofins = mapCofins;
	}
}
