/*
 * Converts between Java objects, JSON text and org.json objects with Jackson, and wraps results in
 * JAX-RS responses whose body is a JSON string. Two mappers are kept: objectMapper, used here only
 * by getObjectMap, and objectMapperDefault, built in the static block and used by every other
 * method. Each getResponse overload builds a Response, serializes that Response object under a
 * root name and returns a new Response with the same status carrying the JSON. Conversion failures
 * are rethrown as UnicoException, while the response builders answer with status 500 instead. The
 * zip helpers pack a JSONObject into Base64 text and back through JSONUtil.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.IUnicoException;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.GeracaoUnico;
import br.telnerio.commons.core.util.CustomPropertyNamingStrategy;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;

import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.datatype.jsr310.JSR310Module;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.util.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestUtil {
	/**
	 * Set in the static block: fields of any visibility are read, unknown properties are ignored,
	 * and Boolean, Long and BigDecimal values are written as JSON strings.
	 */
	private static ObjectMapper objectMapperDefault;

	private RestUtil() {

	}
	/**
	 * Indents output, renames properties through CustomPropertyNamingStrategy, accepts a single
	 * value where a list is expected, writes beans with no properties instead of failing, ignores
	 * unknown properties and handles java.time types.
	 */
	private static ObjectMapper objectMapper = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT)
			.setPropertyNamingStrategy(new CustomPropertyNamingStrategy())
			.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.registerModule(new JSR310Module());

	public static ObjectMapper getObjectMapper() {
		return objectMapper;
	}

	static {
		// Field visibility ANY lets private fields be serialized even where a class has no
		// getters.
		objectMapperDefault = new com.fasterxml.jackson.databind.ObjectMapper()
				.setVisibility(PropertyAccessor.FIELD,
						com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY);

		objectMapperDefault.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		objectMapperDefault.registerModule(new JSR310Module());

		com.fasterxml.jackson.databind.module.SimpleModule modulo;

		modulo = new com.fasterxml.jackson.databind.module.SimpleModule(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""),
                new com.fasterxml.jackson.core.Version(1, 0, 0, null, null, null));
		// Writes booleans as quoted text, so true becomes "true"; a write failure is wrapped in
		// UnicoException.
		modulo.addSerializer(
				new com.fasterxml.jackson.databind.ser.std.NonTypedScalarSerializerBase<Boolean>(Boolean.class) {

					@Override
					public void serialize(Boolean value, JsonGenerator gen, SerializerProvider provider) {
						try {
							gen.writeString(value.toString());
						} catch (IOException e) {
							throw new UnicoException(
									PautaPrecoUtil.IiIIiiiiiiIiiI(""), e);
						}
					}
				});

		objectMapperDefault.registerModule(modulo);

		modulo = new com.fasterxml.jackson.databind.module.SimpleModule(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new com.fasterxml.jackson.core.Version(1, 0, 0, null, null, null));

		// Longs are also written as strings, so 5L becomes "5".
		modulo.addSerializer(
				new com.fasterxml.jackson.databind.ser.std.NonTypedScalarSerializerBase<Long>(Long.class) {
					@Override
					public void serialize(Long value, JsonGenerator gen, SerializerProvider provider) {
						try {
							gen.writeString(value.toString());
						} catch (IOException e) {
							throw new UnicoException(WarehouseManager.IiIIiiiiiiIiiI(""),
									e);
						}
					}
				});
		objectMapperDefault.registerModule(modulo);
		modulo = new SimpleModule();
		// ToStringSerializer writes BigDecimal through toString as a quoted string, so 1.50 stays
		// "1.50" with its scale, and new BigDecimal("1E+3") is written as "1E+3".
		modulo.addSerializer(BigDecimal.class, new ToStringSerializer());
		objectMapperDefault.registerModule(modulo);
	}

	public static com.fasterxml.jackson.databind.ObjectMapper getObjectMapperDefault() {
		return objectMapperDefault;
	}

	/**
	 * The overload is chosen by the argument's declared type, so a String held in an Object
	 * variable goes to the Object overload.
	 */
	public static javax.ws.rs.core.Response buildResponse(javax.ws.rs.core.Response.Status status, String entity) {

		return getResponse(status, entity);

	}

	public static javax.ws.rs.core.Response buildResponse(javax.ws.rs.core.Response.Status status, Object entity) {

		return getResponse(status, entity);

	}

	/**
	 * Serializes the built Response object itself, not only the entity, wrapped in an object under
	 * the root name; the new Response then carries that JSON text with the original status.
	 */
	private static javax.ws.rs.core.Response getResponse(javax.ws.rs.core.Response.Status status, String entity) {
		try {

			ObjectWriter objectWriter = getObjectMapperDefault().writer()
					.withRootName(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));

			String json = objectWriter
					.writeValueAsString(javax.ws.rs.core.Response.status(status).entity(entity).build());

			return javax.ws.rs.core.Response.status(status).entity(json).build();

		} catch (com.fasterxml.jackson.core.JsonProcessingException e) {
			// On a serialization failure the exception object itself becomes the entity of a 500
			// response instead of being thrown.
			return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR).entity(e)
					.build();
		}
	}

	/**
	 * Same steps as the String overload; only the call that supplies the root name differs.
	 */
	private static javax.ws.rs.core.Response getResponse(javax.ws.rs.core.Response.Status status, Object entity) {
		try {

			ObjectWriter objectWriter = getObjectMapperDefault().writer()
					.withRootName(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));

			String json = objectWriter
					.writeValueAsString(javax.ws.rs.core.Response.status(status).entity(entity).build());

			return javax.ws.rs.core.Response.status(status).entity(json).build();

		} catch (com.fasterxml.jackson.core.JsonProcessingException e) {
			return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR).entity(e)
					.build();
		}
	}

	public static javax.ws.rs.core.Response buildResponse(javax.ws.rs.core.Response.Status status, JSONObject object) {

		return getResponse(status, object);

	}

	private static javax.ws.rs.core.Response getResponse(javax.ws.rs.core.Response.Status status, JSONObject object) {
		try {

			ObjectWriter objectWriter = getObjectMapperDefault().writer()
					.withRootName(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));

			// The JSONObject is handed to the Response as its toString text.
			String json = objectWriter
					.writeValueAsString(javax.ws.rs.core.Response.status(status).entity(object.toString()).build());

			return javax.ws.rs.core.Response.status(status).entity(json).build();

		} catch (com.fasterxml.jackson.core.JsonProcessingException e) {
			return javax.ws.rs.core.Response.status(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR).entity(e)
					.build();
		}
	}

	/**
	 * Round-trips through JSON text, so the result follows objectMapperDefault's rules: a Long
	 * field id of 5 comes out as the string "5", not a number. Failures from either library become
	 * an UnicoException.
	 */
	public static org.json.JSONObject getJSONObject(Object objeto) {
		try {
			return new org.json.JSONObject(getObjectMapperDefault().writeValueAsString(objeto));
		} catch (com.fasterxml.jackson.core.JsonProcessingException | org.json.JSONException e) {
			throw new UnicoException(
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Same round trip for a collection or array; if the serialized text is not a JSON array,
	 * org.json throws and that is wrapped like a Jackson failure.
	 */
	public static org.json.JSONArray getJSONArray(Object objetos) {
		try {
			return new org.json.JSONArray(getObjectMapperDefault().writeValueAsString(objetos));
		} catch (com.fasterxml.jackson.core.JsonProcessingException | org.json.JSONException e) {
			throw new UnicoException(
					TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Parses the object's text, ignoring JSON properties the target class does not have.
	 */
	public static <E> E getObject(JSONObject jsonObject, Class<E> objectType) {
		try {
			return getObjectMapperDefault().readValue(jsonObject.toString(), objectType);
		} catch (IOException e) {
			throw new UnicoException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), e);
		}
	}

	public static <E> E getObject(String json, Class<E> objectType) {
		try {
			return getObjectMapperDefault().readValue(json, objectType);
		} catch (IOException e) {
			throw new UnicoException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), e);
		}
	}

	public static <E> List<E> getObjectCollection(JSONArray jsonArray, Class<E> objectType) {
		return getObjectCollection(jsonArray.toString(), objectType);
	}

	/**
	 * Builds a List type with the element class so elements come back as that class instead of
	 * Jackson's default maps.
	 */
	public static <E> List<E> getObjectCollection(String json, Class<E> objectType) {
		try {
			@SuppressWarnings("unchecked")
			List<E> lista = (List<E>) getObjectMapperDefault().readValue(json,
					getObjectMapperDefault().getTypeFactory().constructCollectionType(List.class, objectType));
			return lista;
		} catch (IOException e) {
			throw new UnicoException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	/**
	 * Uses objectMapper, not objectMapperDefault, so its naming strategy and single-value-as-array
	 * setting apply; for {"a":1} with String and Integer the map holds "a" mapped to 1.
	 */
	@SuppressWarnings("unchecked")
	public static <E, T> Map<E, T> getObjectMap(String jsonString, Class<E> mapKeyClass, Class<T> mapValueClass) {
		try {
			Map<E, T> mapa = (Map<E, T>) getObjectMapper().readValue(jsonString,
					getObjectMapper().getTypeFactory().constructMapType(Map.class, mapKeyClass, mapValueClass));
			return mapa;
		} catch (IOException e) {
			throw new UnicoException(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Collects diagnostics into one JSONObject and sends its text through the String overload of
	 * buildResponse.
	 */
	public static javax.ws.rs.core.Response getThrowableResponse(javax.ws.rs.core.Response.Status status, Throwable t) {

		String stackTrace = Util.getStackTrace(t);
		try {
			JSONObject message = new JSONObject();
			message.put(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), stackTrace);
			// org.json removes a key whose value is put as null, so a null message leaves no
			// entry.
			message.put(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), t.getMessage());
			message.put(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), t.getClass().toString());
			if (t.getCause() != null) {
				message.put(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), t.getCause().getMessage());
			}
			message.put(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), "");
			message.put(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), GeracaoUnico.get());
			// Only an IUnicoException adds its error code and its message without that code; the
			// last entry is true only for UnicoMensagemUsuarioException.
			if (t instanceof IUnicoException) {
				IUnicoException unicoException = (IUnicoException) t;
				message.put(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
					unicoException.getMensagemSemCodigoDeErro());
				message.put(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), unicoException.getCodigoErro());
				message.put(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
					(t instanceof UnicoMensagemUsuarioException) ? true : false);
			}
			return buildResponse(status, message.toString());
		} catch (JSONException e) {
			// If building the JSON fails, the stack trace of that JSONException is sent with
			// status 500 in place of the original throwable.
			return buildResponse(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR, Util.getStackTrace(e));
		}
	}
	
	/**
	 * JSONUtil writes the zipped JSON into the in-memory stream, whose bytes are then Base64
	 * encoded in one piece.
	 */
	public static String encodeToZipB64(JSONObject ecf) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		JSONUtil.getZippedFileFromJSONObject(ecf, bos);

		return Base64.encodeBase64String(bos.toByteArray());
	}

	/**
	 * Reverses encodeToZipB64: Base64 text is decoded to bytes, then JSONUtil unzips and parses
	 * them.
	 */
	public static JSONObject decodeFromZipB64(String ecf) {

		byte[] encodeBase64Binary = null;
		encodeBase64Binary = Base64.decodeBase64(ecf);

		return JSONUtil.getJSONObjectFromZippedFile(new ByteArrayInputStream(encodeBase64Binary));
	}
}
