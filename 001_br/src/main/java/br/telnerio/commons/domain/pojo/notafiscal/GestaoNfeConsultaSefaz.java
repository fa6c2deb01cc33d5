/*
 * Holds a record of one NF-e query to SEFAZ for a branch: when it ran, its type, the access key,
 * NSU, a message and the raw SEFAZ reply, plus two outcome flags. All fields are plain get and set
 * pairs with no checks or derived values, so any combination of values may be stored.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDateTime;

public class GestaoNfeConsultaSefaz extends AbstractPojo {

	private Long id;

	private Long idFilial;

	private LocalDateTime dataHora;

	private TipoGestaoNfeConsulta tipoGestao;

	private String chaveAcesso;

	/**
	 * A Long, so it stays null when the query carried no NSU.
	 */
	private Long nsu;
	
	private String mensagem;
	
	private String retornoSefaz;
	
	/**
	 * A primitive that starts false, so a record whose flag was never set reads as not having
	 * reached SEFAZ.
	 */
	private boolean comunicouSefaz;

	/**
	 * Also starts false until it is set explicitly.
	 */
	private boolean nenhumDocumentoLocalizado;

	/**
	 * Overrides the id accessors of AbstractPojo so they use this class's own id field.
	 */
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

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public TipoGestaoNfeConsulta getTipoGestao() {
		return tipoGestao;
	}

	public void setTipoGestao(TipoGestaoNfeConsulta tipoGestao) {
		this.tipoGestao = tipoGestao;
	}

	public Long getNsu() {
		return nsu;
	}

	public void setNsu(Long nsu) {
		this.nsu = nsu;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getRetornoSefaz() {
		return retornoSefaz;
	}

	public void setRetornoSefaz(String retornoSefaz) {
		this.retornoSefaz = retornoSefaz;
	}

	public boolean isComunicouSefaz() {
		return comunicouSefaz;
	}

	public void setComunicouSefaz(boolean comunicouSefaz) {
		this.comunicouSefaz = comunicouSefaz;
	}

	public boolean isNenhumDocumentoLocalizado() {
		return nenhumDocumentoLocalizado;
	}

	public void setNenhumDocumentoLocalizado(boolean nenhumDocumentoLocalizado) {
		this.nenhumDocumentoLocalizado = nenhumDocumentoLocalizado;
	}

}
