/*
 * Builds the native SAT or MFE fiscal-device interface for a branch and stores it in the shared
 * ISAT.INSTANCE slot. criarInstanciaSat loads the branch's SAT parameters, lets
 * setaParametrosMfeSat overlay the local settings of a secondary PDV, and then chooses between
 * construirMfe for Ceará and construirSat for other states. Both builders check the DLL path and
 * activation code before loading the DLL through JNA. decodificar turns stored character sequences
 * back into text, using the calling method and class names as its key.
 */
package evdemex.servidor.sat;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.periferico.ModeloMFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleChave;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.config.PdvChave;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.sat.VersaoLayoutCFE;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfLocal;
import br.telnerio.commons.domain.regranegocio.ControleChaveRN;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;

import com.sun.jna.Native;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.Map;

import evdemex.Genexus.Encryption;
import evdemex.SATDLL;
import evdemex.servidor.RestUtil;

public class SATFactory {
   /**
    * Unlike construirSat, a blank path is not an error at first: DLLMfeHelper.detectarDll is asked
    * for one. The checks after that run in order: path present, file exists, activation code
    * present. The first one that fails throws a user-facing exception.
    */
   public static UnicoMFE construirMfe(String sCaminhoDllSat, String sCodigoAtivacao) throws UnicoMensagemUsuarioException {
      // #VALIDAR CAMINHO DLL#
      if (Util.stringNullOrEmpty(sCaminhoDllSat)) {
         // #SEM CAMINHO CONFIGURADO, TENTA DETECTAR A DLL#
         sCaminhoDllSat = DLLMfeHelper.detectarDll();
      }
      
      // This is reached when no path was configured and detection also returned nothing.
      if (Util.stringNullOrEmpty(sCaminhoDllSat)) {
         throw new UnicoMensagemUsuarioException(RetencaoInfisc.decodificar(""), MPConfig.decodificar(""));
      }
      
      // This message includes the path that was tried, so the user can see which file is missing.
      if (!Util.existeArquivo(new File(sCaminhoDllSat))) {
         throw new UnicoMensagemUsuarioException(RetencaoInfisc.decodificar(""), 
               new StringBuilder().append(MPConfig.decodificar("")).append(sCaminhoDllSat)
               .append(RetencaoInfisc.decodificar("")).toString());
      }
      
      if (Util.stringNullOrEmpty(sCodigoAtivacao)) {
         throw new UnicoMensagemUsuarioException(MPConfig.decodificar(""), RetencaoInfisc.decodificar(""));
      }
      
      // JNA binds the DLL's exported functions to the SATDLL interface. A library that fails to
      // load surfaces as an unchecked error, not as the declared exception.
      SATDLL objDLL = Native.loadLibrary(sCaminhoDllSat, SATDLL.class);
      
      // The result is stored in a UnicoSAT variable by criarInstanciaSat, so UnicoMFE must stay
      // assignable to UnicoSAT.
      return new UnicoMFE(objDLL, sCodigoAtivacao);
   }
   
   /**
    * It follows the same validation sequence as construirMfe, but there is no auto-detection, so a
    * blank path is rejected at once.
    */
   public static UnicoSAT construirSat(String sCaminhoDllSat, String sCodigoAtivacao) throws UnicoMensagemUsuarioException {
      // #VALIDAR CAMINHO DLL#
      if (Util.stringNullOrEmpty(sCaminhoDllSat)) {
         throw new UnicoMensagemUsuarioException(MPConfig.decodificar(""), RetencaoInfisc.decodificar(""));
      }
      
      if (!Util.existeArquivo(new File(sCaminhoDllSat))) {
         throw new UnicoMensagemUsuarioException(MPConfig.decodificar(""), 
               new StringBuilder().append(RetencaoInfisc.decodificar("")).append(sCaminhoDllSat)
               .append(MPConfig.decodificar("")).toString());
      }
      
      if (Util.stringNullOrEmpty(sCodigoAtivacao)) {
         throw new UnicoMensagemUsuarioException(RetencaoInfisc.decodificar(""), MPConfig.decodificar(""));
      }
      
      SATDLL objDLL = Native.loadLibrary(sCaminhoDllSat, SATDLL.class);
      
      return new UnicoSAT(objDLL, sCodigoAtivacao);
   }
   
