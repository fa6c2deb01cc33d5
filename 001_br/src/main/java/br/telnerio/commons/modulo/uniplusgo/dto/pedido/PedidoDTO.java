/*
 * Carries one order from its identifiers and consumer data through its payment and item lists to a
 * total; nothing here computes the total or checks it against items or payments, so it holds
 * whatever the caller sets.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento.PedidoPagamentoDTO;

import java.time.LocalDateTime;
import java.util.List;

public class PedidoDTO {

	/**
	 * Held as a String, unlike the UUID type in ContaAbertaDTO, so no format is checked here.
	 */
	private String uuid;
	
	/**
	 * Primitive, so an unset numero reads as 0.
	 */
	private int numero;

	private LocalDateTime feitoEm;

	private ModoConsumo modoConsumo;

	private String documentoConsumidor;

	private String nomeConsumidor;
	
	/**
	 * Boxed, like mesa, so null can mark absence.
	 */
	private Integer numeroComanda;
	
	private Integer mesa;

	/**
	 * Both lists are stored and returned by reference without copying, so changes to the caller's
	 * list show through the getters.
	 */
	private List<PedidoPagamentoDTO> pagamentos;

	/**
	 * Binary double: 0.1 + 0.2 is held as 0.30000000000000004, not exactly 0.3.
	 */
	private double total;

	private List<PedidoItemDTO> itens;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public LocalDateTime getFeitoEm() {
		return feitoEm;
	}

	public void setFeitoEm(LocalDateTime feitoEm) {
		this.feitoEm = feitoEm;
	}

	public ModoConsumo getModoConsumo() {
		return modoConsumo;
	}

	public void setModoConsumo(ModoConsumo modoConsumo) {
		this.modoConsumo = modoConsumo;
	}

	public String getDocumentoConsumidor() {
		return documentoConsumidor;
	}

	public void setDocumentoConsumidor(String documentoConsumidor) {
		this.documentoConsumidor = documentoConsumidor;
	}

	public String getNomeConsumidor() {
		return nomeConsumidor;
	}

	public void setNomeConsumidor(String nomeConsumidor) {
		this.nomeConsumidor = nomeConsumidor;
	}

	public List<PedidoPagamentoDTO> getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(List<PedidoPagamentoDTO> pagamentos) {
		this.pagamentos = pagamentos;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public List<PedidoItemDTO> getItens() {
		return itens;
	}

	public void setItens(List<PedidoItemDTO> itens) {
		this.itens = itens;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public Integer getNumeroComanda() {
		return numeroComanda;
	}

	public void setNumeroComanda(Integer numeroComanda) {
		this.numeroComanda = numeroComanda;
	}

	public Integer getMesa() {
		return mesa;
	}

	public void setMesa(Integer mesa) {
		this.mesa = mesa;
	}

}
