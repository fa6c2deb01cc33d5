/*
 * Holds the import complement of one fiscal document, writes it as a record line with getLayout
 * and checks it with validarRegistro. Both methods read the document number through getNumeroDI,
 * which rewrites the stored field with its cleaned value, so the output and the check see the same
 * text. numeroNota never reaches the line and only labels validation messages.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registro C120 - Complemento de Documento – Operações de Importação
 */
@RegistroSpedFiscalAnotacao(registro = "C120", descricao = "")
public class RegistroC120 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = -8252550773129420588L;

	private TipoDocumentoImportacao tipoDocumentoImportacao;
	
	private String numeroDI;
	
	private BigDecimal valorPisImportacao;
	
	private BigDecimal valorCofinsImportacao;
	
	private String numeroDrawback;
	
	/**
	 * Campo não faz parte do sped
	 */
	private String numeroNota;

	public TipoDocumentoImportacao getTipoDocumentoImportacao() {
		return tipoDocumentoImportacao;
	}

	public void setTipoDocumentoImportacao(TipoDocumentoImportacao tipoDocumentoImportacao) {
		this.tipoDocumentoImportacao = tipoDocumentoImportacao;
	}

	public String getNumeroDI() {
		// Cleans the value with Util.limpaString, then removes every match of the pattern from
		// ListaIDWrapper and stores the result back into the field. After the first read, the raw
		// value given to the setter is no longer kept.
		numeroDI = Util.limpaString(numeroDI).replaceAll(
				ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
		return numeroDI;
	}
	
	public void setNumeroDI(String numeroDI) {
		this.numeroDI = numeroDI;
	}
	
	public BigDecimal getValorPisImportacao() {
		return valorPisImportacao;
	}

	public void setValorPisImportacao(BigDecimal valorPisImportacao) {
		this.valorPisImportacao = valorPisImportacao;
	}

	public BigDecimal getValorCofinsImportacao() {
		return valorCofinsImportacao;
	}

	public void setValorCofinsImportacao(BigDecimal valorCofinsImportacao) {
		this.valorCofinsImportacao = valorCofinsImportacao;
	}

	public String getNumeroDrawback() {
		return numeroDrawback;
	}

	public void setNumeroDrawback(String numeroDrawback) {
		this.numeroDrawback = numeroDrawback;
	}

	public String getNumeroNota() {
		return numeroNota;
	}

	public void setNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
	}

	@Override
	public String getLayout() {
		// Writes into the builder returned by getSb() instead of a local one, so the returned text
		// depends on what that inherited builder already holds.
		appendString(getSb(), getRegistro()); //1 - REG
		// A missing document type gives an empty field instead of failing, which keeps the later
		// fields in their positions; validarRegistro reports that case on its own.
		appendString(getSb(), getTipoDocumentoImportacao() != null?getTipoDocumentoImportacao().getId():""); //2 - TP_DOCTO_IMP
		appendString(getSb(), getNumeroDI()); //3- NUM_DOCTO
		// Both tax values are written with two decimal places.
		appendNumero(getSb(), getValorPisImportacao(), 2); //4- VL_PIS_IMP
		appendNumero(getSb(), getValorCofinsImportacao(), 2); //5- VL_COFINS_IMP
		appendString(getSb(), getNumeroDrawback()); //6- NUM_ACDRAW
		
		appendFim(getSb());
		

		return getSb().toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		if (getTipoDocumentoImportacao() == null) {
			getExcecoes().add(new SpedException(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), getClass(),
					ListaIDWrapper.IiIIiiiiiiIiiI("") + getNumeroNota()));
		}
		// getNumeroDI must run before numeroDI is read directly, because the call stores the
		// cleaned value in the field. isEmpty therefore tests the cleaned text, so a number made
		// only of removed characters counts as missing.
		if (getNumeroDI() == null || numeroDI.isEmpty()) {
			getExcecoes().add(new SpedException(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), getClass(),
					ListaIDWrapper.IiIIiiiiiiIiiI("") + getNumeroNota()));
		}
		// Neither check stops the other, so a record missing both the type and the number ends
		// with two exceptions added.
		return excecoes;
	}

}
