/*
 * Shows the fixed-asset registration records in a list window and adds actions to calculate a
 * record, reopen a concluded calculation, and open three movement detail windows for it. The
 * constructor hides the standard include, alter, delete, view and audit buttons, installs a
 * renderer that colours the situation column, binds the business-rule singleton, and registers
 * five action buttons with function-key shortcuts. Once the window is built, a record check is
 * queued on the event thread. Every action first turns the selected row into a record through
 * getCalculoSelecionado. Calculate and reopen run their business call in a transaction on a
 * SwingWorker while a progress dialog is open, then refresh the table and dispose the dialog in
 * done().
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.regranegocio.BemCommonRN;
import br.telnerio.commons.domain.regranegocio.ComponenteCommonRN;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.RegistroAtivoImobilizadoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * List window typed by RegistroAtivoImobilizadoRN; its rows are only acted on through the custom
 * buttons, since criaTransacaoFilha supplies no child transaction window.
 */
public class RegistroAtivoImobilizadoWW extends JanelaTrabalharCom<RegistroAtivoImobilizadoRN> {

  /**
   * Each button field stays null until its getter first runs, which the constructor triggers
   * through addButtonAcao; the getters then return the same instance.
   */
  private UnicoButton btnCalcular;
  private UnicoButton btnReabrirCalculo;
  private UnicoButton btnMovimentoCIAP;
  private UnicoButton btnMovimentoDepreciacao;
  private UnicoButton btnMovimentoPisCofins;

  public RegistroAtivoImobilizadoWW() {
    super(null, NfeManagerView.IIiiIiiiiIIii(""));

    // Shortcut keys: F2 calculate, F3 reopen, F7, F8 and F9 for the three movement windows.
    int teclaReabrirCalculo = KeyEvent.VK_F3;
    int teclaCalcular = KeyEvent.VK_F2;
    int teclaCIAP = KeyEvent.VK_F7;
    int teclaDepreciacao = KeyEvent.VK_F8;
    int teclaPisCofins = KeyEvent.VK_F9;

    // Hides the inherited record-editing buttons, leaving only the custom actions added below.
    setBtnIncluirVisible(false);
    setBtnAlterarVisible(false);
    setBtnExcluirVisible(false);
    setBtnVisualizarVisible(false);
    setBtnAuditoriaVisible(false);

    configuraTable();

    // Binds the singleton business rule that supplies this window's data and is also called
    // directly by the actions.
    setRegraNegocio(RegistroAtivoImobilizadoRN.getInstance());

    setColunaDescricao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

    montaJanela();

    addButtonAcao(getBtnCalcular(), 0);
    addButtonAcao(getBtnReabrirCalculo(), 1);
    addButtonAcao(getBtnMovimentoCIAP(), 4);
    addButtonAcao(getBtnMovimentoDepreciacao(), 5);
    addButtonAcao(getBtnMovimentoPisCofins(), 6);

    // Each key is bound to the action object taken from its button, so the shortcut and a click
    // are meant to reach the same handler.
    configuraTeclaAtalho(teclaReabrirCalculo, getBtnReabrirCalculo().getActionPerformed());
    configuraTeclaAtalho(teclaCalcular, getBtnCalcular().getActionPerformed());
    configuraTeclaAtalho(teclaCIAP, getBtnMovimentoCIAP().getActionPerformed());
    configuraTeclaAtalho(teclaDepreciacao, getBtnMovimentoDepreciacao().getActionPerformed());
    configuraTeclaAtalho(teclaPisCofins, getBtnMovimentoPisCofins().getActionPerformed());

    // Deferred with invokeLater so the check and table refresh run after the constructor has
    // finished building the window.
    SwingUtilities.invokeLater(() -> verificaInicializacao());
  }

