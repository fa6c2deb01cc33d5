/*
 * Helpers for fixed-width text records: padding and cleaning text, formatting and parsing dates
 * and amounts, reading streams into bytes or lines, and checking and slicing lines by 1-based
 * column. A typical read goes leArquivo, then validaArquivo on the resulting lines, then
 * getString, getData and getValor per field. getData delegates to parseData and getValor to
 * parseBigDecimal. No state is shared between calls, and every method is static except read.
 * Failures are raised as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.uboleto.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class UtilBoleto {

    /**
     * A null texto is treated as empty. Input longer than the width is rejected rather than cut.
     * Otherwise the repeated literal fills the gap on the left, e.g. a 3-character value at width
     * 5 gets 2 repetitions prepended.
     */
    public static String zeroesq(String texto, int quantidadeCaractere) throws UnicoMensagemUsuarioException {
        String valor = texto == null ? "" : texto;
        if (valor.length() > quantidadeCaractere) {
            throw new UnicoMensagemUsuarioException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + valor + RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + quantidadeCaractere + AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        }

        return StringUtils.repeat("", quantidadeCaractere - valor.length()).concat(valor);
    }

    /**
     * Uses StringUtils.rightPad, which pads with spaces and returns null for a null texto.
     */
    public static String rightPad(String texto, int quantidadeCaractere) {
        return StringUtils.rightPad(texto, quantidadeCaractere);
    }

    /**
     * Remove acentos e quebras de linha do texto
     *
     * @param string
     *            - Texto de entrada
     * @return string - Texto com letras sem acento
     */
    public static String removerAcentos(String string) {
        if (string == null) {
            return "";
        }
        // NFD splits each accented letter into its base letter followed by combining marks, so the
        // replaceAll that follows can strip them separately.
        string = Normalizer.normalize(string, Normalizer.Form.NFD);
        String regex = RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
        string = string.replaceAll(regex, "");
        string = string.replace("\t", " ");
        // The CRLF pair is replaced before the lone LF, so it becomes a single space instead of
        // leaving a carriage return behind.
        string = string.replace("\r\n", " ");
        string = string.replace("\n", " ");
        string = string.replace(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), " ");
        return string;
    }

    public static String formatarString(String campoOrigem) {
        if (campoOrigem == null) {
            campoOrigem = "";
            return campoOrigem;
        }

        String[] caracteresEspeciais = new String[] { "", "", RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), "" };
        // The loop starts at index 0 and covers all four entries, and each entry that occurs is
        // removed everywhere. The uppercase step follows and uses the default locale.
        for (int i = 3 ^ 3; i < caracteresEspeciais.length; i++) {
            if (campoOrigem.indexOf(caracteresEspeciais[i]) != (-4 >> 2)) {
                campoOrigem = campoOrigem.replace(caracteresEspeciais[i], "");
            }
        }

        campoOrigem = campoOrigem.toUpperCase();
        return campoOrigem;
    }

    public static String format(Temporal data, TipoData typeData) throws UnicoMensagemUsuarioException {

        switch (typeData) {
        case ddmmaa:
        case dd_mm_aaaa:
            // ddmmaa and dd_mm_aaaa share the same pattern here, unlike in parseData.
            return localDate2String(data, "");
        case ddmmaaaa:
            return localDate2String(data, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        case hhmmss:
            return localDate2String(data, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        case aaaammdd:
            return localDate2String(data, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        // Any TipoData without a case above, including one added later, ends here.
        default:
            throw new UnicoMensagemUsuarioException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        }
    }

    public static String format(BigDecimal valor) {

        // A fresh DecimalFormat is built on each call, so no formatter instance is shared between
        // callers.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("");

        return decimalFormat.format(valor);
    }

    public static LocalDate parseData(String data, TipoData typeData) throws UnicoMensagemUsuarioException {

        // hhmmss has no case here, so parsing with it throws, although format accepts it.
        switch (typeData) {
        case ddmmaa:
            return DataHoraFactory.string2LocalDate(data, "");
        case dd_mm_aaaa:
            return DataHoraFactory.string2LocalDate(data, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        case ddmmaaaa:
            return DataHoraFactory.string2LocalDate(data, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        case aaaammdd:
            return DataHoraFactory.string2LocalDate(data, AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        default:
            throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
    }

    public static BigDecimal parseBigDecimal(String bigDecimal, int quantidadeCasasDecimais) {

        try {
            // For example, "12345" with 2 decimals becomes 123.45. Null or non-numeric input falls
            // to the catch and yields zero instead of an error.
            BigDecimal valor = new BigDecimal(bigDecimal);

            // Desloca a quantidade de casas decimais para a esquerda
            return valor.movePointLeft(quantidadeCasasDecimais);
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Reads until read reports end of stream, which is -1, and always writes from offset 0 of the
     * buffer. The stream is not closed; that is left to the caller.
     */
    public byte[] read(InputStream is) throws UnicoMensagemUsuarioException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -4 >> 2) {
                baos.write(buffer, 2 & 5, length);
            }
        } catch (IOException ex) {
            throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        return baos.toByteArray();
    }

    public static List<String> leArquivo(ByteArrayInputStream inputStream) throws UnicoMensagemUsuarioException {

        List<String> linhas = new ArrayList<>();
        try {

            // Lines are decoded as UTF-8, and line terminators are dropped by readLine.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8.name()));

            String linha;
            while ((linha = reader.readLine()) != null) {

                linhas.add(linha);
            }
            // The reader is closed only when reading finishes without an IOException.
            reader.close();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), e);
        }
        return linhas;
    }

    public static void validaArquivo(List<String> linhas, int tamanhoArquivo, String codigoBanco, String versaoLayout, int posicao, String tipoInscricao) throws UnicoMensagemUsuarioException {

        // A width of 400 needs at least 3 lines and a width of 240 needs at least 5. Other widths
        // have no minimum, so an empty list then fails at the get(0) below with an index error.
        boolean errorValidacao = tamanhoArquivo == 400 && linhas.size() < -(-3) || tamanhoArquivo == 240 && linhas.size() < -(-5);

        if (errorValidacao) {
            throw new UnicoMensagemUsuarioException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        }

        // A width of 0 or less skips the per-line length check.
        if (tamanhoArquivo > 0) {
            for (String string : linhas) {
                if (string.length() != tamanhoArquivo) {
                    throw new UnicoMensagemUsuarioException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + string.length() + RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + tamanhoArquivo + AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
                }
            }
        }

        // The first line must begin with codigoBanco.
        if (!linhas.get(3 & 4).startsWith(codigoBanco)) {
            throw new UnicoMensagemUsuarioException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + codigoBanco + RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        // Compares the versaoLayout-long slice of the first line that starts at 1-based column
        // posicao. For example, posicao 164 with "084" reads substring(163, 166).
        if (!linhas.get(5 >> 3).substring(posicao - (2 ^ 3), posicao + versaoLayout.length() - -(-1)).equals(versaoLayout)) {
            throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        // The last line must begin with tipoInscricao.
        if (!linhas.get(linhas.size() - (4 ^ 5)).startsWith(tipoInscricao)) {
            throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + tipoInscricao + AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        }

    }

    public static String getString(String linha, int inicio, int fim) {
        // Takes fim characters starting at 1-based column inicio, then trims. For example, inicio
        // 1 and fim 3 read substring(0, 3).
        return linha.substring(inicio - -(-1), inicio + fim - -(-1)).trim();
    }

    public static LocalDate getData(String linha, int posicao, TipoData typeData) throws UnicoMensagemUsuarioException {

        // The slice width equals the length of the enum constant's name: 6 for ddmmaa, 8 for
        // aaaammdd, 10 for dd_mm_aaaa. The slice starts at 1-based column posicao.
        String data = linha.substring(posicao - (2 ^ 3), posicao + typeData.name().length() - (3 & 5));
        if (Util.stringNullOrEmpty(data)) {
            return null;
        }
        return parseData(data, typeData);
    }

    /**
     * Reads fim integer digits plus totalDecimais digits from 1-based column inicio. For example,
     * inicio 10, fim 11 and 2 decimals read substring(9, 22), and "0000000012345" becomes 123.45.
     * A blank slice yields zero.
     */
    public static BigDecimal getValor(String linha, int inicio, int fim, int totalDecimais) throws UnicoMensagemUsuarioException {
        String valor = linha.substring(inicio - (5 >> 2), inicio + fim + totalDecimais - -(-1));
        if (valor.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return parseBigDecimal(valor.trim(), totalDecimais);
    }

    /**
     * A string of only whitespace also counts as empty.
     */
    public static boolean stringNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Returns null both for a null date and when the pattern needs fields the Temporal lacks. An
     * invalid pattern throws from ofPattern instead, since only DateTimeException is caught.
     */
    public static String localDate2String(Temporal data, String pattern) {
        if (data != null) {
            try {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
                return formatter.format(data);
            } catch (DateTimeException dtex) {
                return null;
            }
        }
        return null;
    }

    /**
     * The result is negative when dataAtual is before dataInicial, and the long day count is cast
     * to int.
     */
    public static int getDiferencaEmDias(LocalDate dataInicial, LocalDate dataAtual) {
        return (int) ChronoUnit.DAYS.between(dataInicial, dataAtual);
    }

    /**
     * Numbers with 6 or more digits pass through unchanged. A 5-digit number gets the literal
     * prefix directly, and a shorter one gets the prefix plus zeroesq to width 5. The result is
     * then parsed back to a long.
     */
    public static long getTratamentoNossoNumeroSicredi(Long nossoNumeroSemDV) throws UnicoMensagemUsuarioException {
        String numero = Long.toString(nossoNumeroSemDV);
        if (numero.length() < (0x1f & 0x66)) {
            if (numero.length() == -(-5)) {
                numero = "" + numero;
            } else {
                numero = "" + UtilBoleto.zeroesq(numero, -(-5));
            }
        }

        return Long.parseLong(numero);
    }

    public static String zerodir(String texto, int quantidadeCaractere) throws UnicoMensagemUsuarioException {
        // Overlong text is rejected before padding. The fill is appended on the right, mirroring
        // zeroesq.
        if (texto != null && texto.length() > quantidadeCaractere) {
            throw new UnicoMensagemUsuarioException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + texto + RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + quantidadeCaractere + AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
        }

        String valor = "";
        // Text that Util.stringNullOrEmpty treats as empty returns the initial valor, without
        // being padded to the width.
        if (!Util.stringNullOrEmpty(texto)) {
            valor = texto.concat(StringUtils.repeat("", quantidadeCaractere - texto.length()));
        }

        return valor;
    }

}
