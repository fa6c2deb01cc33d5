/*
 * Browse window for users that lists records through UsuarioRN and labels user-table grid columns
 * from an Extras record. It also adds a change-password action, offered both as a button and as a
 * keyboard shortcut. The action takes the selected row's id, has UsuarioRN change that password
 * for the current session, and shows the user's code and decrypted password in an information
 * message.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class UsuarioWW extends JanelaTrabalharCom<UsuarioRN>
{
  public static final long serialVersionUID = 4100786399727073849L;
  /**
   * Created lazily by getBtnAlterarSenha; go through that getter rather than the field.
   */
  private UnicoButton btnAlterarSenha;
  private UnicoButton btnContasCorrentes;

  public UsuarioWW()
  {
    super(null, ConfiguracaoVendas.IIiiIiiiiIIii(""));
    setRegraNegocio(UsuarioRN.getInstance());
    setColunaDescricao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));

    getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid()
    {
      public String getDescricaoNodePrincipal()
      {
        return UsuarioWW.this.getTitulo();
      }

      // Only columns of the user table whose name matches the pattern get a description, read from
      // the Extras property of the same name. Other tables, other columns or a missing Extras
      // record yield null.
      public String getDescricaoColuna(String coluna, String tabela)
      {
        if (tabela.equals(UsuarioRN.getInstance().getTabela()))
        {
          Extras extras = ExtrasRN.getInstance().buscarPorNomeTabela(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
          if ((coluna.matches(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))) && (extras != null))
            return (String)BeanUtil.get(extras, coluna, new Object[0x3 >> 2]);
        }
        return null;
      }
    });
    // Called after the rule and the grid customizer are set, so the window is assembled with both
    // in place.
    montaJanela();

    // The getter returns the same lazily built button here and below, so the shortcut and the
    // button share one listener.
    configuraTeclaAtalho(0x75 & 0x7f, getBtnAlterarSenha().getActionPerformed());

    addButtonAcao(getBtnAlterarSenha());
  }

  private UnicoButton getBtnAlterarSenha() {
    if (this.btnAlterarSenha == null) {
      this.btnAlterarSenha = new UnicoButton(ConfiguracaoVendas.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);

      this.btnAlterarSenha.setNomeAcao(ConfiguracaoVendas.IIiiIiiiiIIii(""));
      // Message exceptions from the change go to the common error handler instead of escaping the
      // event thread.
      this.btnAlterarSenha.addActionListener(event -> {
        try {
          alterarSenha();
        }
        catch (UnicoMensagemUsuarioException e) {
          UnicoTratamentoExcecao.tratarErro(e);
        }
      });
    }

    return this.btnAlterarSenha;
  }

  private void alterarSenha() throws UnicoMensagemUsuarioException
  {
    // Without a selected row the action does nothing.
    if (isLinhaSelecionada()) {
      Usuario usuario = UsuarioRN.getInstance().alterarSenha(getValorFromLinhaSelecionadaLong(""), Contexto.getInstance().getSessao());

      // The message text is a prefix, the user's code, a separator and the decrypted password,
      // joined in that order.
      MensagemSistema.showMensagemInformacao(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), new StringBuilder().insert(0x5 >> 3, ConfiguracaoVendas.IIiiIiiiiIIii("")).append(usuario.getCodigo()).append(PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")).append(usuario.getSenhaDescriptografada()).toString());
    }
  }

  /**
   * Child transaction windows are UsuarioTransacao instances built with this window's id.
   */
  protected JanelaTransacao criaTransacaoFilha()
  {
    return new UsuarioTransacao(getId(), ConfiguracaoVendas.IIiiIiiiiIIii(""));
  }
}
