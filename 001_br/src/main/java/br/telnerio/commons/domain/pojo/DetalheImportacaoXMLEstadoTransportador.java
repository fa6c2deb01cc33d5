package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;

public class DetalheImportacaoXMLEstadoTransportador extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String conteudoArquivo;
	private Long idAssociado;
	private StatusDetalheItemImportacaoXML status;
	private TipoDetalheImportacaoXML tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getConteudoArquivo() {
		return conteudoArquivo;
	}

	public void setConteudoArquivo(String conteudoArquivo) {
		this.conteudoArquivo = conteudoArquivo;
	}

	public Long getIdAssociado() {
		return idAssociado;
	}

	public void setIdAssociado(Long idAssociado) {
		this.idAssociado = idAssociado;
	}

	public StatusDetalheItemImportacaoXML getStatus() {
		return status;
	}

	public void setStatus(StatusDetalheItemImportacaoXML status) {
		this.status = status;
	}

	public TipoDetalheImportacaoXML getTipo() {
		return tipo;
	}

	public void setTipo(TipoDetalheImportacaoXML tipo) {
		this.tipo = tipo;
	}
}
