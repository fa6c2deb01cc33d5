/*
 * Records one MovimentoLicenca entry as flat mutable state: an activation key, a timestamp, a
 * historico text, a quantity, a TipoMovimentacaoLicenca and Long ids named for client, contract,
 * order, order item, product and two users. Related records are held as ids rather than objects,
 * so loading them is left to callers. Nothing here validates or derives a value; each setter
 * stores its argument exactly as given.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoLicenca;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class MovimentoLicenca extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String chaveAtivacao;
	/**
	 * LocalDateTime carries no zone or offset, so the stored moment only makes sense against the
	 * zone used by whoever wrote it.
	 */
	private LocalDateTime dataHora;
	private String historico;
	private Long idCliente;
	private Long idContrato;
	private Long idPedido;
	private Long idPedidoItem;
	private Long idProduto;
	private Long idUsuario;
	private Long idUsuarioSite;
	/**
	 * BigDecimal keeps scale: 1.0 and 1.00 are unequal by equals but compareTo returns 0 for them,
	 * so compare quantities with compareTo.
	 */
	private BigDecimal quantidade;
	private TipoMovimentacaoLicenca tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChaveAtivacao() {
		return chaveAtivacao;
	}

	public void setChaveAtivacao(String chaveAtivacao) {
		this.chaveAtivacao = chaveAtivacao;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(Long idContrato) {
		this.idContrato = idContrato;
	}

	public Long getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(Long idPedido) {
		this.idPedido = idPedido;
	}

	public Long getIdPedidoItem() {
		return idPedidoItem;
	}

	public void setIdPedidoItem(Long idPedidoItem) {
		this.idPedidoItem = idPedidoItem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdUsuarioSite() {
		return idUsuarioSite;
	}

	public void setIdUsuarioSite(Long idUsuarioSite) {
		this.idUsuarioSite = idUsuarioSite;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public TipoMovimentacaoLicenca getTipo() {
		return tipo;
	}

	public void setTipo(TipoMovimentacaoLicenca tipo) {
		this.tipo = tipo;
	}
}
