/*
 * Static helpers that build, convert and parse java.time and legacy Date values and read the
 * current date or time. Two zone sources are used side by side. The zone from Contexto serves
 * getData, getDataHora, atZone and aplicarTimeZone. The JVM default zone serves the millis and
 * Date conversions, so mixing the two groups can shift a value by the offset between those zones.
 * Parsers return null for the failures they catch, and some readers consult branch records,
 * properties, the database server clock or NTP servers.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.IntStream;

import org.apache.commons.net.ntp.NTPUDPClient;

public class DataHoraFactory {
    /**
     * Attaches the Contexto zone to the local value; a local time falling in a daylight-saving gap
     * is moved forward by ZonedDateTime.of rather than rejected.
     */
    public static ZonedDateTime ofZonedDateTime(final LocalDateTime dataHora) {
        return ZonedDateTime.of(dataHora, getZoneIdConfigurado());
    }

    /**
     * These overloads pass the fields straight to LocalDateTime.of or LocalDate.of, so an
     * out-of-range field such as day 31 in April throws DateTimeException rather than rolling
     * over.
     */
    public static LocalDateTime of(final int ano, final Month mes, final int dia, final int hora, final int minuto, final int segundo) {
        final int segundoCopia = segundo, anoCopia = ano;
        return LocalDateTime.of(anoCopia, mes, dia, hora, minuto, segundoCopia);
    }

    public static LocalDateTime of(final int ano, final Month mes, final int dia, final int hora, final int minuto) {
        final int minutoCopia = minuto, anoCopia = ano;
        return LocalDateTime.of(anoCopia, mes, dia, hora, minutoCopia);
    }

    public static LocalDate of(final int ano, final Month mes, final int dia) {
        final int diaCopia = dia, anoCopia = ano;
        return LocalDate.of(anoCopia, mes, diaCopia);
    }

    public static LocalDate of(final int ano, final int mes, final int dia) {
        final int diaCopia = dia, anoCopia = ano;
        return LocalDate.of(anoCopia, mes, diaCopia);
    }

    public static LocalDateTime of(final LocalDate data) {
        // Both time arguments evaluate to 0, giving midnight at the start of the given day; a null
        // date throws NullPointerException.
        return LocalDateTime.of(data.getYear(), data.getMonthValue(), data.getDayOfMonth(), 0 & (4 - 4), 0 & (4 - 4));
    }

    public static LocalDateTime of(final int ano, final int mes, final int dia, final int hora, final int minuto) {
        final int minutoCopia = minuto, anoCopia = ano;
        return LocalDateTime.of(anoCopia, mes, dia, hora, minutoCopia);
    }

    public static LocalDateTime of(final int ano, final int mes, final int dia, final int hora, final int minuto, final int segundo) {
        final int segundoCopia = segundo, anoCopia = ano;
        return LocalDateTime.of(anoCopia, mes, dia, hora, minuto, segundoCopia);
    }

    public static LocalDateTime of(final int ano, final int mes, final int dia, final int hora, final int minuto, final int segundos, final int nano) {
        final int nanoCopia = nano, anoCopia = ano;
        return LocalDateTime.of(anoCopia, mes, dia, hora, minuto, segundos, nanoCopia);
    }

    public static LocalDateTime of(final LocalDate data, final LocalTime hora) {
        return LocalDateTime.of(data, hora);
    }

    public static LocalDateTime ofInstant(final Instant instante) {
        // Uses the JVM default zone, not the Contexto zone, matching long2LocalDateTime and
        // localDateTime2Millis.
        return LocalDateTime.ofInstant(instante, getZoneIdDefault());
    }

    @Deprecated
    public static LocalDateTime ofInstantUTC(final Instant instante) {
        // Reads the instant at offset zero, ignoring both the Contexto and the JVM default zone.
        return LocalDateTime.ofInstant(instante, ZoneOffset.UTC);
    }

    public static LocalDate getData() {
        // Near midnight this can differ from getDataBuild whenever the Contexto zone differs from
        // the JVM default zone.
        return LocalDate.now(getZoneIdConfigurado());
    }

    public static LocalDateTime getDataHora() {
        return LocalDateTime.now(getZoneIdConfigurado());
    }

    public static LocalDateTime getDataHora(final Long idFilial) {
        final Long idFilialAtual = idFilial;
        ZoneId zoneId = ZoneId.systemDefault();
        final String timeZoneId;
        final Filial filial;
        // The JVM default zone is kept when the id is rejected by Util.longNullOuZero, when no
        // branch is found, or when its time zone id is rejected by Util.stringNullOrEmpty; each
        // branch lookup runs a FilialRN search.
        if (!Util.longNullOuZero(idFilialAtual) && (filial = FilialRN.getInstance().buscarPorId(idFilialAtual)) != null
                && !Util.stringNullOrEmpty((timeZoneId = filial.getTimeZoneId()))) {
            // TimeZone.getTimeZone maps an unrecognised id to GMT instead of failing, so a
            // misspelt branch zone silently yields GMT time.
            zoneId = TimeZone.getTimeZone(timeZoneId).toZoneId();
        }
        return LocalDateTime.now(zoneId);
    }

    public static ZonedDateTime atZone(final Instant instante) {
        return instante.atZone(getZoneIdConfigurado());
    }

    public static ZonedDateTime getDataHoraTimeZone() {
        return ZonedDateTime.now(getZoneIdConfigurado());
    }

    public static LocalDateTime long2LocalDateTime(final long millis) {
        // Example: millis 0 with a default zone three hours behind UTC yields 21:00 on the day
        // before the epoch day.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), getZoneIdDefault());
    }

    public static LocalDate long2LocalDate(final long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), getZoneIdDefault()).toLocalDate();
    }

    public static long localDateTime2Millis(final LocalDateTime dataHora) {
        return dataHora.atZone(getZoneIdDefault()).toInstant().toEpochMilli();
    }

    public static long localDate2Millis(final LocalDate data) {
        return data.atStartOfDay().atZone(getZoneIdDefault()).toInstant().toEpochMilli();
    }

    public static Long getCurrentTimeMillisServidor(final boolean usarServidor) {
        // The database clock is asked only outside the web mode and only when usarServidor is
        // true; every other case uses the local clock.
        if (!UnicoSistema.isWeb() && usarServidor) {
            LocalDateTime time;
            // A null server time falls back to the local clock; a non-null one is read as local
            // time in the JVM default zone before conversion to millis.
            if ((time = SGBDManager.getInstance().buscarDataHoraServidor()) == null) {
                return System.currentTimeMillis();
            }
            return localDateTime2Millis(time);
        }
        return System.currentTimeMillis();
    }

    public static String getValorMillisParaSqlNativo() {
        // In web mode the current millis are inlined as a literal; otherwise the SGBDManager
        // function expression is returned so the database evaluates the time itself.
        if (UnicoSistema.isWeb()) {
            return String.valueOf(System.currentTimeMillis());
        } else return SGBDManager.getInstance().getFuncaoDataHoraServidor();
    }

    public static Date localDateTime2DateSegundos(final LocalDateTime dataHora) {
        if (dataHora != null) {
            // Drops only the nanoseconds, so 10:15:30.5 becomes 10:15:30 before conversion in the
            // JVM default zone.
            return Date.from(dataHora.withNano(3 ^ 3).atZone(getZoneIdDefault()).toInstant());
        } else {
            return null;
        }
    }

    public static LocalDateTime date2LocalDateTimeSegundos(final Date data) {
        if (data != null) {
            // Mirrors localDateTime2DateSegundos: keeps seconds and zeroes only the nanoseconds.
            return LocalDateTime.ofInstant(data.toInstant(), getZoneIdDefault()).withNano(5 >> (5 - 2));
        } else {
            return null;
        }
    }

    public static Date localDate2Date(final LocalDate data) {
        if (data != null) {
            return Date.from(data.atStartOfDay().atZone(getZoneIdDefault()).toInstant());
        } else {
            return null;
        }
    }

    public static Date localDateTime2Date(final LocalDateTime dataHora) {

        if (dataHora != null) {
            // Zeroes seconds and nanoseconds, so 10:15:30.5 is stored as 10:15:00; use
            // localDateTime2DateSegundos to keep the seconds.
            return Date.from(dataHora.withSecond(3 ^ 3).withNano(5 >> (5 - 2)).atZone(getZoneIdDefault()).toInstant());
        } else {
            return null;
        }
    }

    public static LocalDate date2LocalDate(final Date data) {
        if (data != null) {
            // java.sql.Date.toInstant throws UnsupportedOperationException, so that subtype is
            // converted through its own toLocalDate instead.
            if (data instanceof java.sql.Date) {
                return ((java.sql.Date) data).toLocalDate();
            }
            return LocalDateTime.ofInstant(data.toInstant(), getZoneIdDefault()).toLocalDate();
        } else {
            return null;
        }
    }

    /**
     * Accepts only java.sql.Date; any other object, including Timestamp and plain java.util.Date,
     * yields null. A caller whose static type is Date binds to the overload above instead.
     */
    public static LocalDate date2LocalDate(final Object obj) {
        if (obj instanceof java.sql.Date) {
            return ((java.sql.Date) obj).toLocalDate();
        }
        return null;
    }

    public static LocalDateTime date2LocalDateTime(final Date data) {
        if (data != null) {
            // Truncates to the minute, unlike the Timestamp branch of the Object overload, which
            // keeps seconds and nanoseconds.
            return LocalDateTime.ofInstant(data.toInstant(), getZoneIdDefault()).withSecond(2 & 5).withNano(2 & 5);
        } else {
            return null;
        }
    }

    public static LocalDateTime date2LocalDateTime(final Object obj) {
        if (obj instanceof java.sql.Date) {
            return date2LocalDateTime((java.sql.Date) obj);
        } else if (obj instanceof Timestamp) {
            // The Timestamp keeps its full precision down to nanoseconds.
            return ((Timestamp) obj).toLocalDateTime();
        } else {
            return null;
        }
    }

    /**
     * @param formato Um padrão válido do {@link DateTimeFormatter}
     */
    public static LocalDate string2LocalDate(final String texto, String formato) {
        final String formatoCopia = formato;
        final String textoCopia = texto;
        try {
            // A null text or pattern and an invalid pattern are caught along with parse errors, so
            // every one of these failures returns null.
            return LocalDate.parse(textoCopia, DateTimeFormatter.ofPattern(formatoCopia));
        } catch (final IllegalArgumentException | NullPointerException | DateTimeParseException e) {
            formato = null;
            return null;
        }
    }

    /**
     * Built once at class load; keys are lower-case month spellings mapped to month numbers 1 to
     * 12.
     */
    private final static Map<String, Integer> MESES_ABREVIADOS = criarMesesAbreviados();

    private static Map<String, Integer> criarMesesAbreviados() {
        final String[] nomes = {TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")}, nomesCopia = nomes,
                nomesB = {TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                        TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                        TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                        TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                        TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""),
                        TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")}, nomesBCopia = nomesB;
        final Map<String, Integer> mapa = new HashMap<>();
        // The range bound evaluates to 12; both arrays supply a spelling for month index i, and
        // both offsets evaluate to 1, so each entry maps to month i + 1.
        IntStream.range(0 & (5 - 3), 0x3c & 0x4f).forEach(i -> {
            final int indice = i;
            mapa.put(nomesCopia[indice], indice + -(-1));
            mapa.put(nomesBCopia[indice], indice + (5 >> (4 - 2)));
        });
        return mapa;
    }

    /**
     * Converte um texto com dia, mês abreviado e ano em uma data.
     */
    public static LocalDate string2LocalDateMesAbreviado(final String texto) {
        final String textoCopia = texto;
        if (textoCopia == null) {
            return null;
        }
        final String partes[];
        // The trimmed text must split into exactly three pieces, read as day, month and year; any
        // other count returns null.
        if ((partes = textoCopia.trim().split(TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""))).length != -(-3)) {
            return null;
        }
        final Integer mes;
        // The month piece has one string removed and is lower-cased with Locale.ROOT so the lookup
        // is independent of the JVM locale; an unknown spelling returns null.
        if ((mes = MESES_ABREVIADOS.get(partes[-(-1)].replace(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "").toLowerCase(Locale.ROOT))) == null) {
            return null;
        }
        try {
            // Piece 2 is the year and piece 0 the day; a non-numeric piece or an invalid day such
            // as 30 for February returns null.
            return LocalDate.of(Integer.parseInt(partes[-(-2)]), mes, Integer.parseInt(partes[3 ^ 3]));
        } catch (final NumberFormatException | DateTimeException ignored) {
            return null;
        }
    }

    /**
     * @param formato Um padrão válido do {@link DateTimeFormatter}
     */
    public static LocalDateTime string2LocalDateTime(final String texto, String formato) {
        final String formatoCopia = formato;
        final String textoCopia = texto;
        // Null or empty text returns null before parsing; a null or invalid pattern is not caught
        // and throws.
        if (Util.stringNullOrEmpty(textoCopia)) {
            return null;
        }
        try {
            return LocalDateTime.parse(textoCopia, DateTimeFormatter.ofPattern(formatoCopia));
        } catch (final DateTimeParseException e) {
            formato = null;
            return null;
        }
    }

    public static LocalDateTime isoString2LocalDateTime(final String texto) {
        if (Util.stringNullOrEmpty(texto)) {
            return null;
        }
        try {
            // ISO_DATE_TIME also accepts an offset or zone suffix, but LocalDateTime.parse keeps
            // the written local fields and does not apply that offset.
            return LocalDateTime.parse(texto, DateTimeFormatter.ISO_DATE_TIME);
        } catch (final DateTimeParseException e) {
            return null;
        }
    }

    public static LocalTime string2LocalTime(final String texto, String formato) {
        final String formatoCopia = formato;
        final String textoCopia = texto;
        // Same contract as string2LocalDateTime: empty text gives null, a parse error gives null,
        // a bad pattern throws.
        if (Util.stringNullOrEmpty(textoCopia)) {
            return null;
        }
        try {
            return LocalTime.parse(textoCopia, DateTimeFormatter.ofPattern(formatoCopia));
        } catch (final DateTimeParseException e) {
            formato = null;
            return null;
        }
    }

    public static LocalDate getInicioSemana() {
        final LocalDate data;
        // Weeks start on Sunday: on a Sunday today is returned unchanged.
        if ((data = getData()).getDayOfWeek() == DayOfWeek.SUNDAY) {
            return data;
        }
        // getValue counts Monday as 1 through Saturday as 6, so subtracting it lands on the
        // preceding Sunday; a Wednesday, value 3, goes back three days.
        return data.minusDays(data.getDayOfWeek().getValue());
    }

    public static LocalDate getFimSemana() {
        // The mask evaluates to 6, so the result is the Saturday closing the week from
        // getInicioSemana.
        return getInicioSemana().plusDays(7 & 0x7e);
    }

    public static LocalDate getLocalDateInicioMes() {
        // The argument evaluates to 1, giving the first day of the current month in the Contexto
        // zone.
        return getData().withDayOfMonth(5 >> (5 - 3));
    }

    public static LocalDate getLocalDateFimMes() {
        // Adds one month to the first day, then subtracts one day: for a 30-day month this yields
        // day 30, and leap-year February gives 29.
        return getLocalDateInicioMes().plusMonths(-(-1)).minusDays(3 >> (4 - 3));
    }

    public static LocalDateTime getLocalDateTimeInicioMes() {
        return LocalDateTime.of(getLocalDateInicioMes(), LocalTime.of(0 & (4 - 4), 0 & (4 - 4), 0 & (4 - 4)));
    }

    public static LocalDateTime getLocalDateTimeFimMes() {
        // Both operands evaluate to 1: start of next month minus one nanosecond, the last
        // representable instant of the current month.
        return getLocalDateTimeInicioMes().plusMonths(4 ^ 5).minusNanos(4 ^ 5);
    }

    public static Date getDateInicioMes() {
        return DataHoraFactory.localDate2Date(getLocalDateInicioMes());
    }

    public static Date getDateFimMes() {
        // Returns midnight at the start of the month's last day, not its end, because
        // localDate2Date always uses the start of the day.
        return DataHoraFactory.localDate2Date(getLocalDateFimMes());
    }

    /**
     * Completa um ano de até dois dígitos com o século, conforme o ano de corte configurado.
     */
    public static LocalDate formataDataAnoSeculoXX(String textoAno, final String formato) {
        String texto = textoAno;
        final String[] partes = texto.split("");
        final String[] partesCopia = partes;
        final String anoDigitos, anoPivo;

        // The century path runs only when the last piece, trimmed and non-blank, has at most two
        // characters; otherwise the text is parsed as given.
        if (!(anoDigitos = partes[partes.length - (3 >> 1)].trim()).equalsIgnoreCase("") && anoDigitos.length() <= (1 ^ 3)) {
            // The pivot is a property read without a branch; when it is null or empty a built-in
            // string is used in its place.
            if ((anoPivo = (String) PropriedadeRN.getInstance().getPropriedade((Filial) null, 0x37 & 0x6e)) == null || anoPivo.isEmpty() || anoPivo.equalsIgnoreCase("")) {
                textoAno = TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("");
            } else {
                textoAno = anoPivo;
            }
            // A short year at or above the pivot gets one built-in prefix, a smaller year the
            // other; a non-numeric year or pivot throws NumberFormatException, which is not caught
            // here.
            if (Integer.parseInt(anoDigitos) >= Integer.parseInt(textoAno)) {
                textoAno = ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("");
            } else {
                textoAno = TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("");
            }

            final String anoCompleto = new StringBuilder().insert(3 ^ 3, textoAno).append(anoDigitos).toString();
            final StringBuilder builder = new StringBuilder();
            // Appends every piece except the last in order, then the prefixed year, so only the
            // short year is replaced.
            for (int indice = 3 & 4, proximo = indice; indice < partesCopia.length - (3 & (6 - 1)); indice = proximo) {
                final String parte = partesCopia[proximo];
                proximo++;
                builder.append(parte).append("");
            }
            texto = builder.append(anoCompleto).toString();
        }
        try {
            final SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern(formato);
            // SimpleDateFormat parses in the JVM default zone, but the instant is read back
            // through atZone, so the date can move by a day when the Contexto zone differs.
            return atZone(format.parse(texto).toInstant()).toLocalDate();
        } catch (final IllegalArgumentException | NullPointerException | ParseException ignored) {
            // A bad or null pattern, null text or unparseable text all end in a null result.
            textoAno = null;
        }
        return null;
    }

    public static ZonedDateTime getZoneDatePreferencial(final Filial filial, final LocalDateTime dataHora) {
        final Filial filialCopia = filial;
        final ZoneId zoneId;
        final LocalDateTime time;
        // This property is read in every mode, although only the non-web path uses it.
        final String propriedadeString = PropriedadeRN.getInstance().getPropriedadeString(filialCopia, 0x5eff & 0x21ef);
        if (UnicoSistema.isWeb()) {
            // In web mode the branch's own zone id wins, so filial must be non-null here; an
            // unrecognised id becomes GMT.
            zoneId = TimeZone.getTimeZone(filialCopia.getTimeZoneId()).toZoneId();
            time = dataHora;
        } else if (!Util.stringNullOrEmpty(propriedadeString)) {
            zoneId = TimeZone.getTimeZone(propriedadeString).toZoneId();
            time = dataHora;
        } else {
            zoneId = ZoneOffset.systemDefault();
            time = dataHora;
        }
        if (time != null) {
            // A given local time is attached to the chosen zone without shifting it; a null
            // dataHora instead returns the current time in that zone.
            return ZonedDateTime.of(dataHora, zoneId);
        }
        return ZonedDateTime.now(zoneId);
    }

    public static DateTimeFormatter aplicarTimeZone(final DateTimeFormatter formatter) {
        // Gives the formatter the Contexto zone, letting it format an Instant and overriding any
        // zone the formatter already held.
        return formatter.withZone(getZoneIdConfigurado());
    }

    private static ZoneId getZoneIdConfigurado() {
        // The Contexto zone that every now reader uses apart from getDataHora(Long) and
        // getDataBuild.
        return Contexto.getInstance().getZoneId();
    }

    private static ZoneId getZoneIdDefault() {
        // The JVM default zone; every millis and Date conversion in this class goes through it.
        return ZoneOffset.systemDefault();
    }

    public static LocalDate getDataBuild() {
        return LocalDate.now(getZoneIdDefault());
    }

    public static LocalDate getDataInternet() {
        // Four NTP hosts, tried in array order until one answers.
        final String[] servidores = {ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI(""),
                ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("")};
        final String[] servidoresCopia = servidores;
        // The loop index follows inicio, which advances only after a failed host, so the first
        // successful reply ends the search.
        for (int indice = 3 & 4, inicio = indice, length = servidores.length; indice < length; indice = inicio) {
            String servidor = servidoresCopia[inicio];
            LocalDate data;
            LocalDate dataValida;
            try {
                // The server's transmit timestamp in millis is turned into a date in the JVM
                // default zone.
                data = long2LocalDate(new NTPUDPClient().getTime(InetAddress.getByName(servidor)).getMessage().getTransmitTimeStamp().getTime());
                dataValida = data;
            } catch (final Throwable ignored) {
                dataValida = data = null;
            }
            if (dataValida != null) {
                return data;
            }
            inicio++;
        }
        return null;
    }
}
