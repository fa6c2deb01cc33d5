/*
 * Holds the state-level tax settings for one product as plain properties, each with a getter and a
 * setter. Rates, percentages, codes, reasons and validity values are all strings, so this class
 * does no parsing, rounding or range checking; whatever text a setter receives is kept as is. The
 * one non-string is the Boolean flag for the output reduction, which can be null as well as true
 * or false. ProdutoFGF holds one instance as impostosEstaduais, and nothing here ties these values
 * to the flat tax fields on that product.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

public class ImpostosEstaduaisFGF {

	/**
	 * Has an Entrada twin, aliquotaIcmsDesoneradoEntrada; the two are separate fields and setting
	 * one never changes the other.
	 */
	private String aliquotaIcmsDesonerado;
	/**
	 * A boxed Boolean with three states: null when absent, true or false; unboxing it into a
	 * boolean throws NullPointerException when it is null.
	 */
	private Boolean aplicarReducaoSTSaida;
	/**
	 * The rate is kept as text, so a value such as "2.00" or "2,00" is stored exactly as received,
	 * and any numeric conversion is left to the caller.
	 */
	private String aliquotaFcp;
	private String aliquotaFundoOrcamentarioTemporario;
	private String aliquotaMva;
	private String aliquotaIcmsDesoneradoEntrada;
	/**
	 * Kept apart from aliquotaMva; nothing here relates the two or derives one from the other.
	 */
	private String aliquotaMvaInterestadual;
	/**
	 * The NF and PDV output rates are independent fields; setting one leaves the other unchanged.
	 */
	private String aliquotaNFSaida;
	private String aliquotaIcmsInterna;
	private String aliquotaPDVSaida;
	private String aliquotaIbpt;
	/**
	 * Entry and output CST codes are stored as text, so a leading zero, as in "00", survives.
	 */
	private String cstIcmsEntrada;
	private String cstIcmsSaida;
	/**
	 * Entrada counterpart of codigoBeneficioAjusteIncentivoCST; each has its own accessors and
	 * they are never synchronised.
	 */
	private String codigoBeneficioAjusteIncentivoCSTEntrada;
	private String codigoBeneficioAjusteIncentivoCST;
	private String codigoBeneficioDesonerado;
	private String codigoBeneficioDesoneradoEntrada;
	/**
	 * A String rather than a number, so it is not limited to numeric values and keeps any leading
	 * zeros.
	 */
	private String idInventario;
	/**
	 * Entrada counterpart of motivoDesoneracao; the two are set independently.
	 */
	private String motivoDesoneracaoEntrada;
	private String motivoDesoneracao;
	/**
	 * Percentages are strings too; nothing here checks that they lie between 0 and 100 or that
	 * they parse at all.
	 */
	private String percentualReducaoSaida;
	private String percentualReducaoEntrada;
	private String tipoItemSped;
	/**
	 * The NF and PDV taxation types are independent and may differ for the same product.
	 */
	private String tipoTributacaoNF;
	private String tipoTributacaoPDV;
	/**
	 * Validity values are strings, so no date parsing or format check happens here, and an
	 * unparseable value is stored without complaint.
	 */
	private String validadePauta;
	private String validadeMva;
	/**
	 * Paired with validadePauta only by name; no link between the amount and its validity is
	 * enforced.
	 */
	private String valorPauta;

	public String getAliquotaIcmsDesonerado() {
		return aliquotaIcmsDesonerado;
	}

	public void setAliquotaIcmsDesonerado(String aliquotaIcmsDesonerado) {
		this.aliquotaIcmsDesonerado = aliquotaIcmsDesonerado;
	}

	/**
	 * Returns the wrapper itself, which may be null, so callers should compare it with
	 * Boolean.TRUE rather than unbox it.
	 */
	public Boolean getAplicarReducaoSTSaida() {
		return aplicarReducaoSTSaida;
	}

	public void setAplicarReducaoSTSaida(Boolean aplicarReducaoSTSaida) {
		this.aplicarReducaoSTSaida = aplicarReducaoSTSaida;
	}

	public String getAliquotaFcp() {
		return aliquotaFcp;
	}

	public void setAliquotaFcp(String aliquotaFcp) {
		this.aliquotaFcp = aliquotaFcp;
	}

	public String getAliquotaFundoOrcamentarioTemporario() {
		return aliquotaFundoOrcamentarioTemporario;
	}

	public void setAliquotaFundoOrcamentarioTemporario(String aliquotaFundoOrcamentarioTemporario) {
		this.aliquotaFundoOrcamentarioTemporario = aliquotaFundoOrcamentarioTemporario;
	}

	public String getAliquotaMva() {
		return aliquotaMva;
	}

	public void setAliquotaMva(String aliquotaMva) {
		this.aliquotaMva = aliquotaMva;
	}

	public String getAliquotaIcmsDesoneradoEntrada() {
		return aliquotaIcmsDesoneradoEntrada;
	}

	public void setAliquotaIcmsDesoneradoEntrada(String aliquotaIcmsDesoneradoEntrada) {
		this.aliquotaIcmsDesoneradoEntrada = aliquotaIcmsDesoneradoEntrada;
	}

	public String getAliquotaMvaInterestadual() {
		return aliquotaMvaInterestadual;
	}

	public void setAliquotaMvaInterestadual(String aliquotaMvaInterestadual) {
		this.aliquotaMvaInterestadual = aliquotaMvaInterestadual;
	}

	public String getAliquotaNFSaida() {
		return aliquotaNFSaida;
	}

	public void setAliquotaNFSaida(String aliquotaNFSaida) {
		this.aliquotaNFSaida = aliquotaNFSaida;
	}

	public String getAliquotaIcmsInterna() {
		return aliquotaIcmsInterna;
	}

	public void setAliquotaIcmsInterna(String aliquotaIcmsInterna) {
		this.aliquotaIcmsInterna = aliquotaIcmsInterna;
	}

	public String getAliquotaPDVSaida() {
		return aliquotaPDVSaida;
	}

	public void setAliquotaPDVSaida(String aliquotaPDVSaida) {
		this.aliquotaPDVSaida = aliquotaPDVSaida;
	}

	public String getAliquotaIbpt() {
		return aliquotaIbpt;
	}

	public void setAliquotaIbpt(String aliquotaIbpt) {
		this.aliquotaIbpt = aliquotaIbpt;
	}

	public String getCstIcmsEntrada() {
		return cstIcmsEntrada;
	}

	public void setCstIcmsEntrada(String cstIcmsEntrada) {
		this.cstIcmsEntrada = cstIcmsEntrada;
	}

	public String getCstIcmsSaida() {
		return cstIcmsSaida;
	}

	public void setCstIcmsSaida(String cstIcmsSaida) {
		this.cstIcmsSaida = cstIcmsSaida;
	}

	public String getCodigoBeneficioAjusteIncentivoCSTEntrada() {
		return codigoBeneficioAjusteIncentivoCSTEntrada;
	}

	public void setCodigoBeneficioAjusteIncentivoCSTEntrada(String codigoBeneficioAjusteIncentivoCSTEntrada) {
		this.codigoBeneficioAjusteIncentivoCSTEntrada = codigoBeneficioAjusteIncentivoCSTEntrada;
	}

	public String getCodigoBeneficioAjusteIncentivoCST() {
		return codigoBeneficioAjusteIncentivoCST;
	}

	public void setCodigoBeneficioAjusteIncentivoCST(String codigoBeneficioAjusteIncentivoCST) {
		this.codigoBeneficioAjusteIncentivoCST = codigoBeneficioAjusteIncentivoCST;
	}

	public String getCodigoBeneficioDesonerado() {
		return codigoBeneficioDesonerado;
	}

	public void setCodigoBeneficioDesonerado(String codigoBeneficioDesonerado) {
		this.codigoBeneficioDesonerado = codigoBeneficioDesonerado;
	}

	public String getCodigoBeneficioDesoneradoEntrada() {
		return codigoBeneficioDesoneradoEntrada;
	}

	public void setCodigoBeneficioDesoneradoEntrada(String codigoBeneficioDesoneradoEntrada) {
		this.codigoBeneficioDesoneradoEntrada = codigoBeneficioDesoneradoEntrada;
	}

	public String getIdInventario() {
		return idInventario;
	}

	public void setIdInventario(String idInventario) {
		this.idInventario = idInventario;
	}

	public String getMotivoDesoneracaoEntrada() {
		return motivoDesoneracaoEntrada;
	}

	public void setMotivoDesoneracaoEntrada(String motivoDesoneracaoEntrada) {
		this.motivoDesoneracaoEntrada = motivoDesoneracaoEntrada;
	}

	public String getMotivoDesoneracao() {
		return motivoDesoneracao;
	}

	public void setMotivoDesoneracao(String motivoDesoneracao) {
		this.motivoDesoneracao = motivoDesoneracao;
	}

	public String getPercentualReducaoSaida() {
		return percentualReducaoSaida;
	}

	public void setPercentualReducaoSaida(String percentualReducaoSaida) {
		this.percentualReducaoSaida = percentualReducaoSaida;
	}

	public String getPercentualReducaoEntrada() {
		return percentualReducaoEntrada;
	}

	public void setPercentualReducaoEntrada(String percentualReducaoEntrada) {
		this.percentualReducaoEntrada = percentualReducaoEntrada;
	}

	public String getTipoItemSped() {
		return tipoItemSped;
	}

	public void setTipoItemSped(String tipoItemSped) {
		this.tipoItemSped = tipoItemSped;
	}

	public String getTipoTributacaoNF() {
		return tipoTributacaoNF;
	}

	public void setTipoTributacaoNF(String tipoTributacaoNF) {
		this.tipoTributacaoNF = tipoTributacaoNF;
	}

	public String getTipoTributacaoPDV() {
		return tipoTributacaoPDV;
	}

	public void setTipoTributacaoPDV(String tipoTributacaoPDV) {
		this.tipoTributacaoPDV = tipoTributacaoPDV;
	}

	public String getValidadePauta() {
		return validadePauta;
	}

	public void setValidadePauta(String validadePauta) {
		this.validadePauta = validadePauta;
	}

	public String getValidadeMva() {
		return validadeMva;
	}

	public void setValidadeMva(String validadeMva) {
		this.validadeMva = validadeMva;
	}

	public String getValorPauta() {
		return valorPauta;
	}

	public void setValorPauta(String valorPauta) {
		this.valorPauta = valorPauta;
	}
}
