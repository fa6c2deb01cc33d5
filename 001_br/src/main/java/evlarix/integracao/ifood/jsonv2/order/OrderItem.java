/*
 * Maps one ordered item with its codes, name, notes, prices, quantity, unit, type and nested
 * options, and exposes id, name and external code through IItem. isCombo classifies the item by
 * comparing its type with the strings returned by two helper calls.
 */
package evlarix.integracao.ifood.jsonv2.order;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.FechamentoPdvHelper;

@SuppressFBWarnings(
		value = {
				"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
				"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
				"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
		},
		justification = "Falso positivo porque a classe é usada pelo conversor json"
)
public class OrderItem implements IItem {
	public String id;
	public String ean;
	public Integer index;
	public String name;
	public String observations;
	public String externalCode;
	public Double unitPrice;
	public Double price;
	public Double optionsPrice;
	public Double totalPrice;
	public Double quantity;
	public String unit;
	public String type;
	public List<OrderOption> options = new ArrayList<>();
	// equalsIgnoreCase is called on the helper results with type as its argument, so a null type
	// gives false rather than an exception, and case differences in type are ignored.
	public boolean isCombo() {
		return RetornoIPM.IiIIiiiiiiIiiI("").equalsIgnoreCase(type) || FechamentoPdvHelper.IiIIiiiiiiIiiI("").equalsIgnoreCase(type);		
	}
	// These IItem getters return the raw fields, which stay null when the value was never set.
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
