/*
 * Links numeroMesa, tipoPedido and idFilial to an EnumMesaStatus under its own Long id. It
 * contains no logic, and every field starts null until set.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.EnumMesaStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

public class MesaStatus extends AbstractPojo {

	private Long id;
	/**
	 * Held as a Long object rather than an int, so an unset table number is null, and unboxing it
	 * throws NullPointerException.
	 */
	private Long numeroMesa;
	private TipoPedidoEvlarix tipoPedido;
	private EnumMesaStatus status;
	private Long idFilial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getNumeroMesa() {
		return numeroMesa;
	}

	public void setNumeroMesa(Long numeroMesa) {
		this.numeroMesa = numeroMesa;
	}

	public TipoPedidoEvlarix getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedidoEvlarix tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public EnumMesaStatus getStatus() {
		return status;
	}

	public void setStatus(EnumMesaStatus status) {
		this.status = status;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
}
