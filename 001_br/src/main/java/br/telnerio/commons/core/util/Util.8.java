package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPdfExporter;

import relatorios.Relatorio;

public class Util {

    private static ByteArrayOutputStream executaRelatorioEmPDF(String nomeRelatorio,
                                                               Map<String, Object> parametros,
                                                               JRDataSource jrds,
                                                               int qtdeCopias) throws UnicoMensagemUsuarioException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            List<JasperPrint> jasperPrintList = new ArrayList<>();

            for (int i = 0; i < qtdeCopias; i++) {
                InputStream relatorio = Relatorio.getRelatorio(nomeRelatorio);
                JasperPrint jasperPrint;

                if (jrds != null && (!(jrds instanceof JRMapCollectionDataSource)
                        || (((JRMapCollectionDataSource) jrds).getData() != null))) {
                    jasperPrint = JasperFillManager.fillReport(relatorio, parametros, jrds);

                    if (jrds instanceof JRMapCollectionDataSource) {
                        ((JRMapCollectionDataSource) jrds).moveFirst();
                    } else if (jrds instanceof JRResultSetDataSource) {
                        try {
                            //Reseta o ResultSet
                            Field f = jrds.getClass().getField(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                            if (f != null) {
                                f.setAccessible(true);
                                ((ResultSet) f.get(jrds)).beforeFirst();
                            }
                        } catch (Throwable th) {
                            LogSistema.escreveErroFatal(th);
                        }
                    }
                } else {
                    java.sql.Connection conn = ConnectionSql.getConnection();
                    jasperPrint = JasperFillManager.fillReport(relatorio, parametros, conn);
                }

                jasperPrintList.add(jasperPrint);
            }

            JRPdfExporter exporter = new JRPdfExporter(DefaultJasperReportsContext.getInstance());
            exporter.setParameter(JRExporterParameter.JASPER_PRINT_LIST, jasperPrintList);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);
            exporter.exportReport();

