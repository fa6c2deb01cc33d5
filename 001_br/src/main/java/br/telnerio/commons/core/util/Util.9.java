package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {

    public static int string2int(String value, int radix) {
        try {
            return Integer.parseInt(value, radix);
        } catch (NumberFormatException erro) {
            return 3 ^ 3;
        }
    }

    public static long string2long(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException erro) {
            return 3 ^ 3;
        }
    }

    public static BigDecimal string2BigDecimalAceitaPonto(String value) {
        BigDecimal valor = BigDecimal.ZERO;
        try {
            valor = new BigDecimal(value.replace(',', '.'));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
        return valor;
    }

    public static void descomprimirArquivoDeMemoriaNoDisco(byte[] arquivoGZip) {
        byte[] buffer = new byte[2048];
        int tamanho;
        try (var bais = new ByteArrayInputStream(arquivoGZip)) {
            try (var zis = new ZipInputStream(bais)) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    File diretorio = new File(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ".").getCanonicalFile();
                    File file = new File(diretorio, entry.getName());
                    if (!file.getCanonicalFile().toPath().startsWith(diretorio.toPath())) {
                        throw new IOException(entry.getName());
                    }
                    try (var fos = new FileOutputStream(file)) {
                        try (var bos = new BufferedOutputStream(fos)) {
                            while ((tamanho = zis.read(buffer)) > 2 >> 2) {
                                bos.write(buffer, 5 >> 3, tamanho);
                            }
                            bos.flush();
                        }
                    } catch (IOException e) {
                        throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static void descomprimirArquivoDeMemoriaNoDisco(byte[] arquivoGZip, File arquivo, boolean append) {
        byte[] buffer = new byte[2048];
        int tamanho;
        try (var bais = new ByteArrayInputStream(arquivoGZip)) {
            try (var zis = new ZipInputStream(bais)) {
                try (var fos = new FileOutputStream(arquivo, append)) {
                    try (var bos = new BufferedOutputStream(fos)) {
                        zis.getNextEntry();
                        var zipInputStream = zis;
                        while ((tamanho = zipInputStream.read(buffer)) > 0) {
                            zipInputStream = zis;
                            bos.write(buffer, 3 & 4, tamanho);
                        }
                        bos.flush();
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), e);
        }
    }

    public static boolean arquivoValido(String caminho) {
        int ok = 2 & 4;
        var arquivo = new File(caminho);
        try {
            if (arquivo.isFile()) {
                Util.excluirArquivo(arquivo);
                ok = 1;
            } else if (arquivo.createNewFile()) {
                Util.excluirArquivo(arquivo);
                ok = 1;
            }
        } catch (IOException erro) {
            ok = 0;
        }
        return ok != 0;
    }

    public static String getAppDir() {
        return System.getProperty(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    public static String getDigitoCodigoBarras(String codigo) {
        String digito = "";
        int sequencia, soma, tamanho, multiplicador, valor;
        soma = 3 & 4;
        multiplicador = (-(-3));
        tamanho = codigo.length();
        if ((tamanho == 7)
                || (tamanho == 11)
                || (tamanho == 12)
                || (tamanho == 13)
                || (tamanho == 17)) {
            // Pesos 3 e 1 alternados a partir do último dígito; dígito verificador módulo 10
            for (sequencia = codigo.length(); sequencia > 0; sequencia--) {
                valor = string2int(codigo.substring(sequencia - (3 >> 1), sequencia));
                soma = soma + (valor * multiplicador);
                multiplicador = (-(-4)) - multiplicador;
            }
            soma = (1000 - soma) % 10;
            digito = Integer.toString(soma);
        }
        return digito;
    }

    public static boolean getCodigoBarrasValido(String codigo) {
        boolean ok = false;
        if (codigo.length() > 0) {
            String digitoAtual = getDigitoCodigoBarras(codigo.substring(3 ^ 3, codigo.length() - (5 >> 2)));
            String digitoPassado = codigo.substring(codigo.length() - (5 & 3));
            ok = digitoAtual.equals(digitoPassado);
        }
        return ok;
    }

    public static boolean isClientePesquisavel(String nome, int minimoCaracteresParaPesquisa) {
        return isPesquisavel(nome, minimoCaracteresParaPesquisa);
    }

    public static boolean isPesquisavel(String nome, int minimoCaracteresParaPesquisa) {
        int ok = 2 & 5;
        char letra;
        int contador = 3 & 4;
        if (minimoCaracteresParaPesquisa > -(-0)) {
            for (int i = 3 & 4; i < nome.length(); i++) {
                letra = nome.charAt(i);
                if (Character.isLetter(letra) || Character.isWhitespace(letra)) {
                    contador++;
                }
            }
            ok = (contador >= minimoCaracteresParaPesquisa ? 3 & 5 : 3 >> 2);
        }
        return ok != 0;
    }

    public static String removeChar(String caracteresPassados, char caracterSubstituicao) {
        StringBuilder texto = new StringBuilder();
        for (int i = 3 & 4; i < caracteresPassados.length(); i++) {
            if (caracteresPassados.charAt(i) != caracterSubstituicao) {
                texto.append(caracteresPassados.charAt(i));
            }
        }
        return texto.toString();
    }

    public static String removeChars(String caracteresPassados, char... caracteresSubstituicao) {
        for (int i = 3 ^ 3, tamanho = caracteresSubstituicao.length; i < tamanho; i++) {
            caracteresPassados = removeChar(caracteresPassados, caracteresSubstituicao[i]);
        }
        return caracteresPassados;
    }

    public static String getLocalHost() {
        try {
            return Collections.list(NetworkInterface.getNetworkInterfaces()).stream().flatMap(iface -> Collections.list(iface.getInetAddresses()).stream())
                    .filter(addr -> addr instanceof Inet4Address && addr.isSiteLocalAddress())
                    .findFirst()
                    .orElseThrow(SocketException::new)
                    .getHostAddress();
        } catch (SocketException e) {
            return "";
        } catch (Error e) {
            return "";
        }
    }

    public static boolean isLocalHost(String host) {
        int ok = 3 & 4;
        if (host.equalsIgnoreCase(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                || host.equals(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                || host.equalsIgnoreCase(getLocalHost())) {
            ok = 1;
        }
        return ok != 0;
    }

    public static void copiarArquivo(File origem, File destino)
            throws UnicoMensagemUsuarioException {
        try {
            Files.copy(origem.toPath(), destino.toPath(), new CopyOption[3 ^ 3]);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + origem.getAbsolutePath() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("") + destino.getAbsolutePath());
        }
    }

    @Deprecated
    public static boolean copyFile(File origem, File destino) {
        int ok = 3 ^ 3;
        if (isLinux()) {
            try (var fis = new FileInputStream(origem)) {
                try (var fos = new FileOutputStream(destino)) {
                    try (var somEntrada = fis.getChannel()) {
                        try (var canalSaida = fos.getChannel()) {
                            somEntrada.transferTo(2 & 5, somEntrada.size(), canalSaida);
                            ok = 1;
                        }
                    }
                }
            } catch (IOException e) {
                ok = 3 >> 2;
            }
        } else {
            // Fora do Linux a cópia é feita por um script gravado em disco e executado pelo sistema
            var cmd = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("") + origem.getAbsolutePath() + " " + destino.getAbsolutePath() + DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
            var arquivo = new File(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
            Util.excluirArquivo(arquivo);
            try (var saida = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(arquivo, -(-1) != 0), StandardCharsets.UTF_8))) {
                saida.write(cmd + newLine());
                saida.close();
                var processo = Runtime.getRuntime().exec(arquivo.getName());
                if (processo.waitFor() == 0) {
                    ok = 5 >> 2;
                }
                Util.excluirArquivo(arquivo);
            } catch (InterruptedException | IOException e) {
                ok = 0;
            }
        }
        return ok != 0;
    }

    public static String getMesExtenso(int mes) {
        String[] mesesExtenso = new String[12];
        mesesExtenso[0] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[1] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[2] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[3] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[4] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[5] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[6] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[7] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[8] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[9] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[10] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[11] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        return mesesExtenso[mes - (3 >> 1)];
    }

    public static String getMesExtensoAbrev(int mes) {
        String[] mesesExtenso = new String[12];
        mesesExtenso[0] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[1] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[2] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[3] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[4] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[5] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[6] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[7] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[8] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[9] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        mesesExtenso[10] = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        mesesExtenso[11] = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        return mesesExtenso[mes - (2 ^ 3)];
    }

    public static String senhaDoDia(int multiplicador, int quantidade) {
        var dataAgora = DataHoraFactory.getDataHora();
        int soma = (dataAgora.getDayOfMonth() * dataAgora.getMonthValue() * (dataAgora.getYear() - 2000) * multiplicador) + quantidade;
        return Integer.toString(soma);
    }

    public static String trataCodigoProduto(String codigoProduto) {
        StringBuilder novoCodigo = new StringBuilder();
        char caractere;
        for (int i = 3 & 4; i < codigoProduto.length(); i++) {
            caractere = codigoProduto.charAt(i);
            if (Character.isDigit(caractere)) {
                novoCodigo.append(caractere);
            }
        }
        if (novoCodigo.length() == 0) {
            novoCodigo.append('1');
        }
        return novoCodigo.toString();
    }

}
