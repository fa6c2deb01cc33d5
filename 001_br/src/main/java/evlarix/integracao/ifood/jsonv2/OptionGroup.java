/*
 * Describes an option group: identifiers, status, position, min and max bounds and its
 * CatalogOption list, as public fields. toString joins them in declaration order, alternating
 * separators from IiIIiiiiiiIiiI on two classes.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class OptionGroup {

	public String id;
	public String name;
	public String externalCode;
	public String status;
	public Integer index;
	/**
	 * Both bounds are boxed Integers; nothing here checks that min is at most max.
	 */
	public Integer min;
	public Integer max;
	/**
	 * Starts empty, so a group without options prints [].
	 */
	public List<CatalogOption> options = new ArrayList<CatalogOption>();
	
	@Override
	public String toString() {
		// Each option prints through CatalogOption's toString.
		return PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") + this.id + Remessa.IiIIiiiiiiIiiI("") + this.name 
			+ PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") + this.externalCode + Remessa.IiIIiiiiiiIiiI("") 
			+ this.status + PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") + this.index + Remessa.IiIIiiiiiiIiiI("") 
			+ this.min + PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") + this.max 
			+ Remessa.IiIIiiiiiiIiiI("") + this.options + PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("");
	}
}
