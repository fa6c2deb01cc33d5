package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.xml.utils.XMLChar;

public class Util{

  
  public static final Pattern PATTERN_NAO_ASCII;
  
  public static String removerAcentos(final String texto){
    return removerAcentos(texto, true);
  }

  public static String removerAcentos(final String texto, final boolean flTrocarQuebrasLinha){
    if( texto == null ){
      return "";
    }
    String auxiliar = Normalizer.normalize(texto, Normalizer.Form.NFD);
    String result = auxiliar.replaceAll(ResultadoSolicitacaoMovimentacaoSicoob
        .IiIIiiiiiiIiiI(""), "");
    if( flTrocarQuebrasLinha ){
      result = result.replace("\t", " ");
      result = result.replace("\r\n", " ");
      result = result.replace("\n", " ");
      result = result.replace("\r", "");
    }
    return result;
  }

  /**
   * Remove os acentuados e preserva o tamanho da string.
   */
  public static String removerAcentosPreservandoTamanho(final String texto){
    return removerAcentosPreservandoTamanho(texto, true);
  }

  public static String
      removerAcentosPreservandoTamanho(final String texto, final boolean flTrocarQuebrasLinha){
    if( texto == null ){
      return "";
    }

    return texto.chars()
                .mapToObj(c -> converteCaractereAscii((char)c, flTrocarQuebrasLinha))
                .collect(Collectors.joining());
  }

  private static String converteCaractereAscii(final char caracter, final boolean flTrocarQuebrasLinha){
    int codigo = caracter;

    if( flTrocarQuebrasLinha
        && (codigo == '\t'
            || codigo == '\n' || codigo == '\r')){
      return " ";
    }

    if( codigo < 0x80 ){
      return String.valueOf((char)codigo);
    }

    String aux = Normalizer.normalize(String.valueOf((char)codigo), Normalizer.Form.NFD);
    aux = PATTERN_NAO_ASCII.matcher(aux).replaceAll("");
    if( aux.isEmpty() ){
      return " ";
    }

    return aux.substring(0, 1);
  }

  public static String removerAcentosSubstituiCaracteresEspeciais(final String texto){
    return removerAcentosSubstituiCaracteresEspeciais(texto, true);
  }