            return baos;
        } catch (JRException | NullPointerException ge) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ge);
        }
    }

    public static final BigDecimal CEM;

    /**
     * Calcula o valor presente dada uma série de parâmetros
     *
     * @param diasCorridos - Número de dias
     * @param valorFuturo  - Valor futuro
     * @param taxaDesconto - Taxa de desconto, em percentual
     * @return valor presente
     */
    public static BigDecimal calculaValorPresente(Integer diasCorridos, BigDecimal valorFuturo,
                                                  BigDecimal taxaDesconto) {
        BigDecimal raizMensal = BigDecimal.ONE.divide(new BigDecimal(30), 6,
                BigDecimal.ROUND_HALF_DOWN);
        double potenciaRaiz =
                Math.pow(taxaDesconto.movePointLeft(2).add(BigDecimal.ONE).doubleValue(),
                        raizMensal.doubleValue());
        double valorPresente =
                valorFuturo.doubleValue() / Math.pow(potenciaRaiz, diasCorridos.doubleValue());
        return new BigDecimal(valorPresente).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * Recebe dois números e verifica a percentagem de diferença
     *
     * @param valor      primeiro valor
     * @param valorDiff  segundo valor
     * @param inverterDiff caso seja verdadeiro, o retorno é o percentual de valorDiff sobre valor, menos 100. Caso contrário, 100 menos o percentual de valor sobre valorDiff. <br><br>O inicio da calculo é por 100%, assim sendo,<br> o retorno seria para o caso de 75%: 75.00
     * @return valor em percentage, ou zero se algum dos valores não for positivo
     */
    public static BigDecimal getPercentualDiferenca(final BigDecimal valor,
                                                    final BigDecimal valorDiff, boolean inverterDiff) {
        if (valor.compareTo(BigDecimal.ZERO) <= 0 || valorDiff.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal percentage;
        if (inverterDiff) {
            percentage =
                    valorDiff.movePointRight(2).divide(valor, 0, java.math.BigDecimal.ROUND_HALF_EVEN);
            return percentage.subtract(CEM)
                    .setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
        } else {
            percentage =
                    valor.movePointRight(2).divide(valorDiff, 0, java.math.BigDecimal.ROUND_HALF_EVEN);
            return CEM.subtract(percentage).setScale(2, java.math.BigDecimal.ROUND_HALF_EVEN);
        }
    }

    public static int getUltimoDiaMes(int mes, int ano) {
        Boolean isBissexto = Year.isLeap(ano);
        LocalDate data = DataHoraFactory.of(ano, mes, 1);
        return data.getMonth().length(isBissexto);
    }

    /**
     * Concatena o conteúdo de um inputStream em uma string.
     *
     * @param inputStream stream a ser lido
     * @return conteúdo final do inputStream convertido para uma String
     * @throws UnicoMensagemUsuarioException em caso de erro na leitura
     */
    @SneakyThrows
    public static String inputStream2String(InputStream inputStream)
            throws UnicoMensagemUsuarioException {
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();

        try {
            if (inputStream.markSupported()) {
                inputStream.reset();
            }
            in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

            String linha;
            while ((linha = in.readLine()) != null) {
                sb.append(linha);
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Converte um inputStream em uma lista de Strings.
     * 1 linha = 1 item na lista.
     */
    public static List<String> inputStream2List(InputStream inputStream)
            throws UnicoMensagemUsuarioException {
        return inputStream2List(inputStream, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    /**
     * Converte um inputStream em uma lista de Strings.
     * 1 linha = 1 item na lista.
     */
    @SneakyThrows
    public static List<String> inputStream2List(InputStream inputStream, String charSet)
            throws UnicoMensagemUsuarioException {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(inputStream, charSet))) {
            return in.lines().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Verifica se o valor do percentual é igual ou acima de 1000, caso positivo o valor será dividido por 100
     *
     * @param valorPercentual a ser verificado
     * @return valor dividido por 100 ou o mesmo valor do parâmetro
     */
    public static BigDecimal verificaSePercentualMaiorQue1000(BigDecimal valorPercentual) {
        if (bigDecimalNullOrZero(valorPercentual)) {
            return valorPercentual;
        } else if (valorPercentual.compareTo(new BigDecimal(1000)) >= 0) {
            return valorPercentual.divide(new BigDecimal(100), BigDecimal.ROUND_HALF_EVEN);
        }
        return valorPercentual;
    }


    /**
     * Retorna a quantidade de digitos de um valor antes da vírgula.
     *
     * @param valor valor a ser utilizado no calculo
     * @return a quantidade de digitos do valor antes da vírgula
     */
    public static int getQuantidadeDigitosAntesVirgula(BigDecimal valor) {
        if (valor == null) {
            return 0;
        }
        valor = valor.setScale(0, BigDecimal.ROUND_FLOOR);
        return valor.precision();
    }

    /**
     * Retorna uma lista dos Ids contidos na lista passada através do parâmetro
     *
     * @param listaPojos a lista de pojos
     * @return uma lista com os ids
     */
    public static Long[] getListaIds(List<? extends AbstractPojo> listaPojos) {
        Long[] ids = new Long[listaPojos.size()];
        for (int a = 0; a < listaPojos.size(); a++) {
            ids[a] = listaPojos.get(a).getId();
        }
        return ids;
    }

    /**
     * Verifica se o valor esta nulo ou vazio. Se a string não está nula ou vazia, o valor da string será retornado, em caso contrário, retorna nulo;
     *
     * @param valor valor da tag
     * @return o valor da tag
     */
    public static String getValorTag(String valor) {
        if (valor != null && valor.isEmpty()) {
            return null;
        }

        return valor;
    }

    /**
     * Verifica se o valor esta nulo ou é zero. Se o valor do bigdecimal não está nulo ou é diferente de zero, o valor será retornado, em caso contrário, retorna nulo;
     *
     * @param valor valor da tag
     * @return o valor da tag
     */
    public static BigDecimal getValorTag(BigDecimal valor) {
        if (valor != null && valor.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }
        return valor;
    }

    public static String getAnoData(final LocalDate data) {
        String dataStr = formataDataHora(data, "");
        if (dataStr != null) {
            return dataStr.substring(6);
        }
        return null;
    }

    public static String getAnoData(final LocalDateTime dataHora) {
        String dataHoraStr = localDateTime2String(dataHora, "");
        if (dataHoraStr != null) {
            return dataHoraStr.substring(6);
        }
        return null;
    }

    public static String getMesData(final LocalDate data) {
        String dataStr = formataDataHora(data, "");
        if (dataStr != null) {
            return dataStr.substring(3, 5);
        }
        return null;
    }

    /**
     * Recebe um número de inscrição estadual e retorna ele formatado de acordo com o estado.
     * Para o estado tratado, mantém apenas os números e completa com zeros à esquerda até 10 dígitos.
     *
     * @param estado              estado na qual o número da inscrição estadual faz referência.
     * @param inscricaoEstadual   número da inscrição a ser formatada
     * @return número da inscrição formatada de acordo com o estado que referencia
     */
    public static String formatarInscricaoEstadualPorEstado(String estado, String inscricaoEstadual) {
        if (estado.equalsIgnoreCase(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
            String valor = apenasNumeros(inscricaoEstadual);
            inscricaoEstadual = zeroEsquerda(valor, 10);
        }

        return inscricaoEstadual;
    }

    public static String hexToString(String hex) {
        int length = hex.length();
        byte[] result = new byte[length / 2];
        for (int c = 0; c < length; c += 2) {
            if (c + 1 < length) {
                result[c / 2] = (byte) ((Character.digit(hex.charAt(c), 16) << 4) + Character
                        .digit(hex.charAt(c + 1), 16));
            }
        }
        return new String(result, StandardCharsets.UTF_8);
    }

    public static String getHexString(String value) {
        return getHexString(value.getBytes(StandardCharsets.UTF_8));
    }

    private static final byte[] HEX_CHAR_TABLE;

    /**
     * Retorna uma string no formato hex de um array de bytes.
     *
     * @param bytes bytes a serem convertidos
     *
     * @return string no formato hex do array de bytes
     */
    public static String getHexString(final byte[] bytes) {
        byte[] hex = new byte[2 * bytes.length];
        int index = 0;

        for (byte b : bytes) {
            int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }

        return new String(hex, StandardCharsets.UTF_8);
    }

    /**
     * Método que recebe uma String e retorna null se não for possível converter a String para UUID.
     *
     * @param stringUUID String que contém a UUID.
     * @return Objeto UUID ou null se ocorrer erro durante a tentativa de criar um objeto UUID
     */
    public static UUID string2UUID(String stringUUID) {
        try {
            return UUID.fromString(stringUUID.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String getUserDir() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }

    public static boolean existeArquivo(File arquivo) {
        return arquivo.exists() && !arquivo.isDirectory();
    }

    public static boolean existeArquivo(String path) {
        if (!stringNullOrEmpty(path) && existeArquivo(new File(path))) {
            return true;
        }
        return false;
    }

    public static boolean existeDiretorio(String path) {
        if (!stringNullOrEmpty(path)) {
            File diretorio = new File(path);
            return diretorio.isDirectory();
        }
        return false;
    }

    /**
     * Compara se duas strings são iguais em tempo constante, evitando que ataque Timing Attack funcione
     */
    public static boolean igualTempoConstante(String a, String b) {
        if (a == null || b == null) {
            return false;
        }

        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    @SneakyThrows
    public static ByteArrayOutputStream comprimirArquivos(Map<String, ByteArrayOutputStream> arquivos) {
        ByteArrayOutputStream retorno = new ByteArrayOutputStream();
        try (ZipOutputStream zipOut = new ZipOutputStream(retorno)) {
            for (Map.Entry<String, ByteArrayOutputStream> entry : arquivos.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                zipOut.putNextEntry(zipEntry);

                zipOut.write(entry.getValue().toByteArray());
            }
            zipOut.flush();
        } catch (IOException e) {
            return null;
        }
        return retorno;
    }

    /**
     * Comprimi e retorna um array de bytes de arquivos
     *
     * @param arquivos arquivos a serem comprimidos
     *
     * @return arquivo comprimido
     */
    @SneakyThrows
    public static byte[] comprimirArquivoDeDiscoNaMemoria(File... arquivos) {
        byte[] buffer = new byte[2048];

        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            try (ZipOutputStream zout = new ZipOutputStream(out)) {
                zout.setLevel(Deflater.BEST_COMPRESSION);
                for (File arquivo : arquivos) {
                    try (FileInputStream fis = new FileInputStream(arquivo)) {
                        try (BufferedInputStream bis = new BufferedInputStream(fis)) {
                            zout.putNextEntry(new ZipEntry(arquivo.getName()));
                            int lenght;
                            while ((lenght = bis.read(buffer)) > 0) {
                                zout.write(buffer, 0, lenght);
                            }
                            zout.closeEntry();
                        }
                    } catch (IOException ex) {
                        throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ex);
                    }
                }
                zout.close();
                return out.toByteArray();
            }

        } catch (IOException ex) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * Descomprimi arquivos de um array de bytes no disco
     *
     * @param zipFile conteúdo compactado
     * @param diretorioDestino diretório de destino
     */
    public static void descomprimirArquivoDeMemoriaNoDisco(final byte[] zipFile,
                                                           final File diretorioDestino) {
        descomprimirArquivoDeMemoriaNoDisco(zipFile, diretorioDestino, false);
    }

}
