/*
 * Window that lists the available patches, lets the user pick one and applies it, using the F10
 * key or the apply button. The constructor rejects a wrong magic password, then loads the patches,
 * filters them by license, sorts and numbers them, and wires one action to both triggers. Patches
 * that have a class are applied inside a transaction on a background worker while a progress
 * window is shown. Completion is then reported and any report file is opened.
 */
package br.telnerio.desktop.tools;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cadastros.patches.PatchRelatorioEstadoAnteriorModulosFuncionalidades;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.ProgramaDesktop;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SenhaMagicaDialog;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

/**
 * PatchWW
 */
public class PatchWW extends Janela
{
  /**
   * Tabela
   */
  private final UnicoTable<PatchModel> table;

  /**
   * Botao aplicar
   */
  private final UnicoButton botaoAplicar;

  /**
   * Acao para funcionalidade de aplicar patch
   */
  @SuppressWarnings("squid:S1450")
  private final transient ActionListener acaoAplicar;

  /**
   * Instancia um novo PatchWW
   *
   * @throws UnicoMensagemUsuarioException Em caso de problemas com a digitação da senha
   */
  public PatchWW() throws UnicoMensagemUsuarioException
  {
    super(null, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

    // Throwing here stops construction, so the window is never shown without the password.
    if (!SenhaMagicaDialog.isSenhaOK())
      throw new UnicoMensagemUsuarioException(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

    final List<PatchModel> patchs = ProgramaDesktop.getInstance().carregarPatchs();

    // Patches whose licenses do not unlock the menu are dropped before anything is shown.
    patchs.removeIf(patchModel -> !LicencaManager.getInstance().liberarMenu(patchModel.getLicencas()));
    patchs.sort(Comparator.comparing(PatchModel::getDescricao));
    // This entry is added after the sort, with an empty license array, so it always comes last and
    // is never filtered out.
    patchs.add(new PatchModel(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), PatchRelatorioEstadoAnteriorModulosFuncionalidades.class, new ProdutoLicenca[0]));
    // Each description gets its 1-based position as a prefix. For example, the third item becomes
    // "3", a separator and then its old description.
    patchs.forEach(patchModel -> patchModel.setDescricao((patchs.indexOf(patchModel) + 1) + ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") +
      patchModel.getDescricao()));

    table = new UnicoTable<>(getColunasTable());
    // Single selection ensures that getSelectedRow names exactly one patch.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setFonteDados(patchs);
    setComponenteDefault(table);

    add(new JScrollPane(table), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

    // One listener serves both the apply button and the F10 shortcut.
    acaoAplicar = event ->
    {
      final int indiceSelecionado = table.getSelectedRow();

      // -1 means no row is selected, and then nothing happens.
      if (indiceSelecionado > -1)
      {
        final PatchModel patchModel = table.getFonteDados().get(indiceSelecionado);

        // A model either has a patch class, which is instantiated and run here, or has its own
        // ActionListener, which is invoked instead.
        if (patchModel.getClassePatch() != null)
        {
          try
          {
            // Reflection needs an accessible no-argument constructor. If that fails, the error is
            // wrapped in UnicoException.
            final AbstractPatch patch = (AbstractPatch) patchModel.getClassePatch().newInstance();
            final String mensagemConfirmacaoAntesAplicar = patch.getMensagemConfirmacaoAntesAplicar();

            // A patch with no confirmation text runs directly. Otherwise it runs only when the
            // user answers YES.
            if (mensagemConfirmacaoAntesAplicar == null ||
              MensagemSistema.showMensagemPerguntaYESNO(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), mensagemConfirmacaoAntesAplicar,
                1) == JOptionPane.YES_OPTION)
            {
              // This blocks until the worker finishes. A failure skips the completion message and
              // goes to the catch below. The numeric prefix is stripped from the description
              // first.
              aplicarComProgresso(patch, Contexto.getInstance().getSessao(),
                patchModel.getDescricao().replaceFirst(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), ""));
              final String mensagemConclusao = patch.getMensagemConclusao();
              MensagemSistema.showMensagemInformacao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
                JanelaTransacaoImpressao.IIiiIiiiiIIii("") + (mensagemConclusao != null ? ActionAcertarValoresICMS1070.IIiiIiiiiIIii("") + mensagemConclusao : ""));

              final Remessa relatorioProcesso = patch.getRelatorioProcesso();

              // The report is optional. Without one, the action ends after the completion message.
              if (relatorioProcesso == null)
                return;

              // Only one entry of the report's malote is opened. Its value must be a File or a
              // byte[].
              visualizar(relatorioProcesso.getMalote().get(JanelaTransacaoImpressao.IIiiIiiiiIIii("")), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
            }
          }
          catch (final UnicoMensagemUsuarioException ex)
          {
            UnicoTratamentoExcecao.tratarErro(ex);
          }
          catch (InstantiationException | IllegalAccessException e)
          {
            throw new UnicoException(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), e);
          }
        }
        else
        {
          patchModel.getActionListener().actionPerformed(new ActionEvent(this, 0, ""));
        }
      }
    };

