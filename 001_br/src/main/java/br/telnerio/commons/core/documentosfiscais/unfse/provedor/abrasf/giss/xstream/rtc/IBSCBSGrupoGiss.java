/*
 * XStream-mapped bean for the IBS/CBS group of the GISS layout, whose elements are written under
 * the "tipos:" prefix. It holds the CST, the tax classification code and two nested groups,
 * regular taxation and deferral. XStream skips null fields, so a group left unset produces no
 * element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IBSCBSGrupoGiss {

	/**
	 * The CST is converted by XStreamEnumConverter instead of XStream's default enum handling.
	 */
	@XStreamAlias("tipos:CST")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private CSTIbsCbs cst;

	@XStreamAlias("tipos:cClassTrib")
	private String cClassTrib;

	@XStreamAlias("tipos:gTribRegular")
	private IBSCBSTributacaoRegularGiss gTribRegular;

	@XStreamAlias("tipos:gDif")
	private IBSCBSDiferimentoGiss gDif;

	public CSTIbsCbs getCst() {
		return cst;
	}

	public void setCst(CSTIbsCbs cst) {
		this.cst = cst;
	}

	public String getcClassTrib() {
		return cClassTrib;
	}

	public void setcClassTrib(String cClassTrib) {
		this.cClassTrib = cClassTrib;
	}

	public IBSCBSTributacaoRegularGiss getgTribRegular() {
		return gTribRegular;
	}

	public void setgTribRegular(IBSCBSTributacaoRegularGiss gTribRegular) {
		this.gTribRegular = gTribRegular;
	}

	public IBSCBSDiferimentoGiss getgDif() {
		return gDif;
	}

	public void setgDif(IBSCBSDiferimentoGiss gDif) {
		this.gDif = gDif;
	}
}
