/*
 * Holds one user's printing preference: which model type, usage mode, print model, printer
 * configuration and printer name apply to that user, all as plain fields read and written through
 * accessors.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;

public class PreferenciaUsuarioModeloImpressao extends AbstractPojo {
	
	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idUsuario;
	private TipoModelo tipoModelo;
	private FormaUtilizacaoModeloImpressao formaUtilizacao;
	private Long idModeloImpressao;
	private Long idConfiguracaoImpressora;
	/**
	 * impressora is kept as free text next to idConfiguracaoImpressora; the two are independent
	 * fields and nothing here keeps them consistent.
	 */
	private String impressora;
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdUsuario() {
		return idUsuario;
	}
	
	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	
	public Long getIdModeloImpressao() {
		return idModeloImpressao;
	}
	
	public void setIdModeloImpressao(Long idModeloImpressao) {
		this.idModeloImpressao = idModeloImpressao;
	}
	
	public Long getIdConfiguracaoImpressora() {
		return idConfiguracaoImpressora;
	}
	
	public void setIdConfiguracaoImpressora(Long idConfiguracaoImpressora) {
		this.idConfiguracaoImpressora = idConfiguracaoImpressora;
	}

	public TipoModelo getTipoModelo() {
		return tipoModelo;
	}

	public void setTipoModelo(TipoModelo tipoModelo) {
		this.tipoModelo = tipoModelo;
	}

	/**
	 * Never returns null: a missing formaUtilizacao is replaced with IMPRESSAO and stored, so the
	 * first read changes the object and a later setFormaUtilizacao(null) is undone by the next
	 * read.
	 */
	public FormaUtilizacaoModeloImpressao getFormaUtilizacao() {
		if(this.formaUtilizacao == null) {
			this.formaUtilizacao = FormaUtilizacaoModeloImpressao.IMPRESSAO;
		}
		return formaUtilizacao;
	}

	public void setFormaUtilizacao(FormaUtilizacaoModeloImpressao formaUtilizacao) {
		this.formaUtilizacao = formaUtilizacao;
	}

	public String getImpressora() {
		return impressora;
	}

	public void setImpressora(String impressora) {
		this.impressora = impressora;
	}
	
	

}
