/*
 * Holds a consolidated PIS/COFINS line for a CST and CFOP pair. The soma methods add amounts,
 * discounts, bases and quantities from many items into it, and getLayout then writes every field
 * in fixed order as one SPED line through the inherited append helpers.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class RegistroDetalhamentoConsolidacao extends RegistroSped {

	public static final long serialVersionUID = -7019729779740592253L;

	private CstPisCofins cst;
	private String cfop;
	private BigDecimal valorItem = BigDecimal.ZERO;
	private BigDecimal valorDesconto = BigDecimal.ZERO;
	private BigDecimal valorBase = BigDecimal.ZERO;
	/**
	 * Both rates default to zero but have no soma method, so they are set directly and are not
	 * summed.
	 */
	private BigDecimal valorAliquota = BigDecimal.ZERO;
	private BigDecimal quantidade = BigDecimal.ZERO;
	private BigDecimal aliquotaQuantidade = BigDecimal.ZERO;
	private BigDecimal valorPisCofins = BigDecimal.ZERO;
	private String codigoConta;
	
	/**
	 * Each soma method reassigns its field with the new sum, and a null argument makes add throw a
	 * NullPointerException.
	 */
	public void somaValorItem(BigDecimal valor){
		this.valorItem = valorItem.add(valor);
	}

	public void somaValorDesconto(BigDecimal valor){
		this.valorDesconto = valorDesconto.add(valor);
	}

	public void somaValorBase(BigDecimal valor){
		this.valorBase = valorBase.add(valor);
	}

	public void somaQuantidade(BigDecimal valor){
		this.quantidade = quantidade.add(valor);
	}

	public void somaValorPisCofins(BigDecimal valor){
		this.valorPisCofins = valorPisCofins.add(valor);
	}
	
	@Override
	public String getLayout() {
		
		this.appendString(getSb(), this.getRegistro());
		// When no CST is set, an empty field is written so that the later columns keep their
		// positions.
		this.appendString(getSb(), this.getCst() != null ? this.getCst().getId() : "");
		this.appendString(getSb(), this.getCfop());
		this.appendNumero(getSb(), this.getValorItem(), 2);
		this.appendNumero(getSb(), this.getValorDesconto(), 2);
		this.appendNumero(getSb(), this.getValorBase(), 2);
		this.appendNumero(getSb(), this.getValorAliquota(), 2);
		// Quantity and its per-unit rate are also written with two decimals, so any further digits
		// are cut to that scale.
		this.appendNumero(getSb(), this.getQuantidade(), 2);
		this.appendNumero(getSb(), this.getAliquotaQuantidade(), 2);
		this.appendNumero(getSb(), this.getValorPisCofins(), 2);
		this.appendString(getSb(), this.getCodigoConta());
		this.appendFim(getSb());
		
		return getSb().toString();
	}
	
}
