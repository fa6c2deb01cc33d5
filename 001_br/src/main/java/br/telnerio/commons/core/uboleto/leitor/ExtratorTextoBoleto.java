/*
 * Turns the text read from a boleto into fields by splitting it once into trimmed, non-empty lines
 * held in linhas, which every getter scans with the precompiled patterns below. Labels locate
 * values: a value is taken after its label on the same line or from the line below, checked by
 * isValor and cleaned by limparNome. CNPJs come only from encontrarCnpjs, so getCnpjBeneficiario,
 * getCnpjsDeOutraPessoa and nomeJuntoDoCnpj compare the same normalized, validated strings. Beyond
 * linhas no state is kept, so getters may be called in any order and repeatedly.
 */
package br.telnerio.commons.core.uboleto.leitor;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Extrai campos do texto lido de um boleto.
 */
class ExtratorTextoBoleto {

  private static final String SUFIXO_CNPJ_DO_ROTULO = "";
  private static final Pattern ROTULO_VENCIMENTO = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern ROTULO_BENEFICIARIO = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern ROTULO_BENEFICIARIO_NA_LINHA = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern ROTULO_OUTRA_PESSOA = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern EMITIDO_PELA_COOPERATIVA = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern FRASE_DE_INSTRUCAO = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern ROTULO_PAGADOR = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern ROTULO_PAGADOR_NA_LINHA = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern NUMEROS_NO_FIM_DO_NOME = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern ROTULO_NUMERO_DOCUMENTO = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern ROTULO_NOSSO_NUMERO = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern CODIGO_DOCUMENTO = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern CODIGO_DO_BANCO = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern VALOR_REAIS = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern NOME_PLAUSIVEL = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern OUTRO_ROTULO = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern DATA = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  private static final Pattern CNPJ = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  private static final Pattern RESTO_DO_NOME = Pattern.compile(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
  /**
   * getCnpjBeneficiario scans the label line plus up to this many following lines; a label at
   * index 5 in a 20-line text covers indices 5 through 8.
   */
  private static final int LINHAS_BUSCA_CNPJ_BENEFICIARIO = 3;
  private static final Pattern ROTULO_BENEFICIARIO_OCR = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI(""));
  /**
   * getNomeBeneficiarioOcr tries at most this many lines after the label; with the label at index
   * 10 in a 12-line text, only index 11 is tried.
   */
  private static final int LINHAS_BUSCA_NOME_OCR = 4;

  /**
   * Trimmed, non-empty lines in document order, set in the constructor and only read afterwards.
   */
  private final List<String> linhas;

