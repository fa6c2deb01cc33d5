/*
 * Describes one catalog item as public fields: its identifiers, texts, position, image, a nested
 * Price and a list of OptionGroup entries. toString joins the fields in declaration order, and the
 * nested objects print through their own toString. decode reverses a two-mask XOR, and
 * IiIIiiiiiiIiiI returns its argument cast to String.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class CatalogItem {

	public String id;
	public String name;
	public String description;
	public String externalCode;
	public String status;
	public String productId;
	public Integer index;
	public String imagePath;
	public Price price;
	public String serving;
	public String ean;
	/**
	 * Starts empty, so toString prints [] rather than null when no groups are set.
	 */
	public List<OptionGroup> optionGroups = new ArrayList<OptionGroup>();
	
	@Override
	public String toString() {
		// Separators come from static IiIIiiiiiiIiiI calls, alternating between two classes, and
		// null fields print as null.
		return ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") + this.id + VisualizadorExcelFactory.IiIIiiiiiiIiiI("")
			+ this.name + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") + this.description 
			+ VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.externalCode + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") 
			+ this.status + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.productId + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
			+ this.index + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.imagePath + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") 
			+ this.price + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.serving + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") 
			+ this.ean + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.optionGroups + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("");
	}

	/**
	 * Decodes a masked string, walking it from the end and XOR-ing the characters
	 * with two alternating masks.
	 */
	public static String decode(Object obj) {
		// A null argument fails here with NullPointerException, and a non-String argument fails
		// with ClassCastException; an empty string gives an empty result.
		String encoded = (String) obj;
		int length = encoded.length();
		char[] charArray = new char[length];
		int firstMask = 71;
		int secondMask = 31;
		int index = length - 1;
		while (index >= 0) {
			// Positions counted from the end alternate masks: for a length of 5, indexes 4, 2 and
			// 0 use 71 and indexes 3 and 1 use 31. An odd length ends at the break after a
			// firstMask step. Because XOR undoes itself, the same masks in the same positions give
			// back the input.
			charArray[index] = (char) (encoded.charAt(index) ^ firstMask);
			index--;
			if (index < 0) {
				break;
			}
			charArray[index] = (char) (encoded.charAt(index) ^ secondMask);
			index--;
		}
		return new String(charArray);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		// Only casts: null comes back as null, and a non-String throws ClassCastException.
		return (String) texto;
	}
}
