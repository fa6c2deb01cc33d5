/*
 * Maps the <ChavesNFSeRPS> element to a list of ChaveNFSeRPS pairs, written as repeated
 * <ChaveNFSeRPS> children with no separate wrapper for the list field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ChavesNFSeRPS")
public class ChavesNFSeRPS {
	
	@XStreamImplicit(itemFieldName="ChaveNFSeRPS")
	private List<ChaveNFSeRPS> ChaveNFSeRPS;

	public List<ChaveNFSeRPS> getChaveNFSeRPS() {
		return ChaveNFSeRPS;
	}

	public void setChaveNFSeRPS(List<ChaveNFSeRPS> chaveNFSeRPS) {
		ChaveNFSeRPS = chaveNFSeRPS;
	}

}
