/*
 * Read-side record of one boleto from a DDA listing, with payer, beneficiary and guarantor
 * identity, amounts, dates, status, and interest, fine, discount and limit settings. Fields are
 * public and only some have getters, with no setters at all, so code filling it writes the fields
 * directly. Codes and flags use boxed Integer and Boolean, so an absent value stays null instead
 * of becoming 0 or false. Two static helpers, an XOR string transform and a String cast, sit
 * beside the data and use none of it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BoletoDDASicoob {

	public String descricaoTipoPagador;

	public String tipoPessoaBeneficiario;

	public String numeroCpfCnpjBeneficiario;

	public String nomeRazaoSocialBeneficiario;

	public String tipoPessoaPagador;

	public String numeroCpfCnpjPagador;

	public String nomeRazaoSocialPagador;

	public String nomeFantasiaPagador;

	public String descricaoLogradouroPagador;

	public String descricaoCidadePagador;

	public String siglaUfPagador;

	public String numeroCepPagador;

	public String tipoPessoaAvalista;

	public String numeroCpfCnpjAvalista;

	public String nomeAvalista;

	public BigDecimal valorBoleto;

	public LocalDate dataVencimentoBoleto;

	/**
	 * Integer, so it is null when the status code is absent. Unboxing it to int without a null
	 * check throws NullPointerException.
	 */
	public Integer codigoTipoSituacaoBoleto;

	public String descricaoSituacaoBoleto;

	public String numeroIdentificadorBoletoCip;

	public String numeroCodigoBarras;
	
	public String numeroCpfCnpjPagadorEletronico;
	
	/**
	 * Boxed Boolean, unlike BoletoSicoob's primitive aceite, so a missing value is null rather
	 * than false.
	 */
	public Boolean aceite;
	
	public String numeroNossoNumero;
	
	public String numeroDocumento;
	
	public LocalDate dataPagamento;
	
	public BigDecimal valorPagamento;
	
	public Integer codigoEspecieDocumento;
	
	public LocalDate dataEmissao;
	
	/**
	 * Kept as a String, unlike most date fields here, so it holds whatever text is stored with no
	 * date parsing or validation.
	 */
	public String dataLimitePagamento;
	
	public Integer codigoTipoJuros;
	
	public LocalDate dataJuros;
	
	public BigDecimal valorPercentualJuros;
	
	public Integer codigoTipoMulta;
	
	public LocalDate dataMulta;
	
	public BigDecimal valorPercentualMulta;
	
	public BigDecimal valorAbatimento;
	
	/**
	 * The discount type codes are Strings, while the interest and fine type codes are Integer.
	 */
	public String codigoTipoDesconto1;
	
	public LocalDate dataDesconto1;
	
	public BigDecimal valorPercentualDesconto1;
	
	public String codigoTipoDesconto2;
	
	/**
	 * Only the first discount date is a LocalDate, and the second and third dates are Strings.
	 * Code comparing the three dates must parse these two itself.
	 */
	public String dataDesconto2;
	
	public BigDecimal valorPercentualDesconto2;
	
	public String codigoTipoDesconto3;
	
	public String dataDesconto3;
	
	public BigDecimal valorPercentualDesconto3;
	
	/**
	 * Counts and codes from here on are Integer and stay null when not supplied.
	 */
	public Integer numeroDiasProtesto;
	
	public Integer quantidadePagamentoParcial;
	
	public Integer codigoAutorizacaoValorDivergente;
	
	public String codigoIndicadorValorMaximo;
	
	public BigDecimal valorPercentualMaximo;
	
	public String codigoIndicadorValorMinimo;
	
	/**
	 * The maximum and minimum percentages each pair with a String indicator above them.
	 */
	public BigDecimal valorPercentualMinimo;
	

	/**
	 * Leaves every field null, since none is primitive.
	 */
	public BoletoDDASicoob () {
		super();
	}


	public String getNumeroCpfCnpjBeneficiario() {
		return numeroCpfCnpjBeneficiario;
	}


	public String getNomeRazaoSocialBeneficiario() {
		return nomeRazaoSocialBeneficiario;
	}


	public String getNumeroCpfCnpjPagador() {
		return numeroCpfCnpjPagador;
	}


	public String getNomeRazaoSocialPagador() {
		return nomeRazaoSocialPagador;
	}


	public BigDecimal getValorBoleto() {
		return valorBoleto;
	}


	public LocalDate getDataVencimentoBoleto() {
		return dataVencimentoBoleto;
	}


	public Integer getCodigoTipoSituacaoBoleto() {
		return codigoTipoSituacaoBoleto;
	}


	public String getDescricaoSituacaoBoleto() {
		return descricaoSituacaoBoleto;
	}


	public String getNumeroIdentificadorBoletoCip() {
		return numeroIdentificadorBoletoCip;
	}


	public String getNumeroCodigoBarras() {
		return numeroCodigoBarras;
	}


	/**
	 * Each getter returns its field as stored, so a null field reads as null.
	 */
	public String getNumeroNossoNumero() {
		return numeroNossoNumero;
	}


	public String getNumeroDocumento() {
		return numeroDocumento;
	}


	public LocalDate getDataPagamento() {
		return dataPagamento;
	}


	public BigDecimal getValorPagamento() {
		return valorPagamento;
	}


	public LocalDate getDataEmissao() {
		return dataEmissao;
	}


	public String getDataLimitePagamento() {
		return dataLimitePagamento;
	}


	public BigDecimal getValorAbatimento() {
		return valorAbatimento;
	}

	// XORs the characters from the last one backwards, alternating between two keys
	public static String xorChars( Object object ) {
		// For length 4, index 3 gets key 26, index 2 gets 98, index 1 gets 26 and index 0 gets 98.
		// Which key an index gets depends on its distance from the end, not on its distance from
		// the start.
		int lastKey = 26;
		int nextKey = 98;
		String original = ( String ) object;
		int length = original.length( );
		char modified[] = new char[ length ];
		
		for ( int i = length - 1; i >= 0; i-- ) {
			modified[ i ] = ( char ) ( original.charAt( i ) ^ lastKey );
			// The decrement here skips to the preceding character, so each pass XORs a pair.
			if (--i < 0) break;
				// The loop's closing brace ends this line, so the return below runs once after
				// every index is filled.
				modified[ i ] = ( char ) ( original.charAt( i ) ^ nextKey ); } 
				return new String( modified );
	}

	/**
	 * Returns the argument cast to String, and it throws ClassCastException for any other type.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
