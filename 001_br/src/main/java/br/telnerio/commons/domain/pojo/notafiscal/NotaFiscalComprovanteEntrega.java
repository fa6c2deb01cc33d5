package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import java.time.LocalDate;

public class NotaFiscalComprovanteEntrega extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private byte[] arquivoTransmitido;
	private byte[] arquivoXmlCancelamento;
	private Object codigoRetorno;
	private LocalDate dataEntrega;
	private LocalDate dataHashComprovante;
	private String documentoRecebedor;
	private String hashComprovante;
	private Long idNotaFiscal;
	private String latitude;
	private String longitude;
	private String mensagemRetorno;
	private String nomeRecebedor;
	private String numeroProtocolo;
	private String sequencia;
	private StatusNotaFiscalEvento status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public byte[] getArquivoTransmitido() {
		return arquivoTransmitido;
	}

	public void setArquivoTransmitido(byte[] arquivoTransmitido) {
		this.arquivoTransmitido = arquivoTransmitido;
	}

	public byte[] getArquivoXmlCancelamento() {
		return arquivoXmlCancelamento;
	}

	public void setArquivoXmlCancelamento(byte[] arquivoXmlCancelamento) {
		this.arquivoXmlCancelamento = arquivoXmlCancelamento;
	}

	public Object getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(Object codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public LocalDate getDataEntrega() {
		return dataEntrega;
	}

	public void setDataEntrega(LocalDate dataEntrega) {
		this.dataEntrega = dataEntrega;
	}

	public LocalDate getDataHashComprovante() {
		return dataHashComprovante;
	}

	public void setDataHashComprovante(LocalDate dataHashComprovante) {
		this.dataHashComprovante = dataHashComprovante;
	}

	public String getDocumentoRecebedor() {
		return documentoRecebedor;
	}

	public void setDocumentoRecebedor(String documentoRecebedor) {
		this.documentoRecebedor = documentoRecebedor;
	}

	public String getHashComprovante() {
		return hashComprovante;
	}

	public void setHashComprovante(String hashComprovante) {
		this.hashComprovante = hashComprovante;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public String getNomeRecebedor() {
		return nomeRecebedor;
	}

	public void setNomeRecebedor(String nomeRecebedor) {
		this.nomeRecebedor = nomeRecebedor;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public String getSequencia() {
		return sequencia;
	}

	public void setSequencia(String sequencia) {
		this.sequencia = sequencia;
	}

	public StatusNotaFiscalEvento getStatus() {
		return status;
	}

	public void setStatus(StatusNotaFiscalEvento status) {
		this.status = status;
	}
}
