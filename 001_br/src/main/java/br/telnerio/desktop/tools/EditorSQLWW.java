package br.telnerio.desktop.tools;

import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.sistema.Janela;

import javax.swing.SwingUtilities;

/**
 * Tem o objetivo de executar comandos sql no banco de dados
 */
public class EditorSQLWW extends Janela
{
  /**
   * Instancia um novo EditorSQLWW
   */
  public EditorSQLWW()
  {
    this(true);
  }

  /**
   * Instancia um novo EditorSQLWW
   *
   * @param pedirSenha Se vai pedir uma senha para abrir o painel
   */
  public EditorSQLWW(final boolean pedirSenha)
  {
    super(null, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));

    add(new EditorSQLView());

    if (pedirSenha)
      mostrarDialogSenha();
  }

  /**
   * Mostra um dialog de senha. Se não for correta, fecha a janela
   */
  private void mostrarDialogSenha()
  {
    SwingUtilities.invokeLater(new EditorSQLWWVerificacaoSenha(this));
  }
}
