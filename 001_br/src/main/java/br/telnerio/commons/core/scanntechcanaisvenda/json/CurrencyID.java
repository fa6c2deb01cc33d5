package br.telnerio.commons.core.scanntechcanaisvenda.json;

/**
 * <pre>
 * currency_id
 * Identificador da moeda.
 * 986: BRL - Real brasileiro
 * </pre>
 */
public class CurrencyID {

  public static final int BRL = 986;

  /**
   * Decodifica um texto usando como chave o nome da classe e do método que chamou este método.
   */
  public static String decode(Object encoded)
  {
    StackTraceElement caller=new LinkageError().getStackTrace()[1];
    String key=new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
    int lastKeyIndex=key.length()-1;
    String text=(String) encoded;
    int length=text.length();
    char[] chars=new char[length];
    int keyIndex=lastKeyIndex;
    // percorre do fim para o início, alternando as máscaras 12 e 18; a chave avança a cada par
    for (int index=length-1; index>=0; )
    {
      chars[index]=(char) (12^(text.charAt(index)^key.charAt(keyIndex)));
      index--;
      if (index<0)
      {
        break;
      }
      chars[index]=(char) (18^(text.charAt(index)^key.charAt(keyIndex)));
      index--;
      keyIndex--;
      if (keyIndex<0)
      {
        keyIndex=lastKeyIndex;
      }
    }
    return new String(chars);
  }
}
