/*
 * Carries the summary of a customer account for lookup: number, type, opening time, status,
 * customer contact, table or order slip, value, scheduling start, integration type and delivery
 * data. Every accessor is plain except getDadosDelivery, which builds an empty DadosDelivery on
 * first read so callers can fill delivery fields without a null check.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

/**
 * Unlike the other pojos here it does not extend AbstractPojo and has no id accessors; the UUID in
 * hash and the numero field are separate values, each set independently.
 */
public class ConsultaConta {
	private UUID hash;
	private Long numero;
	private TipoPedidoEvlarix tipo;
	private LocalDateTime dataAbertura;
	private StatusContaCliente status;
	private SituacaoEvlarix situacao;
	private String nomeCliente;
	private String telefoneCliente;
	private String documentoCliente;
	private Long mesaComanda;
	/**
	 * valor is a BigDecimal with no scale or rounding applied here; it is stored exactly as given,
	 * including null.
	 */
	private BigDecimal valor;		
	private LocalDateTime inicioAgendamento;
	private TipoIntegracaoEvlarix tipoIntegracao;
	private DadosDelivery dadosDelivery;
	
	public Long getNumero() {
		return numero;
	}
	public void setNumero(Long numero) {
		this.numero = numero;
	}
	public TipoPedidoEvlarix getTipo() {
		return tipo;
	}
	public void setTipo(TipoPedidoEvlarix tipo) {
		this.tipo = tipo;
	}
	public LocalDateTime getDataAbertura() {
		return dataAbertura;
	}
	public void setDataAbertura(LocalDateTime dataAbertura) {
		this.dataAbertura = dataAbertura;
	}
	public StatusContaCliente getStatus() {
		return status;
	}
	public void setStatus(StatusContaCliente status) {
		this.status = status;
	}
	public String getNomeCliente() {
		return nomeCliente;
	}
	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}
	public String getTelefoneCliente() {
		return telefoneCliente;
	}
	public void setTelefoneCliente(String telefoneCliente) {
		this.telefoneCliente = telefoneCliente;
	}
	public String getDocumentoCliente() {
		return documentoCliente;
	}
	public void setDocumentoCliente(String documentoCliente) {
		this.documentoCliente = documentoCliente;
	}
	public Long getMesaComanda() {
		return mesaComanda;
	}
	public void setMesaComanda(Long mesaComanda) {
		this.mesaComanda = mesaComanda;
	}
	public BigDecimal getValor() {
		return valor;
	}
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	public UUID getHash() {
		return hash;
	}
	public void setHash(UUID hash) {
		this.hash = hash;
	}
	public LocalDateTime getInicioAgendamento() {
		return inicioAgendamento;
	}
	public void setInicioAgendamento(LocalDateTime inicioAgendamento) {
		this.inicioAgendamento = inicioAgendamento;
	}	
	public TipoIntegracaoEvlarix getTipoIntegracao() {
		return tipoIntegracao;
	}
	public void setTipoIntegracao(TipoIntegracaoEvlarix tipoIntegracao) {
		this.tipoIntegracao = tipoIntegracao;
	}
	public SituacaoEvlarix getSituacao() {
		return situacao;
	}
	public void setSituacao(SituacaoEvlarix situacao) {
		this.situacao = situacao;
	}
	/**
	 * A null field, whether never set or set to null through setDadosDelivery, is replaced by a
	 * new empty DadosDelivery on the next read, so this getter never returns null and a plain read
	 * can change the object.
	 */
	public DadosDelivery getDadosDelivery() {
		if (this.dadosDelivery==null) {
			this.dadosDelivery = new DadosDelivery();
		}
		return dadosDelivery;
	}
	public void setDadosDelivery(DadosDelivery dadosDelivery) {
		this.dadosDelivery = dadosDelivery;
	}


	/**
	 * Static nested holder for the delivery time and address; it keeps no link to the outer
	 * ConsultaConta, so one instance can be given to several through setDadosDelivery.
	 */
	public static class DadosDelivery{
		private LocalDateTime horaEntregue;
		private String endereco;
		public LocalDateTime getHoraEntregue() {
			return horaEntregue;
		}
		public void setHoraEntregue(LocalDateTime horaEntregue) {
			this.horaEntregue = horaEntregue;
		}
		public String getEndereco() {
			return endereco;
		}
		public void setEndereco(String endereco) {
			this.endereco = endereco;
		}
		
	}
}
