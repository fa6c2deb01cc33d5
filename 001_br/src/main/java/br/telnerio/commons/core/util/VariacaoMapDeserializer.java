/*
 * Jackson deserializer that turns either a JSON object keyed by variation or an array of
 * VariacaoDistribuida entries into a map from variation to quantity. It returns null on any
 * failure.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.VariacaoDistribuida;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VariacaoMapDeserializer extends JsonDeserializer<Map<Integer, Integer>> {

	@Override
	public Map<Integer, Integer> deserialize(JsonParser jp, DeserializationContext ctxt) {
		try {
			Map<Integer, Integer> resultado = new HashMap<>();
			ObjectCodec codec = jp.getCodec();
			JsonNode rootNode = codec.readTree(jp);

			if (rootNode.isObject()) {
				Iterator<Map.Entry<String, JsonNode>> fields = rootNode.fields();
				while (fields.hasNext()) {
					Map.Entry<String, JsonNode> field = fields.next();
					// A non-numeric key throws, and the catch below then makes the whole result
					// null. asInt turns a non-numeric value into 0.
					Integer key = Integer.parseInt(field.getKey());
					Integer value = field.getValue().asInt();
					resultado.put(key, value);
				}
			} else if (rootNode.isArray()) {

				for (JsonNode jsonNode : rootNode) {
					VariacaoDistribuida variacaoDTO = codec.treeToValue(jsonNode, VariacaoDistribuida.class);
					// Entries missing either field are skipped, and a repeated variation keeps the
					// last quantity.
					if (variacaoDTO.getVariacao() != null && variacaoDTO.getQuantidade() != null) {
						resultado.put(variacaoDTO.getVariacao(), variacaoDTO.getQuantidade());
					}
				}
			}
			// A root that is neither an object nor an array yields an empty map.
			return resultado;
		} catch (Throwable e) {
			return null;
		}
	}
}
