/*
 * Accumulates gross revenue into six BigDecimal running totals, split by kind (resale of goods,
 * goods manufactured by the contributor, services) and by a dispensed-document flag taken from the
 * invoice model's isMei(). adicionarReceita is the entry point: it resolves the model id, picks
 * the kind and calls one of the three soma methods, each of which adds to exactly one bucket. The
 * getTotal methods add each pair of buckets, and getTotalGeral adds the three kind totals. All
 * totals live in instance fields that start at zero and only grow by addition, so one instance
 * collects one report's figures. The class also holds a static routine that rebuilds text from a
 * key derived from its caller, and a pass-through cast.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.math.BigDecimal;

public class ReceitaBrutaMEI {

	/**
	 * All six totals start at zero and are only reassigned to the result of add, so getters and
	 * totals return zero rather than null before any value is added.
	 */
	private BigDecimal revendaMercadoriaComDispensaDocumentoFiscal = BigDecimal.ZERO;
	private BigDecimal revendaMercadoriaComDocumentoFiscal = BigDecimal.ZERO;
	private BigDecimal industrializadoComDispensaDocumentoFiscal = BigDecimal.ZERO;
	private BigDecimal industrializadoComDocumentoFiscal = BigDecimal.ZERO;
	private BigDecimal servicoComDispensaDocumentoFiscal = BigDecimal.ZERO;
	private BigDecimal servicoComDocumentoFiscal = BigDecimal.ZERO;

	/**
	 * @return the revendaMercadoriaComDispensaDocumentoFiscal
	 */
	public BigDecimal getRevendaMercadoriaComDispensaDocumentoFiscal() {
		return revendaMercadoriaComDispensaDocumentoFiscal;
	}

	/**
	 * @return the revendaMercadoriaComDocumentoFiscal
	 */
	public BigDecimal getRevendaMercadoriaComDocumentoFiscal() {
		return revendaMercadoriaComDocumentoFiscal;
	}

	/**
	 * Adds the value to exactly one of the two resale buckets, chosen by the flag; a null value
	 * makes BigDecimal.add throw NullPointerException and leaves both buckets unchanged.
	 */
	public void somaRevendaMercadoria(BigDecimal revendaMercadoria, boolean comDispensaDocumentoFiscal) {
		if (comDispensaDocumentoFiscal) {
			this.revendaMercadoriaComDispensaDocumentoFiscal = this.revendaMercadoriaComDispensaDocumentoFiscal.add(revendaMercadoria);
		} else {
			this.revendaMercadoriaComDocumentoFiscal = this.revendaMercadoriaComDocumentoFiscal.add(revendaMercadoria);
		}
	}

	public BigDecimal getTotalRevendaMercadoria() {
		return this.getRevendaMercadoriaComDispensaDocumentoFiscal().add(this.getRevendaMercadoriaComDocumentoFiscal());
	}

	/**
	 * @return the industrializadoComDispensaDocumentoFiscal
	 */
	public BigDecimal getIndustrializadoComDispensaDocumentoFiscal() {
		return industrializadoComDispensaDocumentoFiscal;
	}

	/**
	 * @return the industrializadoComDocumentoFiscal
	 */
	public BigDecimal getIndustrializadoComDocumentoFiscal() {
		return industrializadoComDocumentoFiscal;
	}

	public void somaIndustrializado(BigDecimal industrializado, boolean comDispensaDocumentoFiscal) {
		if (comDispensaDocumentoFiscal) {
			this.industrializadoComDispensaDocumentoFiscal = this.industrializadoComDispensaDocumentoFiscal.add(industrializado);
		} else {
			this.industrializadoComDocumentoFiscal = this.industrializadoComDocumentoFiscal.add(industrializado);
		}
	}

	public BigDecimal getTotalIndustrializado() {
		return this.getIndustrializadoComDispensaDocumentoFiscal().add(this.getIndustrializadoComDocumentoFiscal());
	}

	/**
	 * @return the servicoComDispensaDocumentoFiscal
	 */
	public BigDecimal getServicoComDispensaDocumentoFiscal() {
		return servicoComDispensaDocumentoFiscal;
	}

	/**
	 * @return the servicoComDocumentoFiscal
	 */
	public BigDecimal getServicoComDocumentoFiscal() {
		return servicoComDocumentoFiscal;
	}

	public void somaServico(BigDecimal servico, boolean comDispensaDocumentoFiscal) {
		if (comDispensaDocumentoFiscal) {
			this.servicoComDispensaDocumentoFiscal = this.servicoComDispensaDocumentoFiscal.add(servico);
		} else {
			this.servicoComDocumentoFiscal = this.servicoComDocumentoFiscal.add(servico);
		}
	}

	public BigDecimal getTotalServico() {
		return this.getServicoComDispensaDocumentoFiscal().add(this.getServicoComDocumentoFiscal());
	}

	/**
	 * BigDecimal addition is exact, so the order of the three totals does not change the result.
	 */
	public BigDecimal getTotalGeral() {
		return this.getTotalIndustrializado().add(this.getTotalRevendaMercadoria()).add(this.getTotalServico());
	}

	/**
	 * Service type takes precedence over the IPPT code, so a service item is never counted as
	 * manufactured; anything that is neither a service nor
	 * MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE, including a null tipoRegistroProduto or ippt,
	 * falls through to resale. Example: a SERVICO item of 100 whose model has isMei() true adds
	 * 100 to servicoComDispensaDocumentoFiscal.
	 */
	public void adicionarReceita(String idModeloNotaFiscal, BigDecimal valor, String tipoRegistroProduto, String ippt) {
		final ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, idModeloNotaFiscal);
		// If the lookup yields null, the value is counted in the with-document bucket of its kind.
		final boolean comDispensaDocumentoFiscal = modeloNotaFiscal != null && modeloNotaFiscal.isMei();

		// equals is called on the constant's id, so a null tipoRegistroProduto compares false
		// instead of throwing.
		if (TipoRegistroProduto.SERVICO.getId().equals(tipoRegistroProduto)) {
			this.somaServico(valor, comDispensaDocumentoFiscal);
		} else if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId().equals(ippt)) {
			this.somaIndustrializado(valor, comDispensaDocumentoFiscal);
		} else
			this.somaRevendaMercadoria(valor, comDispensaDocumentoFiscal);
	}

	/**
	 * Decodifica o texto usando o nome do metodo e da classe chamadora como chave.
	 */
	public static String decodificarTexto(Object object) {

		// Element 1 of the stack trace is the direct caller, so the key, and therefore the output,
		// depends on which method and class call this.
		StackTraceElement stack[] = new Throwable().getStackTrace();

		// The key is the caller's method name immediately followed by its fully qualified class
		// name.
		String textoChave = stack[1].getMethodName() + stack[1].getClassName();

		int ultimoIndiceChave = textoChave.length() - 1;
		// The key index starts at the key's last character and walks backward, wrapping to the end
		// when it passes index 0.
		int tamanhoTextoChave = ultimoIndiceChave;

		// A non-String argument throws ClassCastException here; a null argument throws
		// NullPointerException on the next line.
		String textoParaDecodificar = (String) object;

		char decodificado[] = new char[textoParaDecodificar.length()];
		int xorPar = 9;
		int xorImpar = 38;

		// Each pass handles two characters from the end toward the start, both combined with the
		// same key character: the higher index with 9, the lower with 38, then the key index steps
		// back. Trace for a 3-character input and key "ab": index 2 uses 'b' and 9, index 1 uses
		// 'b' and 38, index 0 uses 'a' and 9.
		for (int i2 = textoParaDecodificar.length() - 1; i2 >= 0; i2--) {
			decodificado[i2] = (char) ((textoParaDecodificar.charAt(i2) ^ textoChave.charAt(tamanhoTextoChave)) ^ xorPar);

			i2--;
			// Stops an odd-length input after its lowest character, which then gets only the first
			// step of the pair.
			if (i2 < 0)
				break;
			decodificado[i2] = (char) ((textoParaDecodificar.charAt(i2) ^ textoChave.charAt(tamanhoTextoChave)) ^ xorImpar);

			tamanhoTextoChave--;
			if (tamanhoTextoChave < 0)
				tamanhoTextoChave = ultimoIndiceChave;
		}

		return (new String(decodificado));
	}


	/**
	 * Returns the argument cast to String, unchanged; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
