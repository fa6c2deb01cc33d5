/*
 * Runnable posted to the event thread after the SQL editor window is built. It checks the magic
 * password and closes the editor when the check fails.
 */
package br.telnerio.desktop.tools;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.Objects;

/**
 * Runnable para verificar senha do EditorSQL
 */
class EditorSQLWWVerificacaoSenha implements Runnable
{
  /**
   * Editor
   */
  final EditorSQLWW editor;

  /**
   * Construtor
   *
   * @param editor Editor
   */
  EditorSQLWWVerificacaoSenha(final EditorSQLWW editor)
  {
    this.editor = Objects.requireNonNull(editor);
  }

  @Override
  public void run()
  {
    if (!SenhaMagicaDialog.isSenhaOK())
    {
      try
      {
        // When closing fails, the error is shown through the usual handler. It is not propagated,
        // because this runs on the event thread.
        editor.fechar();
      }
      catch (final UnicoMensagemUsuarioException ex)
      {
        UnicoTratamentoExcecao.tratarErro(ex);
      }
    }
  }
}
