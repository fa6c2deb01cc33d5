/*
 * Pairs an ncm code with a cest code, both kept as Strings so leading zeros survive. Nothing here
 * checks their length or digits, and either may be null.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Ncm;

public class NcmCestBlocoX extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cest;
	private String ncm;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}
}
