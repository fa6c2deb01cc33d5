/*
 * Holds one page of products: page number, count, limit and the Product list, as public fields.
 * toString joins them, with each product printed through Product's toString.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class ProductPage {

	public Integer page;
	public Integer count;
	public Integer limit;
	/**
	 * Starts empty, so a page without elements prints [] rather than null.
	 */
	public List<Product> elements = new ArrayList<Product>();
		
	@Override
	public String toString() {
		// Separators alternate between two classes' IiIIiiiiiiIiiI.
		return RetTrib.IiIIiiiiiiIiiI("") + this.page + FechamentoCancelamento.IiIIiiiiiiIiiI("") 
			+ this.count + RetTrib.IiIIiiiiiiIiiI("") + this.limit + FechamentoCancelamento.IiIIiiiiiiIiiI("")
			+ this.elements + RetTrib.IiIIiiiiiiIiiI("");
	}
	
}
