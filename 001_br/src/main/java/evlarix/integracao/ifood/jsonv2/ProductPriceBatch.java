/*
 * Pairs a product id with a Price and a list of resource strings, as public fields. toString joins
 * the three in declaration order.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

/**
 * Three static-analysis checks on public fields are silenced here rather than one.
 */
@SuppressFBWarnings(value = { "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
		"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD" }, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class ProductPriceBatch {

	public String productId;
	public Price price;
	// Starts empty, so toString prints [] rather than null.
	public List<String> resources = new ArrayList<String>();

	@Override
	public String toString() {
		// Separators alternate between two classes' IiIIiiiiiiIiiI.
		return TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("") + this.productId
				+ ExecutarBackup.IiIIiiiiiiIiiI("") + this.price + TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")
				+ this.resources + ExecutarBackup.IiIIiiiiiiIiiI("");
	}

}
