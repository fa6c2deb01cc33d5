package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Evento relacionado a nota fiscal.
 */
public class NotaFiscalEvento extends AbstractPojo  {

	/** Identificador do evento.*/
	private Long id;
	
	/** Nota fiscal.*/
	private Long idNotaFiscal;
	
	/** Data e horario do evento.*/
	private LocalDateTime dataHora;
	
	/** Usuario que enviou o evento.*/
	private Long idUsuario;
	
	/** Tipo do evento.*/
	private TipoEventoNFE tipo;
	
	/** Status do evento.*/
	private StatusNotaFiscalEvento status;
	
	/** Sequencia do evento.*/
	private int sequencia;
	
	/** Arquivo transmitido.*/
	private byte[] arquivoTransmitido;
	
	/** Arquivo XML de cancelamento. */
	private byte[] arquivoXmlCancelamento;

	/** Código de retorno.*/
	private String codigoRetorno;

	/** Mensagem de retorno.*/
	private String mensagemRetorno;

	/** Numero do protocolo.*/
	private String numeroProtocolo;
	
	/** Data de previsão de entrega.**/
	private LocalDate dataPrevisaoEntrega;

	/** Indicacao de aceitacao do evento.*/
	private EnumSimNao indAceitacao;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoImpAlcZfItem> itensImpAlcZf;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoPercimFornItem> itensPerecimento;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoFornNaoItem> itensForncNaoRealizado;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoCredPresItem> itensCredPres;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoPerecimAdqItem> itensPercAdq;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoImobilizItem> itensImobiliz;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoCredCombItem> itensCredComb;
	
	/** Itens do evento.*/
	@BDTransient
	private List<NotaFiscalEventoCreditoItem> itensCredito;
	
	// GETTERS AND SETTERS
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	
	public TipoEventoNFE getTipo() {
		return tipo;
	}
	
	public void setTipo(TipoEventoNFE tipo) {
		this.tipo = tipo;
	}

	public StatusNotaFiscalEvento getStatus() {
		return status;
	}

	public void setStatus(StatusNotaFiscalEvento status) {
		this.status = status;
	}

	public int getSequencia() {
		return sequencia;
	}
	
	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	/**
	 * @return retorna {@link NotaFiscalEvento#arquivoTransmitido}.
	 */
	public byte[] getArquivoTransmitido() {
		return arquivoTransmitido;
	}

	/**
	 * @param arquivoTransmitido atribui valor a {@link NotaFiscalEvento#arquivoTransmitido}.
	 */
	public void setArquivoTransmitido(byte[] arquivoTransmitido) {
		this.arquivoTransmitido = arquivoTransmitido;
	}

	/**
	 * @return the arquivoXmlCancelamento
	 */
	public byte[] getArquivoXmlCancelamento() {
		return arquivoXmlCancelamento;
	}

	/**
	 * @param arquivoXmlCancelamento the arquivoXmlCancelamento to set
	 */
	public void setArquivoXmlCancelamento(byte[] arquivoXmlCancelamento) {
		this.arquivoXmlCancelamento = arquivoXmlCancelamento;
	}

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}
	
	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}
	
	/**
	 * @return the dataPrevisaoEntrega
	 */
	public LocalDate getDataPrevisaoEntrega() {
		return dataPrevisaoEntrega;
	}

	/**
	 * @param dataPrevisaoEntrega the dataPrevisaoEntrega to set
	 */
	public void setDataPrevisaoEntrega(LocalDate dataPrevisaoEntrega) {
		this.dataPrevisaoEntrega = dataPrevisaoEntrega;
	}

	/**
	 * Indicacao de aceitacao do evento.<br><br>
	 * 
	 * @return retorna {@link NotaFiscalEvento#indAceitacao}.
	 */
	public EnumSimNao getIndAceitacao() {
		if(indAceitacao == null) {
			indAceitacao = EnumSimNao.NAO;
		}
		return indAceitacao;
	}

	/**
	 * Indicacao de aceitacao do evento.<br><br>
	 * 
	 * @param indAceitacao atribui valor a {@link NotaFiscalEvento#indAceitacao}.
	 */
	public void setIndAceitacao(EnumSimNao indAceitacao) {
		this.indAceitacao = indAceitacao;
	}

	public List<NotaFiscalEventoImpAlcZfItem> getItensImpAlcZf() {
		return itensImpAlcZf;
	}
	
	public void setItensImpAlcZf(List<NotaFiscalEventoImpAlcZfItem> itensImpAlcZf) {
		this.itensImpAlcZf = itensImpAlcZf;
	}
	
	public List<NotaFiscalEventoPercimFornItem> getItensPerecimento() {
		return itensPerecimento;
	}
	
	public void setItensPerecimento(List<NotaFiscalEventoPercimFornItem> itensPerecimento) {
		this.itensPerecimento = itensPerecimento;
	}
	
	public List<NotaFiscalEventoFornNaoItem> getItensForncNaoRealizado() {
		return itensForncNaoRealizado;
	}
	
	public void setItensForncNaoRealizado(List<NotaFiscalEventoFornNaoItem> itensForncNaoRealizado) {
		this.itensForncNaoRealizado = itensForncNaoRealizado;
	}
	
	public List<NotaFiscalEventoCredPresItem> getItensCredPres() {
		return itensCredPres;
	}
	
	public void setItensCredPres(List<NotaFiscalEventoCredPresItem> itensCredPres) {
		this.itensCredPres = itensCredPres;
	}
	
	public List<NotaFiscalEventoPerecimAdqItem> getItensPercAdq() {
		return itensPercAdq;
	}
	
	public void setItensPercAdq(List<NotaFiscalEventoPerecimAdqItem> itensPercAdq) {
		this.itensPercAdq = itensPercAdq;
	}
	
	public List<NotaFiscalEventoImobilizItem> getItensImobiliz() {
		return itensImobiliz;
	}
	
	public void setItensImobiliz(List<NotaFiscalEventoImobilizItem> itensImobiliz) {
		this.itensImobiliz = itensImobiliz;
	}
	
	public List<NotaFiscalEventoCredCombItem> getItensCredComb() {
		return itensCredComb;
	}
	
	public void setItensCredComb(List<NotaFiscalEventoCredCombItem> itensCredComb) {
		this.itensCredComb = itensCredComb;
	}
	
	public List<NotaFiscalEventoCreditoItem> getItensCredito() {
		return itensCredito;
	}
	
	public void setItensCredito(List<NotaFiscalEventoCreditoItem> itensCredito) {
		this.itensCredito = itensCredito;
	}

	
}
