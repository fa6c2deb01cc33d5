package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import org.jetbrains.annotations.NotNull;

public class Util {

    public static String getStringQrCodeFromImage(String caminhoImagem) {
        try {
            BufferedImage image = ImageIO.read(new File(caminhoImagem));
            BufferedImageLuminanceSource source = new BufferedImageLuminanceSource(image);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            String texto = new MultiFormatReader().decode(bitmap).getText();
            return texto;
        } catch (NotFoundException | IOException e) {
            return null;
        }
    }

    public static BigDecimal converteTempoParaSegundos(String tempo, String formatoEhhmmss) {
        BigDecimal result = BigDecimal.ZERO;
        if (tempo != null && !tempo.isEmpty()) {
            LocalTime localTime = LocalTime.parse(tempo, DateTimeFormatter.ofPattern(formatoEhhmmss));
            result = BigDecimal
                    .valueOf((long) localTime.getHour() * 3600 + (long) localTime.getMinute() * 60 + localTime.getSecond());
        }
        return result;
    }

    public static String converteSegundosParaTempo(BigDecimal total, String formatoEhhmmss) {
        if (total == null) {
            return "";
        }
        int hours = (int) (total.longValue() / 3600);
        int minutes = (int) ((total.longValue() % 3600) / 60);
        int remainingSeconds = (int) (total.longValue() % 60);

        LocalTime localTime = LocalTime.of(hours % 24, minutes, remainingSeconds);
        return localTime.format(DateTimeFormatter.ofPattern(formatoEhhmmss));
    }

    public static byte[] bytesFromUrl(String url) throws UnicoMensagemUsuarioException {
        try {
            URL u = new URL(url);
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                try (InputStream input = u.openStream()) {
                    byte[] bytes = new byte[1024];
                    int size;
                    while (-1 != (size = input.read(bytes))) {
                        baos.write(bytes, 0, size);
                    }
                }
                return baos.toByteArray();
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            }
        } catch (MalformedURLException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
    }

