/*
 * Links a wiki article, through idArtigoWiki and link, to a lookup made of a system type, a
 * consultation type and a chaveConsulta. Its own id is stored and exposed through the AbstractPojo
 * overrides. Further fields marked @BDTransient carry a description, a consultation timestamp, and
 * string forms of the two type enums kept beside the typed ones.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoConsultaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;

public class ArtigoWiki extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private TipoSistemaArtigoWiki tipoSistema;
	private TipoConsultaArtigoWiki tipoConsulta;
	private Long idArtigoWiki;
	private String chaveConsulta;
	private String link;
	
	@BDTransient private String descricao;
	@JsonIgnore @BDTransient private LocalDateTime dataHoraConsulta;
	
	/**
	 * These strings are set independently of tipoSistema and tipoConsulta; nothing here keeps them
	 * in step with the enum fields.
	 */
	@BDTransient private String tipoSistemaDTO;
	@BDTransient private String tipoConsultaDTO;
	
	
	/**
	 * Unlike ArredondarPrecoProduto, this class stores the id and returns it as set.
	 */
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public TipoSistemaArtigoWiki getTipoSistema() {
		return tipoSistema;
	}
	public void setTipoSistema(TipoSistemaArtigoWiki tipoSistema) {
		this.tipoSistema = tipoSistema;
	}
	public TipoConsultaArtigoWiki getTipoConsulta() {
		return tipoConsulta;
	}
	public void setTipoConsulta(TipoConsultaArtigoWiki tipoConsulta) {
		this.tipoConsulta = tipoConsulta;
	}
	public String getChaveConsulta() {
		return chaveConsulta;
	}
	public void setChaveConsulta(String chaveConsulta) {
		this.chaveConsulta = chaveConsulta;
	}
	public Long getIdArtigoWiki() {
		return idArtigoWiki;
	}
	public void setIdArtigoWiki(Long idArtigoWiki) {
		this.idArtigoWiki = idArtigoWiki;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public LocalDateTime getDataHoraConsulta() {
		return dataHoraConsulta;
	}
	public void setDataHoraConsulta(LocalDateTime dataHoraConsulta) {
		this.dataHoraConsulta = dataHoraConsulta;
	}
	public String getTipoSistemaDTO() {
		return tipoSistemaDTO;
	}
	public void setTipoSistemaDTO(String tipoSistemaDTO) {
		this.tipoSistemaDTO = tipoSistemaDTO;
	}
	public String getTipoConsultaDTO() {
		return tipoConsultaDTO;
	}
	public void setTipoConsultaDTO(String tipoConsultaDTO) {
		this.tipoConsultaDTO = tipoConsultaDTO;
	}
	
}
