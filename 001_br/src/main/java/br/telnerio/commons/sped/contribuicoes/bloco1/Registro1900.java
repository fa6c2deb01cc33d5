/*
 * Aggregates revenue and document counts for one combination of CNPJ, model, series, subseries,
 * situation code, CST PIS, CST COFINS, CFOP and account, and renders it as a line. The constructor
 * fixes that combination. Callers then feed values through somaValorReceita and
 * somaTotalDocumentos, which add to the current totals. getLayout writes the thirteen fields in
 * order and ends the line with appendFim.
 */
package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "1900", descricao = "")
public class Registro1900 extends RegistroSped implements RegistroBloco1PisCofins {

	public static final long serialVersionUID = -3068073498779861291L;

	private String cnpj;
	private String modelo;
	private String serie;
	private String subSerie;
	private String codigoSituacao;
	/**
	 * Starts at zero so the first somaValorReceita call has a base to add to.
	 */
	private BigDecimal valorReceita = BigDecimal.ZERO;
	/**
	 * Starts at the int default of 0; calling somaTotalDocumentos(3) twice gives 6.
	 */
	private int totalDocumentos;
	private String cstPis;
	private String cstCofins;
	private String cfop;
	/**
	 * Not set by the constructor, so it is null until setInformacaoComplementar runs.
	 */
	private String informacaoComplementar;
	private String conta;

	/**
	 * Sets nine of the fields; valorReceita, totalDocumentos and informacaoComplementar keep their
	 * initial values.
	 */
	public Registro1900(String cnpj, String modelo, String serie, String subSerie, String codigoSituacao,
			String cstPis, String cstCofins, String cfop, String conta) {
		super();
		this.cnpj = cnpj;
		this.modelo = modelo;
		this.serie = serie;
		this.subSerie = subSerie;
		this.codigoSituacao = codigoSituacao;
		this.cstPis = cstPis;
		this.cstCofins = cstCofins;
		this.cfop = cfop;
		this.conta = conta;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public String getCodigoSituacao() {
		return codigoSituacao;
	}

	public void setCodigoSituacao(String codigoSituacao) {
		this.codigoSituacao = codigoSituacao;
	}

	public BigDecimal getValorReceita() {
		return valorReceita;
	}

	public void somaValorReceita(BigDecimal valor) {
		// Accumulates rather than replaces; a null argument makes BigDecimal.add throw
		// NullPointerException.
		this.valorReceita = this.valorReceita.add(valor);
	}

	public int getTotalDocumentos() {
		return totalDocumentos;
	}

	public void somaTotalDocumentos(int quantidade) {
		// Uses int addition, which wraps past Integer.MAX_VALUE rather than failing.
		this.totalDocumentos += quantidade;
	}

	public String getCstPis() {
		return cstPis;
	}

	public void setCstPis(String cstPis) {
		this.cstPis = cstPis;
	}

	public String getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(String cstCofins) {
		this.cstCofins = cstCofins;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getInformacaoComplementar() {
		return informacaoComplementar;
	}

	public void setInformacaoComplementar(String informacaoComplementar) {
		this.informacaoComplementar = informacaoComplementar;
	}

	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		// The CNPJ goes through appendCnpj instead of appendString, so it is formatted separately
		// from the plain text fields.
		appendCnpj(getSb(), this.getCnpj());
		appendString(getSb(), this.getModelo());
		appendString(getSb(), this.getSerie());
		appendString(getSb(), this.getSubSerie());
		appendString(getSb(), this.getCodigoSituacao());
		appendNumero(getSb(), this.getValorReceita(), 2);
		// The document count is passed as an int to appendString, not through appendNumero.
		appendString(getSb(), this.getTotalDocumentos());
		appendString(getSb(), this.getCstPis());
		appendString(getSb(), this.getCstCofins());
		appendString(getSb(), this.getCfop());
		appendString(getSb(), this.getInformacaoComplementar());
		appendString(getSb(), this.getConta());
		appendFim(getSb());
		return getSb().toString();
	}
}
