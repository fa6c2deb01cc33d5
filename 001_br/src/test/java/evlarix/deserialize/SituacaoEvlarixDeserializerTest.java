/*
 * Checks that SituacaoEvlarix goes through Jackson with the project's serializer and deserializer:
 * a constant is written as its exact name and read back by that name.
 */
package evlarix.deserialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import evlarix.serialize.SituacaoEvlarixSerializer;

class SituacaoEvlarixDeserializerTest {

	private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new SimpleModule()
			.addSerializer(SituacaoEvlarix.class, new SituacaoEvlarixSerializer())
			.addDeserializer(SituacaoEvlarix.class, new SituacaoEvlarixDeserializer()));

	@Test
	void situacaoDoPedidoPeloNomeEDesconhecidaViraNula() throws Exception {
		String json = MAPPER.writeValueAsString(SituacaoEvlarix.EM_ENTREGA);
		assertEquals("\"EM_ENTREGA\"", json);
		assertEquals(SituacaoEvlarix.EM_ENTREGA, MAPPER.readValue(json, SituacaoEvlarix.class));
		// Matching is case-sensitive. A lower-case name, or a name that matches no constant, reads
		// as null instead of throwing.
		assertNull(MAPPER.readValue("\"em_entrega\"", SituacaoEvlarix.class));
		assertNull(MAPPER.readValue("\"CANCELADO_X\"", SituacaoEvlarix.class));
	}
}
