/*
 * Swing form that builds a list of VersaoPafEstado rows. A read-only state field, a date field and
 * a version field feed an OK button, which appends a new row to the table. A delete button on the
 * table's button panel removes the selected row. Each component is created on the first call to
 * its getter, and later calls return the same instance; initComponents uses these getters to place
 * them. Changes stay in the table's data source until the owning transaction saves it.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VersaoPafEstado;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class VersaoPafEstadoView extends UnicoFormPanel<VersaoPafEstado> {

    private UnicoTextField editEstado;
    private UnicoTextField editVersaoPaf;
    private UnicoDateField txtData;
    private UnicoTable table;
    private UnicoButton btnOk;
    private UnicoButton btnExcluir;

    public VersaoPafEstadoView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm form = new UnicoForm("");
        // The integer argument evaluates to 15 (0xf & 0x7f), and the two flags evaluate to false
        // (5 >> 3 is 0) and true (-(-1) is 1).
        form.addFormComponente(ImportarPedidoRN.decodificar(""), FilialItem.decodificar(""), getEditEstado(), 0xf & 0x7f, 5 >> 3 != 0, -(-1) != 0);
        // Here 0x4f & 0x3f is 15, and both flags are false because 2 & 5 is 0.
        form.addFormComponente(ImportarPedidoRN.decodificar(""), FilialItem.decodificar(""), getTxtData(), 0x4f & 0x3f, (2 & 5) != 0, (2 & 5) != 0);
        // Gives 15 again, with both flags false because 3 >> 2 is 0.
        form.addFormComponente(ImportarPedidoRN.decodificar(""), FilialItem.decodificar(""), getEditVersaoPaf(), 0x4f & 0x3f, (3 >> 2) != 0, (3 >> 2) != 0);
        // Here 0x7b & 0xe is 10, and the flag is true because 5 >> 2 is 1.
        form.addFormComponente(ImportarPedidoRN.decodificar(""), "", getBtnOk(), 0x7b & 0xe, (5 >> 2) != 0);
        final UnicoTableBotoesPanel painelBotoes = new UnicoTableBotoesPanel();
        // The size works out to 100 by 300 (0x74 & 0x6f is 0x64, and 0x417d & 0x3fae is 0x12c).
        painelBotoes.setSize(new Dimension(0x74 & 0x6f, 0x417d & 0x3fae));
        painelBotoes.setTable(getTable());
        painelBotoes.addBotao(getBtnExcluir());
        // Both placement flags, on this line and the next, are true (2 ^ 3 and 3 & 5 are both 1).
        add(FilialItem.decodificar(""), form, (2 ^ 3) != 0);
        add(ImportarPedidoRN.decodificar(""), painelBotoes, (3 & 5) != 0);
    }

    public UnicoTextField getEditEstado() {
        if (editEstado == null) {
            // Width is 2 (1 ^ 3). The field is neither editable nor focusable, so only
            // setIdBinding fills it.
            editEstado = new UnicoTextField(1 ^ 3, "");
            editEstado.setEditable((5 >> 3) != 0);
            editEstado.setFocusable((3 ^ 3) != 0);
        }
        return editEstado;
    }

    public UnicoTextField getEditVersaoPaf() {
        if (editVersaoPaf == null) {
            // Width is 50 (0x3a & 0x77 is 0x32).
            editVersaoPaf = new UnicoTextField(0x3a & 0x77, "");
        }
        return editVersaoPaf;
    }

    public UnicoTable getTable() {
        if (table == null) {
            // The table has the two columns from getColunas. The first uses a date renderer.
            table = new UnicoTable(getColunas());
        }
        return table;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
        lista.add(new UnicoTableModelTwoColuna(FilialItem.decodificar(""), ImportarPedidoRN.decodificar(""), new UnicoDateTableCellRenderer("")));
        lista.add(new UnicoTableModelTwoColuna(FilialItem.decodificar(""), ImportarPedidoRN.decodificar("")));
        return lista;
    }

    public UnicoButton getBtnOk() {
        if (btnOk == null) {
            btnOk = new UnicoButton(FilialItem.decodificar(""), ImportarPedidoRN.decodificar(""), IconesFactory.Botoes.GRAVAR);
            // A validation failure in ok is passed to tratarErro, so the form and table stay as
            // they were.
            btnOk.addActionListener(actionEvent -> {
                try {
                    ok();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnOk;
    }

    public UnicoButton getBtnExcluir() {
        if (btnExcluir == null) {
            btnExcluir = new UnicoButton(FilialItem.decodificar(""), ImportarPedidoRN.decodificar(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluir.addActionListener(actionEvent -> {
                try {
                    excluir();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnExcluir;
    }

    public UnicoDateField getTxtData() {
        if (txtData == null) {
            txtData = new UnicoDateField(FilialItem.decodificar(""));
        }
        return txtData;
    }

    /**
     * Checks run in order: missing date, then empty version, then duplicate version. Only after
     * all three pass is a row appended. If the table already has version "1.0", entering "1.0"
     * throws in validaVersao, and both fields keep what was typed.
     */
    private void ok() throws UnicoMensagemUsuarioException {
        LocalDate data = getTxtData().getLocalDate();
        String versao = getEditVersaoPaf().getValorString();
        if (data == null) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.decodificar(""), FilialItem.decodificar(""));
        }
        if (Util.stringNullOrEmpty(versao)) {
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.decodificar(""), FilialItem.decodificar(""));
        }
        validaVersao(versao);
        VersaoPafEstado pojo = new VersaoPafEstado();
        pojo.setVersaoPaf(versao);
        pojo.setDataVersaoPaf(data);
        // The new row goes at the end of the list. fireTableDataChanged redraws the table.
        getTable().getModelo().getFonteDados().add(pojo);
        getTable().getModelo().fireTableDataChanged();
        // Clears the version and resets the date to today, ready for the next row.
        getEditVersaoPaf().setText("");
        getTxtData().setValor(DataHoraFactory.getData());
    }

    private void validaVersao(String versao) throws UnicoMensagemUsuarioException {
        // The cast assumes every row is a VersaoPafEstado. equals is exact and case-sensitive, so
        // "1.0" and "1.0 " count as different versions.
        for (VersaoPafEstado pojo : (List<VersaoPafEstado>) getTable().getModelo().getFonteDados()) {
            if (pojo.getVersaoPaf().equals(versao)) {
                throw new UnicoMensagemUsuarioException(ImportarPedidoRN.decodificar(""), FilialItem.decodificar(""));
            }
        }
    }

    private void excluir() throws UnicoMensagemUsuarioException {
        int i = getTable().getSelectedRow();
        // -4 >> 2 vale -1: nenhuma linha selecionada
        if (i > (-4 >> 2)) {
            // This only removes the row from the in-memory list. The stored data changes only when
            // the transaction's grava runs.
            getTable().getModelo().getFonteDados().remove(i);
            getTable().fireTableDataChanged();
        }
    }
}
