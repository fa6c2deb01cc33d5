package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Collectors;
import javax.swing.JComponent;
import org.apache.commons.io.IOUtils;

/**
 * Classe com métodos utilitários de uso geral.
 */
public class Util {

    public static final String fileSeparator;

    public static final Charset CHARSET_WINDOWS_1252;

    /**
     * Calcula o fator de conversão do preço unitário utilizando a quantidade por produto.<br>
     * <p>
     * preço unitário / qtd <br>
     * </p>
     * 
     * @param preco: Preço para a <i>Conversão</i>.
     * @param qtd: Quantidade de itens (pode ser nula ou zero; nesse caso é considerada 1).
     * @param casas: Número de casas decimais para o resultado
     * @return O preço convertido no tipo BigDecimal.
     */
    public static BigDecimal calculaFatorConversaoPrecoUnitario(BigDecimal preco, BigDecimal qtd, int casas) {
        if (bigDecimalNullOrZero(qtd)) {
            qtd = BigDecimal.ONE;
        }
        return preco.divide(qtd, 10, RoundingMode.HALF_EVEN).setScale(casas,
                RoundingMode.HALF_EVEN);
    }

    /**
     * Obtém a unidade de medida acrescida da quantidade da embalagem, quando esta for positiva e diferente de 1.
     * 
     * @param unidade unidade de medida
     * @param qtd quantidade de unidades
     * @param decimaisBancoDados casas decimais escolhidas pelo banco
     * @return String concatenada com a unidade e quantidade conforme parâmetros informado
     */
    public static String getUnidadeMedidaEmbalagem(String unidade, BigDecimal qtd, int decimaisBancoDados) {
        if (qtd != null) {
            BigDecimal qtdAjustado = qtd.setScale(decimaisBancoDados, RoundingMode.HALF_EVEN);
            BigDecimal qtdEmbalagem = qtdAjustado.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ONE : qtdAjustado;
            if (qtdEmbalagem.compareTo(BigDecimal.ONE) != 0 && qtdEmbalagem.compareTo(BigDecimal.ZERO) > 0) {
                unidade = new StringBuilder().insert(0, unidade)
                        .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                        .append(bigDecimal2String(qtdEmbalagem, getMascaraQuantidade(decimaisBancoDados)))
                        .append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                        .toString();
            }
        }

        return unidade;
    }

