/*
 * Holds one PIS/Pasep complement line for a transport document and turns it into a single text
 * line. Callers fill the fields through the setters, then call getLayout. getLayout appends the
 * record code and eight values in a fixed order to the buffer from getSb and returns that buffer's
 * text. Nothing here checks or derives values; each field is written as it was set.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaFrete;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "D101", descricao = "Complemento dos documentos de transporte 7,8,8B,09,10,11,26,27 e 57 Pis/Pasep")
public class RegistroD101 extends RegistroSped implements RegistroBlocoDPisCofins {
	
	public static final long serialVersionUID = -2952614535730837778L;
	

	private IndicadorNaturezaFrete indicadorNaturezaFrete;
	private BigDecimal valorItens;
	private CstPisCofins cst;
	private BigDecimal valorBase;
	private BigDecimal aliquota;
	private BigDecimal valorImposto;
	private String codigoConta;
	
	/**
	 * getLayout writes this right after the CST and ahead of valorBase, even though it is declared
	 * below codigoConta.
	 */
	private String codigoBaseCalculoCredito;
	private Long idTipoCredito;

	public IndicadorNaturezaFrete getIndicadorNaturezaFrete() {
		return indicadorNaturezaFrete;
	}

	public void setIndicadorNaturezaFrete(
			IndicadorNaturezaFrete indicadorNaturezaFrete) {
		this.indicadorNaturezaFrete = indicadorNaturezaFrete;
	}

	public BigDecimal getValorItens() {
		return valorItens;
	}

	public void setValorItens(BigDecimal valorItens) {
		this.valorItens = valorItens;
	}

	public CstPisCofins getCst() {
		return cst;
	}

	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}

	public BigDecimal getValorBase() {
		return valorBase;
	}

	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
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

	public void setValorImposto(BigDecimal valorImposto) {
		this.valorImposto = valorImposto;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getCodigoBaseCalculoCredito() {
		return codigoBaseCalculoCredito;
	}

	public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
		this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
	}

	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	@Override
	public String getLayout() {
		// The order of these appends is the column order of the line, so moving one call shifts
		// every later value into a different column.
		appendString(getSb(), getRegistro());
		// A null indicator is passed as an empty string rather than skipped, so the columns after
		// it keep their positions; the CST on the next lines is handled the same way.
		appendString(getSb(), getIndicadorNaturezaFrete() != null ? getIndicadorNaturezaFrete().getId() : "");
		appendNumero(getSb(), getValorItens(), 2);
		appendString(getSb(), getCst() != null ? getCst().getId() : "");
		// Unlike the enum columns, this string is handed over as is, with no null check in this
		// method.
		appendString(getSb(), getCodigoBaseCalculoCredito());
		appendNumero(getSb(), getValorBase(), 2);
		// The rate is passed with 4 as the last argument, while the three amounts around it use 2.
		appendNumero(getSb(), getAliquota(), 4);
		appendNumero(getSb(), getValorImposto(), 2);
		appendString(getSb(), getCodigoConta());
		// appendFim runs after the last column and before the buffer is read, so anything appended
		// after it would fall outside the closed line.
		appendFim(getSb());
		
		return getSb().toString();
	}
	
}
