/*
 * Desktop side of financial printing. It takes documents produced by FinanceiroImpressao for a
 * list of financial records and shows them. The payment booklet is written to a file and opened
 * with the system's default program; instalment and contract reports go to the report window. The
 * contract template comes from stored generic text, or from a file in the application directory
 * when no text is stored. Failures become user messages or exceptions.
 */
package br.telnerio.desktop.modulo.financeiro.impressao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.TextoGenericoCommonRN;
import br.telnerio.commons.modulo.financeiro.impressao.FinanceiroImpressao;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class FinanceiroImpressaoDesktop {
   /**
    * Created lazily by getInstance and reused for every later call.
    */
   private static FinanceiroImpressaoDesktop instance;

   public static FinanceiroImpressaoDesktop getInstance() {
      if (instance == null) {
         instance = new FinanceiroImpressaoDesktop();
      }
      return instance;
   }

   /**
    * Throws UnicoMensagemUsuarioException when writing or opening the file fails with an
    * IOException.
    */
   public void imprimirCarnePagamento(List<FinanceiroDado> list) throws UnicoMensagemUsuarioException {
      try {
         byte[] byArray = FinanceiroImpressao.getInstance().imprimirCarnePagamento(Contexto.getInstance().getSessao(), list);
         // 5 >> 3 is 0, so the first record's entity names the file. An empty list therefore fails
         // here with IndexOutOfBoundsException.
         Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(list.get(5 >> 3).getIdEntidade());
         // File name is a fixed prefix, then the entity code (or nothing when no entity is found),
         // then a fixed suffix. The same entity therefore always writes to the same path,
         // replacing the previous file.
         String string = new StringBuilder().insert(0, ActionGeraFinanceiroDevolucao.decodificar("")).append(entidade != null ? entidade.getCodigo() : "").append(UnicoTratamentoExcecao.decodificar("")).toString();
         BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(string));
         bufferedOutputStream.write(byArray);
         bufferedOutputStream.close();
         // Opens the written file with the program the operating system associates with its type.
         Desktop.getDesktop().open(new File(string));
      }
      catch (IOException iOException) {
         throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.decodificar(""), UnicoTratamentoExcecao.decodificar(""));
      }
   }

   public void imprimirParcelamento(List<FinanceiroDado> list) {
      try {
         Remessa remessa = FinanceiroImpressao.getInstance().imprimirParcelamento(Contexto.getInstance().getSessao(), list);
         JanelaRelatorio2.visualizar(remessa);
      }
      catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
         UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
         // Besides the standard handling, shows an information message that ends with the
         // exception's own text.
         MensagemSistema.showMensagemInformacao(ActionGeraFinanceiroDevolucao.decodificar(""), new StringBuilder().insert(0, UnicoTratamentoExcecao.decodificar("")).append(unicoMensagemUsuarioException.getMessage()).toString());
      }
   }

   public void imprimirContrato(List<FinanceiroDado> list) {
      try {
         List list2;
         String string = TextoGenericoCommonRN.getInstance().buscarConteudoTextoGenericoPorLocalUso(LocalUsoTextoGenerico.RELATORIO_CONTRATO);
         // No stored contract text for RELATORIO_CONTRATO means the template is read from a file
         // in the application directory instead.
         if (Util.stringNullOrEmpty(string)) {
            File file = new File(Util.getArquivo(Util.getDiretorioAplicacao(), ActionGeraFinanceiroDevolucao.decodificar("")));
            if (!file.exists()) {
               // A missing template file shows an error and stops before anything is printed.
               MensagemSistema.showMensagemErro(UnicoTratamentoExcecao.decodificar(""), ActionGeraFinanceiroDevolucao.decodificar(""));
               return;
            }
            list2 = Files.readAllLines(file.toPath(), Charset.forName(UnicoTratamentoExcecao.decodificar("")));
         } else {
            // Stored text is trimmed first, so leading or trailing line breaks do not add empty
            // first or last lines.
            list2 = Arrays.asList(string.trim().split(Util.newLine()));
         }
         Remessa remessa = FinanceiroImpressao.getInstance().imprimirContrato(Contexto.getInstance().getSessao(), list2, list);
         JanelaRelatorio2.visualizar(remessa);
      }
      catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
         UnicoTratamentoExcecao.tratarErro(unicoMensagemUsuarioException);
      }
      catch (IOException iOException) {
         // The method declares no checked exceptions, so UnicoException must be unchecked. This
         // lets the IOException propagate to the caller wrapped in it.
         throw new UnicoException(ActionGeraFinanceiroDevolucao.decodificar(""), iOException);
      }
   }

   // Decodes a string, keyed by the calling class and method name
   public static String decodificar(Object object) {
      // The key is the class name joined to the method name of whoever calls this method. A given
      // input therefore decodes differently if the calling method is renamed or moved. The
      // argument must be a String, otherwise the cast throws ClassCastException.
      Object object2 = object;
      // Index 0 of the new error's stack trace is this method itself, so index 1 is its direct
      // caller.
      StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[-(-1)];
      String string = new StringBuffer(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName()).toString();
      int n = string.length() - (3 >> 1);
      int n2 = -(-5) << -(-4) ^ -(-5);
      int n3 = -(-3);
      char[] cArray = new char[((String)object2).length()];
      int n4 = (char)(n3 << n3);
      int n5 = (char)((4 ^ 5) << -(-3) ^ (5 >> 1 ^ -(-5)));
      int n6 = n;
      int n7 = n;
      int n8 = cArray.length - (3 >> 1);
      String string2 = string;
      // Walks the output from the last character to the first, two characters per pass. The first
      // character of each pair is XORed with mask n5 and the current key character, the second
      // with mask n4 and the same key character. The key index then steps back, wrapping to the
      // key's last character after reaching 0. For an input of length 3 and key length k: position
      // 2 uses n5 and key[k-1], position 1 uses n4 and key[k-1], and position 0 uses n5 and
      // key[k-2].
      while (n8 >= 0) {
         int n9 = n8--;
         cArray[n9] = (char)(n5 ^ (((String)object2).charAt(n9) ^ string2.charAt(n6)));
         // Stops after the first character of a pair when the input has odd length, so there is no
         // read before index 0.
         if (n8 < 0) break;
         int n10 = n8--;
         cArray[n10] = (char)(n4 ^ (((String)object2).charAt(n10) ^ string2.charAt(n6--)));
         if (n6 >= 0) continue;
         n6 = n7;
      }
      return new String(cArray);
   }
}
