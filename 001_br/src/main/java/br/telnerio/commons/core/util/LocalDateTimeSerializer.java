/*
 * Jackson serializer that writes a LocalDateTime as a JSON number of epoch milliseconds computed
 * by DataHoraFactory.localDateTime2Millis. This is the same numeric form that
 * LocalDateTimeDeserializer reads.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDateTime;

import evlarix.unipluspos.CacheTemporario;

/**
 * Parse LocalDateTime to unix time JSON serializer
 */
public class LocalDateTimeSerializer extends JsonSerializer<LocalDateTime> {

  @Override
  public void serialize(LocalDateTime value, JsonGenerator jgen, SerializerProvider provider) {
    try {
      // Writes a number rather than a string, so consumers see a value such as 1000 instead of a
      // quoted date.
      jgen.writeNumber(DataHoraFactory.localDateTime2Millis(value));
    } catch (IOException e) {
      // Generator I/O errors are rethrown as the unchecked UnicoException, because this serialize
      // declares no checked exception.
      throw new UnicoException(CacheTemporario.IiIIiiiiiiIiiI(""), 
          RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
    }
  }
}
