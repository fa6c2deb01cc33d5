package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.EnumCodigoErro;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;

public class Util {

    // Splits a file name into [name without extension, extension]
    public static String[] separaExtensaoArquivo(String arquivo) {
        String[] partes = new String[2];
        if (arquivo != null) {
            if (arquivo.contains(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))) {
                partes[0] = arquivo.substring(0, arquivo.lastIndexOf(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
                partes[1] = arquivo.substring(arquivo.lastIndexOf(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
                return partes;
            }
            partes[0] = arquivo;
            partes[1] = "";
        }
        return partes;
    }

    public static String joinSemVazios(String delimitador, String... itens) {
        return joinSemVazios(delimitador, Arrays.asList(itens));
    }

    public static String joinSemVazios(String delimitador, List<String> itens) {
        return itens.stream().filter(StringUtils::isNotBlank).collect(Collectors.joining(delimitador));
    }

    public static String normalizaStringXMLEntity(String valor) {
        List<String[]> substituicoes = new ArrayList<>();
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), " "});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), " "});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "\t"});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "\r\n"});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ""});
        substituicoes.add(new String[]{ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ""});
        String resultado = valor.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        for (String[] par : substituicoes) {
            resultado = resultado.replace(par[0], par[1]);
        }
        return resultado;
    }

    public static BigDecimal removeZerosDireita(BigDecimal valor, int escalaMinima, RoundingMode arredondamento) {
        BigDecimal resultado = valor.stripTrailingZeros();
        if (resultado.scale() < escalaMinima) {
            resultado = resultado.setScale(escalaMinima, arredondamento);
        }
        return resultado;
    }

    public static String formatarTelefoneGourmet(String telefone) {
        String resultado = "";
        if (!stringNullOrEmpty(telefone)) {
            String numeros = apenasNumeros(telefone);
            if (numeros.length() <= 11) {
                return formatarString(zeroEsquerda(numeros, 11),
                        DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }
            resultado = formatarString(numeros,
                    ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        return resultado;
    }

    // Returns the text between the last occurrence of fim and the last occurrence of inicio before it
    public static String extraiUltimoTextoEntreChars(String texto, String inicio, String fim) {
        if (texto != null && texto.contains(inicio) && texto.contains(fim)) {
            int posicaoFim = texto.lastIndexOf(fim);
            if (texto.substring(0, posicaoFim - 1).contains(inicio)) {
                return texto.substring(texto.substring(0, posicaoFim - 1).lastIndexOf(inicio) + 1, posicaoFim);
            }
        }
        return texto;
    }

    public static String extraiCodigoErroMensagem(String mensagem) {
        for (String codigo : EnumCodigoErro.getLista()) {
            Matcher matcher = Pattern.compile(new StringBuilder()
                    .insert(0, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")).append(codigo)
                    .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")).toString())
                    .matcher(mensagem);
            if (matcher.find()) {
                return matcher.group(0).replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "")
                        .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
            }
        }
        return null;
    }

    // Builds the enum source for the license generator and copies it to the clipboard
    public static void gerarEnumLicencaGeradorLicenca() {
        StringBuilder builder = new StringBuilder();
        Arrays.stream(ProdutoLicenca.values())
                .filter(licenca -> licenca.isAtivoParaCompra() && !licenca.equals(ProdutoLicenca.TODOS))
                .forEach(licenca -> builder.append(licenca.name())
                        .append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                        .append(licenca.getPrefixo())
                        .append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                        .append(licenca.getDescricao()).append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                        .append(licenca.isBase()).append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                        .append("\r\n"));
        StringSelection selection = new StringSelection(builder.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    // Binary search over a list sorted by the extracted key
    public static <E, C extends Comparable<C>> E listaProcuraBinaria(List<E> lista, C chave,
            Function<E, C> extrator) {
        int inicio = 0;
        int fim = lista.size() - 1;
        while (inicio <= fim) {
            int meio = (inicio + fim) >>> 1;
            C valor = extrator.apply(lista.get(meio));
            if (valor.compareTo(chave) < 0) {
                inicio = meio + 1;
                continue;
            }
            if (valor.compareTo(chave) <= 0) {
                return lista.get(meio);
            }
            fim = meio - 1;
        }
        return null;
    }

    // Builds the web enum source for the products and copies it to the clipboard
    public static void geraEnumProdutoLicencaWeb() {
        String separador1 = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        String separador2 = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
        String separador3 = DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("");
        StringBuilder builder = new StringBuilder();
        builder.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .append("\r\n");
        Arrays.stream(ProdutoLicenca.values()).forEach(licenca -> builder.append(licenca.name()).append(separador1)
                .append(licenca.name()).append(separador2).append(licenca.getDescricao())
                .append(separador3).append("\r\n"));
        StringSelection selection = new StringSelection(builder.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    // Binary search over a list sorted by the extracted key
    public static <T, C extends Comparable<C>> T pesquisaBinaria(List<T> lista, Function<T, C> extrator,
            C chave) {
        int inicio = 0;
        int fim = lista.size() - 1;
        while (inicio <= fim) {
            int meio = (inicio + fim) / 2;
            T item = lista.get(meio);
            int comparacao = extrator.apply(item).compareTo(chave);
            if (comparacao < 0) {
                inicio = meio + 1;
                continue;
            }
            if (comparacao <= 0) {
                return item;
            }
            fim = meio - 1;
        }
        return null;
    }

    public static Integer string2Integer(String valor, Integer padrao) {
        int resultado;
        try {
            resultado = Integer.parseInt(valor);
        } catch (NumberFormatException | NullPointerException e) {
            resultado = padrao;
        }
        return resultado;
    }

    // Builds the current stack trace as text, skipping the first two frames; limite < 1 means no limit
    public static String geraFullStackTrace(String mensagem, int limite) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        int maximo = limite;
        if (limite < 1) {
            maximo = stackTrace.length;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                .append(mensagem == null ? "" : mensagem).append("\r\n");
        for (int indice = 2; indice < stackTrace.length && indice < maximo; indice++) {
            builder.append(stackTrace[indice].toString()).append("\r\n");
        }
        builder.append(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                .append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        return builder.toString();
    }

    public static DateTimeFormatter getLocalDateTimeFormatLog() {
        return getLocalDateFormat(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    public static DateTimeFormatter getLocalDateFormatLog() {
        return getLocalDateFormat("");
    }

    public static DateTimeFormatter getLocalDateFormat(String padrao) {
        return DateTimeFormatter.ofPattern(padrao, Locale.getDefault());
    }

    public static String normalizarNomeArquivoDiretorio(String nome) {
        return normalizarNomeArquivoDiretorio(nome, "");
    }

    public static String normalizarNomeArquivoDiretorio(String nome, String substituto) {
        if (stringNullOrEmpty(substituto)) {
            substituto = "";
        }
        return nome.replaceAll("", substituto);
    }

    public static String normalize(String valor) {
        if (valor == null) {
            return "";
        }
        return Normalizer.normalize(valor, Normalizer.Form.NFD).trim();
    }

    public static String stringToAscii(String valor) {
        if (valor == null) {
            return "";
        }
        return Normalizer.normalize(valor, Normalizer.Form.NFD)
                .replaceAll(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                "").replaceAll(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), " ").trim();
    }

    public static LocalDate string2LocalDate(String data) {
        return string2LocalDate(data, "");
    }

    public static LocalDate string2LocalDate(String data, String padrao) {
        if (data == null) {
            return null;
        }
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(padrao);
        try {
            return LocalDate.parse(data, formatter);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