   /**
    * The instance is created only while ISAT.INSTANCE is null. Once it is set, later calls return
    * without doing anything, even when they pass a different filialId. A secondary PDV server is
    * refused first unless SAT sending is allowed from secondary servers.
    */
   @SuppressFBWarnings(value="ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD", justification="")
   public static void criarInstanciaSat(String filialId) throws UnicoMensagemUsuarioException {
      // #CONFIRMA SE A APLICAÇÃO ESTA COMO SECUNDÁRIA E SE É PERMITIDO ENVIO PARA SAT DO SERVIDOR SECUNDÁRIO#
      if (ControleRN.getInstance().isServidorPdvSecundario() && !ControleRN.getInstance().isSatServidorSecundario())
         throw new UnicoMensagemUsuarioException(RetencaoInfisc.decodificar(""), MPConfig.decodificar(""));
      
      if (ISAT.INSTANCE == null) {
         // #BUSCA A FILIAL COM OS PARÂMETROS DE USO DA SAT#
         Filial filial = FilialRN.getInstance().buscarPorCodigo(filialId);
         
         // #DEFINE O PARÂMETRO ATUAL#
         ParametroNfceSat parametroNfceSat = filial.getParametroNfceSat();
         
         // #APLICA A CONFIGURAÇÃO LOCAL DO PDV SECUNDÁRIO, SE HOUVER#
         setaParametrosMfeSat(filial);
         
         // These reads come after setaParametrosMfeSat on purpose, so that the overrides it writes
         // through filial.getParametroNfceSat() are the values used.
         String codigoAtivacao = parametroNfceSat.getCodigoAtivacaoSat();
         UnicoSAT sat;
         // #VERIFICA SE A FILIAL É DO CEARA#
         if (FilialRN.getInstance().isUFCeara(filial)) {
            // #CONSTRÓI A INTERFACE MFE PARA O CEARÁ#
            sat = construirMfe(parametroNfceSat.getCaminhoDllSat(), 
                  codigoAtivacao);
         } else {
            // #CONSTRÓI A INTERFACE SAT PARA AS DEMAIS UFs#
            String caminhoDllSat;
            MarcaSat marcaSat;
            // With OUTROS, the user-entered path is used as is. Any other brand's DLL name is
            // resolved with Util.getArquivo.
            if ((marcaSat = parametroNfceSat.getMarcaSat()) == MarcaSat.OUTROS) {
               // #SE FOR DEFINIDO OUTROS É PORQUE O CAMINHO AINDA PRECISA SER PEGO COMO INFORMADO PELO USUÁRIO#
               caminhoDllSat = parametroNfceSat.getCaminhoDllSat();
            } else {
               caminhoDllSat = Util.getArquivo(marcaSat.getDll());
            }
            
            sat = construirSat(caminhoDllSat, codigoAtivacao);
         }
         
         // #ATRIBUIÇÃO DA CLASSE DE ACESSO A DLL DO SAT AO SOFTWARE#
         ISAT.INSTANCE = sat;
      }
   }
   
