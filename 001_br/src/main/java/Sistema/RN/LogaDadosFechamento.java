/*
 * Writes the identifying fields of a PDV closing to the controller's log. It also supplies a
 * string decoder that uses the same loop as the other classes in this package.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.RetornoMercafacil;
import Sistema.RN.Operacao.SeparaPagamentos;

import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

public class LogaDadosFechamento
{
  public void logar(FechamentoPdv fechamento)
  {
    PdvControl pc = PdvControl.getPdvControl();
    pc.getLog().escreve(SeparaPagamentos.decodificar(""), RetornoMercafacil.decodificar(""));
    // The second entry interleaves label strings with the closing's id, code, PDV and date as the
    // arguments of one escreve call.
    pc.getLog().escreve(SeparaPagamentos.decodificar(""), new Object[] { RetornoMercafacil.decodificar(""), fechamento.getId(), SeparaPagamentos.decodificar(""), fechamento.getCodigo(), RetornoMercafacil.decodificar(""), fechamento.getPdv(), SeparaPagamentos.decodificar(""), fechamento.getData() });
  }

  // Decodes from the end of the string, alternating two XOR keys
  public static String decodificar(Object texto)
  {
    // Null or non-String input fails here. From the last index backwards, the characters alternate
    // between chavePrimeira and chaveSegunda.
    String origem = (String)texto;
    int tamanho = origem.length();
    char[] resultado = new char[tamanho];
    int chaveSegunda = ((5 >> 1 ^ 5) << 3) ^ 5;
    int chavePrimeira = ((2 ^ 5) << 3) ^ 4;
    int i = tamanho - 1;
    while (i >= 0)
    {
      resultado[i] = (char)(origem.charAt(i) ^ chavePrimeira);
      i--;
      if (i < 0)
      {
        break;
      }
      resultado[i] = (char)(origem.charAt(i) ^ chaveSegunda);
      i--;
    }
    return new String(resultado);
  }

    /**
     * Returns its argument as a String without changing it, and getTexto and revelarTexto do the
     * same.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String getTexto(Object texto) {
        return (String) texto;
    }

    public static String revelarTexto(Object texto) {
        return (String) texto;
    }
}
