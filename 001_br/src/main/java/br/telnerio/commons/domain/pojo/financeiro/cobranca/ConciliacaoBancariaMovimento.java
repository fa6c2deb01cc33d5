/*
 * Represents one bank-statement movement in a reconciliation screen, holding selection and changed
 * flags, the identifier and its previous value, dates, amounts, running balance, linked
 * ContaCorrenteLancamento entries and a reconciliation status. The legacy Date is copied in and
 * out, while the LocalDate, BigDecimals and list are shared by reference. The static decodificar
 * helper works on its argument only and touches no instance state.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

public class ConciliacaoBancariaMovimento {

	private boolean selecionado;
	private String identificador;
	private String identificadorAntigo;
	private String descricao;
	/**
	 * Kept independently of dataWeb; setting one never updates the other.
	 */
	private Date data;
	private LocalDate dataWeb;
	private TipoMovimentoContabil tipoMovimento;
	private BigDecimal valor;
	private BigDecimal valorEntrada;
	private BigDecimal valorSaida;
	private BigDecimal saldo;
	private List<ContaCorrenteLancamento> lancamentosConciliacao;
	private ConciliacaoBancariaStatus status;
	private boolean alterado;

	/**
	 * 
	 * @return the selecionado
	 */
	public boolean isSelecionado() {
		return this.selecionado;
	}

	/**
	 * 
	 * @param selecionado the selecionado to set
	 */
	public void setSelecionado( final boolean selecionado ) {
		this.selecionado = selecionado;
	}

	/**
	 * 
	 * @return the identificador
	 */
	public String getIdentificador() {
		return this.identificador;
	}

	/**
	 * 
	 * @param identificador the identificador to set
	 */
	public void setIdentificador( final String identificador ) {
		this.identificador = identificador;
	}

	/**
	 * 
	 * @return the identificadorAntigo
	 */
	public String getIdentificadorAntigo() {
		return this.identificadorAntigo;
	}

	/**
	 * 
	 * @param identificadorAntigo the identificadorAntigo to set
	 */
	public void setIdentificadorAntigo( final String identificadorAntigo ) {
		this.identificadorAntigo = identificadorAntigo;
	}

	/**
	 * 
	 * @return the descricao
	 */
	public String getDescricao() {
		return this.descricao;
	}

	/**
	 * 
	 * @param descricao the descricao to set
	 */
	public void setDescricao( final String descricao ) {
		this.descricao = descricao;
	}

	/**
	 * 
	 * @return the data
	 */
	public Date getData() {
		// Returns a clone so callers cannot mutate the stored Date through the returned object.
		if ( this.data != null ) {
			return (Date) this.data.clone();
		} else {
			return null;
		}
	}

	/**
	 * 
	 * @param data the data to set
	 */
	public void setData( final Date data ) {
		// Clones on the way in as well, so a caller changing its Date afterwards leaves this one
		// untouched.
		this.data = data != null ? (Date) data.clone() : null;
	}

	/**
	 * 
	 * @return the tipoMovimento
	 */
	public TipoMovimentoContabil getTipoMovimento() {
		return this.tipoMovimento;
	}

	/**
	 * 
	 * @param tipoMovimento the tipoMovimento to set
	 */
	public void setTipoMovimento( final TipoMovimentoContabil tipoMovimento ) {
		this.tipoMovimento = tipoMovimento;
	}

	/**
	 * 
	 * @return the valor
	 */
	public BigDecimal getValor() {
		// Substitutes BigDecimal.ZERO for null, so callers cannot tell an unset value from a zero
		// amount. The entrada, saida and saldo getters have no such fallback and can return null.
		if ( this.valor == null ) {
			return BigDecimal.ZERO;
		}
		return this.valor;
	}

	/**
	 * 
	 * @param valor the valor to set
	 */
	public void setValor( final BigDecimal valor ) {
		this.valor = valor;
	}

	/**
	 * 
	 * @return the valorEntrada
	 */
	public BigDecimal getValorEntrada() {
		return this.valorEntrada;
	}

	/**
	 * 
	 * @param valorEntrada the valorEntrada to set
	 */
	public void setValorEntrada( final BigDecimal valorEntrada ) {
		this.valorEntrada = valorEntrada;
	}

	/**
	 * 
	 * @return the valorSaida
	 */
	public BigDecimal getValorSaida() {
		return this.valorSaida;
	}

	/**
	 * 
	 * @param valorSaida the valorSaida to set
	 */
	public void setValorSaida( final BigDecimal valorSaida ) {
		this.valorSaida = valorSaida;
	}

	/**
	 * 
	 * @return the saldo
	 */
	public BigDecimal getSaldo() {
		return this.saldo;
	}

	/**
	 * 
	 * @param saldo the saldo to set
	 */
	public void setSaldo( final BigDecimal saldo ) {
		this.saldo = saldo;
	}

	/**
	 * 
	 * @return the lancamentosConciliacao
	 */
	public List<ContaCorrenteLancamento> getLancamentosConciliacao() {
		// Returns the stored list reference, or null when none was set.
		return this.lancamentosConciliacao;
	}

	/**
	 * 
	 * @param lancamentosConciliacao the lancamentosConciliacao to set
	 */
	public void setLancamentosConciliacao( final List<ContaCorrenteLancamento> lancamentosConciliacao ) {
		this.lancamentosConciliacao = lancamentosConciliacao;
	}

	/**
	 * 
	 * @return the status
	 */
	public ConciliacaoBancariaStatus getStatus() {
		return this.status;
	}

	/**
	 * 
	 * @param status the status to set
	 */
	public void setStatus( final ConciliacaoBancariaStatus status ) {
		this.status = status;
	}

	/**
	 * 
	 * @return the alterado
	 */
	public boolean isAlterado() {
		return this.alterado;
	}

	/**
	 * 
	 * @param alterado the alterado to set
	 */
	public void setAlterado( final boolean alterado ) {
		this.alterado = alterado;
	}

	/** Retorna a DataWeb */
	public LocalDate getDataWeb() {
		return this.dataWeb;
	}

	/** Define a DataWeb */
	public void setDataWeb( final LocalDate dataWeb ) {
		this.dataWeb = dataWeb;
	}

	/**
	 * Decodes the string by XOR-ing its characters, from the last one
	 * backwards, alternately with two fixed keys.
	 * 
	 * @param encrypted the data to decrypt
	 * @return String the decrypted string
	 */
	public static String decodificar( final Object encrypted ) {

		// Casts the argument, so a non-String throws ClassCastException, and a null fails at the
		// length call below with NullPointerException.
		final String encryptedString = (String) encrypted;
		final int offset = 5 >> 1;
		final int count = encryptedString.length();
		final char buffer[] = new char[count];
		final int mask2 = ( -( -3 ) ^ -( -5 ) ) << -( -3 ) ^ -( -4 );
		final int mask = ( -( -2 ) ^ -( -5 ) ) << -( -4 ) ^ ( offset << offset ^ ( 4 ^ 5 ) );
		// Starts at the last character. For an empty string this gives -1, the loop is skipped,
		// and an empty string comes back.
		int index = count - ( 3 >> 1 );
		// Each pass handles two characters walking backwards, with mask for the first and mask2
		// for the next. The last character always gets mask, so the key a character gets depends
		// on its distance from the end. Length 4 maps indexes 3,2,1,0 to mask,mask2,mask,mask2;
		// length 5 maps 4,3,2,1,0 to mask,mask2,mask,mask2,mask.
		while ( index >= 0 ) {
			buffer[index] = (char) ( encryptedString.charAt( index ) ^ mask );
			index--;
			// Stops after the mask step when index 0 was the last character, so odd lengths never
			// write buffer[-1].
			if ( index < 0 ) {
				break;
			}
			buffer[index] = (char) ( encryptedString.charAt( index ) ^ mask2 );
			index--;
		}

		// The result has the same length as the input, since each character maps to exactly one
		// output character.
		return new String( buffer );

	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}
}