   /**
    * This does something only on a secondary PDV server that has a stored PDV-number key and a
    * local configuration row for this branch and PDV. In every other case the branch's stored
    * parameters stay unchanged. The configuration is read as a string-to-string map, and each
    * field is copied onto the branch's ParametroNfceSat.
    */
   private static void setaParametrosMfeSat(Filial filial) throws UnicoMensagemUsuarioException {
      // #SOMENTE PARA PDV SECUNDÁRIO COM CONFIGURAÇÃO LOCAL#
      if (ControleRN.getInstance().isServidorPdvSecundario()) {
         ControleChave oControleChavePdvSecundario;
         if ((oControleChavePdvSecundario = ControleChaveRN.getInstance().buscarPorChave(PdvChave.NUMERO.getChave())) != null) {
            Integer iPdvSec = Util.string2int(oControleChavePdvSecundario.getValor());
            
            PdvConfLocal oConfPdv;
            if ((oConfPdv = PdvConfLocalRN.getInstance().buscarPorFilialPdv(filial.getId(), iPdvSec)) != null) {
               ParametroNfceSat parametroNFCESat = filial.getParametroNfceSat();
               
               Map<String, String> mapConfig = RestUtil.getObjectMap(oConfPdv.getConfiguracao(), String.class, String.class);
               
               // #DESCRIPTOGRAFA#
               String codigoAtv = mapConfig.get(RetencaoInfisc.decodificar(""));
               
               // The activation code is decrypted only when it is present. A blank value is passed
               // on unchanged, and construirSat or construirMfe will later reject it.
               if (!Util.stringNullOrEmpty(codigoAtv)) {
                  codigoAtv = Encryption.decrypt64(codigoAtv);
               }
               
               String assinaturaAC;
               // The AC signature is the only field here whose absence aborts the whole overlay
               // with an exception.
               if (Util.stringNullOrEmpty(assinaturaAC = mapConfig.get(MPConfig.decodificar("")))) {
                  throw new UnicoMensagemUsuarioException(RetencaoInfisc.decodificar(""), MPConfig.decodificar(""));
               }
               
               ModeloMFE modeloMFE;
               // An id that is missing or unknown falls back to ModeloMFE.OUTROS, so modeloMFE is
               // never null.
               if ((modeloMFE = EnumUtils.getPorId(ModeloMFE.class, Util.string2int(mapConfig.get(RetencaoInfisc.decodificar(""))))) == null) {
                  modeloMFE = ModeloMFE.OUTROS;
               }
               
               MarcaSat marcaSat;
               // The same fallback applies to the brand. Because of it, an unknown brand takes the
               // path branch below that reads the path from the map.
               if ((marcaSat = EnumUtils.getPorId(MarcaSat.class, Util.string2int(mapConfig.get(MPConfig.decodificar(""))))) == null) {
                  marcaSat = MarcaSat.OUTROS;
               }
               
               String caminhoDllSat;
               if (marcaSat == MarcaSat.OUTROS) {
                  caminhoDllSat = mapConfig.get(RetencaoInfisc.decodificar(""));
               } else {
                  // For known brands, the DLL file name is appended to the application directory,
                  // and the path stored in the map is ignored.
                  caminhoDllSat = new StringBuilder().append(Util.getDiretorioAplicacao()).append("").append(marcaSat.getDll()).toString();
               }
               
               // There is no fallback here, so versaoLayout is null when the id does not match any
               // VersaoLayoutCFE.
               VersaoLayoutCFE versaoLayout = 
                     EnumUtils.getPorId(VersaoLayoutCFE.class, Util.string2int(mapConfig.get(MPConfig.decodificar(""))));
               
               String serialSat = mapConfig.getOrDefault(RetencaoInfisc.decodificar(""), MPConfig.decodificar(""));
               
               parametroNFCESat.setMarcaSat(marcaSat);
               parametroNFCESat.setModeloMfe(modeloMFE);
               parametroNFCESat.setSerialSat(serialSat);
               parametroNFCESat.setCaminhoDllSat(caminhoDllSat);
               parametroNFCESat.setCodigoAtivacaoSat(codigoAtv);
               parametroNFCESat.setAssinaturaAC(assinaturaAC);
               // MFE enablement is a plain string comparison of the stored flag, with a default
               // when the flag is absent. It is not a parsed boolean.
               parametroNFCESat.setMfeHabilitado(mapConfig.getOrDefault(RetencaoInfisc.decodificar(""), "").equals(""));
               parametroNFCESat.setVersaoLayoutCfe(versaoLayout);
            }
         }
      }
   }
   
   // Decodifica o texto usando como chave o nome do método e da classe chamadores
   public static String decodificar(Object valor) {
      // Frame 0 is decodificar itself, so frame 1 is its caller. Moving a call into another method
      // or class therefore changes the key and the output. The key is the method name followed by
      // the class name.
      StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
      String chave = new StringBuffer(stackTraceElement.getClassName()).insert(0, stackTraceElement.getMethodName()).toString();
      
      int tamanhoChave = chave.length();
      
      // #INVERTIDOR#
      int invertidor = 108;
      
      // #POSICIONADOR#
      int posicionador = tamanhoChave - 1;
      
      String encodado = (String) valor;
      
      int tam = encodado.length();
      char charDecodado[] = new char[tam];
      
      final int ishift = 112;
      
      int iaux = 0;
      int iauxChave = posicionador;
      int i = tam - 1;
      String sChave = chave;
      // The string is walked from the end toward the start, two characters per key character. The
      // later character of each pair is XORed with the key character and 108, and the earlier one
      // with the same key character and 112. Then the key index steps back, wrapping to the last
      // key character when it goes below zero. For a length of 5, indices 4 and 3 use the last key
      // character, 2 and 1 the one before it, and 0 the third from last.
      while (i >= iaux) {
         charDecodado[i] = (char) ((encodado.charAt(i) ^ sChave.charAt(iauxChave)) ^ invertidor);
         i--;
         // With an odd length, index 0 is the first half of a pair that has no partner, so the
         // loop stops here.
         if (i < iaux) {
            break;
         }

         charDecodado[i] = (char) ((encodado.charAt(i) ^ sChave.charAt(iauxChave)) ^ ishift);
         iauxChave--;
         i--;
         
         if (iauxChave < 0) {
            iauxChave = posicionador;
         }
      }
      
      return new String(charDecodado);
   }

}
