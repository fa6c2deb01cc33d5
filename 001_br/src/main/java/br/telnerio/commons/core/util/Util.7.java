package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ParametroConexao;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

public class Util {

    public static final BigDecimal MIL_VINTE_QUATRO;


    public static InputStream stringToInputStream(final String arquivoEntrada) {
        try {
            return new ByteArrayInputStream(arquivoEntrada.getBytes(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        } catch (UnsupportedEncodingException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static BigDecimal getEspacoLivre(String caminho) {
        File drive = new File(caminho);
        return new BigDecimal(drive.getFreeSpace()).divide(MIL_VINTE_QUATRO.multiply(MIL_VINTE_QUATRO)).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    public static BigDecimal getEspacoTotal(String caminho) {
        File drive = new File(caminho);
        return new BigDecimal(drive.getTotalSpace()).divide(MIL_VINTE_QUATRO.multiply(MIL_VINTE_QUATRO)).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    public static String getNomeExecutavelPgDump() {
        if (isWindows()) {
            return ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        }
        return DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
    }

    public static boolean isExisteInstalacaoPostgres() {
        return new File(getDiretorioAplicacao() + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")
                + getNomeExecutavelPgDump()).exists();
    }

    public static boolean isExisteInstalacaoPostgresOuCaminhoConfigurado() {
        String nomeProgramaPgDump = getNomeExecutavelPgDump();
        if (Files.exists(Paths.get(getDiretorioPostgres() + nomeProgramaPgDump)) == false
                && Files.exists(Paths.get(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + nomeProgramaPgDump)) == false
                && UnicoSistema.isDebug() == false) {
            return false;
        }
        return true;
    }

    public static void validarFusoHorarioNfe() throws UnicoMensagemUsuarioException {
        ZonedDateTime dataComHora = DataHoraFactory.getDataHoraTimeZone();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        String fuso = formatter.format(dataComHora);
        if (fuso.substring(fuso.length() - 2).equals(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + dataComHora.getZone()
                    + ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + fuso
                    + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    // Inserts a line break after every qtdeCar characters.
    public static String quebraStringEmLinhas(String texto, int qtdeCar) {
        if (texto.length() > qtdeCar) {
            StringBuffer resultado = new StringBuffer();
            int indice = 0;
            for (int qtde = 0; indice < texto.length(); qtde++) {
                if (indice != 0 && qtde == qtdeCar) {
                    resultado.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
                    qtde = 0;
                }
                resultado.append(texto.charAt(indice++));
            }
            return resultado.toString();
        } else {
            return texto;
        }
    }

    public static boolean isMac() {
        return System.getProperty(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "").toLowerCase()
                .startsWith(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    public static Integer[] explodeToIntegerArray(String itens) {
        if (itens == null || itens.trim().isEmpty()) {
            return new Integer[1];
        }
        itens = itens.replaceAll(" ", "");
        if (itens.isEmpty()) {
            return new Integer[1];
        }
        String[] itensVet = itens.split(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        Integer[] vetResultado = new Integer[itensVet.length];
        for (int indice = 0; indice < vetResultado.length; indice++) {
            try {
                vetResultado[indice] = Integer.parseInt(itensVet[indice]);
            } catch (NumberFormatException e) {
                LogSistema.escreveErroFatal(e);
            }
        }
        return vetResultado;
    }

    public static BigDecimal valorPresente(BigDecimal montante, BigDecimal taxa, int nParcela) {
        BigDecimal base = montante;
        BigDecimal taxaJuros = taxa.movePointLeft(2);
        BigDecimal resultado = BigDecimal.ZERO;
        if (taxa.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal divisor = BigDecimal.ONE.add(taxaJuros).pow(nParcela);
            resultado = base.divide(divisor, 2, BigDecimal.ROUND_HALF_DOWN);
        }
        return resultado;
    }

    public static Method getMethod(String nomeMetodo, Class<?> classe) {
        try {
            return classe.getMethod(nomeMetodo, new Class<?>[0]);
        } catch (SecurityException | NoSuchMethodException e) {
            LogSistema.escreveErroFatal(e);
            return null;
        }
    }

    public static String formataNumero(BigDecimal valor, int width) {
        String qtd_caso_decimais = "";
        switch (valor.scale()) {
            case 1:
                qtd_caso_decimais = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
                break;
            case 2:
                qtd_caso_decimais = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
                break;
            case 3:
                qtd_caso_decimais = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
                break;
            case 0:
                while (true) {
                    if (0 == 0) {
                        qtd_caso_decimais = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
                        break;
                    }
                }
                break;
            default:
                qtd_caso_decimais = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        }
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(qtd_caso_decimais);
        return padr(df.format(valor), width);
    }

    public static String formataNumero(BigDecimal valor, String formato) {
        valor = valor == null ? BigDecimal.ZERO : valor;
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(formato);
        return df.format(valor);
    }

    public static Connection getConexao(SGBD sgbd, String host, String porta, String baseDados, boolean autoCommit) {
        String driverName = sgbd != null ? sgbd.getUrl() : SGBD.POSTGRES.getUrl();
        driverName = driverName.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), host);
        driverName = driverName.replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), porta);
        driverName = driverName.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), baseDados);
        String login = UnicoSistema.isGnio() ? "" : ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        String senha = UnicoSistema.isGnio() ? "" : DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        try {
            Connection result = DriverManager.getConnection(driverName, login, senha);
            result.setAutoCommit(autoCommit);
            return result;
        } catch (SQLException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static ParametroConexao getParametroConexao(SGBD sgbd, String host, String porta, String baseDados) {
        ParametroConexao parametro = new ParametroConexao();
        parametro.setSgdb(sgbd);
        parametro.setHost(host);
        parametro.setPorta(porta);
        parametro.setBaseDados(baseDados);
        if (UnicoSistema.isGnio()) {
            parametro.setUsuario("");
            parametro.setSenha("");
        } else {
            parametro.setUsuario(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            parametro.setSenha(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        return parametro;
    }

    public static void conectaBase(String baseDados) {
        if (baseDados == null) {
            baseDados = UnicoSistema.isGnio() ? "" : DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        }
        ConnectionSql.getConfiguraConexao().setBaseDados(baseDados);
        if (ConnectionSql.conectaBancoDados() == false) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + baseDados);
        }
        try {
            ConnectionSql.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        try {
            if (outputStream == null) {
                return;
            }
            outputStream.close();
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static boolean inputStreamNullOrEmpty(InputStream inputStream) {
        if (inputStream == null) {
            return true;
        }
        try {
            if (inputStream.available() > 0) {
                return false;
            }
        } catch (IOException e) {
            // a stream that cannot be read counts as empty
        }
        return true;
    }

    private static final DateTimeFormatter ISO_DATE_OPTIONAL_TIME;

    public static LocalDate stringISO2LocalDateWeb(String data) {
        return LocalDate.parse(data, ISO_DATE_OPTIONAL_TIME);
    }

    public static LocalDateTime stringISO2LocalDateTimeWeb(String data) {
        return LocalDateTime.parse(data, ISO_DATE_OPTIONAL_TIME);
    }

    public static String[] formataArrayCodigo(Collection<? extends AbstractPojo> colecao) {
        List<String> lista = new ArrayList<>(colecao.size());
        for (AbstractPojo objeto : colecao) {
            lista.add((String) objeto.getCodigo());
        }
        return lista.toArray(new String[lista.size()]);
    }

    public static void salvarStringEmArquivo(String texto, String caminhoArquivo) throws UnicoMensagemUsuarioException {
        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(caminhoArquivo), StandardCharsets.UTF_8))) {
            out.write(texto);
            out.flush();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    public static void decodeBase64PDF(String base64, String caminhoArquivo) throws UnicoMensagemUsuarioException {
        try {
            byte[] decodedBytes = Base64.getDecoder().decode(base64);
            try (FileOutputStream fos = new FileOutputStream(caminhoArquivo)) {
                fos.write(decodedBytes);
            }
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + e.getMessage());
        }
    }

    public static String lerArquivo(InputStream file) throws UnicoMensagemUsuarioException {
        StringBuilder conteudo = new StringBuilder();
        String linha;
        try (InputStreamReader f = new InputStreamReader(file, StandardCharsets.UTF_8)) {
            try (BufferedReader b = new BufferedReader(f)) {
                while ((linha = b.readLine()) != null) {
                    conteudo.append(linha);
                }
            }
            return conteudo.toString();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                    DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
    }

    public static boolean intExistsIn(Integer idParticipante, Integer[] idsNaoPermitidos) {
        for (Integer id : idsNaoPermitidos) {
            if (idParticipante.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static ByteArrayOutputStream executaRelatorioEmPDF(String subDir, Map<String, Object> parametros, ResultSet resultSet) throws UnicoMensagemUsuarioException {
        return executaRelatorioEmPDF(subDir, parametros, new JRResultSetDataSource(resultSet), 1);
    }

    public static ByteArrayOutputStream executaRelatorioEmPDF(String subDir, Map<String, Object> parametros, ResultSet resultSet, int copias) throws UnicoMensagemUsuarioException {
        return executaRelatorioEmPDF(subDir, parametros, new JRResultSetDataSource(resultSet), copias);
    }

    public static ByteArrayOutputStream executaRelatorioEmPDF(String subDir, Map<String, Object> parametros, List<Map<String, ?>> dados) throws UnicoMensagemUsuarioException {
        return executaRelatorioEmPDF(subDir, parametros, new JRMapCollectionDataSource(dados), 1);
    }

    public static ByteArrayOutputStream executaRelatorioEmPDF(String subDir, Map<String, Object> parametros, List<Map<String, ?>> dados, int copias) throws UnicoMensagemUsuarioException {
        return executaRelatorioEmPDF(subDir, parametros, new JRMapCollectionDataSource(dados), copias);
    }

}
