package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.commons.compress.utils.Sets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class Util {
    private static final Random RANDOM;

    public static BufferedImage createThumbnailBufferedImage(BufferedImage inputBufferedImage, int thumbWidth, int thumbHeight) {
        try {
            if (inputBufferedImage == null) {
                return null;
            }

            return resizeImage(inputBufferedImage, thumbWidth, thumbHeight);
        } catch (Throwable e) {
            LogSistema.escreve(Log.ERROFATAL, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
        }

        return null;
    }

    public static BufferedImage createThumbnailBufferedImage(byte[] fileData, int thumbWidth, int thumbHeight) {
        try {
            if (fileData == null) {
                return null;
            }

            BufferedImage inputBufferedImage = ImageIO.read(new ByteArrayInputStream(fileData));

            return resizeImage(inputBufferedImage, thumbWidth, thumbHeight);
        } catch (Throwable e) {
            LogSistema.escreve(Log.ERROFATAL, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
        }

        return null;
    }

    public static byte[] createThumbnail(byte[] fileData, int thumbWidth, int thumbHeight) {
        return bufferedImageToInputStream(createThumbnailBufferedImage(fileData, thumbWidth, thumbHeight));
    }

    private static byte[] bufferedImageToInputStream(BufferedImage bi) {
        if (bi != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                ImageIO.write(bi, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), baos);
                return baos.toByteArray();
            } catch (IOException e) {
                LogSistema.escreve(Log.ERROFATAL, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        LogSistema.escreve(Log.ERROFATAL, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
                    }
                }
            }
        }
        return null;
    }

    private static BufferedImage resizeImage(BufferedImage buffImg, int width, int height) {
        int type = buffImg.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : buffImg.getType();
        BufferedImage resizedImage = new BufferedImage(width, height, type);
        Graphics2D g = resizedImage.createGraphics();
        g.drawImage(buffImg, 0, 0, width, height, null);
        g.dispose();
        g.setComposite(AlphaComposite.Src);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
        return resizedImage;
    }

    public static Color getCor(String corRGB) {
        Color cor = null;

        if (corRGB != null) {
            String[] cores = corRGB.split(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

            if (cores.length == 3) {
                int red = string2int(cores[0]);
                int green = string2int(cores[1]);
                int blue = string2int(cores[2]);

                cor = new Color(red, green, blue);
            }
        }

        return cor;
    }

    public static long converteVersao(String versao) {
        if (!stringNullOrEmpty(versao)) {
            String[] versaoArray = versao.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

            AssertUtil.isTrue(versaoArray.length == 3, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + versao);

            // maior * 100000000 + menor * 10000 + revisao
            return string2int(versaoArray[0]) * 100000000 + string2int(versaoArray[1]) * 10000 + string2int(versaoArray[2]);
        }
        return 0;
    }

    public static String gerarCodigoNumericoNfe() {
        Integer nuneroSeq = RANDOM.nextInt(99999999);

        Set<Integer> numerosRepetidos = Sets.newHashSet(11111111, 22222222, 33333333, 44444444, 55555555, 66666666,
                77777777, 88888888, 99999999, 12345678, 23456789, 34567890, 45678901,
                56789012, 67890123, 78901234, 89012345, 90123456);

        while (nuneroSeq < 9999999 || numerosRepetidos.contains(nuneroSeq)) {
            nuneroSeq = RANDOM.nextInt(99999999);
        }

        return Integer.toString(nuneroSeq);
    }

    public static String gerarTokenUrl() {
        byte[] randomBytes = new byte[24];
        new SecureRandom().nextBytes(randomBytes);
        return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(randomBytes);
    }

    public static String bigDecimal2Hora(BigDecimal decimal) {
        int minutos = decimal.multiply(new BigDecimal(60)).intValue();
        int horas = minutos / 60;
        minutos = minutos % 60;
        return String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), horas, minutos);
    }

    public static void gravarArquivo(String pastaDestino, String nomeArquivo, String conteudo) throws UnicoMensagemUsuarioException {
        nomeArquivo = pastaDestino + nomeArquivo;

        try {
            File file = new File(nomeArquivo);
            if (!file.mkdirs()) {
                LogSistema.escreve(Log.INFO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), false);
            }
            if (!file.delete()) {
                LogSistema.escreve(Log.INFO, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), false);
            }
            FileUtils.writeStringToFile(file, conteudo, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
    }

    public static String stringToSha1(String value) throws UnicoMensagemUsuarioException {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            crypt.reset();
            crypt.update(value.getBytes(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
            sha1 = byteToHex(crypt.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        return sha1;
    }

    public static String sha1Base64(String value) throws UnicoMensagemUsuarioException {
        try {
            MessageDigest crypt = MessageDigest.getInstance(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            crypt.reset();
            crypt.update(value.getBytes(StandardCharsets.UTF_8));
            return new String(org.apache.commons.codec.binary.Base64.encodeBase64(crypt.digest()), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Calcula o hash da string informada e o retorna como texto.
     *
     * @param value A string de entrada.
     * @return O hash em texto.
     * @throws UnicoMensagemUsuarioException se o algoritmo não estiver disponível.
     */
    public static String stringToSha256(String value) throws UnicoMensagemUsuarioException {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            for (byte b : hash) {
                sb.append(String.format(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }

        return sb.toString();
    }

    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    public static String espacosDireita(String value, int tamanho) throws UnicoMensagemUsuarioException {
        if (value == null) {
            value = "";
        }

        if (value.length() > tamanho) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        } else {
            value = value + StringUtils.repeat(" ", tamanho - value.length());
        }

        return value;
    }

    public static boolean isHoraValida(String value) {
        if (value == null) {
            return false;
        }

        return Pattern.compile(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).matcher(value).matches();
    }

    public static String getPrimeiroNome(String nome) {
        String primeiroNome = nome;
        int indexEspaco = nome.indexOf(" ");
        if (indexEspaco != -1) {
            primeiroNome = primeiroNome.substring(0, indexEspaco);
        }
        return primeiroNome;
    }

    public static boolean isEmailValido(String fromAddress) {
        fromAddress = fromAddress.trim();
        boolean result = false;

        if (!stringNullOrEmpty(fromAddress)) {

            String pattern = null;

            if (fromAddress.contains("")) {
                pattern = "";
            } else if (fromAddress.contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
                pattern = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
            }

            if (!stringNullOrEmpty(pattern)) {
                for (String s : fromAddress.split(pattern)) {
                    if (!isEmailValido(s)) {
                        return false;
                    }
                }
                result = true;
            } else if (fromAddress.length() >= 7 && fromAddress.contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
                String[] arr = fromAddress.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                result = arr.length == 2;
                if (result) {
                    result = !arr[0].equalsIgnoreCase("");
                }
                if (result) {
                    result = arr[1].contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")) && !arr[1].contains(" ");
                }

                if (result) {
                    arr = arr[1].split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
                    result = (arr.length >= 2);
                    if (result) {
                        for (String part : arr) {
                            result = result && !part.equalsIgnoreCase("");
                            result = result && !part.matches(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Retorna o primeiro e-mail válido informado na lista se houver.
     */
    public static String primeiroEmailValido(String listaEmail) {
        if (stringNullOrEmpty(listaEmail)) {
            return null;
        }
        return Arrays.stream(listaEmail.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))).map(String::trim).filter(Util::isEmailValido).findFirst().orElse(null);
    }

    /**
     * Retorna o primeiro e-mail até o tamanho informado na lista.
     */
    public static String primeiroEmailAteTamanho(String listaEmail, int max) {
        if (stringNullOrEmpty(listaEmail)) {
            return null;
        }

        String emailUnico;

        String delimitador = Stream.of("", ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).filter(listaEmail::contains).findFirst().orElse(null);

        if (delimitador == null) {
            emailUnico = listaEmail.trim();
        } else {
            emailUnico = Arrays.stream(listaEmail.split(java.util.regex.Pattern.quote(delimitador)))
                    .map(String::trim)
                    .filter(s -> !s.isEmpty()).findFirst().orElse("");
        }

        if (!emailUnico.isEmpty() && emailUnico.length() <= max) {
            return emailUnico;
        }

        return null;
    }

}
