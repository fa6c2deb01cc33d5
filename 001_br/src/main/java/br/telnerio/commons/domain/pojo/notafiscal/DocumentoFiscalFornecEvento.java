package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;

public class DocumentoFiscalFornecEvento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Integer codigoEvento;
	private TipoEventoNFE evento;
	private Long idDocumentoFiscalFornecedor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCodigoEvento() {
		return codigoEvento;
	}

	public void setCodigoEvento(Integer codigoEvento) {
		this.codigoEvento = codigoEvento;
	}

	public TipoEventoNFE getEvento() {
		return evento;
	}

	public void setEvento(TipoEventoNFE evento) {
		this.evento = evento;
	}

	public Long getIdDocumentoFiscalFornecedor() {
		return idDocumentoFiscalFornecedor;
	}

	public void setIdDocumentoFiscalFornecedor(Long idDocumentoFiscalFornecedor) {
		this.idDocumentoFiscalFornecedor = idDocumentoFiscalFornecedor;
	}
}
