/*
 * Dialog that collects connection details for a source database and a destination database and
 * copies one into the other through CopiaDatabase, showing progress in a read-only log area.
 * criarContentPanel lays out two forms, source and destination, plus the log, using lazily created
 * fields from the getters. Because of that, the layout and gravarObjeto always read the same
 * component instances. gravarObjeto fills each side's SGBD URL template with the typed IP, port
 * and database name, then passes drivers, URLs, logins and passwords to CopiaDatabase.executa. The
 * listener from getListener carries each log message back into the text area.
 */
package br.telnerio.desktop.importacao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImportacaoListner;
import br.telnerio.commons.core.sql.CopiaDatabase;
import br.telnerio.commons.core.sql.SGBD;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Janela para importar um banco para o outro
 * 
 */
public class JanelaImportaDataBase extends UnicoDialog {

  public static final long serialVersionUID = 5811398697187278743L;
  /**
   * Marked transient so it is not serialized; after deserialization it is null again, and
   * getListener rebuilds it on first use.
   */
  private transient ImportacaoListner listener;
  /**
   * Read-only log area that is cleared at the start of each copy and filled by the listener.
   */
  private UnicoTextArea editLog;
  /**
   * Each side's SGBD choice supplies both the URL template and the driver passed to the copy.
   */
  private UnicoEnumComboBox<SGBD> comboBaseOrigem;
  private UnicoEnumComboBox<SGBD> comboBaseDestino;
  private UnicoTextField editIpOrigem;
  private UnicoTextField editIpDestino;
  private UnicoTextField editBaseOrigem;
  private UnicoTextField editBaseDestino;

  private UnicoTextField editPortaOrigem;
  private UnicoTextField editPortaDestino;
  private UnicoTextField editLoginOrigem;
  private UnicoTextField editLoginDestino;
  private UnicoPasswordField editSenhaOrigem;
  private UnicoPasswordField editSenhaDestino;

  /**
   * The dialog title comes from the same string lookup call used for every label in this class.
   */
  public JanelaImportaDataBase() {
    super(ShortCutUtil.IIiiIiiiiIIii(""));    
  }

