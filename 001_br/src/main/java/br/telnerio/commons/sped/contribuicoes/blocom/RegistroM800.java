/*
 * Summarizes COFINS revenue that is exempt, outside the contribution, zero-rated or sold with
 * suspension, for one CST. The total is not stored but summed from the RegistroM810 children,
 * which are kept in a map keyed by string. getLayout recomputes the total on each call, so
 * children added or changed before rendering change the written value.
 */
package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "M800", descricao = "Receitas isentas não alcançadas pela incidência da contribuição sujeitas a aliquota zero ou de vendas com suspensão - Cofins")
public class RegistroM800 extends RegistroSped implements RegistroBlocoMPisCofins {
	public static final long serialVersionUID = 5742839568067115486L;
	private CstPisCofins cst; // Cst
	private String codigoConta; //3
	private String descricaoComplementar; //4
	/**
	 * The map starts empty, so a record without children totals zero. A child put under an
	 * existing key replaces the earlier one, and only the remaining child is counted.
	 * setRegistroM810 stores the caller's map reference itself.
	 */
	private Map<String, RegistroM810> registroM810 = new HashMap<String, RegistroM810>();
	
	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}
	
	/**
	 * Adds up each child's valorReceita starting from ZERO; for example, children of 100.00 and
	 * 50.50 give 150.50. Map order does not affect the sum. A child whose valorReceita was set to
	 * null makes add throw a NullPointerException.
	 */
	public BigDecimal getValorTotalReceita (){
		BigDecimal total = BigDecimal.ZERO;
		for (Iterator<RegistroM810> iterator = getRegistroM810().values().iterator(); iterator.hasNext();) {
			RegistroM810 registroM810 = iterator.next();
			total = total.add(registroM810.getValorReceita());
		}
		return total;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public Map<String, RegistroM810> getRegistroM810() {
		return registroM810;
	}

	public void setRegistroM810(Map<String, RegistroM810> registroM810) {
		this.registroM810 = registroM810;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
        appendString(getSb(), getCst()!=null?getCst().getId():""); 
        appendNumero(getSb(), getValorTotalReceita(), 2);
        appendString(getSb(), getCodigoConta());
        appendString(getSb(), getDescricaoComplementar());
        appendFim(getSb());
        return getSb().toString();
	}

}
