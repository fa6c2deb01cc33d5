/*
 * Converts between Java objects, Jackson text, org.json objects and zipped JSON, all through one
 * lazily built shared ObjectMapper. Methods that produce org.json values serialize with Jackson
 * and then reparse the text with org.json. Methods that take org.json values call toString and
 * delegate to the String overloads. Every checked parsing, mapping or I/O failure is rethrown as
 * the unchecked UnicoException, with the original exception as its cause. The zip methods pair up:
 * one writes a single-entry archive, and the other reads every entry back.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.util.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class JSONUtil {

    /**
     * Built on first use by getObjectMapper and then reused by every method here, so all callers
     * share its configuration.
     */
    private static ObjectMapper objectMapper;

    public static ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            //DateTime module
            final JavaTimeModule jtm = new JavaTimeModule();
            // These serializers and deserializers replace the module defaults for the listed
            // types. LocalDate is customized only for reading, while Instant, OffsetDateTime and
            // ZonedDateTime are customized only for writing.
            jtm.addSerializer(OffsetDateTime.class, JSR310DateTimeSerializer.INSTANCE);
            jtm.addSerializer(ZonedDateTime.class, JSR310DateTimeSerializer.INSTANCE);
            jtm.addSerializer(LocalDateTime.class, JSR310DateTimeSerializer.INSTANCE);
            jtm.addSerializer(Instant.class, JSR310DateTimeSerializer.INSTANCE);
            jtm.addDeserializer(LocalDate.class, JSR310LocalDateDeserializer.INSTANCE);
            jtm.addDeserializer(LocalDateTime.class, JSR310LocalDateTimeDeserializer.INSTANCE);

            //BigDecimal module
            final SimpleModule bdmDecimal = new SimpleModule();
            // BigDecimal is written as a JSON string from toString, so 10.50 becomes the quoted
            // "10.50" instead of a bare number. In the chain below, INDENT_OUTPUT is enabled and
            // then disabled; the later call wins, so output is compact. Unknown enum names read as
            // null, unknown properties are ignored, a lone value fills a one-element collection,
            // and a field such as "Nome" matches property nome.
            bdmDecimal.addSerializer(BigDecimal.class, new ToStringSerializer());

            //Module
            objectMapper = new ObjectMapper()
            .enable(SerializationFeature.INDENT_OUTPUT)
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(SerializationFeature.INDENT_OUTPUT)
            .setPropertyNamingStrategy(new CustomPropertyNamingStrategy())
            .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModules(jtm, bdmDecimal)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        }
        return objectMapper;
    }


    /**
     * Private so that no other class can create an instance; every member is static.
     */
    private JSONUtil() {
    }

    /**
     * Retorna um objeto do tipo JSONObject contendo a string JSON
     * referente ao objeto fornecido.
     *
     * @param objetoParaJSON
     * @return JSONObject
     */
    public static JSONObject getJSONObject(final Object objetoParaJSON) {
        // A value that Jackson writes as something other than a JSON object, such as a List giving
        // "[...]", makes the JSONObject constructor throw JSONException. That exception is wrapped
        // the same way as a Jackson failure.
        try {
            return new JSONObject(getObjectMapper().writeValueAsString(objetoParaJSON));
        } catch (final JsonProcessingException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final JSONException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna um objeto do tipo JSONArray contendo a string JSON
     * referente ao objeto fornecido.
     *
     * @param objetoParaJSON
     * @return JSONArray
     */
    public static JSONArray getJSONArray(final Object objetoParaJSON) {
        // This is the mirror case: a plain object serializes to "{...}", which JSONArray rejects,
        // so pass collections or arrays here.
        try {
            return new JSONArray(getObjectMapper().writeValueAsString(objetoParaJSON));
        } catch (final JsonProcessingException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final JSONException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna um objeto do tipo E correspondente ao objeto JSON fornecido.
     *
     * @param objetoParaExtrair
     * @param objectClass
     * @return E
     */
    public static <E> E getObject(final JSONObject objetoParaExtrair, final Class<E> objectClass) {
        // Reparses the object's text rather than reading the tree, so the result goes through the
        // shared mapper's rules. A null JSONObject fails with NullPointerException before any
        // wrapping happens.
        return getObject(objetoParaExtrair.toString(), objectClass);
    }

    /**
     * Retorna um objeto do tipo E correspondente ao objeto JSON fornecido.
     *
     * @param objetoParaExtrair
     * @param objectClass
     * @return E
     */
    public static <E> E getObject(final String objetoParaExtrair, final TypeReference<E> objectClass) {
        // A TypeReference keeps generic arguments, so a caller can ask for a type such as
        // List<Foo> that a Class cannot express. JsonParseException and JsonMappingException are
        // subclasses of IOException and must be caught before it; all three are wrapped the same
        // way.
        try {
            return getObjectMapper().readValue(objetoParaExtrair, objectClass);
        } catch (final JsonParseException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final JsonMappingException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final IOException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna um objeto do tipo E correspondente ao objeto JSON fornecido.
     *
     * @param objetoParaExtrair
     * @param objectClass
     * @return E
     */
    public static <E> E getObject(final String objetoParaExtrair, final Class<E> objectClass) {
        try {
            // Because of the mapper settings, fields the class lacks are skipped and unrecognised
            // enum names become null, so a partially matching document still yields an object.
            return getObjectMapper().readValue(objetoParaExtrair, objectClass);
        } catch (final JsonParseException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final JsonMappingException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final IOException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna uma lista de objetos do tipo E correspondente ao objeto JSON fornecido.
     *
     * @param objListaParaConverter
     * @param objectClass
     * @return <E>
     */
    public static <E> List<E> getObjectCollection(final JSONArray objListaParaConverter,
                                                  final Class<E> objectClass) {
        return getObjectCollection(objListaParaConverter.toString(), objectClass);
    }

    /**
     * Retorna uma lista de objetos do tipo E correspondente ao objeto JSON fornecido.
     *
     * @param objListaParaConverter
     * @param objectClass
     * @return <E>
     */
    public static <E> List<E> getObjectCollection(final String objListaParaConverter,
                                                  final Class<E> objectClass) {
        try {
            // Builds a List<E> type at run time from the Class. With ACCEPT_SINGLE_VALUE_AS_ARRAY,
            // a lone object such as {"a":1} yields a one-element list instead of failing.
            return getObjectMapper().readValue(objListaParaConverter,
                                               getObjectMapper().getTypeFactory().constructCollectionType(List.class, objectClass));
        } catch (final JsonParseException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final JsonMappingException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final IOException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna um mapa de objetos do tipo E correspondente ao objeto JSON fornecido.
     *
     * @param objMapaParaConverter
     * @param objectKeyClass
     * @param objectValueClass
     * @return <E, T>
     */
    public static <E, T> Map<E, T> getObjectMap(final JSONObject objMapaParaConverter,
                                                final Class<E> objectKeyClass, final Class<T> objectValueClass) {
        return getObjectMap(objMapaParaConverter.toString(), objectKeyClass, objectValueClass);
    }

    /**
     * Retorna um mapa de objetos do tipo E correspondente ao objeto JSON fornecido.
     *
     * @param objMapaParaConverter
     * @param objectKeyClass
     * @param objectValueClass
     * @return <E, T>
     */
    public static <E, T> Map<E, T> getObjectMap(final String objMapaParaConverter,
            final Class<E> objectKeyClass, final Class<T> objectValueClass) {
        try {
            // Keys are JSON field names converted to E, so Integer keys come from text such as
            // "1", and values are converted to T.
            return getObjectMapper().readValue(objMapaParaConverter,
               getObjectMapper().getTypeFactory().constructMapType(Map.class,
                                                                   objectKeyClass, objectValueClass));
        } catch (final JsonParseException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final JsonMappingException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final IOException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna uma string contendo o mapeamento em JSON do objeto fornecido.
     *
     * @param objeto
     * @return String
     */
    public static String objectToJson(final Object objeto) {
        try {
            // Returns compact text because INDENT_OUTPUT ends up disabled; the same configuration
            // used by getJSONObject applies here.
            return getObjectMapper().writeValueAsString(objeto);
        } catch (final JsonProcessingException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     exc);
        }
    }

    /**
     * Grava o objeto JSON fornecido, compactado em zip, no stream de saída.
     *
     * @param inputData
     * @param output
     */
    public static void getZippedFileFromJSONObject(final JSONObject inputData, final OutputStream output) {
        try {
            // getBytes uses the platform default charset, and the reader turns the bytes back into
            // text with the same default, so round trips rely on both sides running with the same
            // default.
            final byte[] jsonStr = inputData.toString().getBytes();
            final ZipOutputStream zipOutput = new ZipOutputStream(output);
            final ZipEntry zipEntry = new ZipEntry(FechamentoFinalizador.decodificar(""));
            // The entry holds exactly the JSON bytes. Its name comes from
            // FechamentoFinalizador.decodificar(""), so every archive written here has one entry
            // under that name.
            zipEntry.setSize(jsonStr.length);
            zipOutput.putNextEntry(zipEntry);
            zipOutput.write(jsonStr);
            zipOutput.closeEntry();
            // Closing the ZipOutputStream writes the archive's central directory and also closes
            // the caller's output stream, so that stream cannot be written to afterwards.
            zipOutput.close();
        } catch (final IOException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna um JSONObject correspondente ao conteúdo zip fornecido.
     *
     * @param inputData
     * @return JSONObject
     */
    public static JSONObject getJSONObjectFromZippedFile(final InputStream inputData) {
        try {
            final ZipInputStream zipInput =
                    new ZipInputStream(inputData);
            ByteArrayOutputStream extractedItemStream;
            final StringBuilder jsonStr = new StringBuilder();
            // Reads entries in archive order and appends each one's text, so several entries are
            // concatenated into one string before parsing. A single-entry archive from
            // getZippedFileFromJSONObject yields its object back.
            while (zipInput.getNextEntry() != null) {
                extractedItemStream = new ByteArrayOutputStream();
                final byte[] buffer = new byte[2048];
                int len;
                // ZipInputStream.read returns -1 at the end of the current entry, not the end of
                // the archive, so this inner loop copies exactly one entry.
                while ((len=zipInput.read(buffer, 0, buffer.length)) != -1) {
                    extractedItemStream.write(buffer,0,len);
                }
                jsonStr.append(extractedItemStream.toString());
                extractedItemStream.close();
            }
            // Neither zipInput nor inputData is closed here; the caller keeps ownership of the
            // source stream.
            zipInput.closeEntry();
            // An archive with no entries leaves the text empty, which JSONObject rejects with
            // JSONException, and that surfaces as UnicoException.
            return new JSONObject(jsonStr.toString());
        } catch (final IOException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        } catch (final JSONException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }

    /**
     * Retorna um JSONObject correspondente ao conteúdo zip fornecido em Base64.
     *
     * @param encodedInputData
     * @return JSONObject
     */
    public static JSONObject getJSONObjectFromZippedFile(final String encodedInputData) {
        // Decodes the Base64 text into bytes with the commons-net codec, then reads them as a zip
        // archive through the stream overload.
        return getJSONObjectFromZippedFile(
                new ByteArrayInputStream(
                        Base64.decodeBase64(encodedInputData)));
    }

    /**
     * Adiciona a chave e valor fornecidos ao objeto JSON informado.
     *
     * @param jsonObj
     * @param chave
     * @param valor
     */
    public static void put(final JSONObject jsonObj, final String chave,
                           final Object valor) {
        try {
            // org.json validates the value, so, for example, a Double NaN or infinity throws
            // JSONException, which is rethrown as UnicoException.
            jsonObj.put(chave, valor);
        } catch (final JSONException exc) {
            throw new UnicoException(GoWebPdvRequests.decodificar(""),
                                     FechamentoFinalizador.decodificar(""), exc);
        }
    }
}
