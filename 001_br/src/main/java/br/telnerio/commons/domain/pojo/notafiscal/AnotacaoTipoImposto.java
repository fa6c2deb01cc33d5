package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class AnotacaoTipoImposto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private boolean icms;
	private boolean icmsSubstituicao;
	private boolean ipi;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isIcms() {
		return icms;
	}

	public void setIcms(boolean icms) {
		this.icms = icms;
	}

	public boolean isIcmsSubstituicao() {
		return icmsSubstituicao;
	}

	public void setIcmsSubstituicao(boolean icmsSubstituicao) {
		this.icmsSubstituicao = icmsSubstituicao;
	}

	public boolean isIpi() {
		return ipi;
	}

	public void setIpi(boolean ipi) {
		this.ipi = ipi;
	}
}
