/*
 * Groups a TribMunTinus and a TotTribTinus under a Trib element; the field aliases name the child
 * elements tribMun and totTrib, the same names those classes declare.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Trib")
public class TribTinus {
@XStreamAlias("tribMun")
private TribMunTinus tribMun;
@XStreamAlias("totTrib")
private TotTribTinus totTrib;
public TribMunTinus getTribMun() {
	return tribMun;
}
public void setTribMun(TribMunTinus tribMun) {
	this.tribMun = tribMun;
}


public TotTribTinus getTotTrib() {
	return totTrib;
}
public void setTotTrib(TotTribTinus totTrib) {
	this.totTrib = totTrib;
}

}
