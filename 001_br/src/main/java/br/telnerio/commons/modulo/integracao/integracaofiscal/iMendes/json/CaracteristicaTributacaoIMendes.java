/*
 * Data carrier for one tax characteristic inside a CFOP entry of a query reply. Values arrive as
 * public fields with matching accessors, and most keys bind by field name. Scalar codes and dates
 * stay as strings, rates mostly use BigDecimal, and nested InfPDV and ibs blocks hang off each
 * entry.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class CaracteristicaTributacaoIMendes {
	
	public String codigo;
    public String finalidade;
    public String codRegra;
    /**
     * codExcecao is an int, so an absent exception code reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    public int codExcecao;
    /**
     * Validity dates are plain strings with no parsing or format check, so range tests must
     * convert them first and must allow for null.
     */
    public String dtVigIni;
    public String dtVigFin;
    /**
     * Accessors such as getcFOP keep the lowercase letter right after "get" so the bean property
     * name matches the field spelling.
     */
    public String cFOP;
    public String cST;
    public String cSOSN;
    /**
     * The BigDecimal rates keep the decimal digits exactly as sent and are null, not zero, when
     * the key is missing.
     */
    public BigDecimal aliqIcmsInterna;
    public BigDecimal aliqIcmsInterestadual;
    public BigDecimal reducaoBcIcms;
    /**
     * reducaoBcIcmsSt, redBcICMsInterestadual and aliqIcmsSt are ints, unlike the BigDecimal rates
     * around them, so they hold whole numbers only and default to 0.
     */
    public int reducaoBcIcmsSt;
    public int redBcICMsInterestadual;
    public int aliqIcmsSt;
    public BigDecimal iVA;
    public int iVAAjust;
    public BigDecimal fCP;
    public String codBenef;
    public BigDecimal pDifer;
    public BigDecimal pIsencao;
    /**
     * The flags antecipado, desonerado and isento are kept as text with no boolean conversion, so
     * callers compare the raw string.
     */
    public String antecipado;
    public String desonerado;
    public BigDecimal pICMSDeson;
    public String motDesICMS;
    public String isento;
    public int tpCalcDifal;
    public String ampLegal;
    
    /**
     * The annotation binds the capitalized key InfPDV to this field; removing it would leave the
     * nested block unmatched, because the accessors imply the name infPDV.
     */
    @JsonProperty("InfPDV")
    public InfPdvIMendes infPDV;

    public String regraGeral;
    /**
     * Nested IBS block for this characteristic; null when the reply carries none.
     */
    public IbsIMendes ibs;
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getFinalidade() {
		return finalidade;
	}
	public void setFinalidade(String finalidade) {
		this.finalidade = finalidade;
	}
	public String getCodRegra() {
		return codRegra;
	}
	public void setCodRegra(String codRegra) {
		this.codRegra = codRegra;
	}
	public int getCodExcecao() {
		return codExcecao;
	}
	public void setCodExcecao(int codExcecao) {
		this.codExcecao = codExcecao;
	}
	public String getDtVigIni() {
		return dtVigIni;
	}
	public void setDtVigIni(String dtVigIni) {
		this.dtVigIni = dtVigIni;
	}
	public String getDtVigFin() {
		return dtVigFin;
	}
	public void setDtVigFin(String dtVigFin) {
		this.dtVigFin = dtVigFin;
	}
	public String getcFOP() {
		return cFOP;
	}
	public void setcFOP(String cFOP) {
		this.cFOP = cFOP;
	}
	public String getcST() {
		return cST;
	}
	public void setcST(String cST) {
		this.cST = cST;
	}
	public String getcSOSN() {
		return cSOSN;
	}
	public void setcSOSN(String cSOSN) {
		this.cSOSN = cSOSN;
	}
	public BigDecimal getAliqIcmsInterna() {
		return aliqIcmsInterna;
	}
	public void setAliqIcmsInterna(BigDecimal aliqIcmsInterna) {
		this.aliqIcmsInterna = aliqIcmsInterna;
	}
	public BigDecimal getAliqIcmsInterestadual() {
		return aliqIcmsInterestadual;
	}
	public void setAliqIcmsInterestadual(BigDecimal aliqIcmsInterestadual) {
		this.aliqIcmsInterestadual = aliqIcmsInterestadual;
	}
	public BigDecimal getReducaoBcIcms() {
		return reducaoBcIcms;
	}
	public void setReducaoBcIcms(BigDecimal reducaoBcIcms) {
		this.reducaoBcIcms = reducaoBcIcms;
	}
	public int getReducaoBcIcmsSt() {
		return reducaoBcIcmsSt;
	}
	public void setReducaoBcIcmsSt(int reducaoBcIcmsSt) {
		this.reducaoBcIcmsSt = reducaoBcIcmsSt;
	}
	public int getRedBcICMsInterestadual() {
		return redBcICMsInterestadual;
	}
	public void setRedBcICMsInterestadual(int redBcICMsInterestadual) {
		this.redBcICMsInterestadual = redBcICMsInterestadual;
	}
	public int getAliqIcmsSt() {
		return aliqIcmsSt;
	}
	public void setAliqIcmsSt(int aliqIcmsSt) {
		this.aliqIcmsSt = aliqIcmsSt;
	}
	public BigDecimal getiVA() {
		return iVA;
	}
	public void setiVA(BigDecimal iVA) {
		this.iVA = iVA;
	}
	public int getiVAAjust() {
		return iVAAjust;
	}
	public void setiVAAjust(int iVAAjust) {
		this.iVAAjust = iVAAjust;
	}
	public BigDecimal getfCP() {
		return fCP;
	}
	public void setfCP(BigDecimal fCP) {
		this.fCP = fCP;
	}
	public String getCodBenef() {
		return codBenef;
	}
	public void setCodBenef(String codBenef) {
		this.codBenef = codBenef;
	}
	public BigDecimal getpDifer() {
		return pDifer;
	}
	public void setpDifer(BigDecimal pDifer) {
		this.pDifer = pDifer;
	}
	public BigDecimal getpIsencao() {
		return pIsencao;
	}
	public void setpIsencao(BigDecimal pIsencao) {
		this.pIsencao = pIsencao;
	}
	public String getAntecipado() {
		return antecipado;
	}
	public void setAntecipado(String antecipado) {
		this.antecipado = antecipado;
	}
	public String getDesonerado() {
		return desonerado;
	}
	public void setDesonerado(String desonerado) {
		this.desonerado = desonerado;
	}
	public BigDecimal getpICMSDeson() {
		return pICMSDeson;
	}
	public void setpICMSDeson(BigDecimal pICMSDeson) {
		this.pICMSDeson = pICMSDeson;
	}
	public String getMotDesICMS() {
		return motDesICMS;
	}
	public void setMotDesICMS(String motDesICMS) {
		this.motDesICMS = motDesICMS;
	}
	public String getIsento() {
		return isento;
	}
	public void setIsento(String isento) {
		this.isento = isento;
	}
	public int getTpCalcDifal() {
		return tpCalcDifal;
	}
	public void setTpCalcDifal(int tpCalcDifal) {
		this.tpCalcDifal = tpCalcDifal;
	}
	public String getAmpLegal() {
		return ampLegal;
	}
	public void setAmpLegal(String ampLegal) {
		this.ampLegal = ampLegal;
	}
	public InfPdvIMendes getInfPDV() {
		return infPDV;
	}
	public void setInfPDV(InfPdvIMendes infPDV) {
		this.infPDV = infPDV;
	}
	public String getRegraGeral() {
		return regraGeral;
	}
	public void setRegraGeral(String regraGeral) {
		this.regraGeral = regraGeral;
	}
	public IbsIMendes getIbs() {
		return ibs;
	}
	public void setIbs(IbsIMendes ibs) {
		this.ibs = ibs;
	}

	
}
