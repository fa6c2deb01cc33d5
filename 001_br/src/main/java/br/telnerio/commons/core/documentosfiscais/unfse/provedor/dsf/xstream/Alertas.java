/*
 * Maps the <Alertas> element to a list of Alerta objects, which appear as repeated <Alerta>
 * children with no wrapper element for the list itself.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Alertas")
public class Alertas {
	
	@XStreamImplicit(itemFieldName="Alerta")
	private List<Alerta> Alerta;

	public List<Alerta> getAlerta() {
		return Alerta;
	}

	public void setAlerta(List<Alerta> alerta) {
		Alerta = alerta;
	}
	
	


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
