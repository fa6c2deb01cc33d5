/*
 * Carries the fuel data of an NF-e as a plain bean that XStream reads from and writes to XML, each
 * field bound to an element name by @XStreamAlias. Scalar fields are only stored and returned,
 * with no checks or derived values. The one collection, origens, can be filled either by handing
 * over a whole list through setOrigens or one entry at a time through addOrigemCombustivel. The
 * list stays null until one of those two is called.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CombustivelNFE {

	@XStreamAlias("cProdANP")
	private String codigoProdutoANP;

	@XStreamAlias("descANP")
	private String descricaoANP;

	/**
	 * The percentages and amounts are BigDecimal, so the decimal digits read from the XML are kept
	 * exactly instead of being rounded through binary floating point.
	 */
	@XStreamAlias("pGLP")
	private BigDecimal percentualGLPPetroleo;

	@XStreamAlias("pGNn")
	private BigDecimal percentualGLPGasNacional;

	@XStreamAlias("pGNi")
	private BigDecimal percentualGLPGasImportado;

	@XStreamAlias("vPart")
	private BigDecimal valorPartida;

	@XStreamAlias("CODIF")
	private String codif;

	@XStreamAlias("qTemp")
	private BigDecimal quantidadeTempAmbiente;

	@XStreamAlias("UFCons")
	private String estadoConsumo;

	/**
	 * baseCide, aliquotaCide and valorCide are stored independently and nothing here multiplies
	 * base by rate. A base of 1000 with a rate of 0.05 does not yield 50 on its own; valorCide
	 * holds only what was set or read.
	 */
	@XStreamAlias("qBCProd")
	private BigDecimal baseCide;

	@XStreamAlias("vAliqProd")
	private BigDecimal aliquotaCide;

	@XStreamAlias("vCIDE")
	private BigDecimal valorCide;

	@XStreamAlias("pBio")
	private BigDecimal percentualBiodiesel;

	/**
	 * Because the collection is implicit, each entry appears as its own origComb element directly
	 * inside the parent, with no wrapping list element, and repeated origComb elements read back
	 * into this list.
	 */
	@XStreamImplicit(itemFieldName = "origComb")
	private List<OrigemCombustivel> origens;

	public String getCodigoProdutoANP() {
		return codigoProdutoANP;
	}

	public void setCodigoProdutoANP(String codigoProdutoANP) {
		this.codigoProdutoANP = codigoProdutoANP;
	}

	public String getDescricaoANP() {
		return descricaoANP;
	}

	public void setDescricaoANP(String descricaoANP) {
		this.descricaoANP = descricaoANP;
	}

	public String getCodif() {
		return codif;
	}

	public void setCodif(String codif) {
		this.codif = codif;
	}

	public String getEstadoConsumo() {
		return estadoConsumo;
	}

	public void setEstadoConsumo(String estadoConsumo) {
		this.estadoConsumo = estadoConsumo;
	}

	public BigDecimal getPercentualGLPPetroleo() {
		return percentualGLPPetroleo;
	}

	public void setPercentualGLPPetroleo(BigDecimal percentualGLPPetroleo) {
		this.percentualGLPPetroleo = percentualGLPPetroleo;
	}

	public BigDecimal getPercentualGLPGasNacional() {
		return percentualGLPGasNacional;
	}

	public void setPercentualGLPGasNacional(BigDecimal percentualGLPGasNacional) {
		this.percentualGLPGasNacional = percentualGLPGasNacional;
	}

	public BigDecimal getPercentualGLPGasImportado() {
		return percentualGLPGasImportado;
	}

	public void setPercentualGLPGasImportado(BigDecimal percentualGLPGasImportado) {
		this.percentualGLPGasImportado = percentualGLPGasImportado;
	}

	public BigDecimal getValorPartida() {
		return valorPartida;
	}

	public void setValorPartida(BigDecimal valorPartida) {
		this.valorPartida = valorPartida;
	}

	public BigDecimal getPercentualBiodiesel() {
		return percentualBiodiesel;
	}

	public void setPercentualBiodiesel(BigDecimal percentualBiodiesel) {
		this.percentualBiodiesel = percentualBiodiesel;
	}

	/**
	 * Returns the stored list itself, or null when nothing was ever added or set.
	 */
	public List<OrigemCombustivel> getOrigens() {
		return origens;
	}

	/**
	 * Keeps the caller's list by reference, so later calls to addOrigemCombustivel append to that
	 * same list.
	 */
	public void setOrigens(List<OrigemCombustivel> origens) {
		this.origens = origens;
	}

	public BigDecimal getQuantidadeTempAmbiente() {
		return quantidadeTempAmbiente;
	}

	public void setQuantidadeTempAmbiente(BigDecimal quantidadeTempAmbiente) {
		this.quantidadeTempAmbiente = quantidadeTempAmbiente;
	}

	public BigDecimal getBaseCide() {
		return baseCide;
	}

	public void setBaseCide(BigDecimal baseCide) {
		this.baseCide = baseCide;
	}

	public BigDecimal getAliquotaCide() {
		return aliquotaCide;
	}

	public void setAliquotaCide(BigDecimal aliquotaCide) {
		this.aliquotaCide = aliquotaCide;
	}

	public BigDecimal getValorCide() {
		return valorCide;
	}

	public void setValorCide(BigDecimal valorCide) {
		this.valorCide = valorCide;
	}

	/**
	 * Creates an ArrayList on first use so callers need not call setOrigens beforehand. Entries
	 * keep their call order, which is the order they are written out, and duplicates or null are
	 * appended as given.
	 */
	public void addOrigemCombustivel(OrigemCombustivel origemCombustivel) {
		if (this.origens == null) {
			this.origens = new ArrayList<>();
		}
		
		this.origens.add(origemCombustivel);
	}
}
