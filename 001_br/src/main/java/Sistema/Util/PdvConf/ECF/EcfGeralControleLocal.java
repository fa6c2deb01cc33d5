/*
 * Binds the general ECF tab to the local PDV configuration model: inicializarPropriedades copies
 * stored values into the fields, and gravarPropriedades writes them back. The connect, disconnect
 * and refresh buttons change the PdvControl fiscal printer and then call the shared listener.
 * inicializarComponentesECF rebuilds the ECF finalizer choices and the button states from whether
 * a printer is currently set. setFinalizadores fills the table, whose ECF column is edited through
 * the combo box prepared in inicializarComponentesECF.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.Util.PdvConf.AtualizaComponentesEcfListener;
import Sistema.Util.PdvConf.MeioPagamentoTableModel;
import Sistema.Util.PdvConf.OpcaoComboBox;
import Sistema.Util.PdvConf.PanelControleECF;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;

import evdemex.ModeloEcf;
import evdemex.pdvconf.model.FinalizadorPdvConf;
import evdemex.pdvconf.model.PdvConfLocalModel;

/**
 * Aba geral do ECF na configuracao local do PDV: modelo e porta do ECF, conexao com o ECF e vinculo entre os
 * finalizadores do PDV e os meios de pagamento programados no ECF.
 */
public class EcfGeralControleLocal extends PanelControleECF<EcfGeralAbaLocal> {

    private final PdvControl pc;
    private final PdvConfLocalModel model;
    private final AtualizaComponentesEcfListener listener;

    public EcfGeralControleLocal(PdvConfLocalModel model, AtualizaComponentesEcfListener listener) {
        super(new EcfGeralAbaLocal());
        this.pc = PdvControl.getPdvControl();
        this.model = model;
        this.listener = listener;
    }

    @Override
    protected void registrarListeners() {
        // Connecting and disconnecting both end with listener.atualizar, so the dependent parts
        // reload against the new printer state.
        panel.getBtnConectar().addActionListener(e -> {
            new PdvConfConectaECF(model).conectar();
            listener.atualizar();
        });
        panel.getBtnDesconectar().addActionListener(e -> {
            ImpressoraFiscalInterface ecf = pc.getImpressoraFiscal();
            if (ecf != null) {
                // The printer is finalized before being dropped from PdvControl. With no printer
                // set, only the refresh runs.
                ecf.finaliza();
                pc.setImpressoraFiscal(null);
            }
            listener.atualizar();
        });
        panel.getBtnAtualizar().addActionListener(e -> listener.atualizar());
    }

    @Override
    public void inicializarComponentesECF() {
        // A printer set in PdvControl counts as connected; with none, the finalizer combo stays
        // empty.
        boolean conectado = pc.getImpressoraFiscal() != null;
        DefaultComboBoxModel<OpcaoComboBox> finalizadoresEcf = new DefaultComboBoxModel<>();
        if (conectado) {
            for (Map.Entry<Integer, String> finalizador : pc.getImpressoraFiscal().getMapaFinalizadores().entrySet()) {
                // Each ECF finalizer becomes an option holding its index key and description, in
                // the map's iteration order.
                finalizadoresEcf.addElement(new OpcaoComboBox(finalizador.getKey(), finalizador.getValue()));
            }
        }
        panel.getCmbFinalizadorECF().setModel(finalizadoresEcf);
        // The table's ECF finalizer column edits through the combo just filled, so its choices
        // follow the current printer.
        panel.getTable().getColumnModel().getColumn(MeioPagamentoTableModel.FINALIZADOR_ECF)
                .setCellEditor(new DefaultCellEditor(panel.getCmbFinalizadorECF()));
        // Connect is enabled only while disconnected and disconnect only while connected; the
        // configuration message shows only while disconnected.
        panel.getBtnConectar().setEnabled(!conectado);
        panel.getBtnDesconectar().setEnabled(conectado);
        panel.getLblMsgConfiguracao().setVisible(!conectado);
        panel.getTableModel().fireTableDataChanged();
    }

    @Override
    protected void inicializarPropriedades() {
        // Every stored integer read here defaults to 0 when absent.
        panel.getCmbModelo().setValor(ModeloEcf.get(model.getInt(IIiiIiiIIiIi(""), 0)));
        panel.getCmbPortaSerial().setSelectedItem(model.getString(IIiiIiiIIiIi("")));
        panel.getCmbPosicionaPapel().setSelectedIndex(model.getInt(IIiiIiiIIiIi(""), 0));
        panel.getCmbDescontoServico().setSelectedIndex(model.getInt(IIiiIiiIIiIi(""), 0));
        panel.getTextTamanhoBuffer().setValor(model.getInt(IIiiIiiIIiIi(""), 0));
        // The checkbox is checked only when the stored value is exactly 1.
        panel.getChkInverterRetornoSinalGavetaAberta().setValor(model.getInt(IIiiIiiIIiIi(""), 0) == 1);
    }

    @Override
    public void gravarPropriedades() {
        // The port is written only when one is selected; otherwise the stored value is left
        // untouched.
        if (panel.getCmbPortaSerial().getSelectedItem() != null) {
            model.setProp(IIiiIiiIIiIi(""), panel.getCmbPortaSerial().getSelectedItem().toString());
        }
        model.setProp(IIiiIiiIIiIi(""), panel.getCmbPosicionaPapel().getSelectedIndex());
        model.setProp(IIiiIiiIIiIi(""), panel.getCmbDescontoServico().getSelectedIndex());
        BigDecimal tamanhoBuffer = panel.getTextTamanhoBuffer().getValor();
        // An empty buffer field is stored as 0, and decimals are truncated, so 12.7 becomes 12.
        model.setProp(IIiiIiiIIiIi(""), tamanhoBuffer == null ? 0 : tamanhoBuffer.intValue());
        model.setProp(IIiiIiiIIiIi(""), panel.getChkInverterRetornoSinalGavetaAberta().getValorBoolean());
        // The finalizer-to-ECF mapping is written only while a printer is connected, as one
        // property per finalizer, with the finalizer code appended to a fixed key prefix.
        if (pc.getImpressoraFiscal() != null) {
            for (FinalizadorPdvConf finalizador : panel.getTableModel().getFinalizadores()) {
                model.setProp(IIiiIiiIIiIi("") + finalizador.getCodigo(), finalizador.getIndiceEcf());
            }
        }
    }

    /**
     * Exibe na tabela os finalizadores habilitados no PDV (lista de codigos separados por virgula; vazia = todos).
     */
    public void setFinalizadores(List<FinalizadorPdvConf> finalizadores, String finalizadoresHabilitados) {
        // Null or blank means no filter. Otherwise spaces are removed and the text is split on
        // commas, so "1, 3" gives ["1", "3"].
        List<String> habilitados = finalizadoresHabilitados == null || finalizadoresHabilitados.trim().isEmpty()
                ? null : Arrays.asList(finalizadoresHabilitados.replace(" ", "").split(","));
        List<FinalizadorPdvConf> lista = new ArrayList<>();
        for (FinalizadorPdvConf finalizador : finalizadores) {
            // Codes are compared as text. With "1, 3", finalizers 1 and 3 are shown and 2 is not,
            // and "01" would not match code 1.
            if (habilitados == null || habilitados.contains(String.valueOf(finalizador.getCodigo()))) {
                lista.add(finalizador);
            }
        }
        panel.getTableModel().setFinalizadores(lista);
        panel.getTableModel().fireTableDataChanged();
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
