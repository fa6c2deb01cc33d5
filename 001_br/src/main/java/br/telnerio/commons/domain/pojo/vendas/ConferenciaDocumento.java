/*
 * Header of one conferencia with its date, divergence flag and user id, plus BDTransient lists of
 * ConferenciaDocumentoDetalhe rows, ConferenciaDocumentoItem rows and Long purchase order ids.
 * Only detalhes has an add helper, which creates the list on demand; itens and
 * pedidosCompraRelacionados stay null until their setters run.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ConferenciaDocumento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime data;
	@BDTransient
	private List<ConferenciaDocumentoDetalhe> detalhes;
	/**
	 * Primitive flag, false until set; nothing here derives it from the items.
	 */
	private boolean divergencia;
	private Long idUsuario;
	@BDTransient
	private List<ConferenciaDocumentoItem> itens;
	@BDTransient
	private List<Long> pedidosCompraRelacionados;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public List<ConferenciaDocumentoDetalhe> getDetalhes() {
		return detalhes;
	}

	/**
	 * Stores the caller's list itself, so later addDetalhe calls append to that same list and fail
	 * if it cannot be modified.
	 */
	public void setDetalhes(List<ConferenciaDocumentoDetalhe> detalhes) {
		this.detalhes = detalhes;
	}

	public boolean isDivergencia() {
		return divergencia;
	}

	public void setDivergencia(boolean divergencia) {
		this.divergencia = divergencia;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public List<ConferenciaDocumentoItem> getItens() {
		return itens;
	}

	public void setItens(List<ConferenciaDocumentoItem> itens) {
		this.itens = itens;
	}

	public List<Long> getPedidosCompraRelacionados() {
		return pedidosCompraRelacionados;
	}

	public void setPedidosCompraRelacionados(List<Long> pedidosCompraRelacionados) {
		this.pedidosCompraRelacionados = pedidosCompraRelacionados;
	}

	/**
	 * Creates an ArrayList on first use, so calling getDetalhes before any add or set returns
	 * null.
	 */
	public void addDetalhe(ConferenciaDocumentoDetalhe conferenciaDocumentoDetalhe) {
		if (detalhes == null) {
			detalhes = new ArrayList<>();
		}
		detalhes.add(conferenciaDocumentoDetalhe);
	}
}
