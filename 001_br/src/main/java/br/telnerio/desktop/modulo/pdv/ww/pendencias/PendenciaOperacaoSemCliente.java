/*
 * Lets the user assign a client to an operation that has none. The constructor loads the operation
 * and immediately opens a dialog with a required client combo. It pre-fills the combo when an
 * active client matches the consumer's CPF/CNPJ. On OK, the chosen entity is loaded by id and set
 * on the operation through the current context session, and user-message exceptions go to the
 * error handler. The class also carries a caller-keyed text transform and a plain String cast
 * helper.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.JPanel;

public class PendenciaOperacaoSemCliente {
  public PendenciaOperacaoSemCliente(PendenciaProcessamento pendencia) {
    Operacao operacao = OperacaoRN.getInstance().buscarPorId(pendencia.getIdOperacao());
    this.resolverPendencia(operacao);
  }

  private void resolverPendencia(Operacao operacao) {
    // Limited to client entities and required, so confirming needs a selected client.
    UnicoEntidadeTableComboBox combo = new UnicoEntidadeTableComboBox(TipoEntidade.CLIENTE);
    combo.setDica("Cliente");
    combo.setObrigatorio(true);

    UnicoDialog dialog = new UnicoDialog(LicencaView.decodificarTexto(""), false) {

      @Override
      protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(CPServidor.decodificarTexto(""), "", combo, 70, false, false);
        UnicoFormPanel formPanel = new UnicoFormPanel();
        formPanel.add(ImportarXmlNfeFichaTecnica.decodificarTexto(""), form, true);
        formPanel.packAllForms();
        return formPanel;
      }

    };
    EntidadeRN entidadeRN = EntidadeRN.getInstance();
    Entidade cliente;
    // Only an active client with the operation's consumer document is pre-selected; otherwise the
    // combo starts empty.
    if ((cliente = entidadeRN.buscarPorCpfCnpjAtivo(operacao.getConsumidorCpfCnpj(), TipoEntidade.CLIENTE)) != null) {
      combo.setValor(cliente.getId());
    }
    dialog.setVisible(true);
    // Cancelling leaves the operation unchanged.
    if (dialog.isOk()) {
      try {
        // The entity is reloaded from the combo's id, so a choice changed from the pre-filled
        // client takes effect.
        cliente = EntidadeRN.getInstance().buscarPorId(combo.getValorLong());
        // Uses the global context session, not one built for the operation's branch.
        OperacaoRN.getInstance().trocarCliente(operacao, cliente, Contexto.getInstance().getSessao());
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.tratarErro(e);
      }
    }
  }

  // Decodifica o texto usando como chave o nome da classe e do método que o chamou.
  public static String decodificarTexto(Object o) {
    // Same pairwise XOR walk as the other pending-record classes, but here the key is the class
    // name followed by the method name, and the pair constants are 57 for the later character and
    // 79 for the earlier. Output depends on the calling class and method.
    String src = (String) o;
    StackTraceElement ste = new LinkageError().getStackTrace()[1];
    String javaClass = new StringBuffer(ste.getClassName()).
        append(ste.getMethodName()).toString();
    int coder;
    int enemies = 57;
    int remake = 79;
    int i;
    int len = src.length();
    char[] diversitys = new char[len];
    int cuter = javaClass.length() - 1;
    int cover = cuter;
    for (i = len - 1; i >= 0;) {
      coder = (src.charAt(i) ^ javaClass.charAt(cuter)) ^ enemies;
      diversitys[i--] = (char) coder;
      if (i < 0)
        break;
      coder = (src.charAt(i) ^ javaClass.charAt(cuter)) ^ remake;
      diversitys[i--] = (char) coder;
      if (--cuter < 0)
        cuter = cover;
    }
    String clear = new String(diversitys);
    return clear;
  }

    public static String IIiiIiiiiIIii(Object texto) {
        // Returns the argument cast to String; a non-String argument throws ClassCastException.
        return (String) texto;
    }
}
