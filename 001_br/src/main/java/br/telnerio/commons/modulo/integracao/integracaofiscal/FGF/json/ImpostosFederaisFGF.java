/*
 * Holds the federal tax settings for one product, all stored as strings with no parsing or
 * validation. The first twelve fields have getters and setters; the last three, declared after the
 * accessors, have getters only, so this class offers no way to assign them. ProdutoFGF holds one
 * instance as impostosFederais.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

public class ImpostosFederaisFGF {

	/**
	 * Shares its name with ImpostosEstaduaisFGF.aliquotaIbpt, but it is a separate value and
	 * nothing keeps the two in step.
	 */
	private String aliquotaIbpt;
	private String aliquotaPisEntrada;
	private String aliquotaPisSaida;
	private String aliquotaCofinsSaida;
	private String aliquotaCofinsEntrada;
	private String cest;
	/**
	 * One CST code covers both PIS and COFINS on entry, and another covers them on output.
	 */
	private String cstPisCofinsEntrada;
	private String cstPisCofinsSaida;
	private String exTipi;
	private String leiFederal;
	/**
	 * Stored as text, so leading zeros are kept; it is independent of ProdutoFGF.idNcm.
	 */
	private String ncm;
	private String naturezaReceita;

	public String getAliquotaIbpt() {
		return aliquotaIbpt;
	}

	public void setAliquotaIbpt(String aliquotaIbpt) {
		this.aliquotaIbpt = aliquotaIbpt;
	}

	public String getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(String aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public String getAliquotaPisSaida() {
		return aliquotaPisSaida;
	}

	public void setAliquotaPisSaida(String aliquotaPisSaida) {
		this.aliquotaPisSaida = aliquotaPisSaida;
	}

	public String getAliquotaCofinsSaida() {
		return aliquotaCofinsSaida;
	}

	public void setAliquotaCofinsSaida(String aliquotaCofinsSaida) {
		this.aliquotaCofinsSaida = aliquotaCofinsSaida;
	}

	public String getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(String aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getCstPisCofinsEntrada() {
		return cstPisCofinsEntrada;
	}

	public void setCstPisCofinsEntrada(String cstPisCofinsEntrada) {
		this.cstPisCofinsEntrada = cstPisCofinsEntrada;
	}

	public String getCstPisCofinsSaida() {
		return cstPisCofinsSaida;
	}

	public void setCstPisCofinsSaida(String cstPisCofinsSaida) {
		this.cstPisCofinsSaida = cstPisCofinsSaida;
	}

	public String getExTipi() {
		return exTipi;
	}

	public void setExTipi(String exTipi) {
		this.exTipi = exTipi;
	}

	public String getLeiFederal() {
		return leiFederal;
	}

	public void setLeiFederal(String leiFederal) {
		this.leiFederal = leiFederal;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getNaturezaReceita() {
		return naturezaReceita;
	}

	public void setNaturezaReceita(String naturezaReceita) {
		this.naturezaReceita = naturezaReceita;
	}
	/**
	 * With no setters, these three stay null unless something assigns the private fields by
	 * reflection.
	 */
	private String aliquotaCofinsReducaoBeneficio;
	private String aliquotaPisReducaoBeneficio;
	private String codigoCfopSaida;

	public String getAliquotaCofinsReducaoBeneficio() {
		return aliquotaCofinsReducaoBeneficio;
	}

	public String getAliquotaPisReducaoBeneficio() {
		return aliquotaPisReducaoBeneficio;
	}

	public String getCodigoCfopSaida() {
		return codigoCfopSaida;
	}
}
