/*
 * Records one movement on a sales contract: its TipoMovimentacaoContratoVenda, timestamp,
 * free-text historico, an activation key and the contract, contract item, product and user
 * involved, each by id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoContratoVenda;
import java.time.LocalDateTime;

public class ContratoVendaMovimento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Plain string with no format enforced here.
	 */
	private String chaveAtivacao;
	private LocalDateTime dataHora;
	private String historico;
	private Long idContrato;
	/**
	 * idContratoItem and idProduto are separate nullable keys, so a movement may leave them unset;
	 * nothing here checks that they agree with idContrato.
	 */
	private Long idContratoItem;
	private Long idProduto;
	private Long idUsuario;
	/**
	 * The enum that classifies the movement; it is null until setTipo is called.
	 */
	private TipoMovimentacaoContratoVenda tipo;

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

	public Long getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(Long idContrato) {
		this.idContrato = idContrato;
	}

	public Long getIdContratoItem() {
		return idContratoItem;
	}

	public void setIdContratoItem(Long idContratoItem) {
		this.idContratoItem = idContratoItem;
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

	public TipoMovimentacaoContratoVenda getTipo() {
		return tipo;
	}

	public void setTipo(TipoMovimentacaoContratoVenda tipo) {
		this.tipo = tipo;
	}
}
