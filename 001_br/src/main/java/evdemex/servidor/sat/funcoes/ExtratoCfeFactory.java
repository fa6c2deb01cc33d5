/*
 * Picks which receipt renderer to build, for either a sale CF-e or its cancellation, from a PDF
 * flag and, for sales, a printer type. It also holds static text helpers. The private constructor
 * leaves only static use.
 */
package evdemex.servidor.sat.funcoes;

import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeCancelamento;

public class ExtratoCfeFactory {

  private ExtratoCfeFactory() {
  }

  /**
   * The pdf flag wins over the printer type. impressora 1 selects the compact text layout, and any
   * other value selects the standard text layout. For example, pdf false with impressora 2 gives
   * ImpressaoExtratoCfe.
   */
  public static IImpressaoExtrato getImpressaoCfe(ExtratoCfe extrato, boolean pdf, Integer[] fonte, int impressora) {
    if (pdf) {
      return new ImpressaoExtratoCfePDF(extrato, fonte);
    } else {
      if (impressora == 1) {
        return new ImpressaoExtratoCfeCompacto(extrato, fonte);
      } else {
        return new ImpressaoExtratoCfe(extrato, fonte);
      }
    }
  }

  /**
   * Cancellations have no compact variant, so only the PDF flag matters.
   */
  public static IImpressaoExtrato getImpressaoCancelamento(ExtratoCfeCancelamento extrato, boolean pdf, Integer[] fonte) {
    if (pdf) {
      return new ImpressaoExtratoCancelamentoPDF(extrato, fonte);
    } else {
      return new ImpressaoExtratoCancelamento(extrato, fonte);
    }
  }
  
  // Decodes a text by XOR-ing its characters, from the last one, alternately with two keys
  public static String lerTexto(Object object) {
		// A non-String argument fails on the cast, and null fails on length(). Characters are
		// walked from the end, so the last character always uses primeiraChave. For a 3-character
		// text, indices 2 and 0 use primeiraChave and index 1 uses segundaChave.
		String texto = (String) object;
		int tamanho = texto.length();
		char caracteres[] = new char[tamanho];
		int segundaChave = 0x3d;
		int indice = tamanho - 1;
		int primeiraChave = 0x25;
		while (indice >= 0) {
			caracteres[indice] = (char) (texto.charAt(indice--) ^ primeiraChave);
			// Stops an odd-length text once index 0 has been written by the first key.
			if (indice < 0) {
              break;
            }
			caracteres[indice] = (char) (texto.charAt(indice--) ^ segundaChave);
		}
		return new String(caracteres);
	}


    /**
     * This method and the two below return their argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String getString(Object texto) {
        return (String) texto;
    }
}
