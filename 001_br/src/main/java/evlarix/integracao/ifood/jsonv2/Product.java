/*
 * Describes a product by id, name, description, external code and EAN as public String fields,
 * with a toString that joins them in declaration order.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Product {

	public String id;
	public String name;
	public String description;
	public String externalCode;
	public String ean;
	
	@Override
	public String toString() {
		// Separators alternate between IiIIiiiiiiIiiI calls on two classes.
		return ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + this.id + Alerta.IiIIiiiiiiIiiI("") 
			+ this.name + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + this.description 
			+ Alerta.IiIIiiiiiiIiiI("") + this.externalCode + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") 
			+ this.ean + Alerta.IiIIiiiiiiIiiI("");
	}
	
}
