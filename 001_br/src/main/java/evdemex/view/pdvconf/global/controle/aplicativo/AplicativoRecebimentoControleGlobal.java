/*
 * Lets the user choose which financial document types are accepted for receipts, and turn a
 * discount option on or off, reading and writing both through the shared PdvConfGlobalModel. On
 * load, it keeps the document types whose local use is AMBOS or RECEBER and whose tipo de uso is
 * AMBOS or CADASTRAMENTO, sorts them by descrição, marks them selected from a stored id list and
 * hands them to the table. On save, the rows that are still selected are joined back into an id
 * string.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoRecebimentoPanelGlobal;

public class AplicativoRecebimentoControleGlobal extends PanelControle<AplicativoRecebimentoPanelGlobal> {

    private PdvConfGlobalModel model;

    public AplicativoRecebimentoControleGlobal(PdvConfGlobalModel model, AplicativoRecebimentoPanelGlobal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        List<TipoDocumentoFinanceiro> tipos = TipoDocumentoFinanceiroRN.getInstance().buscarLista().stream()
                .filter(t -> (t.getLocalUso() == LocalUsoTipoDocumentoFinanceiro.AMBOS || t.getLocalUso() == LocalUsoTipoDocumentoFinanceiro.RECEBER) &&
                        (t.getTipoUso() == TipoUsoTipoDocumentoFinanceiro.AMBOS || t.getTipoUso() == TipoUsoTipoDocumentoFinanceiro.CADASTRAMENTO))
                .sorted(Comparator.comparing(TipoDocumentoFinanceiro::getDescricao))
                .collect(Collectors.toList());
        // Runs before setFonteDados so the rows already carry their selected flags when the table
        // is first filled and refreshed.
        selecionarDocumentos(tipos);
        // The checkbox is checked for any stored value above zero, and a stored zero leaves it
        // clear.
        panel.getChkRecebimentoDesconto().setSelected(model.getInt(AgendamentoUtil.IIiiIiiiiIIii("")) > 0);
        panel.getTable().setFonteDados(tipos);
        panel.getTable().fireTableDataChanged();
    }

    @Override
    protected void registrarListeners() {
        panel.getBtnMarcar().addActionListener(e -> marcarDesmarcar(true));
        panel.getBtnDesmarcar().addActionListener(e -> marcarDesmarcar(false));
    }

    private void marcarDesmarcar(boolean marcar) {
        // Changes every row in the table's data source, then fires fireTableDataChanged so the
        // selection column repaints.
        panel.getTable().getFonteDados().forEach(tf -> tf.setSelecionado(marcar));
        panel.getTable().fireTableDataChanged();
    }

    @Override
    public void gravarPropriedades() {
        // Stores one of two fixed values, chosen by whether the checkbox is selected.
        model.setProp(WrapLayout.IIiiIiiiiIIii(""), panel.getChkRecebimentoDesconto().isSelected() ? AgendamentoUtil.IIiiIiiiiIIii("") : WrapLayout.IIiiIiiiiIIii(""));
        model.setProp(AgendamentoUtil.IIiiIiiiiIIii(""), getDocumentosRecebiveis());
    }

    /**
     * Builds the id list in table order and puts the separator only between entries. If ids 3 and
     * 7 are selected the result is "3", separator, "7"; with no selection it is an empty string.
     */
    private String getDocumentosRecebiveis() {
        StringBuilder documentos = new StringBuilder();
        for (TipoDocumentoFinanceiro tf : panel.getTable().getFonteDados()) {
            if (tf.isSelecionado()) {
                if (documentos.length() > 0) {
                    documentos.append(WrapLayout.IIiiIiiiiIIii(""));
                }
                documentos.append(tf.getId());
            }
        }
        return documentos.toString();
    }

    private void selecionarDocumentos(List<TipoDocumentoFinanceiro> documentos) {
        String ids = model.getString(AgendamentoUtil.IIiiIiiiiIIii(""));
        // With no stored ids nothing is preselected, and each row keeps whatever selected flag it
        // came with.
        if (Util.stringNullOrEmpty(ids)) {
            return;
        }
        // String.split treats its argument as a regular expression. Each piece is parsed to a long
        // and matched by numeric id; ids with no matching row are skipped, and a repeated id
        // selects the same row again.
        for (String id : ids.split(WrapLayout.IIiiIiiiiIIii(""))) {
            TipoDocumentoFinanceiro t = documentos.stream()
                    .filter(df -> df.getId().compareTo(Util.string2long(id)) == 0)
                    .findFirst()
                    .orElse(null);
            if (t != null) {
                t.setSelecionado(true);
            }
        }
    }
}