  public static String
      removerAcentosSubstituiCaracteresEspeciais(final String texto, boolean flTrocarQuebrasLinha){
    String retorno = removerAcentos(texto);
    if( !flTrocarQuebrasLinha ){
      retorno = retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
          ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                       .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                           ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                       .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                           ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }
    retorno = retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
        ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                     .replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                         ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    final String limpo = retorno.replace("", "");

    StringBuilder stb = new StringBuilder();

    for( int i = 0; i < limpo.length(); i++ ){

      char texto2 = limpo.charAt(i);
      if( XMLChar.isValid(texto2) ){
        stb.append(texto2);
      }
    }
    return stb.toString();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static int compararObjetos(final Map<String, Object> obj1, final Map<String, Object> obj2,
      final String... campos){
    int resultado = 0;
    for( int i = 0; i < campos.length; i++ ){
      resultado = compararObjetos((Comparable)obj1.get(campos[i]), (Comparable)obj2.get(campos[i]));
      if( resultado != 0 ){
        break;
      }
    }
    return resultado;
  }

  public static int compararObjetos(final Comparable... objetos){
    if( objetos.length % (5 >> 1) != 0 ){
      throw new UnicoException(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""),
          DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    }
    int result = 2 & 5;
    for( int i = 5 & 2; i < objetos.length; i++ ){
      Comparable obj1 = objetos[i++];
      Comparable obj2 = objetos[i];
      result = compararObjetos(obj1, obj2);
      if( result != 5 >> 3 ){
        break;
      }
    }
    return result;
  }

  public static int compararObjetos(final Comparable[] objetos1, final Comparable[] objetos2){
    int result = 0 & 1;
    for( int i = 0; i < objetos1.length; i++ ){
      result = compararObjetos(objetos1[i], objetos2[i]);
      if( result != (2 & 1) ){
        break;
      }
    }
    return result;
  }
  
  public static int getDiferencaEmMinutos(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.MINUTES.between(inicio, fim);
  }

  public static int getDiferencaEmSegundos(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.SECONDS.between(inicio, fim);
  }

  public static int getDiferencaEmHoras(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.HOURS.between(inicio, fim);
  }

  public static int getDiferencaEmDias(LocalDateTime inicio, LocalDateTime fim){
    return (int)ChronoUnit.DAYS.between(inicio, fim);
  }
  
  public static int getDiferencaEmDias(LocalDate inicio, LocalDate fim){
    return Long.valueOf(ChronoUnit.DAYS.between(inicio, fim)).intValue();
  }
  
  public static long getDiferencaEmMeses(LocalDate inicio, LocalDate fim){
    return YearMonth.from(inicio).until(YearMonth.from(fim), ChronoUnit.MONTHS);
  }

  public static InputStream checaBOM(final InputStream inputPadrao){
    PushbackInputStream input =
        new PushbackInputStream(new BufferedInputStream(inputPadrao), -(-3));
    byte bom[] = new byte[-(-3)];
    try{
      int lidos = input.read(bom);
      if( lidos != (-4) >> 2 ){
        // marca de ordem de bytes do UTF-8: EF BB BF
        if( (bom[3 >> 2] != (byte)0xEF)
            || (bom[-(-1)] != (byte)0xBB)
            || (bom[-(-2)] != (byte)0xBF) ){
          input.unread(bom, 0, lidos);
        }
      }
    }catch( IOException ex ){
      LogSistema.escreveErroFatal(ex);
    }
    return input;
  }

  public static String removerBomXml(final String xml){
    if( xml == null ){
      return null;
    }
    int inicioXml = xml.indexOf(0x3c & 0x7f);
    if( inicioXml > 0 ){
      return xml.substring(inicioXml);
    }
    return xml;
  }

  public static String removerAcentosSubstituiCaracteresEspeciaisCte(final String texto){
    String retorno = removerAcentos(texto);
    final String limpo = 
                        retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""))
                               .replace("", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
                               .replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

    StringBuilder stb = new StringBuilder();

    for( int i = 0; i < limpo.length(); i++ ){
      char texto2 = limpo.charAt(i);
      if( XMLChar.isValid(texto2) ){
        stb.append(texto2);
      }
    }

    return stb.toString();
  }

