/*
 * Entry holding a code, a separate E116 code, a description, a TipoApuracao value and a
 * calculation-type string. getCodigo overrides an AbstractPojo method, so code that reads a pojo's
 * code through the base type gets this field, while setCodigo is a plain setter.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;

public class AjusteDocumentoFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private String codigoE116;
	private String descricao;
	private TipoApuracao tipoApuracao;
	/**
	 * Unlike tipoApuracao, this value is a String, so any text is accepted with no enum check.
	 */
	private String tipoCalculoAjusteDocFiscal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoE116() {
		return codigoE116;
	}

	public void setCodigoE116(String codigoE116) {
		this.codigoE116 = codigoE116;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public TipoApuracao getTipoApuracao() {
		return tipoApuracao;
	}

	public void setTipoApuracao(TipoApuracao tipoApuracao) {
		this.tipoApuracao = tipoApuracao;
	}

	public String getTipoCalculoAjusteDocFiscal() {
		return tipoCalculoAjusteDocFiscal;
	}

	public void setTipoCalculoAjusteDocFiscal(String tipoCalculoAjusteDocFiscal) {
		this.tipoCalculoAjusteDocFiscal = tipoCalculoAjusteDocFiscal;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
}
