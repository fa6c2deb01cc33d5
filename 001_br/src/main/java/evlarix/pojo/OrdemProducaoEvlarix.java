/*
 * Holds one production order's situation, type, order number, account and branch ids, the times it
 * entered each situation, and two UUIDs. getTotalTime reads the situation through its getter,
 * which stores PEDIDO_EFETUADO when none is set, and measures from the timestamp of the current
 * situation to the clock. getTotalTime and getCodigo carry Jackson's @JsonIgnore, so serialized
 * JSON leaves them out; three fields are marked @BDTransient.
 */
package evlarix.pojo;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.UUID;

public class OrdemProducaoEvlarix extends AbstractPojo {
	private Long id;
	private SituacaoEvlarix situacao;
	private TipoPedidoEvlarix tipoDoPedido;
	private Long codigoTipoImpressao;
	private Long numeroDoPedido;
	private Long idContaCliente;
	private Long idFilial;
	private LocalDateTime horaPedidoEfetuado;
	private LocalDateTime horaEmPreparo;
	private LocalDateTime horaPronto;
	private UUID hash;
	private UUID hashContaCliente;
	private TipoIntegracaoEvlarix integracao;
	@BDTransient
	private int indice;
	@BDTransient
	private String nomeGarcom;
	@BDTransient
	private Long numeroContaOrigemDivisao;

	@JsonIgnore
	public final Duration getTotalTime() {
		LocalDateTime now = DataHoraFactory.getDataHora();

		LocalDateTime nowDefault = DataHoraFactory.getDataHora();

		// Uses the getter instead of the field because a switch on a null enum throws
		// NullPointerException, while the getter turns null into PEDIDO_EFETUADO.
		switch (getSituacao()) {
		// An order placed at 12:00 and read at 12:15 while still in this situation gives a
		// 15-minute duration.
		case PEDIDO_EFETUADO:
			LocalDateTime horaPedidoEfetuado = this.getHoraPedidoEfetuado() != null
					? this.getHoraPedidoEfetuado() : nowDefault;
			return Duration.between(horaPedidoEfetuado, now);
		case EM_PREPARO:
			LocalDateTime horaEmPreparo = this.getHoraEmPreparo() != null
					? this.getHoraEmPreparo() : nowDefault;
			return Duration.between(horaEmPreparo, now);
		case PRONTO:
			LocalDateTime horaPronto = this.getHoraPronto() != null
					? this.getHoraPronto() : nowDefault;
			return Duration.between(horaPronto, now);
		// Any situation other than the three listed gets the same near-zero gap between the two
		// clock reads.
		default:
			return Duration.between(nowDefault, now);
		}
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public SituacaoEvlarix getSituacao() {
		// The default is written into the field, so after the first read the order reports
		// PEDIDO_EFETUADO even if it was never set.
		if (situacao == null) {
			situacao = SituacaoEvlarix.PEDIDO_EFETUADO;
		}
		return situacao;
	}

	public void setSituacao(SituacaoEvlarix situacao) {
		this.situacao = situacao;
	}

	public TipoPedidoEvlarix getTipoDoPedido() {
		return tipoDoPedido;
	}

	public void setTipoDoPedido(TipoPedidoEvlarix tipoDoPedido) {
		this.tipoDoPedido = tipoDoPedido;
	}

	public LocalDateTime getHoraPedidoEfetuado() {
		return horaPedidoEfetuado;
	}

	public void setHoraPedidoEfetuado(LocalDateTime horaPedidoEfetuado) {
		this.horaPedidoEfetuado = horaPedidoEfetuado;
	}

	public LocalDateTime getHoraEmPreparo() {
		return horaEmPreparo;
	}

	public void setHoraEmPreparo(LocalDateTime horaEmPreparo) {
		this.horaEmPreparo = horaEmPreparo;
	}

	public LocalDateTime getHoraPronto() {
		return horaPronto;
	}

	public void setHoraPronto(LocalDateTime horaPronto) {
		this.horaPronto = horaPronto;
	}

	public Long getNumeroDoPedido() {
		return numeroDoPedido;
	}

	public void setNumeroDoPedido(Long numeroDoPedido) {
		this.numeroDoPedido = numeroDoPedido;
	}

	public Long getIdContaCliente() {
		return idContaCliente;
	}

	public void setIdContaCliente(Long idContaCliente) {
		this.idContaCliente = idContaCliente;
	}

	public UUID getHash() {
		return hash;
	}

	public void setHash(UUID hash) {
		this.hash = hash;
	}

	public UUID getHashContaCliente() {
		return this.hashContaCliente;
	}

	public void setHashContaCliente(UUID contaClienteHash) {
		this.hashContaCliente = contaClienteHash;
	}

	/**
	 * Keeps the inherited value but excludes it from JSON output.
	 */
	@Override
	@JsonIgnore
	public Object getCodigo() {
		return super.getCodigo();
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getCodigoTipoImpressao() {
		return codigoTipoImpressao;
	}

	public void setCodigoTipoImpressao(Long codigoTipoImpressao) {
		this.codigoTipoImpressao = codigoTipoImpressao;
	}

	/**
	 * A primitive int, so an unset index reads as 0 rather than null.
	 */
	public int getIndice() {
		return indice;
	}

	public void setIndice(int indice) {
		this.indice = indice;
	}

	public TipoIntegracaoEvlarix getIntegracao() {
		return integracao;
	}

	public void setIntegracao(TipoIntegracaoEvlarix integracao) {
		this.integracao = integracao;
	}

	public String getNomeGarcom() {
		return nomeGarcom;
	}

	public void setNomeGarcom(String nomeGarcom) {
		this.nomeGarcom = nomeGarcom;
	}

	public Long getNumeroContaOrigemDivisao() {
		return numeroContaOrigemDivisao;
	}

	public void setNumeroContaOrigemDivisao(Long numeroContaOrigemDivisao) {
		this.numeroContaOrigemDivisao = numeroContaOrigemDivisao;
	}

}
