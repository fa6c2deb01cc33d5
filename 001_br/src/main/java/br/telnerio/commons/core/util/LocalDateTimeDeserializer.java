/*
 * Jackson deserializer that reads the current token as milliseconds since the Unix epoch and turns
 * it into a LocalDateTime through DataHoraFactory.ofInstant.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;

/**
 * Parse unix time as LocalDateTime JSON deserializer
 */
public class LocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {

  @Override
  public LocalDateTime deserialize(JsonParser jp, DeserializationContext ctxt) {
    Instant instant;
    try {
      // The token must be numeric for getLongValue; for example, 0 becomes the epoch instant and
      // 1000 the instant one second later.
      instant = Instant.ofEpochMilli(jp.getLongValue());
    } catch (IOException e) {
      // Read failures come out as the unchecked UnicoException, because this deserialize declares
      // no checked exception.
      throw new UnicoException(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 
          PerfilItemEdicao.IiIIiiiiiiIiiI(""));
    }

    // DataHoraFactory decides which time zone maps the instant to a local date-time.
    return DataHoraFactory.ofInstant(instant);
  }

}
