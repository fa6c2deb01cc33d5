/*
 * Stores one error message tied to an import through idImportacao, with its own id.
 */
package br.telnerio.commons.domain.pojo;

public class ImportacaoXmlItemNotaFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	private Long id;
	
	private Long idImportacao;
	
	private String critica;

	
	public ImportacaoXmlItemNotaFiscal() {
		super();
	}


	/**
	 * Sets only the message, leaving both ids null until they are assigned.
	 */
	public ImportacaoXmlItemNotaFiscal(String critica) {
		super();
		this.critica = critica;
	}


	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdImportacao() {
		return idImportacao;
	}

	public void setIdImportacao(Long idImportacao) {
		this.idImportacao = idImportacao;
	}

	public String getCritica() {
		return critica;
	}

	public void setCritica(String critica) {
		this.critica = critica;
	}

	
}
