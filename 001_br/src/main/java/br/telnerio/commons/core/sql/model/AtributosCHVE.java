package br.telnerio.commons.core.sql.model;

/**
 * Classe com atributos de controle das estrategia de vinculos de empresa
 */
public class AtributosCHVE {

  /**
   * Atributo que indica que o validador nao deve calcular a relacao entre
   * empresas do registro filho contra empresa do registro pai.
   */
  public static final int NAO_VALIDAR = 1 << 0;

  /**
   * Atributo que indica que o sistema nao deve criar o filtro por chave
   * estrangeira na relacao pai/filho.
   */
  public static final int NAO_CRIAR = 1 << 1;

  /**
   * Atributo que indica que a chave nao deve ser validada no sentido
   * invertido.
   */
  public static final int NAO_VALIDAR_CHAVE_INVERTIDA = 1 << 2;

  /**
   * Evitar instanciar um construtor publico
   */
  private AtributosCHVE() {
  }


  /**
   * Indica se o vinculo de empresas nao deve ser validado.
   * 
   * @param chaveEstrangeira - {@link ChaveEstrangeira}
   * @return boolean
   */
  public static boolean isNaoValidar(final ChaveEstrangeira chaveEstrangeira) {
    // Tests one bit, so other flags set in atributos do not affect the result. Example: atributos
    // 3 (NAO_VALIDAR | NAO_CRIAR) gives true here and in isNaoCriar.
    return ((chaveEstrangeira.getAtributos() & NAO_VALIDAR) == NAO_VALIDAR);
  }


  /**
   * Indica se o sistema nao deve criar um filtro por chave estrangeira na
   * relacao pai/filho.
   * 
   * @param chaveEstrangeira - {@link ChaveEstrangeira}
   * @return boolean
   */
  public static boolean isNaoCriar(final ChaveEstrangeira chaveEstrangeira) {
    return ((chaveEstrangeira.getAtributos() & NAO_CRIAR) == NAO_CRIAR);
  }


  /**
   * Indica se a chave nao deve ser validada no sentido invertido.
   * 
   * @param chaveEstrangeira - {@link ChaveEstrangeira}
   * @return boolean
   */
  public static boolean isNaoValidarChaveInvertida(final ChaveEstrangeira chaveEstrangeira) {
    return ((chaveEstrangeira.getAtributos() & NAO_VALIDAR_CHAVE_INVERTIDA) == NAO_VALIDAR_CHAVE_INVERTIDA);
  }

  /**
   * Decodifica a string ofuscada, usando como chave a classe e o metodo de
   * quem a chamou.
   * 
   * @param codigo - String
   * @return String
   */
  public static String decodeString(final Object codigo) {
    // Element 1 of the stack trace is the direct caller. The key therefore depends on the caller's
    // fully qualified class name plus method name, and the same input gives a different result if
    // called from another method.
    String msguid = new Throwable().getStackTrace()[1].getClassName()
        + new Throwable().getStackTrace()[1].getMethodName();

    // Walks the caller key from its last character backwards.
    int indice = msguid.length() - 1;
    int chaveA = 4 << 4 ^ 1;
    int chaveB = 5 << 4 ^ 6 << 1;
    // codigo must be a String; any other type fails the cast. An empty string returns an empty
    // string.
    String coded = (String) codigo;

    // Output always has the same length as the input.
    char[] decoded = new char[coded.length()];
    int i = coded.length() - 1;
    // Characters are processed in pairs from the end. The last one uses chaveB and the one before
    // it uses chaveA. Both characters in a pair are mixed with the same key character.
    while (i >= 0) {
      decoded[i] = (char) (chaveB ^ coded.charAt(i) ^ msguid.charAt(indice));
      --i;

      if (i < 0) {
        break;
      }

      decoded[i] = (char) (chaveA ^ coded.charAt(i) ^ msguid.charAt(indice));
      // The key position moves back only once per pair, not once per character.
      --indice;
      --i;

      // Wraps to the end of the key, so inputs longer than twice the key length reuse it.
      if (indice < 0) {
        indice = msguid.length() - 1;
      }
    }

    return new String(decoded);
  }
}
