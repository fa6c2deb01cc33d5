/*
 * Mutable bean for one case record: nullable Long identifiers, two LocalDateTime timestamps, a
 * description, and three String fields tagged with the BDTransient annotation, which the other
 * fields lack. Each field is reached only through its own getter and setter pair. No method
 * validates, copies or derives anything, so null is accepted and handed back exactly as stored.
 * The identifier accessors override the AbstractPojo contract, which lets code written against the
 * base type read and assign the key of any subclass, this one included.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.time.LocalDateTime;

public class Ocorrencia extends AbstractPojo{

	/**
	 * Only relevant to Java serialization: changing this value makes streams written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = 7505810974356657128L;
	
	private Long id;
	private Long idCaso;	
	private LocalDateTime dataHoraOcorrencia;
	private Long idUsuario;
	private Long idTipoOcorrencia;
	private String descricao;
	private Long idNovoSetor;
	private Long idNovoUsuario;
	private LocalDateTime dataHoraPrevisaoNova;
	
	/**
	 * Unlike the fields above, this field and the two below carry the BDTransient marker, so any
	 * code that treats that annotation specially handles them apart from the rest.
	 */
	@BDTransient
	private String usuarioCadastro;
	@BDTransient
	private String novaInformacao;
	@BDTransient
	private String descricaoTipoOcorrencia;

	/**
	 * The key is held in this subclass, and AbstractPojo exposes it through these overridden
	 * accessors, so base-type callers reach this field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCaso() {
		return idCaso;
	}

	public void setIdCaso(Long idCaso) {
		this.idCaso = idCaso;
	}

	public LocalDateTime getDataHoraOcorrencia() {
		return dataHoraOcorrencia;
	}

	public void setDataHoraOcorrencia(LocalDateTime dataHoraOcorrencia) {
		this.dataHoraOcorrencia = dataHoraOcorrencia;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdTipoOcorrencia() {
		return idTipoOcorrencia;
	}

	public void setIdTipoOcorrencia(Long idTipoOcorrencia) {
		this.idTipoOcorrencia = idTipoOcorrencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdNovoSetor() {
		return idNovoSetor;
	}

	public void setIdNovoSetor(Long idNovoSetor) {
		this.idNovoSetor = idNovoSetor;
	}

	public Long getIdNovoUsuario() {
		return idNovoUsuario;
	}

	public void setIdNovoUsuario(Long idNovoUsuario) {
		this.idNovoUsuario = idNovoUsuario;
	}

	public LocalDateTime getDataHoraPrevisaoNova() {
		return dataHoraPrevisaoNova;
	}

	public void setDataHoraPrevisaoNova(LocalDateTime dataHoraPrevisaoNova) {
		this.dataHoraPrevisaoNova = dataHoraPrevisaoNova;
	}

	public String getUsuarioCadastro() {
		return usuarioCadastro;
	}

	public void setUsuarioCadastro(String usuarioCadastro) {
		this.usuarioCadastro = usuarioCadastro;
	}

	public String getNovaInformacao() {
		return novaInformacao;
	}

	public void setNovaInformacao(String novaInformacao) {
		this.novaInformacao = novaInformacao;
	}

	public String getDescricaoTipoOcorrencia() {
		return descricaoTipoOcorrencia;
	}

	public void setDescricaoTipoOcorrencia(String descricaoTipoOcorrencia) {
		this.descricaoTipoOcorrencia = descricaoTipoOcorrencia;
	}
}
