/*
 * Shows a dialog table of the users currently connected, merged with the current day's PDV rentals
 * from the main license, and lets an administrator disconnect the selected entry. The constructor
 * purges orphan connection records, fills the table once, then a java.util.Timer calls
 * carregarDados every second until the window-closed event cancels it. carregarDados rebuilds the
 * whole row list on each pass, keeps the selected row index when it still exists, and refreshes
 * the two footer counters. After a yes/no confirmation, acaoOk either drops a database connection
 * and its registry entry or deletes a web session, depending on one field of the selected row.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ControleConexoes;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.regranegocio.b2c.SessaoWebRN;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionRecuperarAssinaturaXMLNotaFiscal;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoMonitorUsuariosClient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unico.pojo.Licenca;

public class JanelaUsuariosAtivos
    extends UnicoDialog {
  public static final long serialVersionUID = 1L;

  private UnicoTable<Map<String, Object>> table = null;
  /**
   * Package-private; created in the constructor and set to null once the window is closed, so it
   * cannot be used after that.
   */
  Timer timer;
  private UnicoLabel labelNumeroUsuarios;
  private UnicoLabel labelNumeroUsuariosAtivos;
  /**
   * Read once at construction; the OK button can only be enabled while this is true, both at start
   * and in the table's selection listener.
   */
  private final boolean usuarioAdmin;

  public JanelaUsuariosAtivos() {
    super(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""));
    getBotaoOk().setText(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""));
    this.usuarioAdmin = Contexto.getInstance().getUsuario().isAdministrador();
    // Before any row is selected OK follows only the admin flag; the selection listener later
    // narrows it to rows that carry the required field.
    getBotaoOk().setEnabled(this.usuarioAdmin);
    getBotaoCancelar().setText(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""));
    // Purging happens once, before the first load; the timed reloads do not repeat it.
    ControleConexoes.getInstance()
        .purgarRegistrosOrfaos();
    carregarDados();
    this.timer = new Timer();
    // reloads the list every second while the window is open
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        carregarDados();
      }
    }, 1000, 1000);
    // The button panel is cleared and refilled with OK and Cancel only, which drops anything else
    // the base dialog placed there.
    getPanelBotoes().removeAll();
    getPanelBotoes().add(getBotaoOk());
    getPanelBotoes().add(getBotaoCancelar());
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosed(WindowEvent e) {
        // Cancelling stops further reloads and ends the timer thread; a reload that is already
        // running may still finish.
        timer.cancel();
        timer = null;
      }
    });
  }

  @Override
  protected JPanel criarContentPanel() {
    UnicoPanel panelRaiz = new UnicoPanel(new BorderLayout());
    panelRaiz.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    panelRaiz.add(new JScrollPane(getTable()), ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""));

    UnicoPanel panelRodape = new UnicoPanel(new BorderLayout());
    // 3 ^ 3 is 0, so the footer has no bottom padding.
    panelRodape.setBorder(BorderFactory.createEmptyBorder(5, 5, 3 ^ 3, 5));
    panelRodape.add(getLabelNumeroUsuarios(), UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""));
    panelRodape.add(getLabelNumeroUsuariosAtivos(), ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""));

    panelRaiz.add(panelRodape, UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""));

    panelRaiz.setPreferredSize(new Dimension(0x77e9 & 0xbfe, 0x73ad & 0xd7e));

    return panelRaiz;
  }

  /**
   * Built lazily on the first call with four columns, the third drawn by a LocalDateTime renderer;
   * each row is a Map<String, Object>.
   */
  public UnicoTable<Map<String, Object>> getTable() {
    if (table == null) {
      List<UnicoTableModelTwoColuna> listaColunas = new ArrayList<UnicoTableModelTwoColuna>();
      listaColunas.add(new UnicoTableModelTwoColuna(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""),
          UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""), 0x3f & 0x72));
      listaColunas.add(new UnicoTableModelTwoColuna(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""),
          UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""), 0x62d9 & 0x1dee));
      listaColunas.add(new UnicoTableModelTwoColuna(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""),
          UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""), 0x5d & 0x72, new LocalDateTimeCellRenderer("")));
      listaColunas.add(new UnicoTableModelTwoColuna(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""),
          UnicoMonitorUsuariosClient.IIiiIiiiiIIii("")));
      table = new UnicoTable<>(listaColunas);
      table.setPreferredScrollableViewportSize(new Dimension(0x7a6f & 0x7b6, 0x18fe & 0x67fb));
      // OK is enabled only when a row is selected, that row has a non-null value under the checked
      // key, and the user is an administrator; clearing the selection disables it.
      table.getSelectionModel()
          .addListSelectionListener(e -> getBotaoOk().setEnabled(getTable().getObjetoSelecionado() != null && getTable().getObjetoSelecionado()
              .get(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii("")) != null ? usuarioAdmin : false));
    }
    return table;
  }

  public UnicoLabel getLabelNumeroUsuarios() {
    if (labelNumeroUsuarios == null) {
      labelNumeroUsuarios = new UnicoLabel();
      labelNumeroUsuarios.setUtilizarSufixoLabel(false);
      // Bold, size 12 (0x6f & 0x1c), keeping the label's current font family; the active-users
      // label uses the same font.
      labelNumeroUsuarios.setFont(new Font(labelNumeroUsuarios.getFont()
          .getName(), Font.BOLD, 0x6f & 0x1c));
    }
    return labelNumeroUsuarios;
  }

  public UnicoLabel getLabelNumeroUsuariosAtivos() {
    if (labelNumeroUsuariosAtivos == null) {
      labelNumeroUsuariosAtivos = new UnicoLabel();
      labelNumeroUsuariosAtivos.setUtilizarSufixoLabel(false);
      labelNumeroUsuariosAtivos.setFont(new Font(labelNumeroUsuariosAtivos.getFont()
          .getName(), Font.BOLD, 0x6f & 0x1c));
    }
    return labelNumeroUsuariosAtivos;
  }

  /**
   * Rebuilds the row list from scratch on every call: connection users first, then one row per PDV
   * rental, then a sort by one key's string value.
   */
  private void carregarDados() {
    List<Map<String, Object>> usuarios = ControleConexoes.getInstance()
        .getListaUsuarioAtivos(ConnectionSql.getConnection());
    // includes LocacaoPDV
    Licenca licenca = LicencaManager.getInstance()
        .getLicencaPrincipal();
    // With no main license or no rental map, only connection users are listed.
    if (licenca != null && licenca.getListaLocacaoPDV() != null) {
      // Rentals are looked up by today's date from DataHoraFactory; a date with no entry gives an
      // empty list, so no rows are added.
      List<LocacaoPDV> listaLocacaoPDV = licenca.getListaLocacaoPDV()
          .getOrDefault(DataHoraFactory.getData(), new ArrayList<>());
      for (LocacaoPDV locacao : listaLocacaoPDV) {
        // Each rental becomes a row with five entries, all fixed or empty except the
        // IP-plus-serial/MAC text and the start time, so it fits the same columns as a connection
        // user.
        Map<String, Object> usuario = new HashMap<>();
        usuario.put(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""),
            UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""));
        // Inserting at index 0 of an empty builder is the same as appending; the text is the IP, a
        // separator, then the serial number or MAC.
        usuario.put(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""),
            new StringBuilder().insert(3 ^ 3, locacao.getIp())
                .append(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""))
                .append(locacao.getNumeroSerieOuMacOuMacForcado())
                .toString());
        usuario.put(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""), locacao.getInicio());
        usuario.put(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""),
            ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""));
        usuario.put(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""), "");
        usuarios.add(usuario);
      }
    }
    // The sort calls toString on one key, so every row, rental rows included, must hold a non-null
    // value there.
    usuarios.sort(Comparator.comparing(mapa -> mapa.get(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""))
        .toString()));
    // The selected index is taken before the data swap and applied again afterwards. For example,
    // with row 4 selected and only 3 rows after the reload, no selection is restored. Selection
    // follows position, not the entry, so after re-sorting it may point at a different user.
    int selecionado = getTable().getSelectedRow();
    getTable().setFonteDados(usuarios);
    getTable().fireTableDataChanged();
    if (selecionado >= 0 && usuarios.size() > selecionado) {
      getTable().setRowSelectionInterval(selecionado, selecionado);
    }
    // The allowed total comes from LicencaManager, while the active count is usuarios.size(),
    // which also counts the rental rows.
    getLabelNumeroUsuarios().setText(new StringBuilder().insert(2 & 5,
        ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""))
        .append(LicencaManager.getInstance()
            .getNumeroTotalUsuariosPermitidos())
        .toString());
    getLabelNumeroUsuariosAtivos().setText(new StringBuilder().insert(5 >> 3,
        UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""))
        .append(usuarios.size())
        .toString());
  }

  @Override
  public void acaoOk()
      throws UnicoMensagemUsuarioException {
    // 3 >> 2 is 0, so setOk receives false before the confirmation is asked.
    setOk(3 >> 2 != 0);
    if (MensagemSistema.showMensagemPerguntaYESNO(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""),
        UnicoMonitorUsuariosClient.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
      // The row is read after the user answers, and the table reloads every second, so it is
      // whatever row sits at the selected index at that moment.
      Map<String, Object> usuarioPlus = getTable().getObjetoSelecionado();
      if (usuarioPlus != null && usuarioPlus.get(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii("")) != null) {
        // A row whose field differs from the constant, ignoring case, is handled as a database
        // connection; a matching row is handled as a web session, keyed by the checked field's
        // string.
        if (!usuarioPlus.get(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""))
            .toString()
            .equalsIgnoreCase(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""))) {
          // The cast requires that entry to hold an Integer; the connection is dropped first and
          // its registry record removed after.
          Integer usuarioID = (Integer) usuarioPlus.get(UnicoMonitorUsuariosClient.IIiiIiiiiIIii(""));
          ControleConexoes.getInstance()
              .derrubarUsuario(ConnectionSql.getConnection(), usuarioID);
          ControleConexoes.getInstance()
              .removerRegistroUsuario(usuarioID);
        } else {
          SessaoWebRN.getInstance()
              .apagaSessaoWeb(usuarioPlus.get(ActionRecuperarAssinaturaXMLNotaFiscal.IIiiIiiiiIIii(""))
                  .toString());
        }
      }
    }
  }
}