  /**
   * Installs a renderer that colours only the situation column: it reads the situation id from the
   * same row, maps it through EnumUtils.getPorId and uses that situation's palette colour. An
   * unknown or null id, and every other column, get white; setting white explicitly matters
   * because Swing renderer components are reused across cells and would otherwise keep a previous
   * cell's colour.
   */
  private void configuraTable() {
    getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {
      @Override
      public void configuraRenderer(Component componente, int linha, int coluna) {

        if (coluna == getTable().getIndexColuna(ContasPagarReceberDAO.IIiiIiiiiIIii(""))) {

          SituacaoRegistroAtivoImobilizado situacao =
              EnumUtils.getPorId(SituacaoRegistroAtivoImobilizado.class,
                  getTable().getValueAt(linha, getTable().getIndexColuna(Desconto.IIiiIiiiiIIii(""))));

          if (situacao != null) {
            componente.setBackground(situacao.getPaleta().getCor());
          } else {
            componente.setBackground(Color.WHITE);
          }
        } else {
          componente.setBackground(Color.WHITE);
        }
      }
    });
  }

  @Override
  protected JanelaTransacao criaTransacaoFilha() {
    return null;
  }

  /**
   * Creates the calculate button on first call; its listener calls calcular and hands a
   * user-message exception to UnicoTratamentoExcecao instead of letting it reach the event thread.
   */
  private UnicoButton getBtnCalcular() {
    if (btnCalcular == null) {
      btnCalcular =
          new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
              IconesFactory.Botoes.CALCULA_PRECO_VENDA);
      btnCalcular.setNomeAcao(NfeManagerView.IIiiIiiiiIIii(""));
      btnCalcular.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          try {
            calcular();
          } catch (UnicoMensagemUsuarioException e1) {
            UnicoTratamentoExcecao.tratarErro(e1);
          }
        }
      });
    }
    return btnCalcular;
  }

  /**
   * Same lazy pattern as getBtnCalcular, routing clicks to reabrirCalculo with the same error
   * handling.
   */
  private UnicoButton getBtnReabrirCalculo() {
    if (btnReabrirCalculo == null) {
      btnReabrirCalculo =
          new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""),
              IconesFactory.Botoes.ABRIRPASTA);
      btnReabrirCalculo.setNomeAcao(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
      btnReabrirCalculo.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          try {
            reabrirCalculo();
          } catch (UnicoMensagemUsuarioException e1) {
            UnicoTratamentoExcecao.tratarErro(e1);
          }
        }
      });
    }
    return btnReabrirCalculo;
  }

  /**
   * Runs on the event thread, so the window blocks under a wait cursor while the business rule
   * checks the records for the current session. The commit and the table refresh happen only when
   * verificaRegistros returns normally. A user-message exception is shown to the user, and the
   * finally block restores the cursor in every case.
   */
  private void verificaInicializacao() {
    RegistroAtivoImobilizadoWW janela = this;
    ConnectionSql.inicioTransacao();
    janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      RegistroAtivoImobilizadoRN.getInstance().verificaRegistros(Contexto.getInstance().getSessao());

      ConnectionSql.commit();
      janela.atualizaTabela();
    } catch (UnicoMensagemUsuarioException e1) {
      UnicoTratamentoExcecao.tratarErro(e1);
    } finally {
      janela.setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Acts only when the selected record is CONCLUIDO; any other situation returns without a
   * message. getCalculoSelecionado throws when no row is selected, and that exception propagates
   * to the button listener.
   */
  final void reabrirCalculo() throws UnicoMensagemUsuarioException {
    RegistroAtivoImobilizadoWW janela = this;

    final RegistroAtivoImobilizado calculoSelecionado = janela.getCalculoSelecionado();

    if (calculoSelecionado.getSituacao() == SituacaoRegistroAtivoImobilizado.CONCLUIDO) {

      JanelaProgresso progresso = new JanelaProgresso();
      progresso.setTitle(NfeManagerView.IIiiIiiiiIIii(""));

      // The business call runs off the event thread. Its transaction is opened and committed
      // inside doInBackground, so both happen on the worker thread.
      SwingWorker<Boolean, Void> sw = new SwingWorker<Boolean, Void>() {

        @Override
        protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
          ConnectionSql.inicioTransacao();
          RegistroAtivoImobilizadoRN.getInstance().reabrirCalculo(Contexto.getInstance().getSessao(),
              calculoSelecionado);
          ConnectionSql.commit();
          return Boolean.TRUE;
        }

        @Override
        protected void done() {
          try {
            get();
            MensagemSistema.showMensagemInformacao(ParametrosLF.IIiiIiiiiIIii(""),
                LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
          } catch (InterruptedException | ExecutionException e1) {
            if (e1.getCause() instanceof UnicoMensagemUsuarioException) {
              UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e1.getCause());
            } else {
              throw new UnicoException(ParametrosLF.IIiiIiiiiIIii(""), e1);
            }
          }
          janela.atualizaTabela();
          progresso.dispose();
        }
      };

      sw.execute();

      // Shown after execute, so the worker is already running when the dialog appears; done()
      // disposes it.
      progresso.setVisible(true);
    }
  }

  /**
   * Proceeds only when a record is selected and it is PENDENTE. It may first warn about pending
   * items, then asks for the two output values, and finally runs the calculation on a worker.
   */
  final void calcular() throws UnicoMensagemUsuarioException {
    RegistroAtivoImobilizadoWW janela = this;

    final RegistroAtivoImobilizado calculoSelecionado = janela.getCalculoSelecionado();

    if (calculoSelecionado != null
        && calculoSelecionado.getSituacao() == SituacaoRegistroAtivoImobilizado.PENDENTE) {

      // The flag is true unless both pending lists for the current filial are null or empty. For
      // example, no pending assets but two pending components gives true.
      boolean temComponenteBemPendente =
          !(Util.listNullOrEmpty(BemCommonRN
              .getInstance().buscarListaPendentePorFilial(Contexto.getInstance().getFilial().getId()))
              && Util.listNullOrEmpty(ComponenteCommonRN
                  .getInstance().buscarListaPendentePorFilial(Contexto.getInstance().getFilial().getId())));

      if (temComponenteBemPendente) {
        // An answer of 1 from the yes/no prompt cancels the calculation; any other answer
        // continues.
        if (MensagemSistema.showMensagemPerguntaYESNO(JanelaTransacaoImpressao.IIiiIiiiiIIii(""),
            NfeManagerView.IIiiIiiiiIIii("")) == 1) {
          return;
        }
      }

      JanelaCalculoAtivo janelaCalculo = new JanelaCalculoAtivo();
      // isOk is read right after setVisible, so this depends on that call returning only once the
      // dialog has closed.
      janelaCalculo.setVisible(true);

      if (!janelaCalculo.isOk()) {
        return;
      }

      JanelaProgresso progresso = new JanelaProgresso();
      progresso.setTitle(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

      SwingWorker<Boolean, Void> sw = new SwingWorker<Boolean, Void>() {

        @Override
        protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
          ConnectionSql.inicioTransacao();
          // The two values are read from the closed dialog on the worker thread and passed with
          // the record and session to the business rule, all inside one transaction.
          RegistroAtivoImobilizadoRN.getInstance().calcular(Contexto.getInstance().getSessao(),
              calculoSelecionado, janelaCalculo.getEditValorSaidas().getValor(),
              janelaCalculo.getEditValorSaidasTributadasEExportacao().getValor());
          ConnectionSql.commit();
          return Boolean.TRUE;
        }

        @Override
        protected void done() {
          // Same outcome handling as in reabrirCalculo: a success message, a user-message error,
          // or a wrapped UnicoException. The table is refreshed and the progress dialog disposed
          // when no exception is thrown.
          try {
            get();
            MensagemSistema.showMensagemInformacao(
                ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
                MdfeManagerView.IIiiIiiiiIIii(""));
          } catch (InterruptedException | ExecutionException e1) {
            if (e1.getCause() instanceof UnicoMensagemUsuarioException) {
              UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e1.getCause());
            } else {
              throw new UnicoException(
                  ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), e1);
            }
          }
          janela.atualizaTabela();
          progresso.dispose();
        }
      };

      sw.execute();

      progresso.setVisible(true);
    }
  }

  /**
   * Reads the selected row's id as a Long. Null or zero, as when no row is selected, raises a
   * user-message exception; otherwise the record is loaded by id through the business rule.
   */
  private RegistroAtivoImobilizado getCalculoSelecionado() throws UnicoMensagemUsuarioException {
    Long valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("");

    if (Util.longNullOuZero(valorFromLinhaSelecionadaLong)) {
      throw new UnicoMensagemUsuarioException(NfeManagerView.IIiiIiiiiIIii(""),
          JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
    }

    return RegistroAtivoImobilizadoRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);
  }

  /**
   * The listener opens the CIAP movement window only for a CONCLUIDO record and silently ignores
   * other situations. Its title is the month description, a separator text and the record's year,
   * built with StringBuilder.insert at 0 followed by two appends.
   */
  public UnicoButton getBtnMovimentoCIAP() {
    if (btnMovimentoCIAP == null) {
      btnMovimentoCIAP = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""),
          JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
      btnMovimentoCIAP.addActionListener(event -> {
        RegistroAtivoImobilizadoWW janela = this;
        try {
          RegistroAtivoImobilizado calculoSelecionado = janela.getCalculoSelecionado();

          if (calculoSelecionado.getSituacao() != SituacaoRegistroAtivoImobilizado.CONCLUIDO) {
            return;
          }

          TrabalharComFrame.addDocument(new MovimentoCiapWW(
              new StringBuilder()
                  .insert(0, calculoSelecionado.getMes().getDescricao())
                  .append(NfeManagerView.IIiiIiiiiIIii(""))
                  .append(calculoSelecionado.getAno())
                  .toString(),
              calculoSelecionado));
        } catch (UnicoMensagemUsuarioException e1) {
          UnicoTratamentoExcecao.tratarErro(e1);
        }
      });
    }
    return btnMovimentoCIAP;
  }

  /**
   * Same flow as the CIAP button, but opens MovimentoDepreciacaoWW. Its separator text comes from
   * a different source than the CIAP and PIS/COFINS titles.
   */
  public UnicoButton getBtnMovimentoDepreciacao() {
    if (btnMovimentoDepreciacao == null) {
      btnMovimentoDepreciacao = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""),
          JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
      btnMovimentoDepreciacao.addActionListener(event -> {
        RegistroAtivoImobilizadoWW janela = this;
        try {
          RegistroAtivoImobilizado calculoSelecionado = janela.getCalculoSelecionado();

          if (calculoSelecionado.getSituacao() != SituacaoRegistroAtivoImobilizado.CONCLUIDO) {
            return;
          }

          TrabalharComFrame.addDocument(new MovimentoDepreciacaoWW(
              new StringBuilder()
                  .insert(0, calculoSelecionado.getMes().getDescricao())
                  .append(JanelaTransacaoImpressao.IIiiIiiiiIIii(""))
                  .append(calculoSelecionado.getAno())
                  .toString(),
              calculoSelecionado));
        } catch (UnicoMensagemUsuarioException e1) {
          UnicoTratamentoExcecao.tratarErro(e1);
        }
      });
    }
    return btnMovimentoDepreciacao;
  }

  /**
   * Same flow as the CIAP button, but opens MovimentoAtivoPisCofinsWW for the concluded record.
   */
  public UnicoButton getBtnMovimentoPisCofins() {
    if (btnMovimentoPisCofins == null) {
      btnMovimentoPisCofins = new UnicoButton(NfeManagerView.IIiiIiiiiIIii(""),
          JanelaTransacaoImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
      btnMovimentoPisCofins.addActionListener(event -> {
        RegistroAtivoImobilizadoWW janela = this;
        try {
          RegistroAtivoImobilizado calculoSelecionado = janela.getCalculoSelecionado();

          if (calculoSelecionado.getSituacao() != SituacaoRegistroAtivoImobilizado.CONCLUIDO) {
            return;
          }

          TrabalharComFrame
              .addDocument(new MovimentoAtivoPisCofinsWW(
                  new StringBuilder()
                      .insert(0, calculoSelecionado.getMes().getDescricao())
                      .append(NfeManagerView.IIiiIiiiiIIii(""))
                      .append(calculoSelecionado.getAno())
                      .toString(),
                  calculoSelecionado));
        } catch (UnicoMensagemUsuarioException e1) {
          UnicoTratamentoExcecao.tratarErro(e1);
        }
      });
    }
    return btnMovimentoPisCofins;
  }
}
