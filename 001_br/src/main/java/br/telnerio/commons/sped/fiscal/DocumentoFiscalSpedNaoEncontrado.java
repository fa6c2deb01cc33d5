/*
 * Describes a fiscal document by number, series and model, together with a status type that
 * defaults to NAO_ENCONTRADO.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

public class DocumentoFiscalSpedNaoEncontrado extends AbstractPojoSimplificado {

	private String numeroDocumento;
	private String serie;
	private ModeloNotaFiscal modelo;
	private TipoDocumentoFiscalSpedNaoEncontrado tipo;

	/**
	 * Leaves tipo null, so getTipo later supplies NAO_ENCONTRADO.
	 */
	public DocumentoFiscalSpedNaoEncontrado(String numeroDocumento, String serie, ModeloNotaFiscal modelo) {
		super();
		this.numeroDocumento = numeroDocumento;
		this.serie = serie;
		this.modelo = modelo;
	}

	public DocumentoFiscalSpedNaoEncontrado(String numeroDocumento, String serie, ModeloNotaFiscal modelo,
			TipoDocumentoFiscalSpedNaoEncontrado tipo) {
		super();
		this.numeroDocumento = numeroDocumento;
		this.serie = serie;
		this.modelo = modelo;
		this.tipo = tipo;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	/**
	 * Stores NAO_ENCONTRADO when tipo is null, so an object built without a type, or given null
	 * through setTipo, reads as not found.
	 */
	public TipoDocumentoFiscalSpedNaoEncontrado getTipo() {
		if (tipo == null) {
			tipo = TipoDocumentoFiscalSpedNaoEncontrado.NAO_ENCONTRADO;
		}
		return tipo;
	}

	public void setTipo(TipoDocumentoFiscalSpedNaoEncontrado tipo) {
		this.tipo = tipo;
	}
}
