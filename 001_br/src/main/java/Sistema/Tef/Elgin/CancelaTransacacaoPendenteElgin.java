/*
 * Cancels pending Elgin TEF transactions that are recorded as files, running one reversal per
 * file. Each file name is split into sequence, date, NSU and amount fields, which are logged and
 * used to build an ESTORNO transaction. That transaction runs on a SwingWorker while a progress
 * view is shown, and the calling thread waits for the worker's result. While the TEF result is
 * still collecting, collected answers are passed back through the shared coleta field. A failed
 * reversal may be retried after a confirmation or a supervisor login.
 */
package Sistema.Tef.Elgin;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.RN.Estacionamento.ReenvioEstacionamento;
import Sistema.RN.LoginUtil;
import Sistema.Remoto.ClientEvlarixSpringProxy;
import Sistema.View.CancelaTransacaoPendenteView;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class CancelaTransacacaoPendenteElgin {

  private final PdvControl pc;
  private final ElginTefClient client;
  /**
   * The pending-transaction files; cancelar() sorts this array in place.
   */
  private final File[] arquivos;
  /**
   * Holds the last collected prompt between colletarDados and getParametrosContinuaTransacao, so
   * its pending answer is sent with the next continuation call.
   */
  private ElginTefColeta coleta;

  public CancelaTransacacaoPendenteElgin(ElginTefClient cliente, File[] files) {
      pc = PdvControl.getPdvControl();
      client = cliente;
      arquivos = files;
  }

  /**
   * Files are sorted by pathname and handled in that order. The first failed file stops the loop
   * and makes the whole call return false, so later files stay pending. An empty array returns
   * true.
   */
  public boolean cancelar(){
      Arrays.sort(arquivos);
      for (File arquivo : arquivos) {
          if(!cancelar(arquivo)) {
              return false;
          }
      }
      return true;
  }

  private boolean cancelar(File arquivo) {
    // The name is expected to have at least five separator-delimited fields: index 1 is the
    // sequence number, 2 the date, 3 the NSU and 4 the amount.
    String[] aux = arquivo.getName().split(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""));
    int sequencial = Util.string2int(aux[5>>2]);
    LocalDate data = Util.string2LocalDate(aux[5>>1], ReenvioEstacionamento.IIiiIiiIIiIi(""));
    String nsu = aux[-(-3)];
    // Non-digits are stripped, and the decimal point is moved two places left, so an amount field
    // of "1250" becomes 12.50.
    BigDecimal valor = new BigDecimal(Util.apenasNumeros(aux[-(-4)])).movePointLeft(-(-2));
    pc.getLog().escreve(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), ReenvioEstacionamento.IIiiIiiIIiIi(""), arquivo.getName());
    pc.getLog().escreve(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), ReenvioEstacionamento.IIiiIiiIIiIi(""), sequencial);
    pc.getLog().escreve(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), ReenvioEstacionamento.IIiiIiiIIiIi(""), data);
    pc.getLog().escreve(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), ReenvioEstacionamento.IIiiIiiIIiIi(""), nsu);
    pc.getLog().escreve(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), ReenvioEstacionamento.IIiiIiiIIiIi(""), valor);
    final CancelaTransacaoPendenteView view = new CancelaTransacaoPendenteView(data, nsu, valor);
    SwingWorker<Boolean, Object> worker = new SwingWorker<Boolean, Object>(){
        @Override
        protected Boolean doInBackground() {
          boolean resultado = false;
          // Keeps reversing until one attempt succeeds or tentarNovamente() declines. The last
          // attempt's outcome becomes the worker result.
          while (!(resultado = doInBackGround(data, nsu, valor, view)) &&  tentarNovamente()) {
          }
          return resultado;
        }

        @Override
        protected void done() {
          // (2 & 5) is 0, so this hides the view once the background work ends.
          view.setVisible((2 & 5)!=0);
        }
    };
    worker.execute();
    // (3 & 5) is 1, so the view is shown after the worker starts.
    view.setVisible((3 & 5)!=0);
    try {
       // Blocks until the worker finishes. Interruption or an exception inside the worker is
       // rethrown as UnicoException.
       return worker.get();
    } catch (InterruptedException | ExecutionException e) {
      throw new UnicoException(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), e);
    }
  }
  
	/**
	 * Returns true to retry when the operator confirms. Otherwise a logged-in supervisor ends the
	 * retries. Any other user gets a supervisor login for CANCELAR_TEF, and retrying continues
	 * only if that login returns null.
	 */
	final boolean tentarNovamente() {
		if(!pc.confirma(ReenvioEstacionamento.IIiiIiiIIiIi(""), "", ClientEvlarixSpringProxy.IIiiIiiIIiIi(""))) {
		    if (pc.getUsuario() != null && pc.getUsuario().isSupervisor()) {
		        return false;
		    }
		    return LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.CANCELAR_TEF, -(-1), ReenvioEstacionamento.IIiiIiiIIiIi("")) == null;
		}
		return true;
	}

  final boolean doInBackGround(LocalDate data, String nsu, BigDecimal valor, final CancelaTransacaoPendenteView view) {
    ElginTefTransacao transacao = new ElginTefTransacao();
    transacao.setTipo(TipoTransacaoElgin.ESTORNO);
    transacao.setValor(valor);
    transacao.addParam(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), Util.formataDataHora(data, ReenvioEstacionamento.IIiiIiiIIiIi("")));
    transacao.addParam(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), nsu);
    transacao.addParam(ReenvioEstacionamento.IIiiIiiIIiIi(""), valor.toString());
    view.setMensagem(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""));
    ElginTefResult result;
    // If the start fails, the error is shown and the method returns false, since (2 & 5) != 0 is
    // false.
    if(!(result = client.iniciarTransacao(transacao)).isOk()){
      pc.exibeMensagem(ReenvioEstacionamento.IIiiIiiIIiIi(""), result.getMensagemErro());
      return (2 & 5)!=0;
    }
    // Each collecting round first updates coleta and then sends its parameters, so this order must
    // be kept.
    while (result.isColetando()) {
      colletarDados(result, view);
      result = client.continuarTransacao(getParametrosContinuaTransacao(result));
    }
    if(!result.isTransacaoAprovada()) {
      pc.exibeMensagem(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), result.getMensagemErro());
      // 3 >> 2 is 0, so an unapproved reversal returns false after showing the error.
      return 3 >> 2 !=0;
    }
    String nsuTef = result.getTef().getOrDefault(ReenvioEstacionamento.IIiiIiiIIiIi(""), ClientEvlarixSpringProxy.IIiiIiiIIiIi(""));
    String txtSeq = result.getTef().getOrDefault(ReenvioEstacionamento.IIiiIiiIIiIi(""), "");
    int sequencial = Util.string2int(txtSeq);
    // The sequence number from the TEF fields is stored on the client; a missing field gives an
    // empty string, which is passed to Util.string2int.
    client.setSequencial(sequencial);
    if(nsuTef.equals(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""))) {
      // Finalizes with the new sequence number and true (3 >> 1 is 1), but only when the NSU field
      // equals the marker value.
      client.finalizarTransacao(sequencial, 3>>1 !=0);
    }
    // The full receipt is chosen only outside self-checkout and when the configured value is 1.
    boolean imprimeViaCompleta = !pc.isSelfCheckout() && pc.getConfiguracao().getInt(ReenvioEstacionamento.IIiiIiiIIiIi("")) == 1;
    List<String> viaCliente = java.util.Arrays.asList(result.getViaComprovante(imprimeViaCompleta).split(ClientEvlarixSpringProxy.IIiiIiiIIiIi("")));
    // Prints only when a non-fiscal printer is set, passing false as the first argument.
    if (pc.getImpressoraNaoFiscal() != null) {
      pc.getImpressoraFiscalUtil().imprimeComprovanteTef((2 & 5)!=0, null, viaCliente, null);
    }
    return true;
  }

  private void colletarDados(ElginTefResult result, final CancelaTransacaoPendenteView view) {
    Map<String, String> tef = result.getTef();
    coleta = new ElginTefColeta(tef.get(ReenvioEstacionamento.IIiiIiiIIiIi("")), 
                                tef.get(ClientEvlarixSpringProxy.IIiiIiiIIiIi("")), 
                                tef.get(ReenvioEstacionamento.IIiiIiiIIiIi("")), 
                                tef.get(ClientEvlarixSpringProxy.IIiiIiiIIiIi("")));
    // When the prompt's option matches the special value, an automatic answer is queued. Otherwise
    // any prompt message is shown on the view.
    if(coleta.getOpcao()!=null && coleta.getOpcao().equals(ReenvioEstacionamento.IIiiIiiIIiIi(""))) {
      coleta.setValorRetorno(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""));
    } else if(coleta.getMensagem()!= null){
      view.setMensagem(coleta.getMensagem());
    }
  }

  private Map<String, String> getParametrosContinuaTransacao(ElginTefResult result) {
      Map<String, String> tef = result.getTef();
      Map<String, String> parametros = new HashMap<>();
      parametros.put(ReenvioEstacionamento.IIiiIiiIIiIi(""), tef.getOrDefault(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), ""));
      parametros.put(ReenvioEstacionamento.IIiiIiiIIiIi(""), tef.getOrDefault(ClientEvlarixSpringProxy.IIiiIiiIIiIi(""), ""));
      // A queued answer is sent once and then cleared, so later rounds do not resend it.
      if(coleta != null && !coleta.getValorRetorno().isEmpty()) {
        parametros.put(ReenvioEstacionamento.IIiiIiiIIiIi(""), coleta.getValorRetorno());
        coleta.setValorRetorno("");
      }
      return parametros;
  }
  // decodifica do fim para o início, alternando duas chaves de XOR
  public static String decodificar(Object segredo) {
      int chave = 3;
      chave = (chave << chave) ^ 4;
      int padranizacao = 4;
      String cifrado = (String) segredo;
      int tamanho = cifrado.length();
      char[] planejando = new char[tamanho];
      char comparacao = (char) ((padranizacao << padranizacao) ^ (3 << (3 & 5)));
      int indice = tamanho;
      chave = (-(-5) ^ -(-3)) << -(-3);
      while (indice > 0) {
          char charAt = cifrado.charAt(--indice);
          planejando[indice] = ((char) (charAt ^ chave));
          if (--indice < 0) {
              break;
          }
          planejando[indice] = ((char) (cifrado.charAt(indice) ^ comparacao));
      }
      return new String(planejando);
  }
  

    /**
     * Returns its argument cast to String, without changing it.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same as IIiiIiiIIiIi: a plain cast of the argument.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
