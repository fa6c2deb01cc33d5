/*
 * Static helpers for invoice-related code: fixed-width padding, conversion between text and
 * Calendar, Date, LocalDate, LocalDateTime and BigDecimal through pattern masks, text cleanup
 * before XML output, file and image writing and reading, JVM proxy setup and message-digest
 * hashing. Apart from the public CEM field, the methods share no state; every date and number
 * helper builds a new formatter on each call. format and parseData choose a pattern from a
 * TipoData value and pass it to localDate2String or string2LocalDate.
 * removerAcentosSubstituiCaracteresEspeciais builds on removerAcentos, and each gravarArquivo and
 * excluirArquivo overload delegates to the other. Conversion helpers mostly answer null or 0 on
 * bad input, while file and hashing helpers raise UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xml.utils.XMLChar;

import unnamed.iIIiiiiiiIIiiI;

public class UtilNFSe {

    /**
     * Built once when the class loads; the field is public and not final, so any caller can
     * reassign it for every other user of the class.
     */
    public static BigDecimal CEM = new BigDecimal(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

    public static String newLine() {
        return "\r\n";
    }

    /**
     * Prepends the fill text, repeated total minus the current length times, and refuses rather
     * than truncates a value already longer than total; for numero "42" and total 5 the fill is
     * repeated 3 times before "42".
     */
    public static String zerosEsquerda(String numero, int total) throws UnicoMensagemUsuarioException {
        if (numero != null && numero.length() > total) {
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
        return StringUtils.repeat("", total - numero.length()) + numero;
    }

    /**
     * Same length rule as zerosEsquerda, but the repeated fill goes after numero instead of before
     * it.
     */
    public static String zerosDireita(String numero, int total) throws UnicoMensagemUsuarioException {
        if (numero != null && numero.length() > total) {
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
        return numero + StringUtils.repeat("", total - numero.length());
    }

    /**
     * Right-pads with spaces to exactly total characters, so "ab" with total 4 becomes "ab"
     * followed by two spaces; longer input is refused rather than cut.
     */
    public static String espacosDireita(String numero, int total) throws UnicoMensagemUsuarioException {
        if (numero != null && numero.length() > total) {
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
        return numero + StringUtils.repeat(" ", total - numero.length());
    }

    /**
     * Maps each supported TipoData to a DateTimeFormatter pattern; a Temporal lacking a field the
     * pattern needs yields null, because localDate2String turns the DateTimeException into null,
     * and any unlisted TipoData throws UnicoException.
     */
    public static String format(Temporal data, TipoData tipo) {
        switch (tipo) {
            case ddmmaa:
                return localDate2String(data, "");
            case dd_mm_aaaa:
                return localDate2String(data, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            case ddmmaaaa:
                return localDate2String(data, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            case hhmmss:
                return localDate2String(data, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            case aaaammdd:
                return localDate2String(data, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            default:
                throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                        iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
    }

    /**
     * Uses a new DecimalFormat per call, so the output uses the default locale's symbols.
     */
    public static String format(BigDecimal valor) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("");
        return decimalFormat.format(valor);
    }

    /**
     * Accepts only three TipoData values, fewer than format; text that fails to parse comes back
     * as null from string2LocalDate instead of an exception.
     */
    public static LocalDate parseData(String data, TipoData tipo) {
        switch (tipo) {
            case ddmmaa:
                return string2LocalDate(data, "");
            case ddmmaaaa:
                return string2LocalDate(data, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            case aaaammdd:
                return string2LocalDate(data, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            default:
                throw new UnicoException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                        iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
    }

    /**
     * Treats valor as an amount scaled by a power of ten: "12345" with divisao 2 becomes 123.45.
     * movePointLeft only changes the scale, so nothing is rounded; non-numeric text throws
     * NumberFormatException from the constructor.
     */
    public static BigDecimal parseBigDecimal(String valor, int divisao) {
        BigDecimal valordecimal = new BigDecimal(valor);
        return valordecimal.movePointLeft(divisao);
    }

    /**
     * Keeps only ASCII digits, testing one character at a time, so "12.345-6" gives "123456" and
     * null gives an empty string rather than null.
     */
    public static String apenasNumeros(String x) {
        if (x == null) {
            return "";
        }
        String r = "";
        for (int i = 0; i < x.length(); i = i + 1) {
            if ("0123456789".contains(x.substring(i, i + 1))) {
                r = r + x.substring(i, i + 1);
            }
        }
        return r;
    }

    /**
     * Only counts digits after stripping punctuation: "12.345.678/0001-90" has 14 digits and
     * returns true; check digits are not verified.
     */
    public static boolean isCnpj(String x) {
        x = apenasNumeros(x);
        if (x.length() == 14) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whitespace-only text counts as empty because of the trim.
     */
    public static boolean stringNullOrEmpty(String string) {
        return string == null || string.trim().isEmpty();
    }

    public static boolean listNullOrEmpty(List lista) {
        return lista == null || lista.isEmpty();
    }

    /**
     * compareTo ignores scale, so 0.00 counts as zero, which equals would not.
     */
    public static boolean bigDecimalNullOrZero(BigDecimal numero) {
        return numero == null || numero.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Line breaks are already turned into spaces by removerAcentos before the four replacements
     * run, and the replacements are applied in order, so each one sees the output of the previous
     * one.
     */
    public static String removerAcentosSubstituiCaracteresEspeciais(String string) {

        string = removerAcentos(string, true);
        string = string.replace("", iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        string = string.replace(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        string = string.replace(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        string = string.replace(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

        return string;
    }

    public static String removerAcentos(String string, boolean substituirQuebra) {

        if (string == null) {
            return "";
        }
        // NFD decomposition splits accented letters into a base letter and a separate combining
        // mark before the pattern removal on the next line.
        string = Normalizer.normalize(string, Normalizer.Form.NFD);
        string = string.replaceAll(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "");
        // Tabs always become spaces, whatever substituirQuebra says.
        string = string.replace("\t", " ");
        if (substituirQuebra) {
            // CRLF is replaced before a lone LF so the pair becomes one space; doing LF first
            // would leave a stray carriage return.
            string = string.replace("\r\n", " ");
            string = string.replace("\n", " ");
            string = string.replaceAll(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), " ");
        }
        // Drops every char that XMLChar.isValid rejects, so the result can be placed in XML text.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < string.length(); i = i + 1) {
            char caracter = string.charAt(i);
            if (XMLChar.isValid(caracter)) {
                stringBuffer.append(caracter);
            }
        }
        return stringBuffer.toString();
    }

    public static void gravarArquivo(String pasta, String nomeArquivo, String conteudo) throws UnicoMensagemUsuarioException {
        // Joins the two parts with no separator, so pasta must already end with one.
        gravarArquivo(pasta + nomeArquivo, conteudo);
    }

    public static void gravarArquivo(String caminho, String conteudo) throws UnicoMensagemUsuarioException {
        try {
            File destino = new File(caminho);
            // cria as pastas do caminho e remove a pasta criada com o nome do arquivo
            destino.mkdirs();
            // If a file already sits at the path, mkdirs does nothing and this delete removes the
            // old file before the new content is written.
            destino.delete();
            // Content is written with the charset name passed here; an IOException becomes a user
            // exception with a fixed message, not the text from e.
            FileUtils.writeStringToFile(destino, conteudo, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
    }

    /**
     * Decodes the base64 text fully in memory and re-encodes the image with ImageIO, so the bytes
     * written are not a copy of the input and the output format can differ from the source.
     */
    public static void gravarImagem(String file, String base64) throws UnicoMensagemUsuarioException {
        try {
            String partOracion;
            byte[] decoded;
            partOracion = base64;
            decoded = DatatypeConverter.parseBase64Binary(partOracion);

            ByteArrayInputStream is = new ByteArrayInputStream(decoded);
            BufferedImage formatosImagens = ImageIO.read(is);
            is.close();

            ImageIO.write(formatosImagens, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), new File(file));
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
    }

    /**
     * Null in gives null out; a new SimpleDateFormat is made per call because that class is not
     * thread-safe.
     */
    public static String calendar2String(Calendar data, String mascara) {
        if (data != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(mascara);
                return sdf.format(data.getTime());
            } catch (DateTimeException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Accepts any Temporal; formatting a field the value lacks raises DateTimeException, which is
     * turned into null, as is a null input.
     */
    public static String localDate2String(Temporal data, String mascara) {
        if (data != null) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(mascara);
                return f.format(data);
            } catch (DateTimeException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Parses in the default time zone, converts through Instant to local fields in the system
     * zone, then copies year, month, day, hour, minute and second into a fresh Calendar.
     * SimpleDateFormat stays lenient, so out-of-range fields roll over instead of failing; null
     * text or mask and unparseable text return null.
     */
    public static Calendar string2Calendar(String data, String mascara) {
        try {
            SimpleDateFormat formatador = new SimpleDateFormat();
            formatador.applyPattern(mascara);
            Date date = formatador.parse(data);
            LocalDateTime localTime = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
            Calendar calendar = GregorianCalendar.getInstance();
            // Calendar usa meses a partir de zero
            calendar.set(localTime.getYear(), localTime.getMonthValue() - 1, localTime.getDayOfMonth(), localTime.getHour(), localTime.getMinute(), localTime.getSecond());
            return calendar;
        } catch (IllegalArgumentException | NullPointerException | ParseException e) {
            mascara = null;
            return null;
        }
    }

    /**
     * Same parse path as string2Calendar; the time of day is dropped.
     */
    public static LocalDate string2LocalDate(String data, String mascara) {
        try {
            SimpleDateFormat formatador = new SimpleDateFormat();
            formatador.applyPattern(mascara);
            Date date = formatador.parse(data);
            return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (IllegalArgumentException | NullPointerException | ParseException e) {
            mascara = null;
            return null;
        }
    }

    /**
     * Same parse path as string2LocalDate, but the time of day is kept.
     */
    public static LocalDateTime string2LocalDateTime(String data, String mascara) {
        try {
            SimpleDateFormat formatador = new SimpleDateFormat();
            formatador.applyPattern(mascara);
            Date data1 = formatador.parse(data);
            return data1.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        } catch (IllegalArgumentException | NullPointerException | ParseException e) {
            mascara = null;
            return null;
        }
    }

    public static LocalDate date2LocalDate(Date data) {
        if (data != null) {
            // java.sql.Date is handled apart because its toInstant throws
            // UnsupportedOperationException.
            if (data instanceof java.sql.Date) {
                return ((java.sql.Date) data).toLocalDate();
            }
            return LocalDateTime.ofInstant(data.toInstant(),
                    ZoneId.systemDefault()).toLocalDate();
        } else {
            return null;
        }
    }

    public static void excluirArquivo(String arquivo) throws UnicoMensagemUsuarioException {
        excluirArquivo(new File(arquivo));
    }

    /**
     * A missing file is silently accepted; only an existing file that cannot be deleted raises an
     * error, with the path appended to the message.
     */
    public static void excluirArquivo(File file) throws UnicoMensagemUsuarioException {
        if (file.exists()) {
            if (!file.delete()) {
                throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                        iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("") + file);
            }
        }
    }

    /**
     * Non-numeric, null or out-of-range text all give 0, so "12a" and "0" cannot be told apart by
     * the result.
     */
    public static int string2int(String valor) {
        try {
            return Integer.parseInt(valor);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Removes every occurrence of each character in mascara and then trims: "123.456.789-00" with
     * mask ".-" gives "12345678900"; null text gives null.
     */
    public static String limpaMascara(String string, String mascara) {
        if (string == null) {
            return null;
        }
        String retorno = string;
        for (int i = 0; i < mascara.length(); i = i + 1) {
            retorno = retorno.replace(mascara.substring(i, i + 1), "");
        }
        return retorno.trim();
    }

    /**
     * Sets four JVM-wide system properties, two from ip and two from porta, and installs a default
     * Authenticator for the whole process, so every later connection is affected; passing false
     * resets nothing and earlier settings stay.
     */
    public static void configuraProxy(boolean usaProxy, String ip, String porta, final String usuario, final String senha) {
        if (usaProxy) {
            System.setProperty(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), ip);
            System.setProperty(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), porta);
            System.setProperty(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), ip);
            System.setProperty(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), porta);
            Authenticator.setDefault(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(usuario, senha.toCharArray());
                }
            });
        }
    }

    public static String file2String(File arquivoXML) throws UnicoMensagemUsuarioException {
        try {
            String retorno;
            try (RandomAccessFile arquivo = new RandomAccessFile(arquivoXML.getPath(), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""))) {
                // The buffer is sized from the file length cast to int and filled by one read
                // call; an empty file gives a zero-length read that returns 0, not -1, so the
                // result is an empty string.
                byte[] bytesXML = new byte[(int) arquivo.length()];
                if (arquivo.read(bytesXML) == (-1)) {
                    throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                            iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                } else {
                    retorno = new String(bytesXML, iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
                }
            }
            return retorno;
        } catch (IOException e) {
            // Unlike the other helpers, the original IOException message is passed on to the user
            // exception.
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), e.getMessage());
        }
    }

    public static void espera(int tempo) {
        try {
            Thread.sleep(tempo);
        } catch (InterruptedException e) {
            // An interrupt is logged and swallowed, so the method just returns early.
            LogSistema.escreveErroFatal(e);
        }
    }

    /**
     * Takes the digest algorithm and the charset by name; if either name is unknown the checked
     * exception becomes a user exception, and the digest bytes are turned into text by byteToHex.
     */
    public static String stringToSha1(String pInput) throws UnicoMensagemUsuarioException {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
            crypt.reset();
            crypt.update(pInput.getBytes(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("")));
            sha1 = byteToHex(crypt.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new UnicoMensagemUsuarioException(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                    iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        }
        return sha1;
    }

    /**
     * Appends each byte, formatted with the same pattern, into a single Formatter, then reads the
     * accumulated text before closing it.
     */
    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }
}
