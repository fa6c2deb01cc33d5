package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

/**
 * Registro C410:
 * 
 * Pis e Cofins totalizados no dia (Código 02 e 2D)
 */
@RegistroSpedFiscalAnotacao(registro = "C410", descricao = "Pis e Cofins totalizados no dia (Código 02 e 2D)")
public class RegistroC410 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 98521671665441785L;
	
	/*
	 * campo 02
	 */
	private BigDecimal valorPIS;
	
	/*
	 * campo 03
	 */
	private BigDecimal valorCofins;

	public RegistroC410() {
		super();
		this.valorPIS = BigDecimal.ZERO;
		this.valorCofins = BigDecimal.ZERO;
	}
	
	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	
	/**
	 * Soma ao totalizador do valor de Cofins a parcela informada por parâmetro.
	 * 
	 * @param parcela
	 */
	public void somarValorCofins( BigDecimal parcela ) {
		this.valorCofins = this.valorCofins.add(parcela);
	}
	

	public BigDecimal getValorPIS() {
		return valorPIS;
	}
	
	/**
	 * Soma ao totalizador do valor de PIS a parcela informada por parâmetro.
	 * 
	 * @param parcela
	 */
	public void somaValorPIS( BigDecimal parcela ) {
		this.valorPIS = this.valorPIS.add(parcela);
	}
	
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendNumero(sb, getValorPIS() , 2); 
		appendNumero(sb, getValorCofins() , 2); 
		appendFim(sb);
		return sb.toString();
	}
}
