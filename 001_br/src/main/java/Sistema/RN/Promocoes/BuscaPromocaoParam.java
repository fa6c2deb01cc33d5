/*
 * Carries the product, date, branch and customer-related inputs of one promotion lookup between
 * search links, which read and overwrite it in place. It also hosts decodeString, which rebuilds a
 * string by XOR with a key formed from the calling method's name and class name.
 */
package Sistema.RN.Promocoes;

import Sistema.Model.ProdutoPdv;

import br.telnerio.commons.domain.pojo.Embalagem;

import java.time.LocalDate;

public class BuscaPromocaoParam {
   private ProdutoPdv produto;
   private Embalagem embalagem;
   private int tipoPromocao;
   private LocalDate data;
   /**
    * Written through setClienteFidelidade and read through isCartaoFidelidade.
    */
   private boolean cartaoFidelidade;
   /**
    * Null when no customer category applies, as BuscaPromocaoNormal sets it.
    */
   private Long idCategoriaCliente;
   private String filial;

   public ProdutoPdv getProduto() {
      return produto;
   }

   public void setProduto(ProdutoPdv produto) {
      this.produto = produto;
   }

   public Embalagem getEmbalagem() {
      return embalagem;
   }

   public void setEmbalagem(Embalagem embalagem) {
      this.embalagem = embalagem;
   }

   public int getTipoPromocao() {
      return tipoPromocao;
   }

   public void setTipoPromocao(int tipoPromocao) {
      this.tipoPromocao = tipoPromocao;
   }

   public LocalDate getData() {
      return data;
   }

   public void setData(LocalDate data) {
      this.data = data;
   }

   public Long getIdCategoriaCliente() {
      return idCategoriaCliente;
   }

   public void setIdCategoriaCliente(Long idCategoriaCliente) {
      this.idCategoriaCliente = idCategoriaCliente;
   }

   public boolean isCartaoFidelidade() {
      return cartaoFidelidade;
   }

   public void setClienteFidelidade(boolean cartaoFidelidade) {
      this.cartaoFidelidade = cartaoFidelidade;
   }

   public String getFilial() {
      return filial;
   }

   public void setFilial(String filial) {
      this.filial = filial;
   }

   // Decodes a string using the caller's method and class name as the key.
   public static String decodeString(Object s) {
      // Frame 1 is the direct caller, so moving the call into another method or class changes the
      // key, and the same input then yields different text.
      StackTraceElement stack = new LinkageError().getStackTrace()[1];
      String k = new StringBuffer(stack.getMethodName()).append(stack.getClassName()).toString();
      int keyLast = k.length() - 1;

      // A non-String argument throws ClassCastException, and null throws NullPointerException at
      // length().
      String s2 = (String) s;
      int l = s2.length();
      char[] ac = new char[l];
      int keyIndex = keyLast;
      int i = l - 1;
      // Walks from the last character back to the first. Each key character covers two input
      // characters: the later one is XORed with 67, the earlier with 12, and both with the key
      // character. Example: with key length 3 and input length 5, key index 2 serves positions 4
      // and 3, index 1 serves 2 and 1, and index 0 serves 0.
      while (i >= 0) {
         ac[i] = (char) (67 ^ (s2.charAt(i) ^ k.charAt(keyIndex)));
         i--;
         if (i < 0) {
            break;
         }
         ac[i] = (char) (12 ^ (s2.charAt(i) ^ k.charAt(keyIndex)));
         i--;
         keyIndex--;
         // Restarts from the key's end once the input is longer than twice the key.
         if (keyIndex < 0) {
            keyIndex = keyLast;
         }
      }

      return new String(ac);
   }

}
