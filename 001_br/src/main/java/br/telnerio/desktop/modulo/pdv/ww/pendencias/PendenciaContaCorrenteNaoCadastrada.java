/*
 * Resolves a pending-processing record in which payments have no checking account, and all the
 * work happens inside the constructor. The constructor loads the operation for the pending record,
 * then opens a dialog with a required account combo and a pre-ticked "resolve all" checkbox. On
 * OK, either only this operation's payments get the chosen account, or a query finds every
 * operation id matching the record's error code and the branch, and each gets it. A message
 * follows success, and user-message exceptions go to the shared error handler.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.JPanel;

public class PendenciaContaCorrenteNaoCadastrada {
  private Operacao operacao;
  private PendenciaProcessamento pendencia;

  /**
   * Building the object runs the whole resolution, so the caller needs no further call; the
   * operation and its branch must be found because later steps dereference them.
   */
  public PendenciaContaCorrenteNaoCadastrada(PendenciaProcessamento pendencia) {
    this.pendencia = pendencia;
    this.operacao = OperacaoRN.getInstance().buscarPorId(pendencia.getIdOperacao());
    this.resolverPendencia();
  }

  private void resolverPendencia() {
    // The session is built for the branch that owns the operation, not the logged-in one, so the
    // account list and the payment updates are scoped to that branch.
    Sessao sessao = Sessao.createSessao(FilialRN.getInstance().buscarPorCodigo(operacao.getFilial()).getId());
    UnicoCheckBox chkResolverTodos = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.decodificarTexto(""), "");
    // Ticked by default, so confirming without touching it resolves every matching record.
    chkResolverTodos.setSelected(true);
    UnicoAutoCompletionComboBox comboConta = this.getComboConta(sessao);
    UnicoDialog dialog = this.getDialog(comboConta, chkResolverTodos);
    dialog.setVisible(true);
    // Nothing is changed when the dialog is closed without OK; the combo and checkbox values are
    // read only after it closes.
    if (dialog.isOk()) {
      this.atualizarPendencias(sessao, chkResolverTodos.isSelected(), comboConta.getValorLong());
    }
  }

  private void atualizarPendencias(Sessao sessao, boolean resolverTodos, Long idConta) {
    try {
      // Both paths call the same payment update; they differ only in which operation ids are fed
      // to it.
      if (resolverTodos) {
        this.atualizarTodasPendencias(sessao, idConta);
      } else {
        PagamentoRN.getInstance().atualizarPagamentosSemContaCorrente(sessao, idConta, operacao.getId());
      }
      // Reached only when every update finished without a user-message exception.
      MensagemSistema.showMensagemAtencao(RenderizadorArvoreComRecorte.decodificarTexto(""), ValidadorPrecoMinimoDesktop.decodificarTexto(""));
    } catch (UnicoMensagemUsuarioException e) {
      UnicoTratamentoExcecao.tratarErro(e);
    }

  }

  private void atualizarTodasPendencias(Sessao sessao, Long idConta) throws UnicoMensagemUsuarioException {
    USelect select = new USelect(RenderizadorArvoreComRecorte.decodificarTexto(""));
    select.add(new ColunaSQL(ValidadorPrecoMinimoDesktop.decodificarTexto("")));
    select.add(new Referencia(RenderizadorArvoreComRecorte.decodificarTexto("")));
    select.add(new Referencia(ValidadorPrecoMinimoDesktop.decodificarTexto(""), RenderizadorArvoreComRecorte.decodificarTexto(""), ValidadorPrecoMinimoDesktop.decodificarTexto("")));
    // Rows must share the current record's error code and the branch code of the session built
    // above, so other branches' records are not touched.
    select.add(new Condicao(RenderizadorArvoreComRecorte.decodificarTexto(""), Operador.IGUAL, pendencia.getCodigoErro()));
    select.add(new Condicao(ValidadorPrecoMinimoDesktop.decodificarTexto(""), Operador.IGUAL, sessao.getFilial().getCodigo()));
    // Each returned row yields one operation id, and the same account id is applied to all of
    // them.
    UnicoQueryExecutor.executarEx(select, sql -> {
      PagamentoRN.getInstance().atualizarPagamentosSemContaCorrente(sessao, idConta, sql.getLong(RenderizadorArvoreComRecorte.decodificarTexto("")));
    });
  }


  /**
   * The combo and checkbox are created by the caller and passed in so that their values stay
   * readable after the dialog closes.
   */
  private UnicoDialog getDialog(UnicoAutoCompletionComboBox comboConta, UnicoCheckBox chkResolverTodos) {
    return new UnicoDialog(RenderizadorArvoreComRecorte.decodificarTexto(""), false) {
      @Override
      protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(AtualizaCodigoTOMCidades.decodificarTexto(""), MetaVendasPainelItemView.decodificarTexto(""), comboConta, 40, false, true);
        form.addFormComponente(AtualizaCodigoTOMCidades.decodificarTexto(""), null, chkResolverTodos, 60, false, true);
        UnicoFormPanel formPanel = new UnicoFormPanel();
        formPanel.add(MetaVendasPainelItemView.decodificarTexto(""), form, true);
        formPanel.packAllForms();
        return formPanel;
      }
    };
  }

  private UnicoAutoCompletionComboBox getComboConta(Sessao sessao) {
    UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox(ValidadorPrecoMinimoDesktop.decodificarTexto(""), null);
    // Items are supplied on demand by a listener that asks for the accounts of the given session.
    combo.setCarregarComboboxListener(() -> {
      return ContaCorrenteRN.getInstance().getComboContaCorrente(sessao);
    });
    // Marked required, so the dialog is expected not to close with OK while no account is chosen.
    combo.setObrigatorio(true);
    return combo;
  }

  // Decodifica o texto usando como chave o nome do método e da classe que o chamou.
  public static String decodificarTexto(Object o) {
    // The key is the caller's method name followed by its class name, so the same input gives a
    // different result when called from another method or class. Characters are handled from the
    // end in pairs: the later one is XORed with the current key character and 17, the earlier one
    // with the same key character and 10. The key index then moves one step left and wraps to the
    // key's last character. Example, length 3: index 2 uses 17, index 1 uses 10 with the same key
    // character, index 0 uses 17 with the next key character, then the loop stops.
    String src = (String) o;
    // Index 0 is this method, where the error object was created, so index 1 is the caller that
    // supplies the key.
    StackTraceElement ste = new LinkageError().getStackTrace()[1];
    String javaClass = new StringBuffer(ste.getClassName()).insert(0, ste.getMethodName()).toString();
    int coder;
    int enemies = 17;
    int remake = 10;
    int i;
    int len = src.length();
    char[] diversitys = new char[len];
    int cuter = javaClass.length() - 1;
    int cover = cuter;
    for (i = len - 1; i >= 0; ) {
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
  }//NOSONAR
}
