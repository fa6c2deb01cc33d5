/*
 * Holds settings for ativo imobilizado: an implantation date, a ModoApropriacaoComponenteCIAP
 * mode, a ModoCalculoDepreciacao mode and an implantation flag. The two mode fields use the same
 * enum types as RegistroAtivoImobilizado and the movement classes.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoCalculoDepreciacao;
import java.time.LocalDate;

public class ParametroAtivoImobilizado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A LocalDate with no time part, unlike the LocalDateTime stamps in RegistroAtivoImobilizado.
	 */
	private LocalDate dataImplantacao;
	private ModoApropriacaoComponenteCIAP modoApropriacao;
	private ModoCalculoDepreciacao modoCalculoDepreciacao;
	/**
	 * A primitive boolean, so a fresh object reads false and the value can never be null; its
	 * getter uses the is prefix.
	 */
	private boolean modoImplantacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataImplantacao() {
		return dataImplantacao;
	}

	public void setDataImplantacao(LocalDate dataImplantacao) {
		this.dataImplantacao = dataImplantacao;
	}

	public ModoApropriacaoComponenteCIAP getModoApropriacao() {
		return modoApropriacao;
	}

	public void setModoApropriacao(ModoApropriacaoComponenteCIAP modoApropriacao) {
		this.modoApropriacao = modoApropriacao;
	}

	public ModoCalculoDepreciacao getModoCalculoDepreciacao() {
		return modoCalculoDepreciacao;
	}

	public void setModoCalculoDepreciacao(ModoCalculoDepreciacao modoCalculoDepreciacao) {
		this.modoCalculoDepreciacao = modoCalculoDepreciacao;
	}

	public boolean isModoImplantacao() {
		return modoImplantacao;
	}

	public void setModoImplantacao(boolean modoImplantacao) {
		this.modoImplantacao = modoImplantacao;
	}
}
