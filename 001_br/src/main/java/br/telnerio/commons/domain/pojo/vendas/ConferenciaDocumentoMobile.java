/*
 * Holds the summary of a document offered for counting: document type, number, date and customer
 * or supplier name, keyed by a composite text identifier.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConferencia;

import java.time.LocalDate;

public class ConferenciaDocumentoMobile extends AbstractPojoSimplificado  {

	private String identificador;
	private TipoDocumentoConferencia tipoDocumento;
	private String numeroDocumento;
	private LocalDate data;
	private String nomeClienteFornecedor;

	public ConferenciaDocumentoMobile(Long id, TipoDocumentoConferencia tipoDocumento, String numeroDocumento, LocalDate data, String nomeClienteFornecedor) {
		super();
		// The identifier joins the document type's id and the given id with a hyphen, so equal ids
		// under different types stay distinct. The numeric id itself is not kept in a field, and
		// tipoDocumento must not be null here.
		this.identificador = tipoDocumento.getId() + "-" + id;
		this.tipoDocumento = tipoDocumento;
		this.numeroDocumento = numeroDocumento;
		this.data = data;
		this.nomeClienteFornecedor = nomeClienteFornecedor;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public TipoDocumentoConferencia getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumentoConferencia tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getNomeClienteFornecedor() {
		return nomeClienteFornecedor;
	}
	public void setNomeClienteFornecedor(String nomeClienteFornecedor) {
		this.nomeClienteFornecedor = nomeClienteFornecedor;
	}

}