    public static String getDescricaoEmbalagemEcommerce(String unidade, BigDecimal qtd, int decimaisBancoDados) {
        BigDecimal qtdEmbalagem = seBigDecimalNullOrZeroEntao(qtd, BigDecimal.ONE);
        int decimaisBancoDadosParaExibicao = (BigDecimal.ONE.compareTo(qtdEmbalagem) == 0) ? 0 : decimaisBancoDados;
        return new StringBuilder()
                .append(bigDecimal2String(qtdEmbalagem, getMascaraQuantidade(decimaisBancoDadosParaExibicao)))
                .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).append(trim(unidade)).toString();
    }

    public static LocalDate getDataPadrao() {
        return DataHoraFactory.of(1753, 1, 1);
    }

    /**
     * @param data
     * @return data formatada para uso no sql
     */
    public static String formatarDataSQL(LocalDate data) {
        StringBuilder dataSQL = new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        dataSQL.append(formataDataHora(data, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        dataSQL.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        return dataSQL.toString();
    }

    /**
     * @param dataHora
     * @return data e hora formatadas para uso no sql
     */
    public static String formatarDataHoraSQL(LocalDateTime dataHora) {
        StringBuilder dataSQL = new StringBuilder(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        dataSQL.append(formataDataHora(dataHora, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        dataSQL.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        return dataSQL.toString();
    }

    /**
     * Formata uma string para uso no sql.
     * 
     * @param valorString texto a ser formatado
     * @return texto formatado
     */
    public static String formatarString(String valorString) {

        if (valorString.indexOf('\'') > -1) {
            valorString = valorString.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }

        if (valorString.indexOf("") > -1) {
            valorString = valorString.replace("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }

        StringBuilder valorFormatado = new StringBuilder(valorString.length() + 2);

        valorFormatado.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        valorFormatado.append(valorString);
        valorFormatado.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

        return valorFormatado.toString();
    }

    /**
     * Retorna a lista com os ids dos pojos informados.
     */
    public static List<Long> getListaId(Collection<? extends AbstractPojo> lista) {
        List<Long> arrayId = new ArrayList<>(lista.size());
        for (AbstractPojo pojo : lista) {
            arrayId.add(pojo.getId());
        }
        return arrayId;
    }

    /**
     * @return lista de valores formatados para utilização em SQLS.
     */
    private static String formatarLista(Collection lista) {

        StringBuilder listaFormatada = new StringBuilder(lista.size() * 10);

        listaFormatada.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

        Object valor = null;

        for (Iterator iterator = lista.iterator(); iterator.hasNext();) {
            valor = iterator.next();

            if (valor instanceof String) {
                listaFormatada.append(formatarString((String) valor));
            } else if (valor instanceof LocalDate) {
                listaFormatada.append(formatarDataSQL((LocalDate) valor));
            } else if (valor instanceof Number) {
                listaFormatada.append(valor);
            }

            listaFormatada.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }

        listaFormatada.deleteCharAt(listaFormatada.length() - 1); // separador a mais no final
        listaFormatada.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));

        return listaFormatada.toString();

    }

    /**
     * formata lista de enums
     */
    public static String formataListaEnum(Collection<? extends AbstractEnum> lista) {

        List<Object> arrayId = new ArrayList<>(lista.size());
        for (AbstractEnum pojo : lista) {
            arrayId.add(pojo.getId());
        }

        return formatarLista(arrayId);
    }

    /**
     * Converte uma String em um byte. Nulos e valores fora do range [-128;127] geram Zeros.
     * 
     * @param str
     * @return o Byte da String informada
     */
    public static byte string2byte(String str) {
        try {
            return Byte.parseByte(str);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    public static String getAliasColunaSQL(ColunaSQL coluna) {
        return coluna.getAlias();
    }

    /**
     * @return lista com um fuso horário para cada diferença de horário, ordenada por essa diferença
     */
    public static List<String> getListaTimeZone() {
        Map<BigDecimal, String> treeMap = new TreeMap<>();
        Date date = new Date();

        String[] ids = TimeZone.getAvailableIDs();

        for (int i = 0; i < ids.length; i++) {
            TimeZone tz = TimeZone.getTimeZone(ids[i]);
            String timeZoneString = null;
            if (tz.inDaylightTime(date)) {
                timeZoneString = tz.getDisplayName(true, TimeZone.LONG);
            } else {
                timeZoneString = tz.getDisplayName(false, TimeZone.LONG);
            }

            int rawOffset = tz.getRawOffset();

            int milisegundosMinuto = 60000;
            int milisegundosHora = 3600000;

            int difHora = rawOffset / milisegundosHora;
            int difMinutos = Math.abs(rawOffset / milisegundosMinuto) % 60;

            BigDecimal difHoras = new BigDecimal(
                    "" + difHora + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + difMinutos);

            treeMap.put(difHoras, ids[i] + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + timeZoneString);
        }

        List<String> sorteadaList = treeMap.entrySet().stream()
                .map((entry) -> {
                    String horas = formataNumero(entry.getKey().setScale(0, RoundingMode.DOWN),
                            DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 0);
                    String minutos = formataNumero(entry.getKey().remainder(BigDecimal.ONE)
                            .movePointRight(entry.getKey().scale()).abs(),
                            ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 0);
                    return entry.getValue() + " " + horas + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
                            + minutos;
                })
                .collect(Collectors.toList());

        return sorteadaList;
    }

    public static void byteArray2File(byte[] byteArray, File file) {
        byteArray2File(byteArray, file, false);
    }

    /**
     * Método que cria um arquivo a partir de um Array de Bytes.<br>
     * 
     * @param byteArray Array de bytes do arquivo
     * @param file Que iremos grava o conteudo
     * @param apagarExistente Se true, apaga o arquivo caso exista, caso contrário não faz nada.
     */
    public static void byteArray2File(byte byteArray[], File file, boolean apagarExistente) {
        if (file.getParentFile() != null) {// Cria o diretório pai, se houver.
            if (!file.getParentFile().mkdirs()) {
                LogSistema.escreve(Log.INFO, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
                        + file.getParentFile().getAbsolutePath());
            }
        }

        if (apagarExistente) {
            if (file.exists()) {
                if (!file.delete()) {
                    LogSistema.escreve(Log.INFO, ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")
                            + file.getAbsolutePath());
                }
            }
        }

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(byteArray);
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Método que cria um Array de Bytes através de um arquivo
     * 
     * @param file Do qual será extraido o conteúdo para o Array de Bytes
     * @return Array de bytes com os dados do arquivo
     * @throws UnicoMensagemUsuarioException
     */
    public static byte[] file2ByteArray(File file) throws UnicoMensagemUsuarioException {
        return file2ByteArray(file, true);
    }

    /**
     * Método que cria um Array de Bytes através de um InputStream
     * 
     * @param inputStream origem de um InputStream
     * @return Array de bytes
     */
    public static byte[] inputStream2ByteArray(InputStream inputStream) {
        try {
            return IOUtils.toByteArray(inputStream);
        } catch (IOException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Método que cria um Array de Bytes através de um arquivo
     * 
     * @param file Do qual será extraido o conteúdo para o Array de Bytes
     * @param mostraErro Se true, dispara uma exceção para o usuário em caso de erro de leitura; caso contrário
     *        retorna null
     * @return Array de bytes com os dados do arquivo
     * @throws UnicoMensagemUsuarioException
     */
    public static byte[] file2ByteArray(File file, boolean mostraErro) throws UnicoMensagemUsuarioException {

        try (RandomAccessFile arquivo = new RandomAccessFile(file.getPath(),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
            byte byteArray[] = new byte[(int) arquivo.length()];

            if (arquivo.read(byteArray) == -1) {
                throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }

            return byteArray;
        } catch (IOException ie) {
            if (mostraErro) {
                throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + file.getPath());
            }
            return null;
        }

    }

    public static boolean verificaNumeroCampo(String valor) {

        boolean verificaNumero = true;

        // Verifica se a entrada não é nula.
        if (valor == null) {
            return false;
        }

        // Percorre a String procurando por caracteres nao numéricos.
        int i = 0;

        while (i < valor.length() && verificaNumero == true) {
            // Número de 0 a 9
            String caracteres = "0123456789";

            if (caracteres.contains((valor.substring(i, i + 1)))) {
                // é número
            } else {
                // não é número
                verificaNumero = false;
            }

            i++;
        }

        return verificaNumero;
    }

    public static boolean verificaObservacaoComplementar(String valor) {

        boolean verificaObservacao = true;

        // Verifica se a entrada não é nula.
        if (valor == null) {
            return false;
        }

        // Percorre a String procurando por caracteres específicos.
        int i = 0;

        while (i < valor.length() && verificaObservacao == true) {
            // Caracteres não permitidos
            String caracteres = "";

            if (caracteres.contains((valor.substring(i, i + 1)))) {
                // possui caracteres específicos
                verificaObservacao = false;
            }

            i++;
        }

        return verificaObservacao;
    }

    public static boolean verificaCodigoNota(String valor) {

        boolean verificaNumero = true;

        // Verifica se a entrada não é nula.
        if (valor == null) {
            return false;
        }

        // Percorre a String procurando por caracteres nao numéricos.
        int i = 0;

        while (i < valor.length() && verificaNumero == true) {
            // Caracteres aceitos
            String caracteres = "0123456789";

            if (caracteres.contains((valor.substring(i, i + 1)))) {
                // Caracteres válidos
            } else {
                // Caracteres inválidos
                verificaNumero = false;
            }

            i++;
        }

        return verificaNumero;
    }

    public static boolean validarCaracteres(String valor) {
        boolean numLetra = true;

        if (valor == null) {
            return false;
        }

        int i = 0;

        while (i < valor.length() && numLetra == true) {

            String caracteres = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890.";

            // Caracteres permitidos
            if (caracteres.contains((valor.substring(i, i + 1)))) {

            } else {
                // Possui Caracteres não permitidos
                numLetra = false;
            }

            i++;
        }

        return numLetra;
    }

    /**
     * Localiza recursivamente, em containerEntrada e seus componentes, ocorrências de um item graficamente gerenciado
     * pela classe java genérica. O parâmetro do tipo Class corresponde a classe java desta instância.
     * 
     * @param <T> tipo do componente procurado
     * @param type Classe específica do item gráfico de Swing
     * @param containerEntrada container onde a busca começa
     * @param parar se true, procura também dentro dos componentes já encontrados
     * @return componentes encontrados
     */
    public static <T extends JComponent> List<T> getDescendantsOfType(Class<T> type, Container containerEntrada,
            boolean parar) {
        List<T> elementos = new ArrayList<>();

        for (Component component : containerEntrada.getComponents()) {
            if (type.isAssignableFrom(component.getClass())) {
                elementos.add(type.cast(component));
            }

            // verifica se deve continuar ou não
            if (parar || !type.isAssignableFrom(component.getClass())) {
                elementos.addAll(getDescendantsOfType(type, (Container) component, parar));
            }
        }

        return elementos;
    }

    /**
     * Carrega a lista de produtos que devem ser atualizados através do arquivo de Patch
     * 
     * @return lista com IdProduto
     */
    public static List<Long> carregaListaIdProdutosParaPatch() {
        String fileAtual = null;
        List<Long> listaId = new ArrayList<>();
        String registro;
        try {
            fileAtual = getDiretorioAplicacao() + fileSeparator + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");

            FileInputStream fis = new FileInputStream(fileAtual);

            // lê o arquivo como UTF-8
            InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);

            BufferedReader reader = new BufferedReader(isr);

            try {
                while ((registro = reader.readLine()) != null) {
                    listaId.add(Long.valueOf(registro.trim()));
                }

            } finally {
                reader.close();
                isr.close();
                fis.close();
            }

        } catch (IOException e) {
            return null;
        }

        return listaId;
    }

    public static char pegaPrimeiroCharString(String texto) {
        int c = 0;
        if (texto != null && !texto.isEmpty()) {
            c = texto.charAt(0);
        }
        return (char) c;
    }

    public static boolean verificaRegistrosCount(int registros, int maxRegistros) {
        return registros > maxRegistros;
    }

    public static boolean stringExistsIn(String texto, String[] colecao) {
        for (String string : colecao) {
            if (texto.equals(string)) {
                return true;
            }
        }
        return false;
    }

    public static boolean stringContaisIn(String texto, String[] colecao) {
        for (String string : colecao) {
            if (texto.contains(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converte os bytes de um XML em String, como UTF-8 ou, se não forem UTF-8 válido, como Windows-1252.
     * 
     * @param byteArray
     * @return texto do XML, ou null se byteArray for nulo
     */
    public static String bytesXmlParaString(byte[] byteArray) {
        try {
            return byteArray == null ? null : StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(byteArray)).toString();
        } catch (CharacterCodingException e) {
            return new String(byteArray, CHARSET_WINDOWS_1252);
        }
    }

    /**
     * Converte um Byte Array em String. Retorna null se o conjunto de caracteres não for suportado.
     * 
     * @param bytes
     * @return texto convertido
     */
    public static String byteArrayToString(byte[] bytes) {
        try {
            return new String(bytes, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Converte um InputStream para String utilizando leitura por bloco.
     * 
     * @param in
     * @return conteúdo do stream como UTF-8
     */
    public static String inputStreamToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            if (in.available() == 0) {
                in.reset();
            }
            for (int len = 0; (len = in.read(buffer)) > 0;) {
                out.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ex);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Converte o conteúdo de um arquivo para String, assumindo ser do tipo UTF-8.
     * 
     * @param arquivo
     * @return conteúdo do arquivo
     */
    public static String file2String(File arquivo) {
        return file2String(arquivo, StandardCharsets.UTF_8);
    }

    /**
     * Converte o conteúdo de um arquivo para String, utilizando o charset informado (UTF-8 se nulo).
     * 
     * @param arquivo
     * @param charset
     * @return conteúdo do arquivo
     */
    public static String file2String(File arquivo, Charset charset) {
        try {
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            return Files.readAllLines(arquivo.toPath(), charset).stream().collect(Collectors.joining());
        } catch (IOException ex) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ex);
        }
    }
}
