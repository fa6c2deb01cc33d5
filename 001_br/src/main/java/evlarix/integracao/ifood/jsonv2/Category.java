/*
 * Describes one category with its id, position, name, code, status and its CatalogItem list, as
 * public fields. toString joins them in order, and each item prints through CatalogItem's
 * toString.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.TransmissorNfceUtil;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Category {

    public String id;
    public Integer index;
    public String name;
    public String externalCode;
    public String status;
    /**
     * Starts empty, so a category without items prints [] rather than null.
     */
    public List<CatalogItem> items = new ArrayList<CatalogItem>();
    
	@Override
	public String toString() {
		// Separators alternate between IiIIiiiiiiIiiI calls on two classes.
		return VendasGourmetPedido.IiIIiiiiiiIiiI("") + this.id + TransmissorNfceUtil.IiIIiiiiiiIiiI("") + this.index 
			+ VendasGourmetPedido.IiIIiiiiiiIiiI("") + this.name + TransmissorNfceUtil.IiIIiiiiiiIiiI("") 
			+ this.externalCode + VendasGourmetPedido.IiIIiiiiiiIiiI("") + this.status 
			+ TransmissorNfceUtil.IiIIiiiiiiIiiI("") + this.items + VendasGourmetPedido.IiIIiiiiiiIiiI("");
	}
}
