package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

/**
 * Registro M505 --- DETALHAMENTO DA BASE DE CÁLCULO DO CRÉDITO APURADO NO
 * PERÍODO -COFINS.
 * 
 * Pacote: br.telnerio.commons.sped.contribuicoes.blocom.
 * Tipo: RegistroM505.java.
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "M505", descricao = "DETALHAMENTO DA BASE DE CÁLCULO DO CRÉDITO APURADO NO PERÍODO – COFINS")
public class RegistroM505 extends RegistroSped implements RegistroBlocoMPisCofins {

	/**
	 * Every numeric field is a running total built only through the soma* methods; none of them
	 * has a setter. The code, CST and description stay null until their setters are called.
	 */
	public static final long serialVersionUID = -2089305471116783893L;

	private String codigoBaseCalculoCredito;

	private CstPisCofins cst;

	private BigDecimal valorBaseCalculoTotal;

	private BigDecimal valorBaseCalculoCumulativa;

	private BigDecimal valorBaseCalculoNC;

	private BigDecimal valorBaseCalculo;

	private BigDecimal quantidadeBaseCalculoTotal;

	private BigDecimal quantidadeBaseCalculo;

	private String descricaoCredito;

	/**
	 * Construtor.
	 * 
	 */
	public RegistroM505() {
		super();

		// The accumulators must start at ZERO, because each soma* method calls add on the current
		// value. A field left null would throw on the first call.
		valorBaseCalculoTotal = BigDecimal.ZERO;
		valorBaseCalculoCumulativa = BigDecimal.ZERO;
		valorBaseCalculoNC = BigDecimal.ZERO;
		valorBaseCalculo = BigDecimal.ZERO;
		quantidadeBaseCalculoTotal = BigDecimal.ZERO;
		quantidadeBaseCalculo = BigDecimal.ZERO;
	}

	/**
	 * Metodo responsável por: Recuperar base do calculo do credito.
	 * 
	 * @return - String
	 */
	public String getCodigoBaseCalculoCredito() {
		return codigoBaseCalculoCredito;
	}

	/**
	 * Metodo responsável por: Definir base do calculo do crédito.
	 * 
	 * @param codigoBaseCalculoCredito
	 */
	public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
		this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
	}

	/**
	 * Metodo responsável por: Recuperar código de situação tributária CST.
	 * 
	 * @return - CstPisCofins
	 */
	public CstPisCofins getCst() {
		return cst;
	}

	/**
	 * Metodo responsável por: definir código de situação tributária CST.
	 * 
	 * @param cst
	 */
	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	/**
	 * Metodo responsável por: Recuperar valor total da base de cálculo da
	 * COFINS.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorBaseCalculoTotal() {
		return valorBaseCalculoTotal;
	}

	/**
	 * Metodo responsável por: Somar valor total da base de Calculo da Cofins.
	 * 
	 * @param valorBaseCalculoTotal
	 */
	public void somaValorBaseCalculoTotal(BigDecimal valorBaseCalculoTotal) {
		// Each call adds to the total, so calls with 100.00 and 50.00 give 150.00. Calling again
		// with the same amount counts it twice. A null argument throws from BigDecimal.add.
		this.valorBaseCalculoTotal = this.valorBaseCalculoTotal
				.add(valorBaseCalculoTotal);
	}

	/**
	 * Metodo responsável por: Recuperar valor total da base de cálculo da
	 * contribuição cumulativa.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorBaseCalculoCumulativa() {
		return valorBaseCalculoCumulativa;
	}

	/**
	 * Metodo responsável por: Somar valor total da base de cálculo da
	 * contribuição cumulativa.
	 * 
	 * @param valorBaseCalculoCumulativa
	 */
	public void somaValorBaseCalculoCumulativa(BigDecimal valorBaseCalculoCumulativa) {
		// Same accumulation rule as the total base: it starts at ZERO, adds every call, and throws
		// on null.
		this.valorBaseCalculoCumulativa = this.valorBaseCalculoCumulativa
				.add(valorBaseCalculoCumulativa);
	}

	/**
	 * Metodo responsável por: Recuperar valor total da base de Calculo da
	 * Contribuição Não Cumulativa.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorBaseCalculoNC() {
		return valorBaseCalculoNC;
	}

	/**
	 * Metodo responsável por: Somar valor total da base de Calculo da
	 * Contribuição Não Cumulativa.
	 * 
	 * @param valorBaseCalculoNC
	 */
	public void somaValorBaseCalculoNC(BigDecimal valorBaseCalculoNC) {
		this.valorBaseCalculoNC = this.valorBaseCalculoNC.add(valorBaseCalculoNC);
	}

	/**
	 * Metodo responsável por: Recuperar Valor da Base de Cálculo da
	 * Contribuição nas operações de aquisição.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorBaseCalculo() {
		return valorBaseCalculo;
	}

	/**
	 * Metodo responsável por: Somar Valor da Base de Cálculo da Contribuição
	 * nas operações de aquisição.
	 * 
	 * @param valorBaseCalculo
	 */
	public void somaValorBaseCalculo(BigDecimal valorBaseCalculo) {
		this.valorBaseCalculo = this.valorBaseCalculo.add(valorBaseCalculo);
	}

	/**
	 * Metodo responsável por: Recuperar quantidade total da base de Calculo da
	 * Contribuição.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getQuantidadeBaseCalculoTotal() {
		return quantidadeBaseCalculoTotal;
	}

	/**
	 * Metodo responsável por: Somar quantidade total da base de Calculo da
	 * Contribuição.
	 * 
	 * @param quantidadeBaseCalculoTotal
	 */
	public void somaQuantidadeBaseCalculoTotal(BigDecimal quantidadeBaseCalculoTotal) {
		// Quantities accumulate the same way as values but are written with 3 decimals, while the
		// value fields use 2.
		this.quantidadeBaseCalculoTotal = this.quantidadeBaseCalculoTotal
				.add(quantidadeBaseCalculoTotal);
	}

	/**
	 * Metodo responsável por: Recuperar quantidade base de Calculo da
	 * Contribuição.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getQuantidadeBaseCalculo() {
		return quantidadeBaseCalculo;
	}

	/**
	 * Metodo responsável por: Somar quantidade base de Calculo da
	 * Contribuição.
	 * 
	 * @param quantidadeBaseCalculo
	 */
	public void somaQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
		this.quantidadeBaseCalculo = this.quantidadeBaseCalculo
				.add(quantidadeBaseCalculo);
	}

	/**
	 * Metodo responsável por: Recuperar descrição do crédito do período.
	 * 
	 * @return - String
	 */
	public String getDescricaoCredito() {
		return descricaoCredito;
	}

	/**
	 * Metodo responsável por: Definir descrição do crédito do período.
	 * 
	 * @param descricaoCredito
	 */
	public void setDescricaoCredito(String descricaoCredito) {
		this.descricaoCredito = descricaoCredito;
	}

	/**
	 * Metodo responsável por: Gerar layout do registro M505.
	 * 
	 * @return - String
	 */
	@Override
	public String getLayout() {
		// The field order here is the record layout. The value totals use appendNumeroEmBranco and
		// the partial bases use appendNumero, and each field must stay in its position.
		appendString(getSb(), getRegistro());//M505
		appendString(getSb(), getCodigoBaseCalculoCredito());
		// A null CST is written as an empty field rather than failing.
		appendString(getSb(), getCst() != null ? getCst().getId() : "");
		appendNumeroEmBranco(getSb(), getValorBaseCalculoTotal(), 2);
		appendNumero(getSb(), getValorBaseCalculoCumulativa(), 2); 
		appendNumero(getSb(), getValorBaseCalculoNC(), 2); 
		appendNumero(getSb(), getValorBaseCalculo(), 2);
		appendNumeroEmBranco(getSb(), getQuantidadeBaseCalculoTotal(), 3);
		appendNumero(getSb(), getQuantidadeBaseCalculo(), 3);
		appendString(getSb(), getDescricaoCredito());
		appendFim(getSb());

		return getSb().toString();
	}

}
