/*
 * Holds a price's current and original value as boxed Doubles, so either may be null, with a
 * toString joining them between separators.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import evdemex.processa.ProcessaProducao;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Price {

	public Double value;
	public Double originalValue;
	
	@Override
	public String toString() {
		// A null value prints as the text null.
		return CobrancaMercadoLivre.IiIIiiiiiiIiiI("") + this.value + ProcessaProducao.IiIIiiiiiiIiiI("") 
			+ this.originalValue + CobrancaMercadoLivre.IiIIiiiiiiIiiI("");
	}
	
}