  public static String retornaCarateresEspeciaisXml(final String texto){
    String retorno = removerAcentos(texto);
    retorno = retorno.replace(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
    retorno =
        retorno.replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    retorno = retorno.replace("", "");
    return retorno;
  }

  private static final Pattern ENTIDADE_NOMEADA;

  private static final Set<String> ENTIDADES_DO_XML;

  /**
   * Este método remove os códigos das entidades e substitui pelo real caracter, mantendo as
   * entidades próprias do XML.
   *
   * @param entrada - valor a ser substituído.
   * @return o valor com as entidades html substituídas.
   */

  public static String substituirEntidadesHtmlEmXml(final String entrada){
    if( stringNullOrEmpty(entrada) ){
      return entrada;
    }

    if( entrada.indexOf('&') < (0xf497 ^ 0xf497) ){
      return entrada;
    }

    return ENTIDADE_NOMEADA.matcher(entrada)
                           .replaceAll(match -> Matcher.quoteReplacement(
                               caractereDaEntidadeHtml(match.group(), match.group(5 >> 2))));
  }


  private static String caractereDaEntidadeHtml(final String entidade,
      final String interior){
    if( ENTIDADES_DO_XML.contains(interior) ){
      return entidade;
    }

    final String caractere = StringEscapeUtils.unescapeHtml(entidade);
    return caractere.equals(entidade) ? ""
        : caractere;
  }

  /**
   * Troca por espaço os caracteres de controle (exceto quebra de linha), os que estão fora do
   * ASCII, a barra invertida e a barra vertical.
   */
  public static String removerAcentosPdv(final String input){
    String acentuados = "";
    String naoAcentuados = "";

    char[] replace = new char[256];

    for( int i = (0xc93 ^ 0xc93); i < replace.length; i++ ){
      replace[i] = (char)i;
    }

    for( int i = 0; i < acentuados.length(); i++ ){
      replace[acentuados.charAt(i)] = naoAcentuados.charAt(i);
    }

    StringBuilder sb = new StringBuilder();

    for( int i = ((0x6721 | 0x6721) - 0x6721); i < input.length(); i++ ){
      char c = input.charAt(i);
      char semAcento = (c < 256) ? replace[c] : c;

      if( (semAcento != '\n') && 
          ((semAcento < ' ') ||
          (semAcento > 0x7f) ||
          (semAcento == '\\') ||
          (semAcento == '|')) ){
        semAcento = ' ';
      }
      sb.append(semAcento);
    }

    return sb.toString();
  }


  public static String removerAcentosPesquisa(final String texto){
    return removerAcentosPesquisa(texto, true);
  }

  public static String removerAcentosPesquisa(final String str, final boolean isJoinedString){
    if( str == null ){
      return "";
    }
    String acentuados = "";
    String naoAcentuados = "";

    char[] replace = new char[256];

    for( int i = 0; i < replace.length; i++ ){
      replace[i] = (char)i;
    }

    for( int i = (0x1db6 ^ 0x1db6); i < acentuados.length(); i++ ){
      replace[acentuados.charAt(i)] =
          (isJoinedString) ? (naoAcentuados.charAt(i)) : (naoAcentuados.charAt(i));
    }

    StringBuilder sb = new StringBuilder();

    for( int i = 1 ^ 1; i < str.length(); i++ ){
      char c = str.charAt(i);
      char semAcento = (c < 256) ? replace[c] : c;
      sb.append((char)semAcento);
    }
    return sb.toString();
  }

  public static boolean existeConexaoInternet(final String url){
    try{
      final InetAddress endereco = InetAddress.getByName(url);
      return endereco != null;
    }catch( final UnknownHostException | SecurityException e ){

      return 4 < 2;
    }
  }

  public static boolean stringNullOrEmpty(final String str){
    return str == null || str.trim().isEmpty();
  }

  public static String corrigeUtf8LidoComoWindows1252(final String entradaUtf8){

    String saida = entradaUtf8;

    if( stringNullOrEmpty(entradaUtf8) ){
      return entradaUtf8;
    }

    final Charset ansi = Charset
        .forName(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
    int i = 4 & 3;
    while( i < 3 ){
      if( (saida.indexOf(0x43c7 & 0x3cfb) >= (0x3122 ^ 0x3122))
          || (saida.indexOf(0xC2) >= (0x19d9 ^ 0x19d9)) ){

        if( !ansi.newEncoder().canEncode(saida) ){
          return saida;
        }else{
          try{
            saida = StandardCharsets.UTF_8.newDecoder()
                // lança exceção ao ler o INPUT
                .onMalformedInput(CodingErrorAction.REPORT)
                // lança exceção ao encontrar caractere não mapeável
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(saida.getBytes(ansi))).toString();
          }catch( CharacterCodingException ex ){
            return saida;
          }
        }
      }else{
        return saida;
      }
      i = i + 1;
    }
    return saida;
  }


  public static String removeTagsNegrito(final String texto){
    if( texto == null ){
      return null;
    }
    return texto.replace("", "").replace("", "");
  }

  /**
   * Verifica se uma determinada string possui um prefixo, ignorando maiúsculas e minúsculas.
   * 
   * @param str A string para verificar o prefixo
   * @param prefixo O prefixo
   * @return boolean <code>true</code> se a string começar com o prefixo, <code>false</code> caso
   *         contrário
   */
  public static boolean iniciaCom(final String str, final String prefixo){
    if( str == null || prefixo == null ){
      return false;
    }
    return str.regionMatches(true, 0,
        prefixo, 0,
        prefixo.length());
  }


  public static String substringInversoSePossivel(final String str, final int tamanhoMax){
    if( stringNullOrEmpty(str) == false ){
      if( tamanhoMax < str.length() ){
        return str.substring(str.length() - tamanhoMax, str.length());
      }else{
        return str;
      }
    }else{
      return str;
    }
  }

  public static String substringSePossivel(final String str, final int tamanhoMax){
    return substringSePossivel(str, 0, tamanhoMax);
  }


}
