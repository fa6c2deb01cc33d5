/*
 * Plain mutable holder pairing a Long code with a LocalDate and an order type, plus an id whose
 * accessors override those of AbstractPojo; it holds no logic, and every field stays null until
 * its setter is called.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import java.time.LocalDate;

public class UltimoCodigoDoDia extends AbstractPojo {

	private Long id;
	private Long codigo;
	private LocalDate data;
	private TipoPedidoEvlarix tipoPedido;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public TipoPedidoEvlarix getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedidoEvlarix tipoPedido) {
		this.tipoPedido = tipoPedido;
	}
}