  ExtratorTextoBoleto(String texto) {
    // A null text becomes an empty string, which leaves linhas empty, so every getter then returns
    // null, zero or an empty list.
    this.linhas = Arrays.stream(Objects.toString(texto, "").split(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")))
        .map(String::trim)
        .filter(linha -> !linha.isEmpty())
        .collect(Collectors.toList());
  }

  /** CNPJs encontrados no texto, sem duplicidade, preservando a ordem do documento. */
  List<String> getCnpjs() {
    // distinct keeps the first occurrence, so a CNPJ repeated further down keeps the position of
    // its first line.
    return linhas.stream()
        .flatMap(linha -> encontrarCnpjs(linha).stream())
        .distinct()
        .collect(Collectors.toList());
  }

  /** Quantidade de ocorrências de rótulos conhecidos no texto. */
  int getQuantidadeRotulosReconhecidos() {
    int total = 0;
    for (String linha : linhas) {
      // Counts every match rather than every line, so a line with two label matches adds 2.
      Matcher matcher = OUTRO_ROTULO.matcher(linha);
      while (matcher.find()) {
        total++;
      }
    }
    return total;
  }

  List<LocalDate> getVencimentosImpressos() {
    // Each labelled line contributes its own dates, or the next line's dates when it has none;
    // duplicates across labels are removed keeping first order.
    return IntStream.range(0, linhas.size())
        .filter(indice -> ROTULO_VENCIMENTO.matcher(linhas.get(indice)).find())
        .mapToObj(indice -> {
          // The line already passed the filter with this same pattern, so find succeeds and end
          // marks where the label stops; only text after it is searched for dates.
          Matcher rotulo = ROTULO_VENCIMENTO.matcher(linhas.get(indice));
          rotulo.find();
          List<LocalDate> vencimentos = encontrarDatas(linhas.get(indice).substring(rotulo.end()));
          // Sem data na linha do rótulo, procura na linha de baixo.
          return vencimentos.isEmpty() && indice + 1 < linhas.size() ? encontrarDatas(linhas.get(indice + 1)) : vencimentos;
        })
        .flatMap(List::stream)
        .distinct()
        .collect(Collectors.toList());
  }

  /**
   * Nome do beneficiário, ou null se não for encontrado.
   * Estratégias, em ordem: valor do rótulo do beneficiário, linha abaixo do rótulo na linha
   * e, por último, o texto junto do CNPJ do beneficiário, quando conhecido.
   */
  String getNomeBeneficiario() {
    // Each fallback runs only when the previous step gave null, either because no label was found
    // or because limparNome rejected the value.
    String nome = limparNome(valorDoRotulo(ROTULO_BENEFICIARIO, true));
    if (nome == null) {
      nome = limparNome(valorAbaixoDoRotuloNaLinha(ROTULO_BENEFICIARIO_NA_LINHA));
    }
    if (nome == null) {
      // getCnpjBeneficiario returns null for texts matching EMITIDO_PELA_COOPERATIVA when no
      // labelled CNPJ exists, which ends the search with null.
      String cnpj = getCnpjBeneficiario();
      nome = cnpj != null ? limparNome(nomeJuntoDoCnpj(cnpj)) : null;
    }
    return nome;
  }

  /**
   * Procura, na linha do rótulo ou nas seguintes, um nome com pelo menos o mínimo de letras.
   */
  String getNomeBeneficiarioOcr(int minimoLetras) {
    // Label lines are tried top to bottom; if one yields no name, the loop moves to the next label
    // line instead of giving up.
    for (int indice = 0; indice < linhas.size(); indice++) {
      Matcher rotulo = ROTULO_BENEFICIARIO_OCR.matcher(linhas.get(indice));
      if (!rotulo.find()) {
        continue;
      }
      String nome = nomeComLetras(linhas.get(indice).substring(rotulo.end()), minimoLetras);
      // Lines after the label are tried until a name is found or LINHAS_BUSCA_NOME_OCR lines are
      // passed; lines matching OUTRO_ROTULO are skipped but still count toward that limit.
      for (int vizinho = indice + 1; nome == null && vizinho <= Math.min(linhas.size() - 1, indice + LINHAS_BUSCA_NOME_OCR); vizinho++) {
        if (!OUTRO_ROTULO.matcher(linhas.get(vizinho)).find()) {
          nome = nomeComLetras(linhas.get(vizinho), minimoLetras);
        }
      }
      if (nome != null) {
        return nome;
      }
    }
    return null;
  }

  private static String nomeComLetras(String valor, int minimoLetras) {
    String nome = limparNome(valor);
    // The length left after removing what that pattern matches must reach minimoLetras, so a
    // minimoLetras of zero or less accepts any name limparNome keeps.
    return nome != null && nome.replaceAll(Contribuinte.IiIIiiiiiiIiiI(""), "").length() >= minimoLetras ? nome : null;
  }

  /**
   * CNPJ do beneficiário: primeiro o que aparece no rótulo do beneficiário ou nas linhas seguintes,
   * fora dos blocos de outras pessoas. Se não houver e o boleto não tiver sido emitido pela
   * cooperativa, o primeiro CNPJ fora das linhas do pagador e dos blocos de outras pessoas.
   */
  String getCnpjBeneficiario() {
    // Built first so CNPJs near ROTULO_OUTRA_PESSOA are excluded from both search passes, even
    // when they also appear near the beneficiary label.
    Set<String> cnpjsDeOutraPessoa = getCnpjsDeOutraPessoa();
    String cnpjPorRotulo = IntStream.range(0, linhas.size())
        .filter(indice -> ROTULO_BENEFICIARIO.matcher(linhas.get(indice)).find()
            || isRotuloBeneficiarioNaLinha(indice))
        .mapToObj(indice -> linhas.subList(indice, Math.min(linhas.size(), indice + LINHAS_BUSCA_CNPJ_BENEFICIARIO + 1)))
        .flatMap(List::stream)
        .filter(linha -> !ROTULO_OUTRA_PESSOA.matcher(linha).find())
        .flatMap(linha -> encontrarCnpjs(linha).stream())
        .filter(cnpj -> !cnpjsDeOutraPessoa.contains(cnpj))
        .findFirst()
        .orElse(null);
    if (cnpjPorRotulo != null) {
      return cnpjPorRotulo;
    }
    // Nos boletos emitidos pela cooperativa não há como saber qual CNPJ é do beneficiário.
    if (linhas.stream().anyMatch(linha -> EMITIDO_PELA_COOPERATIVA.matcher(linha).find())) {
      return null;
    }
    // Primeiro CNPJ fora das linhas do pagador.
    return IntStream.range(0, linhas.size())
        .filter(indice -> !isJuntoDoPagador(indice))
        .mapToObj(linhas::get)
        .flatMap(linha -> encontrarCnpjs(linha).stream())
        .filter(cnpj -> !cnpjsDeOutraPessoa.contains(cnpj))
        .findFirst()
        .orElse(null);
  }

  private Set<String> getCnpjsDeOutraPessoa() {
    Set<String> cnpjs = new HashSet<>();
    for (int indice = 0; indice < linhas.size(); indice++) {
      if (ROTULO_OUTRA_PESSOA.matcher(linhas.get(indice)).find()) {
        // The window is the label line and up to two following lines, clamped at the end; a label
        // on the last line scans only that line.
        for (int posicao = indice; posicao <= Math.min(linhas.size() - 1, indice + 2); posicao++) {
          cnpjs.addAll(encontrarCnpjs(linhas.get(posicao)));
        }
      }
    }
    return cnpjs;
  }

  private boolean isRotuloBeneficiarioNaLinha(int indice) {
    String linha = linhas.get(indice);
    // A line matching both patterns counts as another person's block, not the beneficiary's.
    return ROTULO_BENEFICIARIO_NA_LINHA.matcher(linha).find() && !ROTULO_OUTRA_PESSOA.matcher(linha).find();
  }

  /** Linha do rótulo do pagador ou a logo abaixo dela. */
  private boolean isJuntoDoPagador(int indice) {
    return ROTULO_PAGADOR_NA_LINHA.matcher(linhas.get(indice)).find()
        || indice > 0 && ROTULO_PAGADOR_NA_LINHA.matcher(linhas.get(indice - 1)).find();
  }

  private String valorAbaixoDoRotuloNaLinha(Pattern rotulo) {
    // Stops one line before the end because the value is always read from the next line.
    for (int indice = 0; indice + 1 < linhas.size(); indice++) {
      if (rotulo.matcher(linhas.get(indice)).find()
          && !ROTULO_OUTRA_PESSOA.matcher(linhas.get(indice)).find()) {
        // The first match of NUMEROS_NO_FIM_DO_NOME is removed from the line below before it is
        // checked with the fiscal rules of isValor.
        String valor = NUMEROS_NO_FIM_DO_NOME.matcher(linhas.get(indice + 1)).replaceFirst("");
        // A failing candidate does not end the search; later label lines are still tried.
        if (isValor(valor, true)) {
          return valor;
        }
      }
    }
    return null;
  }

  /**
   * Nome impresso antes do CNPJ na mesma linha ou, na falta dele, o texto da linha de cima.
   */
  private String nomeJuntoDoCnpj(String cnpjBeneficiario) {
    for (int indice = 0; indice < linhas.size(); indice++) {
      String linha = linhas.get(indice);
      // Lines are checked through encontrarCnpjs, the same routine that produced the argument, so
      // the comparison uses equally normalized strings.
      if (!encontrarCnpjs(linha).contains(cnpjBeneficiario)) {
        continue;
      }
      Matcher cnpj = CNPJ.matcher(linha);
      // Text before the first CNPJ match is the name candidate; with no match the candidate is
      // empty and the line above is tried.
      String nome = cnpj.find() ? linha.substring(0, cnpj.start()).trim() : "";
      if (!isValor(nome, true) || limparNome(nome) == null) {
        // The line above is returned uncleaned and getNomeBeneficiario passes it through
        // limparNome; on the first line there is no line above, so the result is null and the
        // search stops.
        String acima = indice > 0 && isValor(linhas.get(indice - 1), true)
            ? NUMEROS_NO_FIM_DO_NOME.matcher(linhas.get(indice - 1)).replaceFirst("") : null;
        return acima;
      }
      return nome;
    }
    return null;
  }

  String getNomePagador() {
    return limparNome(valorDoRotulo(ROTULO_PAGADOR, true));
  }

  String getNumeroDocumento() {
    return codigoDoRotulo(ROTULO_NUMERO_DOCUMENTO);
  }

  String getNossoNumero() {
    return codigoDoRotulo(ROTULO_NOSSO_NUMERO);
  }

  private String codigoDoRotulo(Pattern rotulo) {
    for (int indice = 0; indice < linhas.size(); indice++) {
      Matcher matcher = rotulo.matcher(linhas.get(indice));
      if (!matcher.find()) {
        continue;
      }
      String mesmaLinha = linhas.get(indice).substring(matcher.end()).trim();
      // The same-line value is rejected when its first term fully matches CODIGO_DO_BANCO, and
      // then the next line is tried; only the first term is returned.
      if (!mesmaLinha.isEmpty() && isValor(mesmaLinha, false) && !CODIGO_DO_BANCO.matcher(primeiroTermo(mesmaLinha)).matches()) {
        return primeiroTermo(mesmaLinha);
      }
      if (indice + 1 < linhas.size()) {
        // If the line below has no code either, the loop continues with later matches of the
        // label.
        String valorAbaixo = primeiroCodigo(linhas.get(indice + 1));
        if (valorAbaixo != null) {
          return valorAbaixo;
        }
      }
    }
    return null;
  }

  /** Primeiro termo com forma de código que não seja data, valor em reais nem código de banco. */
  private static String primeiroCodigo(String linha) {
    // A term must fully match CODIGO_DOCUMENTO and none of the excluding patterns; DATA needs only
    // a partial hit to reject a term.
    return Arrays.stream(linha.trim().split(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")))
        .filter(token -> CODIGO_DOCUMENTO.matcher(token).matches()
            && !DATA.matcher(token).find()
            && !VALOR_REAIS.matcher(token).matches()
            && !CODIGO_DO_BANCO.matcher(token).matches())
        .findFirst()
        .orElse(null);
  }

  /**
   * Valor depois do rótulo na mesma linha ou, se o rótulo estiver sozinho, na linha seguinte.
   * Retorna null se o conteúdo encontrado não for um valor.
   */
  private String valorDoRotulo(Pattern rotulo, boolean indicadorFiscal) {
    for (int indice = 0; indice < linhas.size(); indice++) {
      Matcher matcher = rotulo.matcher(linhas.get(indice));
      if (!matcher.find()) {
        continue;
      }
      String mesmaLinha = linhas.get(indice).substring(matcher.end()).trim();
      if (!mesmaLinha.isEmpty()) {
        // Unlike codigoDoRotulo, the first label line decides: a non-empty but invalid value
        // returns null without trying later label lines.
        return isValor(mesmaLinha, indicadorFiscal) ? mesmaLinha : null;
      }
      // With the label alone on its line, the next line is taken whole, or null when the label is
      // on the last line.
      return indice + 1 < linhas.size() && isValor(linhas.get(indice + 1), indicadorFiscal)
          ? linhas.get(indice + 1)
          : null;
    }
    return null;
  }

  private static boolean isValor(String conteudo, boolean indicadorFiscal) {
    if (Util.stringNullOrEmpty(conteudo)) {
      return false;
    }
    // With the fiscal flag, content holding a valid CNPJ is a value only if a name remains after
    // limparNome removes the CNPJ.
    if (indicadorFiscal && !encontrarCnpjs(conteudo).isEmpty()) {
      return !Util.stringNullOrEmpty(limparNome(conteudo));
    }
    // Otherwise what remains after removing the first RESTO_DO_NOME match must be non-empty and
    // free of OUTRO_ROTULO matches; without the flag the content is checked as is.
    String semNome = indicadorFiscal ? RESTO_DO_NOME.matcher(conteudo).replaceFirst("") : conteudo;
    return !Util.stringNullOrEmpty(semNome) && !OUTRO_ROTULO.matcher(semNome).find();
  }

  /** Retira o prefixo de lixo e os CNPJs; null se não sobrar um nome plausível. */
  private static String limparNome(String nome) {
    if (Util.stringNullOrEmpty(nome)) {
      return null;
    }
    // Order matters: the RESTO_DO_NOME match goes first, then every CNPJ match, and the trimmed
    // rest is judged by NOME_PLAUSIVEL and FRASE_DE_INSTRUCAO.
    String limpo = RESTO_DO_NOME.matcher(nome).replaceFirst("");
    limpo = CNPJ.matcher(limpo).replaceAll("").trim();
    return NOME_PLAUSIVEL.matcher(limpo).find() && !FRASE_DE_INSTRUCAO.matcher(limpo).find() ? limpo : null;
  }

  /**
   * Nome impresso na mesma linha que o vencimento e o valor informados.
   */
  String getNomeNaLinhaDoVencimentoEValor(String vencimento, String valor) {
    // vencimento and valor are quoted so their dots, slashes and other characters are matched
    // literally instead of as regex syntax; group 1 of the built pattern supplies the name
    // candidate.
    Pattern padrao = Pattern.compile(Contribuinte.IiIIiiiiiiIiiI("")
        + Pattern.quote(vencimento) + RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("") + Pattern.quote(valor)
        + Contribuinte.IiIIiiiiiiIiiI(""));
    return linhas.stream()
        .map(padrao::matcher)
        .filter(Matcher::find)
        .map(mx -> limparNome(mx.group(1).replaceFirst(Contribuinte.IiIIiiiiiiIiiI(""), ""))).filter(Objects::nonNull)
        .filter(nomeLimpo -> !OUTRO_ROTULO.matcher(nomeLimpo).find())
        .findFirst()
        .orElse(null);
  }

  private static String primeiroTermo(String conteudo) {
    // Returns null for null or empty content; otherwise the first element of the split of the
    // trimmed text.
    return Util.stringNullOrEmpty(conteudo) ? null : conteudo.trim().split(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""))[0];
  }

  private static List<LocalDate> encontrarDatas(String texto) {
    List<LocalDate> datas = new ArrayList<>();
    Matcher matcher = DATA.matcher(texto);
    while (matcher.find()) {
      // Matches the parser returns as null are skipped, so a date-like string that does not parse
      // adds nothing.
      LocalDate data = DataHoraFactory.string2LocalDate(matcher.group(1), "");
      if (data != null) {
        datas.add(data);
      }
    }
    return datas;
  }

  private static List<String> encontrarCnpjs(String texto) {
    List<String> cnpjs = new ArrayList<>();
    Matcher matcher = CNPJ.matcher(texto);
    while (matcher.find()) {
      // Only group 1 is used, normalized by Util.apenasNumeros; matches failing
      // CPFCNPJ.isCNPJValido are dropped, so every CNPJ this class compares or returns has passed
      // that check.
      String cnpj = Util.apenasNumeros(matcher.group(1));
      if (CPFCNPJ.isCNPJValido(cnpj)) {
        cnpjs.add(cnpj);
      }
    }
    return cnpjs;
  }
}