    botaoAplicar = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
    botaoAplicar.setText(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
    botaoAplicar.addActionListener(acaoAplicar);
    Janela.configuraTeclaAtalho(this, KeyEvent.VK_F10, 0, acaoAplicar);
    getPanelBotoes().addBotaoAcao(botaoAplicar);
  }

  /**
   * Colunas da tabela
   *
   * @return Colunas
   */
  private List<UnicoTableModelTwoColuna> getColunasTable()
  {
    // The table has a single column.
    final List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
    colunas.add(new UnicoTableModelTwoColuna("", ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));

    return colunas;
  }

  /**
   * Visualiza o arquivo
   *
   * @param conteudo byte[] ou File
   * @throws UnicoMensagemUsuarioException se der alguma ruim abrir o arquivo
   */
  private static void visualizar(final Object conteudo, final String extensao) throws UnicoMensagemUsuarioException
  {
    // A File is opened as it is. Any other content is cast to byte[] and written to a temporary
    // file first, so other types throw ClassCastException.
    try
    {
      final File arquivo;
      if (conteudo instanceof File)
        arquivo = (File) conteudo;
      else
      {
        arquivo = File.createTempFile(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), extensao);
        Util.byteArray2File((byte[]) conteudo, arquivo);
      }

      // The file opens in the system's default application. An IOException becomes a user message
      // exception.
      Desktop.getDesktop().open(arquivo);
    }
    catch (final IOException e)
    {
      throw new UnicoMensagemUsuarioException(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), e);
    }
  }

  /**
   * Aplica o patch mostrando o progresso
   *
   * @param patchAplicar Patch a ser aplicado
   * @param sessao       Sessao
   * @param descricao    Descricao
   * @throws UnicoMensagemUsuarioException Em caso de erro no processamento
   */
  private void aplicarComProgresso(final AbstractPatch patchAplicar, final Sessao sessao,
                                   final String descricao) throws UnicoMensagemUsuarioException
  {
    final AbstractPatch patch = patchAplicar;
    final JanelaProgresso progresso =
      new JanelaProgresso(true, new Dimension(460, 100), false);
    progresso.setTitle(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
    progresso.atualizaLabelAcao(descricao);
    progresso.getProgressBar().setIndeterminate(true);

    // The patch and the record of its execution run in one persistir block on the worker thread,
    // away from the event thread.
    final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
    {
      @Override
      protected Void doInBackground() throws UnicoMensagemUsuarioException
      {
        UnicoTransacao.persistir(() ->
        {
          patch.aplicar(sessao);
          EventoSistemaRN.getInstance().gravaEventoPatchExecutado(sessao, descricao);
        });

        return null;
      }

      // done runs on the event thread after doInBackground ends, whether it succeeded or threw, so
      // the progress window is always closed.
      @Override
      protected void done()
      {
        progresso.setVisible(false);
        progresso.dispose();
      }
    };

    // The worker starts before the window is shown, so the work is already running while the
    // window is up.
    worker.execute();
    progresso.setVisible(true);

    try
    {
      // get waits for the result and rethrows any failure from doInBackground, wrapped in
      // ExecutionException.
      worker.get();
    }
    catch (final InterruptedException e) // NOSONAR Não deve ser declarado
    {
      // Se o thread foi interrompido, não faz sentido continuar lançando ações daqui dentro
      Thread.currentThread().interrupt();
      // The interrupt flag is restored before the error is raised, so callers further up can still
      // see it.
      throw new IllegalStateException(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), e);
    }
    catch (final ExecutionException e) // NOSONAR Não deve ser declarado
    {
      // The original exception is unwrapped. doInBackground declares only
      // UnicoMensagemUsuarioException as a checked exception, so any other cause is a
      // RuntimeException or an Error.
      final Throwable cause = e.getCause();

      if (cause instanceof UnicoMensagemUsuarioException)
        throw (UnicoMensagemUsuarioException) cause;

      if (cause instanceof RuntimeException)
        throw (RuntimeException) cause;

      throw (Error) cause;
    }
  }
}
