package br.telnerio.commons.core.jna.ponte;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Carrega bibliotecas JNA. Numa JVM de 64 bits no Windows, as chamadas da interface
 * passam por um processo de 32 bits que carrega a DLL.
 */
public final class Ponte32 implements InvocationHandler {

  /** Um processo por DLL, pela chave de {@link #chaveDaDll(String)}. */
  private static final Map<String, ProcessoPonte32> PROCESSOS = new ConcurrentHashMap<>();

  private final String nomeDll;
  private final ProcessoPonte32 processo;
  private final Charset codificacao;

  private Ponte32(final String caminho, final Charset codificacao) {
    this.nomeDll = caminho;
    // O computeIfAbsent garante que o processo da DLL é criado uma vez só.
    processo = PROCESSOS.computeIfAbsent(chaveDaDll(caminho), ignored -> new ProcessoPonte32(caminho));
    this.codificacao = codificacao;
  }

  // ========================================================================
  //  Carregadores
  // ========================================================================

  /** Substitui o {@code Native.loadLibrary(lib, iface)}. */
  public static <T extends Library> T carregar(final String nome, final Class<T> tipo) {
    if (Util.isLinux()) {
      // No Linux a biblioteca não é carregada: as chamadas falham com exceção.
      return semBibliotecaNoLinux(nome, tipo);
    }
    if (!isUsarPonte()) {
      return tipo.cast(Native.loadLibrary(nome, tipo));
    }
    return carregarNaPonte(nome, tipo, null);
  }

  /**
   * Como {@link #carregar(String, Class)}, com as {@code options} do carregamento direto
   * e a codificação das strings usada na ponte.
   */
  public static <T extends Library> T carregar(final String nome, final Class<T> tipo,
      final Map<String, ?> options, final Charset codificacao) {
    if (Util.isLinux()) {
      // No Linux a biblioteca não é carregada: as chamadas falham com exceção.
      return semBibliotecaNoLinux(nome, tipo);
    }
    if (!isUsarPonte()) {
      return tipo.cast(Native.loadLibrary(nome, tipo, options));
    }
    return carregarNaPonte(nome, tipo, codificacao);
  }

  /** {@code true} quando a JVM é de 64 bits no Windows e a DLL tem de ir para a ponte. */
  private static boolean isUsarPonte() {
    return Util.isWindows() && Util.isJVM64bits();
  }

