/*
 * Maps a Lote element that carries an Id attribute and any number of RPS children to a bean. The
 * RPS entries sit directly under Lote, with no wrapping list element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Lote")
public class Lote {
	
	@XStreamAsAttribute
	private String Id;
	
	@XStreamImplicit(itemFieldName = "RPS")
	private List<RPS> RPS;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public List<RPS> getRPS() {
		return RPS;
	}

	public void setRPS(List<RPS> rps) {
		RPS = rps;
	}

}
