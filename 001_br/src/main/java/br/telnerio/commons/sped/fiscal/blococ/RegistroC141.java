/*
 * Holds one installment of an invoice, with its number, due date and value, and writes those three
 * as a record line. The invoice's issue date and number never reach the line: validarRegistro uses
 * the issue date to check the due date, and the number only labels its messages.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

/**
 * Registro C141 - Vencimentos da fatura (Código 01)
 */
@RegistroSpedFiscalAnotacao(registro = "C141", descricao = "Vencimentos da fatura (Código 01)")
public class RegistroC141 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 8496143327585663088L;
	
	private Integer numeroParcela;
	
	private LocalDate dataVencimento;
	
	private BigDecimal valorParcela;
	
	/**
	 * Data de emissão da nota fiscal
	 */
	private LocalDate emissaoNotaFiscal;
	
	/**
	 * Atributo utilizado para fins de log apenas
	 */
	private String numeroNotaFiscal;
	
	public LocalDate getDataVencimento() {
		return dataVencimento;
	}
	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}
	public Integer getNumeroParcela() {
		return numeroParcela;
	}
	public void setNumeroParcela(Integer numeroParcela) {
		this.numeroParcela = numeroParcela;
	}
	public BigDecimal getValorParcela() {
		return valorParcela;
	}
	public void setValorParcela(BigDecimal valorParcela) {
		this.valorParcela = valorParcela;
	}
	public LocalDate getEmissaoNotaFiscal() {
		return emissaoNotaFiscal;
	}
	public void setEmissaoNotaFiscal(LocalDate emissaoNotaFiscal) {
		this.emissaoNotaFiscal = emissaoNotaFiscal;
	}
	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}
	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro()); //1 – REG
		appendString(sb, getNumeroParcela()); //2 – NUM_PAR
		appendData(sb, getDataVencimento()); //3 – DT_VCTO
		appendNumero(sb, getValorParcela(), 2); //4 – VL_PARC
		appendFim(sb);

		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// Each check runs whatever the others found, so a record missing both dates gets two
		// exceptions and skips the ordering check.
		if(getEmissaoNotaFiscal() == null) {
			getExcecoes().add(new SpedException(Delivery.IiIIiiiiiiIiiI(""), this.getClass(), 
					RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") ));
		}
		if(getDataVencimento() == null) {
			getExcecoes().add(new SpedException(Delivery.IiIIiiiiiiIiiI(""), this.getClass(), 
					RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + getNumeroNotaFiscal()));
		}
		
		// Only a due date strictly before the issue date fails. Issued on the 10th and due on the
		// 9th adds an exception, while due on the 10th passes because compareTo returns 0. The
		// null guards keep LocalDate.compareTo from receiving null when either date is missing.
		if(getDataVencimento() != null && getEmissaoNotaFiscal() != null && 
				getDataVencimento().compareTo(getEmissaoNotaFiscal()) < 0) {
			getExcecoes().add(new SpedException(Delivery.IiIIiiiiiiIiiI(""), this.getClass(), 
					RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + getNumeroNotaFiscal()));
		}
		// Returns the excecoes field holding whatever the three checks added.
		return excecoes;
	}

}