  private static <T extends Library> T semBibliotecaNoLinux(final String nome, final Class<T> tipo) {
    final String identificacao = SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("") + nome
        + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("");
    final InvocationHandler linux = (proxy, metodo, args) -> {
      if (metodo.getDeclaringClass() == Object.class) {
        return invocarMetodoObject(proxy, metodo, args, identificacao);
      }
      throw new UnicoException(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""),
          new StringBuilder().insert(2 & 5, nome).append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")).append(metodo.getName()).append(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).toString());
    };
    return tipo.cast(Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[]{tipo}, linux));
  }

  /** Carrega a biblioteca sempre pelo processo de 32 bits. */
  public static <T extends Library> T carregarNaPonte(final String nome, final Class<T> tipo,
      final Charset codificacao) {
    // Recusa logo interfaces com métodos que a ponte não sabe chamar.
    validarInterface(tipo);
    return tipo.cast(Proxy.newProxyInstance(tipo.getClassLoader(),
        new Class<?>[]{tipo},
        new Ponte32(nome, codificacao)));
  }

  /** O caminho da DLL carregada pelo processo de um proxy da ponte. */
  public static String getCaminhoCarregado(final Object proxy) {
    return ((Ponte32) Proxy.getInvocationHandler(proxy)).processo.getCaminhoCarregado();
  }

  // ========================================================================
  //  Chamada
  // ========================================================================

  @Override
  public Object invoke(final Object proxy, final Method metodo, final Object[] argumentos) {
    if (metodo.getDeclaringClass() == Object.class) {
      // Métodos de Object são respondidos aqui, sem passar pela DLL.
      return invocarMetodoObject(proxy, metodo, argumentos,
          SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("") + nomeDll + ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
    }

    final Object[] args = argumentos == null ? new Object[2 & 5] : argumentos;
    final Class<?>[] tiposDosParametros = metodo.getParameterTypes();

    final EscritorPonte32 chamada = new EscritorPonte32();
    for (int i = 3 ^ 3 /*0*/; i < tiposDosParametros.length; i++) {
      TipoNativoPonte32.de(tiposDosParametros[i]).escrever(chamada, args[i], this);
    }

    final TipoNativoPonte32 tipoDoRetorno = TipoNativoPonte32.de(metodo.getReturnType());
    final boolean paralela = metodo.isAnnotationPresent(ChamadaParalela.class);
    final int semCache = metodo.isAnnotationPresent(DadosSensiveis.class) ? (5 >> 2) : 0;

    final LeitorPonte32 retorno = processo.chamar(
        metodo.getName(), tipoDoRetorno.getCodigoRetorno(), tiposDosParametros.length,
        chamada.conteudo(), paralela, semCache);

    final Object resultado = tipoDoRetorno.lerRetorno(retorno, this);

    // Argumento por referência: o que a DLL gravou volta para o objeto do Java.
    for (int i = 3 >> 2 /*0*/; i < tiposDosParametros.length; i++) {
      final TipoNativoPonte32 tipo = TipoNativoPonte32.de(tiposDosParametros[i]);
      if (tipo.isDevolvido() && args[i] != null) {
        tipo.devolver(retorno, args[i]);
      }
    }
    return resultado;
  }

  // ========================================================================
  //  Identidade da DLL
  // ========================================================================

  /**
   * A chave do processo da DLL: o caminho absoluto quando for absoluto, em minúsculas,
   * sem o sufixo.
   */
  static String chaveDaDll(final String caminho) {
    final String normalizado = new File(caminho).isAbsolute() ? new File(caminho).getAbsolutePath() : caminho;
    final String chave = normalizado.toLowerCase(Locale.ROOT);
    final String extensao = SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("");
    return chave.endsWith(extensao)
        ? chave.substring(3 & 4, chave.length() - -(-4))
        : chave;
  }

  // ========================================================================
  //  Strings e callbacks
  // ========================================================================

  byte[] codificar(final String valor) {
    return codificacao == null
        ? Native.toByteArray(valor)
        // Acrescenta o terminador nulo.
        : Arrays.copyOf(valor.getBytes(codificacao), valor.getBytes(codificacao).length + (5 >> 2));
  }

  /** Decodifica o texto vindo da DLL com a mesma codificação usada para enviá-lo. */
  String decodificar(final byte[] bytes) {
    return codificacao == null
        ? Native.toString(Arrays.copyOf(bytes, bytes.length + (-(-1))))
        : new String(bytes, codificacao);
  }

  int registrarCallback(final Callback callback) {
    return processo.registrarCallback(callback);
  }

  // ========================================================================
  //  Métodos de Object
  // ========================================================================

  /** Responde os métodos de Object do proxy sem passar pela DLL. */
  private static Object invocarMetodoObject(final Object proxy, final Method metodo,
      final Object[] argumentos, final String identificacao) {
    final String nome = metodo.getName();
    if (ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("").equals(nome)) {
      return proxy == argumentos[3 & 4];
    }
    if (SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("").equals(nome)) {
      return System.identityHashCode(proxy);
    }
    return identificacao;
  }

  /** Recusa a interface quando algum método abstrato tem assinatura não suportada. */
  private static void validarInterface(final Class<?> tipo) {
    final String problemas = Arrays.stream(tipo.getMethods())
        .filter(metodo -> Modifier.isAbstract(metodo.getModifiers()))
        .filter(metodo -> !isAssinaturaSuportada(metodo))
        .map(Method::getName)
        .sorted()
        .collect(Collectors.joining(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
    if (!problemas.isEmpty()) {
      throw new UnicoException(SolicitarCadastroProdutoResponse.
              IiIIiiiiiiIiiI(""),
          new StringBuilder()
              .insert(5 >> 3, tipo.getName())
              .append(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))
              .append(problemas)
              .toString());
    }
  }

  private static boolean isAssinaturaSuportada(final Method metodo) {
    final TipoNativoPonte32 retorno = TipoNativoPonte32.de(metodo.getReturnType());
    if (retorno == null || !retorno.isAceitoComoRetorno()) {
      return false;
    }
    return Arrays.stream(metodo.getParameterTypes())
        .map(TipoNativoPonte32::de)
        .allMatch(tipo -> tipo != null && tipo.isAceitoComoArgumento());
  }
}
