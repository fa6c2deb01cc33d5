/*
 * Holds one state of the self-service flow: its type, a data payload bound by the type parameter
 * to an IEstadoDados implementation such as ComandaDados or PratoDados, and a timestamp. Binding
 * the payload type lets callers read getDados without casts. The no-argument constructor leaves
 * all three fields null, and every field can be replaced later through its setter.
 */
package Sistema.evlarix.selfservice.model.estado;

import java.time.LocalDateTime;

public class Estado<T extends IEstadoDados> {
   private TipoEstado tipo;
   private T dados;
   private LocalDateTime timestamp;

   public Estado() {
   }

   public Estado(TipoEstado tipo, T dados, LocalDateTime timestamp) {
      this.tipo = tipo;
      this.dados = dados;
      this.timestamp = timestamp;
   }

   public TipoEstado getTipo() {
      return this.tipo;
   }

   public void setTipo(TipoEstado tipo) {
      this.tipo = tipo;
   }

   public T getDados() {
      return this.dados;
   }

   public void setDados(T dados) {
      this.dados = dados;
   }

   public LocalDateTime getTimestamp() {
      return this.timestamp;
   }

   public void setTimestamp(LocalDateTime timestamp) {
      this.timestamp = timestamp;
   }

   // Decodes a string by XOR, walking from the last character backwards and alternating two keys.
   public static String IIiiIiiIIiIi(Object codificado) {
      // A non-String argument fails here with ClassCastException.
      String texto = (String) codificado;
      int tamanho = texto.length();
      char[] decodificado = new char[tamanho];
      int primeiraChave = 8;
      int segundaChave = 118;
      int indice = tamanho - 1;
      while (indice >= 0) {
         decodificado[indice] = (char) (texto.charAt(indice) ^ primeiraChave);
         indice--;
         // With an odd length the loop ends after the first key, so for length 3 index 2 uses the
         // first key, index 1 the second and index 0 the first again.
         if (indice < 0) {
            break;
         }
         decodificado[indice] = (char) (texto.charAt(indice) ^ segundaChave);
         indice--;
      }
      return new String(decodificado);
   }

    public static String decodificar(Object texto) {
        // Returns the argument unchanged apart from the cast, which throws ClassCastException for
        // a non-String.
        return (String) texto;
    }
}
