/*
 * Checks that XStream, set up from the annotations of ConsultaPendenciaContribuinteEcf, reads an
 * ECF answer into its fabrication number and a list of pendencies, each with code, quantity and an
 * optional list of receipts.
 */
package evdemex.geracaoarquivo.blocox.wsdl.response;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.thoughtworks.xstream.XStream;

import evdemex.geracaoarquivo.blocox.BlocoXPendencia;

class ConsultaPendenciaContribuinteEcfTest {

	@Test
	void respostaDaSefComPendenciasERecibosDaEcf() {
		XStream xstream = new XStream();
		// XStream builds only the types its security rules allow, so this wildcard lets it create
		// any class under the evdemex package, including BlocoXPendencia.
		xstream.allowTypesByWildcard(new String[] {"evdemex.**"});
		xstream.processAnnotations(ConsultaPendenciaContribuinteEcf.class);
		// The root element is named Ecf, so fromXML needs this alias to map it to the class.
		xstream.alias("Ecf", ConsultaPendenciaContribuinteEcf.class);

		ConsultaPendenciaContribuinteEcf ecf = (ConsultaPendenciaContribuinteEcf) xstream.fromXML("<Ecf>"
				+ "<NumeroFabricacaoEcf>BE0912345</NumeroFabricacaoEcf>"
				+ "<Pendencias>"
				+ "<Pendencia><Codigo>1</Codigo><Descricao>Reducao Z</Descricao><Quantidade>2</Quantidade>"
				+ "<Recibos><Recibo>R1</Recibo><Recibo>R2</Recibo></Recibos></Pendencia>"
				+ "<Pendencia><Codigo>3</Codigo><Descricao>Estoque</Descricao><Quantidade>1</Quantidade></Pendencia>"
				+ "</Pendencias></Ecf>");

		assertEquals("BE0912345", ecf.getNumeroFabricacao());
		List<BlocoXPendencia> pendencias = ecf.getPendencias();
		assertEquals(2, pendencias.size());
		assertEquals(1, pendencias.get(0).getCodigo());
		assertEquals(2, pendencias.get(0).getQuantidade());
		assertEquals(List.of("R1", "R2"), pendencias.get(0).getRecibos().getLista());
		assertEquals(3, pendencias.get(1).getCodigo());
		// The second pendency has no Recibos element, so its receipts stay null rather than
		// becoming an empty list.
		assertNull(pendencias.get(1).getRecibos());
	}
}
