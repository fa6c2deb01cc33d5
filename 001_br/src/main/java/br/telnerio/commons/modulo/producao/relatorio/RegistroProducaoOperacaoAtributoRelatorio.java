/*
 * Public-field holder for one operation attribute line: sequence, quantity, composition and loss
 * percentages, the phase-operation id and its input lots. It also carries a string routine.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumoLote;

import java.math.BigDecimal;
import java.util.List;

public class RegistroProducaoOperacaoAtributoRelatorio
{
  public Integer sequencia;
  public BigDecimal quantidade;
  public BigDecimal percentualComposicao;
  public BigDecimal percentualPerda;
  public Long idFaseOperacaoOrdemProducao;
  public List<RegistroProducaoInsumoLote> lotes;

  /**
   * Same backward XOR walk as elsewhere, with keys 104 and 25. String length sets the key on index
   * 0: for length 4, indexes 3 and 1 use 104 and indexes 2 and 0 use 25. A non-String argument
   * throws ClassCastException, and null throws NullPointerException.
   */
  public static String decodificar(Object texto)
  {
    String str = (String) texto;
    // Decodifica do fim para o início, alternando a chave XOR entre os caracteres.
    int length = str.length();
    char[] caracteres = new char[length];
    int chaveAlternada = 25;
    int chaveInicial = 104;
    int i = length - 1;

      while (i >= 0){
          caracteres[i] = (char) (str.charAt(i) ^ chaveInicial);
          i--;
          if(i < 0){
             break;
          }
          caracteres[i] = (char) (str.charAt(i) ^ chaveAlternada);
          i--;
      } 
    return new String(caracteres);
  }

    /**
     * Both helpers below only cast the argument to String.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
