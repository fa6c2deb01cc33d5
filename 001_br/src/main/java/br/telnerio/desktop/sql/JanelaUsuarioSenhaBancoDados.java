/*
 * Dialog with two required fields, a user name and a password, each 40 columns wide, laid out in
 * one form. On save, gravarObjeto passes both typed values and the current session to
 * Controle2RN.gravaControle2. The fields are created lazily by their getters, so the panel and the
 * save step work on the same instances.
 */
package br.telnerio.desktop.sql;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.Controle2RN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import javax.swing.JPanel;

public class JanelaUsuarioSenhaBancoDados extends UnicoDialog
{
  public static final long serialVersionUID = -9073578456325211053L;
  private UnicoTextField editUsuario;
  private UnicoPasswordField editSenha;

  public JanelaUsuarioSenhaBancoDados()
  {
    super(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
  }

  @Override
  protected JPanel criarContentPanel()
  {
    final UnicoFormPanel panel = new UnicoFormPanel();
    final UnicoForm form = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
    // The same lazily built field is placed in the form here and read again in gravarObjeto, so
    // the saved value is whatever the user typed.
    form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditUsuario(), 40, false, true);
    form.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditSenha(), 40, false, true);
    panel.add(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), form, false);
    panel.packAllForms();

    return panel;
  }

  @Override
  public void gravarObjeto() throws UnicoMensagemUsuarioException
  {
    // The text of both fields is read at save time. Both fields are marked required.
    Controle2RN.getInstance().gravaControle2(Contexto.getInstance().getSessao(), getEditUsuario().getValorString(), getEditSenha().getValorString());
  }

  public UnicoTextField getEditUsuario()
  {
    // The field is created on first access and then reused. Every caller gets the one instance
    // that is shown in the form.
    if (editUsuario == null)
    {
      editUsuario = new UnicoTextField(40, "");
      editUsuario.setObrigatorio(true);
    }
    return editUsuario;
  }

  public UnicoPasswordField getEditSenha()
  {
    // Same lazy creation as the user field. The password field is built once and reused for both
    // display and save.
    if (editSenha == null)
    {
      editSenha = new UnicoPasswordField(40, "");
      editSenha.setObrigatorio(true);
    }
    return editSenha;
  }
}
