package br.telnerio.commons.sped.contribuicoes.blocom;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoMPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Detail line for an adjustment; M510 holds these in its map of M515 records. The value and base
 * accumulate from ZERO, while the rate, CST, date and account stay null until set.
 */
@RegistroSpedFiscalAnotacao(registro = "M515", descricao = "DETALHAMENTO DOS AJUSTES DO CRÉDITO DE COFINS APURADO")
public class RegistroM515 extends RegistroSped implements RegistroBlocoMPisCofins {
	
	private BigDecimal valorReduzidoAcrescido;
	
	private CstPisCofins cst;
	
	private BigDecimal valorBaseCalculo;
	
	private BigDecimal aliquota;
	
	private LocalDate data;
	
	private String codigoConta;
	
	/**
	 * Construtor.
	 */
	public RegistroM515(){
		super();
		
		// Only the two accumulated amounts are initialised, because their soma* methods call add
		// on the current value.
		this.valorReduzidoAcrescido = BigDecimal.ZERO;
		this.valorBaseCalculo = BigDecimal.ZERO;
	}

	/**
	 * Metodo responsável por: Recuperar valor reduzido ou acrescido.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorReduzidoAcrescido() {
		return valorReduzidoAcrescido;
	}

	/**
	 * Metodo responsável por: Somar valor no ajuste reduzido ou acrescimo.
	 * 
	 * @param valorReduzidoAcrescido
	 */
	public void somaValorReduzidoAcrescido(BigDecimal valorReduzidoAcrescido) {
		// Each call adds to the running amount. A null argument throws from BigDecimal.add.
		this.valorReduzidoAcrescido = this.valorReduzidoAcrescido.add(valorReduzidoAcrescido);
	}

	/**
	 * Metodo responsável por: Recuperar Código da Situação Tributária.
	 * 
	 * @return - CstPisCofins
	 */
	public CstPisCofins getCst() {
		return cst;
	}

	/**
	 * Metodo responsável por: Definir Código da Situação Tributária.
	 * 
	 * @param cst
	 */
	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	/**
	 * Metodo responsável por: Recuperar valor da base de cálculo
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getValorBaseCalculo() {
		return valorBaseCalculo;
	}

	/**
	 * Metodo responsável por: Somar Valor da base de cálculo.
	 * 
	 * @param valorBaseCalculo
	 */
	public void somaValorBaseCalculo(BigDecimal valorBaseCalculo) {
		// Same accumulation rule: it starts at ZERO, adds every call, and throws on null.
		this.valorBaseCalculo = this.valorBaseCalculo.add(valorBaseCalculo);
	}

	/**
	 * Metodo responsável por: Recuperar alíquota da contribuição em reais.
	 * 
	 * @return - BigDecimal
	 */
	public BigDecimal getAliquota() {
		return aliquota;
	}

	/**
	 * Metodo responsável por: Definir Alíquota da contribuição em reais.
	 * 
	 * @param aliquota
	 */
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	/**
	 * Metodo responsável por: Recuperar data do ajuste a reduzir.
	 * 
	 * @return - LocalDate
	 */
	public LocalDate getData() {
		return data;
	}

	/**
	 * Metodo responsável por: Definir data do Ajuste a Reduzir.
	 * 
	 * @param data
	 */
	public void setData(LocalDate data) {
		this.data = data;
	}

	/**
	 * Metodo responsável por: Recuperar Código da Conta Analítica Contábil debitada/creditada.
	 * 
	 * @return - String
	 */
	public String getCodigoConta() {
		return codigoConta;
	}

	/**
	 * Metodo responsável por: Definir Código da Conta Analítica Contábil debitada/creditada.
	 * 
	 * @param codigoConta
	 */
	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	/**
	 * Metodo responsável por: Gerar layout do registro M515.
	 * 
	 * @return String - Layout
	 */
	@Override
	public String getLayout(){
		// The field order here is the record layout. The two empty strings are fields this class
		// does not carry; removing either one moves every later field into the wrong position.
		appendString(getSb(), getRegistro());//M515
		appendNumero(getSb(), getValorReduzidoAcrescido());
		appendEnum(getSb(),getCst());
		appendNumero(getSb(), getValorBaseCalculo());
		appendNumero(getSb(), getAliquota());
		appendData(getSb(), getData());
		appendString(getSb(), "");
		appendString(getSb(), getCodigoConta());
		appendString(getSb(), "");
		appendFim(getSb());
		
		return getSb().toString();
	}
	
	
	
}
