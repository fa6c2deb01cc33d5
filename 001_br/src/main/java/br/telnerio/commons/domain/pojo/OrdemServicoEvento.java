/*
 * Records one event on a service order as a mutable bean: when it happened, a description, a
 * contact name, an event type id, and a pair of technician ids (from and to). It overrides the
 * inherited id accessors with its own field. Every accessor only reads or writes its field, with
 * no checks.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class OrdemServicoEvento extends AbstractPojo {
	/**
	 * Same serial version value as OrdemServicoDocumentoFinanceiro; Java keeps this value per
	 * class, so the match causes no clash.
	 */
	public static final long serialVersionUID = 5166035668860678275L;
	private Long id;
	/**
	 * Date and time without a zone, stored exactly as given.
	 */
	private LocalDateTime data;
	/**
	 * idTecnicoDe and idTecnicoPara are independent nullable ids; nothing requires both to be set
	 * or requires them to differ.
	 */
	private Long idTecnicoDe;
	private Long idTecnicoPara;
	private String descricao;
	private String nomeContato;
	private Long idOrdemServico;
	private Long idTipoEvento;

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(Long idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}

	public Long getIdTecnicoDe() {
		return idTecnicoDe;
	}

	public void setIdTecnicoDe(Long idTecnicoDe) {
		this.idTecnicoDe = idTecnicoDe;
	}

	public Long getIdTecnicoPara() {
		return idTecnicoPara;
	}

	public void setIdTecnicoPara(Long idTecnicoPara) {
		this.idTecnicoPara = idTecnicoPara;
	}

	public String getNomeContato() {
		return nomeContato;
	}

	public void setNomeContato(String nomeContato) {
		this.nomeContato = nomeContato;
	}

	public Long getIdTipoEvento() {
		return idTipoEvento;
	}

	public void setIdTipoEvento(Long idTipoEvento) {
		this.idTipoEvento = idTipoEvento;
	}
	
}
