/*
 * Keeps a table that converts key codes to other key codes. The table is loaded from a text file
 * when the object is built, can be edited in memory or replaced from a string, and is written back
 * to the same file by gravar. getConversao gives the lookup result, or the key itself when it has
 * no entry. The file also holds static string helpers that other classes call.
 */
package Sistema.Periferico.Teclado;

import Sistema.Model.OperacaoParaRecuperar;
import Sistema.RN.Operacao.CancelaOperacaoAberta;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressFBWarnings({"DM_DEFAULT_ENCODING"})
public class MapaTeclado {
   // Key code to converted code; each key has at most one entry, so a later entry for the same key
   // replaces the earlier one.
   private HashMap<Integer, Integer> mapa;
   // gravar writes to this same path, so saved changes are read back on the next construction.
   private String arquivo;

   public MapaTeclado(String caminhoArquivo) {
      this.arquivo = caminhoArquivo;
      this.mapa = new HashMap();
      File arquivoMapa = new File(caminhoArquivo);
      // A missing file is not an error; the map simply starts empty.
      if(arquivoMapa.exists()) {
         try(BufferedReader leitor = new BufferedReader(new FileReader(arquivoMapa))) {
            for(String linha; (linha = leitor.readLine()) != null; ) {
               String[] partes = linha.split(OperacaoParaRecuperar.IIiiIiiIIiIi(""));
               // Lines that do not split into exactly two parts are skipped.
               if(partes.length == 2) {
                  int tecla = Util.string2int(partes[0]);
                  int conversao = Util.string2int(partes[1]);
                  // Only pairs where both values are positive are kept, so a line that yields zero
                  // or less for either value is dropped.
                  if(tecla > 0 && conversao > 0) {
                     this.mapa.put(Integer.valueOf(tecla), Integer.valueOf(conversao));
                  }
               }
            }

         } catch (IOException e) {
            // Read failures are rethrown unchecked, keeping the IOException as the cause.
            throw new UnicoException(CancelaOperacaoAberta.IIiiIiiIIiIi(""), e);
         }
      }
   }

   public void setTeclas(String teclas) {
      String par;
      String[] pares;
      // A null or empty argument leaves the current map untouched instead of clearing it.
      if(teclas != null && !teclas.isEmpty()) {
         this.limpar();
         int total = (pares = teclas.split(OperacaoParaRecuperar.IIiiIiiIIiIi(""))).length;

         for(int indice = 0; indice < total; ++indice) {
            par = pares[indice];
            // Each pair must split into two parts. Unlike the constructor, these values are not
            // checked for being positive.
            String[] valores = par.split(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
            this.mapa.put(Util.string2Integer(valores[0]), Util.string2Integer(valores[1]));
         }

      }
   }

   public void limpar() {
      this.mapa.clear();
   }

   public void put(int tecla, int conversao) {
      this.mapa.put(Integer.valueOf(tecla), Integer.valueOf(conversao));
   }

   public void remove(int tecla) {
      this.mapa.remove(Integer.valueOf(tecla));
   }

   public int size() {
      return this.mapa.size();
   }

   public void gravar() {
      // The false flag truncates the file, so it ends up holding only the current entries.
      try(FileWriter escritor = new FileWriter(new File(this.arquivo), false)) {
         for(Map.Entry<Integer, Integer> entrada : this.mapa.entrySet()) {
            Integer tecla = (Integer)entrada.getKey();
            Integer conversao = (Integer)entrada.getValue();
            // Uses the same separator the constructor splits on, one pair per line, in the map's
            // iteration order.
            escritor.write(tecla + OperacaoParaRecuperar.IIiiIiiIIiIi("") + conversao + Util.newLine());
         }

      } catch (IOException e) {
         throw new UnicoException(CancelaOperacaoAberta.IIiiIiiIIiIi(""), e);
      }
   }

   public int getConversao(int tecla) {
      Integer conversao = (Integer)this.mapa.get(Integer.valueOf(tecla));
      // A key with no entry maps to itself: with no entry for 65, the result is 65.
      return conversao != null?conversao.intValue():tecla;
   }

   // Decodifica o texto aplicando XOR com duas chaves alternadas, do último caractere para o primeiro
   public static String decodificaTexto(Object entrada) {
      final int base = 80;
      String texto = (String)entrada;
      int tamanho = texto.length();
      char[] saida = new char[tamanho];
      int chaveSegunda = 11;
      int chavePrimeira = 57;
      int indice = tamanho - 1;

      while(indice >= 0) {
         int atual = indice;
         int proximo = indice - 1;
         // Counting from the end, characters at odd positions use 57 and the rest use 11; for
         // length 3, indices 2 and 0 use 57 and index 1 uses 11.
         saida[atual] = (char)(texto.charAt(indice) ^ chavePrimeira);
         if(proximo < 0) {
            // With an odd length, the loop ends here after index 0.
            break;
         }

         atual = proximo;
         indice = proximo - 1;
         saida[atual] = (char)(texto.charAt(proximo) ^ chaveSegunda);
      }

      return new String(saida);
   }

    // These helpers only cast, so any argument that is not a String throws ClassCastException.
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterRotulo(Object texto) {
        return (String) texto;
    }
}
