/*
 * Builds one PIS/Cofins line under D200 by summing amounts across many inputs and keeping their
 * breakdown entries. Item value, base and tax start at zero and grow through the soma methods,
 * while the CST, rate and account code are set directly. addRegistroApuracao appends
 * RegistroD200Apuracao entries to a list that getLayout does not write. getLayout emits only this
 * object's own totals, which are kept apart from the sums inside the entries.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RegistroD200PisCofins extends RegistroSped implements RegistroBlocoDPisCofins {
	
	private CstPisCofins cst;
	/**
	 * Starts at zero so the first somaValorItem has a value to add to; baseCalculo and
	 * valorImposto below follow the same rule.
	 */
	private BigDecimal valorItem = BigDecimal.ZERO;
	private BigDecimal baseCalculo = BigDecimal.ZERO;
	/**
	 * Unlike the summed amounts, the rate has no initial value and stays null until setAliquota is
	 * called.
	 */
	private BigDecimal aliquota;
	private BigDecimal valorImposto = BigDecimal.ZERO;
	private String codigoConta;
	

	/**
	 * Breakdown entries; their amounts are not added into this object's totals.
	 */
	private List<RegistroD200Apuracao> apuracoes = new ArrayList<>();

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	public BigDecimal getValorItem() {
		return valorItem;
	}

	public void somaValorItem(BigDecimal valorItem) {
		this.valorItem = this.valorItem.add(valorItem);
	}

	public BigDecimal getBaseCalculo() {
		return baseCalculo;
	}

	public void somaBaseCalculo(BigDecimal baseCalculo) {
		this.baseCalculo = this.baseCalculo.add(baseCalculo);
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getValorImposto() {
		return valorImposto;
	}

	public void somaValorImposto(BigDecimal valorImposto) {
		this.valorImposto = this.valorImposto.add(valorImposto);
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public List<RegistroD200Apuracao> getApuracoes() {
		return apuracoes;
	}

	public void addRegistroApuracao(String codigoContribuicaoSocialApurada, Long idContribuicaoSocialApurada,
			String codigoReceitaSemContribuicao, Long idReceitaSemContribuicao, BigDecimal baseCalculo,
			BigDecimal valorItem, BigDecimal valorImposto) {
		
		// Each call appends a new entry, even when the codes match an existing one, so repeated
		// calls never merge into one entry.
		this.getApuracoes().add(new RegistroD200Apuracao(codigoContribuicaoSocialApurada, 
				idContribuicaoSocialApurada, codigoReceitaSemContribuicao, idReceitaSemContribuicao, 
				baseCalculo, valorItem, valorImposto));
		
	}

	@Override
	public String getLayout() {
		// Output order: record code, CST id or an empty string, item value, base, rate with 4 as
		// the last argument, tax and account code, then appendFim.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCst() != null ? getCst().getId() : "");
		appendNumero(getSb(), getValorItem(), 2);
		appendNumero(getSb(), getBaseCalculo(), 2);
		appendNumero(getSb(), getAliquota(), 4);
		appendNumero(getSb(), getValorImposto(), 2);
		appendString(getSb(), getCodigoConta());
		appendFim(getSb());
		
		return getSb().toString();
	}
	

}
