/*
 * Jackson serializer that writes any TemporalAccessor as one JSON string made of an ISO local
 * date, optionally followed by an ISO time. One shared instance is used.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.usql.Formula;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.TemporalAccessor;

import evdemex.InicializacaoPDVWindowsUtil;

/**
 * Serializes date and date-time values to an ISO string.
 */
public final class JSR310DateTimeSerializer extends JsonSerializer<TemporalAccessor> {
  /**
   * Shared instance. The constructor is private, so this field is the only way to get the
   * serializer.
   */
  public static final JSR310DateTimeSerializer INSTANCE = new JSR310DateTimeSerializer();

  /**
   * The time part sits in an optional section, so a value with only date fields prints just the
   * date, while a value with time fields also gets the ISO time appended.
   */
  private static final DateTimeFormatter ISOFormatter = new DateTimeFormatterBuilder()
      .append(DateTimeFormatter.ISO_LOCAL_DATE).optionalStart().appendLiteral("").append(DateTimeFormatter.ISO_TIME)
      .toFormatter();

  private JSR310DateTimeSerializer() {
  }

  @Override
  public void serialize(TemporalAccessor value, JsonGenerator jgen, SerializerProvider provider) {
    try {
      jgen.writeString(ISOFormatter.format(value));
    } catch (IOException e) {
      // Generator I/O errors are rethrown as the unchecked UnicoException, with the original as
      // its cause, because this serialize declares no checked exception.
      throw new UnicoException(Formula.IiIIiiiiiiIiiI(""), 
          InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), e);
    }
  }

}