    /** Converte uma string hexadecimal (dois caracteres por byte) em um array de bytes. */
    public static byte[] hexToByte(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int alto = Character.digit(hex.charAt(i), 16);
            int baixo = Character.digit(hex.charAt(i + 1), 16);
            if (alto == -1 || baixo == -1) {
                throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            }
            bytes[i / 2] = (byte) ((alto << 4) + baixo);
        }
        return bytes;
    }

    public static boolean stringNullOrEmptyOrOnlySpace(String texto) {
        return stringNullOrEmpty(texto) || stringNullOrEmpty(texto.trim());
    }

    public static String limparInicioString(String string, String prefixo, boolean removeSpace) {
        if (stringNullOrEmpty(string) || ((prefixo == null || prefixo.isEmpty()) && !removeSpace)) {
            return string;
        }
        int charPos = 0;
        if (removeSpace) {
            while (charPos < string.length() && Character.isWhitespace(string.charAt(charPos))) {
                charPos++;
            }
        }
        int startAfterPrefix = charPos;
        if (prefixo != null && !prefixo.isEmpty()) {
            int pos = string.indexOf(prefixo, charPos);
            if (pos == -1) {
                return string;
            } else {
                startAfterPrefix = pos + prefixo.length();
            }
        }
        if (removeSpace) {
            while (startAfterPrefix < string.length() && Character.isWhitespace(string.charAt(startAfterPrefix))) {
                startAfterPrefix++;
            }
        }
        return string.substring(startAfterPrefix);
    }

    public static String apenasLetrasENumeros(String string, boolean letrasSemAcento) {
        if (string == null) {
            return string;
        }
        String lett = letrasSemAcento ? removerAcentos(string) : string;
        StringBuilder sb = new StringBuilder();
	    for (char ch : lett.toCharArray()) {
            if (Character.isLetterOrDigit(ch)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static <T> T buscarRecursivo(List<T> list, String nome, Predicate<T> filtro) {
        if (Util.listNullOrEmpty(list)) {
            return null;
        }
        for (T o : list) {
            if (filtro.test(o)) {
                return o;
            }
            List<T> children = (List<T>) BeanUtil.get(o, nome);
            T resultado = buscarRecursivo(children, nome, filtro);
            if (resultado != null) {
                return resultado;
            }
        }
        return null;
    }


    public static final Pattern PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO;


    @NotNull
    public static String limpaChaveAlfaNumerica(String valorChave) {
        if (stringNullOrEmpty(valorChave)) {
            return "";
        }
        return PATTERN_CNPJ_CHAVE_FISCAL_ALFANUMERICO.matcher(valorChave.toUpperCase()).replaceAll("");
    }

    @NotNull
    public static String limpaChaveComPrefixo(String valorChave, String prefixoChaveRequisitante) {
        String valorLimpo = Util.limpaChaveAlfaNumerica(valorChave);
        if (stringNullOrEmpty(prefixoChaveRequisitante)) {
            return valorLimpo;
        }
        prefixoChaveRequisitante = prefixoChaveRequisitante.toUpperCase();
        if (valorLimpo.startsWith(prefixoChaveRequisitante)) {
            return valorLimpo.substring(prefixoChaveRequisitante.length());
        } else {
            return valorLimpo;
        }
    }


    public static void validaChaveFiscalQuantidadeCaracteres( String valor) throws UnicoMensagemUsuarioException {
        validaChaveFiscalQuantidadeCaracteres(valor,false);
    }


    public static void validaChaveFiscalQuantidadeCaracteres( String valor, boolean obrigatorio) throws UnicoMensagemUsuarioException {
        String valorLimpo = valor;
        if (Util.stringNullOrEmpty(valorLimpo)) {
            if (obrigatorio) {
                throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            } else {
                return;
            }
        }
        valorLimpo = Util.limpaChaveAlfaNumerica(valorLimpo);

        if (!(valorLimpo.length() == 44 || valorLimpo.length() == 50)) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }

        String ver = valorLimpo.substring(valorLimpo.length() - 1);
        valorLimpo = valorLimpo.substring(0, valorLimpo.length() - 1);
        valorLimpo = digitoVerificadorChaveAlfaNumerica(valorLimpo);
        if (!ver.equals(valorLimpo)) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }

    }

    public static String extrairValorMarcadorColchetes(String text, String tag) {
        if (stringNullOrEmpty(text) || stringNullOrEmpty(tag)) {
            return null;
        }
        tag = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + tag + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        int pos = text.indexOf(tag);
        if (pos  < 0) {
            return null;
        }
        int pos2 = text.indexOf(']', pos);
        if (pos2  < 0) {
            return null;
        }
        String v = text.substring(pos + tag.length(), pos2).trim();
        if (v.isEmpty()) {
            return null;
        }
        return v;
    }

    public static String compactarGzipBase64(byte[] cont) throws IOException {
        if (cont == null) {
            return null;
        }
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(boas)) {
            gzip.write(cont);
        }

        String dataBase64 = Base64.getEncoder().encodeToString(boas.toByteArray());
        return dataBase64;
    }

    public static byte[] descompactarGzipBase64(String contCompact) throws IOException {
        if (stringNullOrEmpty(contCompact)) {
            return null;
        }

        byte[] cont;
        try (GZIPInputStream gzipis = new GZIPInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(contCompact)))) {
            cont = inputStream2ByteArray(gzipis);
        }
        return cont;
    }


    public static BigDecimal string2BigDecimal(String valorAbaixo, int escala, BigDecimal valorIsentoNulo) {
        if (stringNullOrEmpty(valorAbaixo)) {
            return valorIsentoNulo;
        }
        valorAbaixo = valorAbaixo.trim();

        // Valor com virgula decimal: remove separadores e troca a virgula por ponto
        int p = valorAbaixo.indexOf(',');
        if (p >= 0) {
            valorAbaixo = valorAbaixo
                    .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "")
                    .replace(',', '.');
        }

        try {
            return new BigDecimal(valorAbaixo).setScale(escala, RoundingMode.HALF_EVEN);

        } catch (NumberFormatException e) {
            return valorIsentoNulo;
        }

    }



    public static List<String> separarLinhas(String string) {
        if (stringNullOrEmpty(string)) {
            return new ArrayList<>();
        }
        String[] strings = string.split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), -1);
        List<String> linhas = new ArrayList<>(Arrays.asList(strings));
        return linhas;
    }

    public static List<String> quebrarTextoEmLinhas(String texto, int maxColuna) {
        List<String> linhas = new ArrayList<>();
        for (String paragrafos : separarLinhas(texto)) {
            String str = rtrim(paragrafos);
            while (str.length() > maxColuna) {
                // quebra no ultimo espaco antes do limite; sem espaco util, corta no limite
                int i = str.lastIndexOf(' ', maxColuna);
                if ((i <= 0) || (rtrim(str.substring(0, i)).isEmpty())) {
                    i = maxColuna;
                }
                linhas.add(rtrim(str.substring(0, i)));
                str = ltrim(str.substring(i));
            }
            linhas.add(str);
        }
        while (!linhas.isEmpty() && (linhas.get(linhas.size() - 1).isEmpty())) {
            linhas.remove(linhas.size() - 1);
        }
        return linhas;
    }

    public static boolean isEnd2EndIdPix(String endToEndId) {
        if ((Util.stringNullOrEmpty(endToEndId)) || (endToEndId.length() != 32)) {
            return false;
        }
        if (Character.toUpperCase(endToEndId.charAt(0)) != 'E') {
            return false;
        }
        if (!endToEndId.substring(1, 9).chars().allMatch(Character::isDigit)) {
            return false;
        }
        return true;
    }

    public static String extrairIspb(String endToEndId) {
        if (!isEnd2EndIdPix(endToEndId)) {
            return null;
        }
        return  endToEndId.substring(1, 9);
    }




    public static String escaparHtml(String texto) {
        if (texto == null) {
            return null;
        }
        return texto
                .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                ;
    }

}
