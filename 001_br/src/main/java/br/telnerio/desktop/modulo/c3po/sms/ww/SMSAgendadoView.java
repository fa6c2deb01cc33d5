/*
 * Builds a form panel that shows the logged-in user's SMS schedule and a checklist of every SMS
 * type, with the types the user already has ticked. On construction it loads the user's
 * SMSAgendado first, then builds the scheduling panel, which lazily builds the status panel, and
 * then the message table. Both panels are handed that loaded object when created, so the load has
 * to come first. Each getter creates its component once and caches it in a field.
 * atualizaMensagemUsuario and configuraBordaPanel refresh the status panel from the cached
 * schedule and expect that panel to exist already.
 */
package br.telnerio.desktop.modulo.c3po.sms.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.SMSAgendado;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumSMS;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.SMSAgendadoRN;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.UsuarioSMSRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.ferramentas.agendamento.ww.PanelAgendamento;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class SMSAgendadoView extends UnicoFormPanel {

    private UnicoTable<RegistroTabela> tableSms;
    private PanelStatusSMS panelStatusSms;
    private PanelAgendamento panelAgendamento;

    /**
     * Schedule of the current user; it may be null, which configuraBordaPanel treats as INATIVO.
     */
    private SMSAgendado smsAgendado;

    public SMSAgendadoView() {
        initComponents();
    }

    private void initComponents() {
        // Must run before the panels below are built, because they capture smsAgendado at creation
        // and never read the field again.
        buscaSMSAgendado();
        add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getPanelAgendamento(), true);
        add(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), getTableMensagens(), true);
    }

    public PanelAgendamento getPanelAgendamento() {
        if (panelAgendamento == null) {
            // Builds the status panel as a side effect, so the first call here also creates
            // panelStatusSms, which configuraBordaPanel reads directly.
            panelAgendamento = new PanelAgendamento(getPanelStatus(), smsAgendado);
        }
        return panelAgendamento;
    }

    private PanelStatusSMS getPanelStatus() {
        if (panelStatusSms == null) {
            panelStatusSms = new PanelStatusSMS(smsAgendado, SMSAgendadoRN.getInstance().getMensagemUsuario(smsAgendado));
        }
        return panelStatusSms;
    }

    public UnicoTableBotoesPanel getTableMensagens() {
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setTitulo(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        panel.setTable(getTableSms());
        return panel;
    }

    public UnicoTable<RegistroTabela> getTableSms() {
        if (tableSms == null) {
            tableSms = new UnicoTable<>(getColunas());
            // tableSms is assigned before this call, so the getTableSms calls inside
            // preencherTabela return this instance instead of recursing into a second
            // construction.
            preencherTabela();
            // Column 1 is the checkbox column, the second entry in getColunas; its width is fixed
            // at 60 so the name column takes the remaining space.
            tableSms.getColumnModel().getColumn(1).setPreferredWidth(60);
            tableSms.getColumnModel().getColumn(1).setMaxWidth(60);
            tableSms.setPreferredScrollableViewportSize(new Dimension(100, 160));
        }
        return tableSms;
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        List<UnicoTableModelTwoColuna> list = new ArrayList<>();
        list.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")));
        list.add(new UnicoTableModelTwoColuna(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        return list;
    }

    private void preencherTabela() {
        Long idUsuario = Contexto.getInstance().getUsuario().getId();
        List<ISMS> listaSms = EnumSMS.getLista();
        List<RegistroTabela> lista = new ArrayList<>();
        List<ISMS> listaSmsUsuario = UsuarioSMSRN.getInstance().buscarSMSPorUsuario(idUsuario);
        boolean selecionado;
        for (ISMS isms : listaSms) {
            // A row is ticked when the user's list holds an equal ISMS, and rows keep EnumSMS
            // order; for example, three types where the user has only the second give false, true,
            // false.
            selecionado = listaSmsUsuario.contains(isms);
            RegistroTabela rg = new RegistroTabela(EnumSMS.getChavePorSms(isms), isms.getNome(), selecionado);
            lista.add(rg);
        }
        getTableSms().setFonteDados(lista);
        // The model is notified after the data is replaced so the table redraws its rows.
        getTableSms().getModelo().fireTableDataChanged();
    }

    public void atualizaMensagemUsuario() {
        getPanelStatus().setMensagemStatus(SMSAgendadoRN.getInstance().getMensagemUsuario(smsAgendado));
    }

    /**
     * Only reloads the field; panels already built keep the object they were given, so the status
     * panel changes only through atualizaMensagemUsuario or configuraBordaPanel.
     */
    public void buscaSMSAgendado() {
        smsAgendado = SMSAgendadoRN.getInstance().buscaSMSAgendado(Contexto.getInstance().getUsuario().getId());
    }

    public void configuraBordaPanel() {
        // Defaults to INATIVO so a user with no schedule still gets a border colour.
        StatusAgendamento statusAgendamento = StatusAgendamento.INATIVO;
        if (smsAgendado != null) {
            statusAgendamento = smsAgendado.getStatus();
        }
        panelStatusSms.configuraBorda(statusAgendamento.getPaleta().getCor());
    }

}
