/*
 * Holds one PIS/COFINS complement entry and writes it as a SPED text line through the inherited
 * append helpers on the shared getSb() buffer. Callers can use the soma methods to add amounts
 * from several items into one record before getLayout emits the fields in fixed order.
 * validarRegistro only checks anything when the instance is a RegistroD505 with a credit base code
 * set, and it adds failures to the inherited exception list.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD505;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.SpedException;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;

@Getter
@Setter
public class RegistroComplementoOperacao extends RegistroSped {

	public static final long serialVersionUID = 6355932240528018120L;

	private CstPisCofins cst;
	/**
	 * The summed amounts start at zero so the soma methods can add to them at once, while
	 * valorAliquota has no default and stays null until it is set.
	 */
	private BigDecimal valorItem = BigDecimal.ZERO;
	private String codigoBaseCalculoCredito;
	private BigDecimal valorBase = BigDecimal.ZERO;
	private BigDecimal valorAliquota;
	private BigDecimal valorPisCofins = BigDecimal.ZERO;
	private String codigoConta;
	/**
	 * Validation reads the document number from this record when it rejects a code, so notaFiscal
	 * must be set on D505 records that carry a non-empty credit base code.
	 */
	private RegistroD500 notaFiscal;
	
	/**
	 * BigDecimal is immutable, so the sum is assigned back to the field; for example, adding 10.00
	 * and then 5.50 leaves 15.50.
	 */
	public void somaValorItem(BigDecimal valor){
		this.valorItem = valorItem.add(valor);
	}
	
	public void somaValorBase(BigDecimal valor){
		this.valorBase = valorBase.add(valor);
	}
	
	public void somaValorPisCofins(BigDecimal valor){
		this.valorPisCofins = valorPisCofins.add(valor);
	}
	
	@Override
	public String getLayout() {
		
		this.appendString(getSb(), this.getRegistro());
		this.appendString(getSb(), this.getCst() != null ? this.getCst().getId() : "");
		this.appendNumero(getSb(), this.getValorItem(), 2);
		// The credit base code is written only when valorPisCofins is above zero, so with a tax of
		// 0 the field stays empty even if a code is stored.
		this.appendString(getSb(), this.getValorPisCofins().compareTo(BigDecimal.ZERO) > 0 ? this.getCodigoBaseCalculoCredito(): "");
		this.appendNumero(getSb(), this.getValorBase(), 2);

		this.appendNumero(getSb(), this.getValorAliquota(), 2);
		this.appendNumero(getSb(), this.getValorPisCofins(), 2);
		this.appendString(getSb(), this.getCodigoConta());
		this.appendFim(getSb());

		return getSb().toString();
	}
	
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		
		// Registro D505: o codigo da base de calculo do credito, quando informado, deve ser um dos valores aceitos
		if (!Util.stringNullOrEmpty(this.getCodigoBaseCalculoCredito()) && this instanceof RegistroD505) {
			
			// A code that matches none of the accepted values is recorded as an exception instead
			// of being thrown, so validation goes on and the caller gets every problem together.
			if (!this.getCodigoBaseCalculoCredito().equals("") 
					&& !this.getCodigoBaseCalculoCredito().equals(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""))
					&& !this.getCodigoBaseCalculoCredito().equals(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""))) {
				this.getExcecoes().add(new SpedException(InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI(""), this.getClass(), ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI("") + this.getNotaFiscal().getNumeroDocumento() + InformacaoRetornoEventoMDFE.IiIIiiiiiiIiiI("")));
			}
		}
		return excecoes;
	}

}