  @Override
  protected JPanel criarContentPanel() {
    // Local alias for this; every component access below goes through the lazy getters rather than
    // the fields directly.
    JanelaImportaDataBase base = this;

    // The OK and Cancel buttons inherited from UnicoDialog get their captions replaced here,
    // before the panel is built.
    base.getBotaoOk().setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    base.getBotaoCancelar().setText(ShortCutUtil.IIiiIiiiiIIii(""));

    UnicoFormPanel panel = new UnicoFormPanel();

    // Source form: SGBD combo, IP, database name, port, login and password, in that order; the
    // destination form below repeats the same six fields.
    UnicoForm form = new UnicoForm(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        base.getComboBaseOrigem(), 30, false, true);
    form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        base.getEditIpOrigem(), 25, false, true);
    form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        base.getEditBaseOrigem(), 25, false, true);
    form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        base.getEditPortaOrigem(), 8, false, true);
    form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        base.getEditLoginOrigem(), 25, false, true);
    form.addFormComponente(ShortCutUtil.IIiiIiiiiIIii(""),
        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        base.getEditSenhaOrigem(), 25, false, true);

    UnicoForm formDestino = new UnicoForm(ShortCutUtil.IIiiIiiiiIIii(""));
    formDestino.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        ShortCutUtil.IIiiIiiiiIIii(""),
        base.getComboBaseDestino(), 30, false, true);
    formDestino.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
        ShortCutUtil.IIiiIiiiiIIii(""),
        base.getEditIpDestino(), 25, false, true);
    formDestino.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
        base.getEditBaseDestino(), 25, false, true);
    formDestino.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
        base.getEditPortaDestino(), 8, false, true);
    formDestino.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
        base.getEditLoginDestino(), 25, false, true);
    formDestino.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""),
        base.getEditSenhaDestino(), 25, false, true);

    // The source form, the destination form and the scrolled log are added to the panel in that
    // order.
    panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), form, false);
    panel.add(ShortCutUtil.IIiiIiiiiIIii(""), formDestino, true);

    // The log area scrolls inside a fixed 470 by 210 preferred size, so long copy output does not
    // grow the dialog.
    JScrollPane jsp = new JScrollPane(base.getEditLog());
    jsp.setPreferredSize(new Dimension(470, 210));
    panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), jsp, true);

    // Called after all forms are added so their layout is computed with every component in place.
    panel.packAllForms();

    return panel;

  }

  /**
   * @return the listener, which appends each message to the log area on the
   *         Swing event thread
   */
  public ImportacaoListner getListener() {

    // Created once and reused, so every caller, including the error path in gravarObjeto, logs
    // into the same area.
    if (listener == null) {
      listener = new ImportacaoListner() {

        @Override
        public void log(final String log) {
          // log may be called from any thread; invokeLater queues the append and the caret move on
          // the Swing event thread, and messages are applied in the order they were queued.
          SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
              JanelaImportaDataBase.this.getEditLog().append(
                  log + Util.newLine());
              // Places the caret one character before the end of the text. For text of length 100
              // that is position 99, which keeps the view near the newest line. On an empty area
              // this would be minus one, but every append adds at least a line separator first.
              int CaretPosition = JanelaImportaDataBase.this.getEditLog()
                  .getText().length() - 1;
              JanelaImportaDataBase.this.getEditLog().setCaretPosition(
                  CaretPosition);
            }
          });
        }
      };
    }

    return listener;
  }

  /**
   * @return the editLog
   */
  public UnicoTextArea getEditLog() {
    // Built on first access with 5 rows, 20 columns, line wrap and no editing, so only the
    // listener writes to it.
    if (editLog == null) {
      editLog = new UnicoTextArea("");
      editLog.setEditable(false);
      editLog.setColumns(20);
      editLog.setLineWrap(true);
      editLog.setRows(5);
    }

    return editLog;
  }

  /**
   * @return the comboBaseOrigem
   */
  public UnicoEnumComboBox<SGBD> getComboBaseOrigem() {

    // setObrigatorio(true) is applied to both combos and to every text and password field; the log
    // area is the only component created without it.
    if (comboBaseOrigem == null) {
      comboBaseOrigem = new UnicoEnumComboBox<SGBD>(SGBD.class, "");
      comboBaseOrigem.setObrigatorio(true);

    }

    return comboBaseOrigem;
  }

  /**
   * @return the comboBaseDestino
   */
  public UnicoEnumComboBox<SGBD> getComboBaseDestino() {

    if (comboBaseDestino == null) {
      comboBaseDestino = new UnicoEnumComboBox<SGBD>(SGBD.class, "");

      comboBaseDestino.setObrigatorio(true);
    }

    return comboBaseDestino;
  }

  /**
   * @return the editIpOrigem
   */
  public UnicoTextField getEditIpOrigem() {
    if (editIpOrigem == null) {
      editIpOrigem = new UnicoTextField(50, "");
      editIpOrigem.setObrigatorio(true);
    }

    return editIpOrigem;
  }

  /**
   * @return the editIpDestino
   */
  public UnicoTextField getEditIpDestino() {

    if (editIpDestino == null) {
      editIpDestino = new UnicoTextField(50, "");
      editIpDestino.setObrigatorio(true);
    }

    return editIpDestino;
  }

  /**
   * @return the editBaseOrigem
   */
  public UnicoTextField getEditBaseOrigem() {

    if (editBaseOrigem == null) {
      editBaseOrigem = new UnicoTextField(50, "");
      editBaseOrigem.setObrigatorio(true);
    }

    return editBaseOrigem;
  }

  /**
   * @return the editBaseDestino
   */
  public UnicoTextField getEditBaseDestino() {

    if (editBaseDestino == null) {
      editBaseDestino = new UnicoTextField(8, "");
      editBaseDestino.setObrigatorio(true);
    }

    return editBaseDestino;
  }

  /**
   * @return the editPortaOrigem
   */
  public UnicoTextField getEditPortaOrigem() {

    if (editPortaOrigem == null) {
      editPortaOrigem = new UnicoTextField(8, "");
      editPortaOrigem.setObrigatorio(true);
    }

    return editPortaOrigem;
  }

  /**
   * @return the editPortaDestino
   */
  public UnicoTextField getEditPortaDestino() {

    if (editPortaDestino == null) {
      editPortaDestino = new UnicoTextField(8, "");
      editPortaDestino.setObrigatorio(true);
    }

    return editPortaDestino;
  }

  /**
   * @return the editLoginDestino
   */
  public UnicoTextField getEditLoginDestino() {

    if (editLoginDestino == null) {
      editLoginDestino = new UnicoTextField(50, "");
      editLoginDestino.setObrigatorio(true);
    }

    return editLoginDestino;
  }

  /**
   * @return the editLoginOrigem
   */
  public UnicoTextField getEditLoginOrigem() {

    if (editLoginOrigem == null) {
      editLoginOrigem = new UnicoTextField(50, "");
      editLoginOrigem.setObrigatorio(true);
    }

    return editLoginOrigem;
  }

  /**
   * @return the editSenhaOrigem
   */
  public UnicoPasswordField getEditSenhaOrigem() {

    if (editSenhaOrigem == null) {
      editSenhaOrigem = new UnicoPasswordField(50, "");
      editSenhaOrigem.setObrigatorio(true);
    }

    return editSenhaOrigem;
  }

  /**
   * @return the editSenhaDestino
   */
  public UnicoPasswordField getEditSenhaDestino() {

    if (editSenhaDestino == null) {
      editSenhaDestino = new UnicoPasswordField(50, "");
      editSenhaDestino.setObrigatorio(true);
    }

    return editSenhaDestino;
  }

  @Override
  public void gravarObjeto() throws UnicoMensagemUsuarioException {
    JanelaImportaDataBase base = this;
    // The OK flag is reset before the copy; nothing in this method sets it back to true.
    base.setOk(false);
    // Clears output from any earlier run so the log shows only this copy.
    base.getEditLog().setText("");

    CopiaDatabase copia = new CopiaDatabase();
    try {

      // Destination URL is the selected SGBD's template with three substitutions, IP, then port,
      // then database name, each value trimmed. String.replace swaps every occurrence of the
      // looked-up text, not just the first.
      String dblocalizacao = ((SGBD) base.getComboBaseDestino().getValor())
          .getUrl();
      dblocalizacao = dblocalizacao.replace(
          ShortCutUtil.IIiiIiiiiIIii(""), base.getEditIpDestino().getValorString()
              .trim());
      dblocalizacao = dblocalizacao.replace(
          ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), base.getEditPortaDestino().getValorString()
              .trim());
      dblocalizacao = dblocalizacao.replace(
          ShortCutUtil.IIiiIiiiiIIii(""), base.getEditBaseDestino().getValorString()
              .trim());

      // The source URL is built the same way from the source fields; the cast assumes the combo
      // holds an SGBD value.
      String dblocalizaoOrigem = ((SGBD) base.getComboBaseOrigem().getValor())
          .getUrl();
      dblocalizaoOrigem = dblocalizaoOrigem.replace(
          ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), base.getEditIpOrigem().getValorString()
              .trim());
      dblocalizaoOrigem = dblocalizaoOrigem.replace(
          ShortCutUtil.IIiiIiiiiIIii(""), base.getEditPortaOrigem().getValorString()
              .trim());
      dblocalizaoOrigem = dblocalizaoOrigem.replace(
          ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), base.getEditBaseOrigem().getValorString()
              .trim());

      // Argument order groups by kind, not by side: listener, source then destination driver,
      // source then destination URL, source then destination login, source then destination
      // password. Swapping any pair would connect with the wrong credentials.
      copia.executa(base.getListener(),
          ((SGBD) base.getComboBaseOrigem().getValor()).getDriver(),
          ((SGBD) base.getComboBaseDestino().getValor()).getDriver(),
          dblocalizaoOrigem, dblocalizacao, base.getEditLoginOrigem()
          .getValorString().trim(), base.getEditLoginDestino()
          .getValorString().trim(), base.getEditSenhaOrigem()
          .getValorString().trim(), base.getEditSenhaDestino()
          .getValorString().trim());

    } catch (UnicoException e) {
      // A UnicoException from the copy is not rethrown; its message is written to the log like any
      // progress line. Other exceptions are not caught here.
      base.getListener().log(e.getMessage());

    }
  }

}
