/*
 * Stores, for each idFilial and tipoPedido, the last code issued (ultimoCodigo) and when it was
 * generated. The class only holds these values and never advances them itself.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import java.time.LocalDateTime;

public class NumeracaoContinuaGourmet extends AbstractPojo {

	private Long id;
	private Long idFilial;
	private TipoPedidoEvlarix tipoPedido;
	/**
	 * Long object, null until set. Unboxing a null value throws NullPointerException, so reading
	 * 41 to issue 42 needs a value stored first.
	 */
	private Long ultimoCodigo;
	/**
	 * LocalDateTime carries no zone, so the stored moment depends on the clock that produced it.
	 */
	private LocalDateTime dataHoraUltimaGeracao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public TipoPedidoEvlarix getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(TipoPedidoEvlarix tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public Long getUltimoCodigo() {
		return ultimoCodigo;
	}

	public void setUltimoCodigo(Long ultimoCodigo) {
		this.ultimoCodigo = ultimoCodigo;
	}

	public LocalDateTime getDataHoraUltimaGeracao() {
		return dataHoraUltimaGeracao;
	}

	public void setDataHoraUltimaGeracao(LocalDateTime dataHoraUltimaGeracao) {
		this.dataHoraUltimaGeracao = dataHoraUltimaGeracao;
	}
}
