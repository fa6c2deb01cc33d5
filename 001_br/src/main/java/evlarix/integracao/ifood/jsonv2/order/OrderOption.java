/*
 * Maps one option chosen for an item, with its codes, prices, quantity, group name and type, and
 * exposes id, name and external code through IItem.
 */
package evlarix.integracao.ifood.jsonv2.order;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(
		value = {
				"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
				"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
				"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
		},
		justification = "Falso positivo porque a classe é usada pelo conversor json"
)
public class OrderOption implements IItem {
	public String id;
	public Integer index;
	public String name;
	public String externalCode;
	public String ean;
	public String unit;
	public Double unitPrice;
	public Double price;
	public Double addition;
	public Double quantity;
	public String groupName;
	public String type;
	// Options nest through this list of the same type, so reaching every level needs recursion;
	// the list starts empty, not null.
	public List<OrderOption> customizations = new ArrayList<>();
	@Override
	public String getExternalCode() {
		return externalCode;
	}
	@Override
	public String getName() {
		return name;
	} 
	@Override
	public String getId() {
		return id;
	}

}
