/*
 * Builds a report window that gathers filter values and turns them into a report. Each input
 * widget is created on the first call to its getter and then cached. The constructor, the
 * parameter form and executar therefore all work on the same instances. getFormPanelParametros
 * lays out the branch chooser, two numeric thresholds and two yes/no combos. executar reads their
 * current values and passes them, with the session and the chosen output, to
 * RelatorioSituacaoClienteIrregularRelatorio, returning the Remessa it produces.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.RelatorioSituacaoClienteIrregularRelatorio;
import br.telnerio.commons.modulo.financeiro.relatorio.RelatorioSituacaoClienteIrregularTipo;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.math.BigDecimal;
import java.util.List;

public class RelatorioSituacaoClienteIrregularView extends JanelaRelatorio2 {

    /**
     * Widget fields are assigned only inside their getters and stay null until then, so read them
     * through the getters.
     */
    private UnicoEscolhaEmpresaFilial cbxFilial;
    private UnicoEnumComboBox<RelatorioSituacaoClienteIrregularTipo> cbxSituacaoClienteIrregularTipo;
    private UnicoEnumComboBox<EnumSimNao> cbxBloquearCliente;
    private UnicoEnumComboBox<EnumSimNao> cbxBloquearAtraso;
    private UnicoNumberField txtAtrasoAcimaDe;
    private UnicoNumberField txtLimiteUltrapassadoAcimaDe;

    public RelatorioSituacaoClienteIrregularView() {
        // The third argument, -(-1) != 0, evaluates to true.
        super(null, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), -(-1) != 0);
        // The branch chooser is built here first and becomes the default component.
        setComponenteDefault(getComboFilial());
        // (3 & 5) is 1, so setSelected receives true.
        getSaidaImpressaoPanel().getRadPaisagem().setSelected((3 & 5) != 0);
    }

    public UnicoNumberField getTxtLimiteUltrapassadoAcimaDe() {
        if (txtLimiteUltrapassadoAcimaDe == null) {
            txtLimiteUltrapassadoAcimaDe = new UnicoNumberField("", MdfeManagerView.IIiiIiiiiIIii(""));
            // The field starts at BigDecimal.ZERO, as the delay field below also does.
            txtLimiteUltrapassadoAcimaDe.setValor(BigDecimal.ZERO);
        }
        return txtLimiteUltrapassadoAcimaDe;
    }

    public UnicoNumberField getTxtAtrasoAcimaDe() {
        if (txtAtrasoAcimaDe == null) {
            txtAtrasoAcimaDe = new UnicoNumberField("", TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            txtAtrasoAcimaDe.setValor(BigDecimal.ZERO);
        }
        return txtAtrasoAcimaDe;
    }

    public UnicoEscolhaEmpresaFilial getComboFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboBloquearCliente() {
        if (cbxBloquearCliente == null) {
            // 3 >> 1 is 1, so the boolean argument is true, the same value the next combo gets
            // from -(-1) != 0.
            cbxBloquearCliente = new UnicoEnumComboBox<>(EnumSimNao.class, 3 >> 1 != 0, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return cbxBloquearCliente;
    }

    public UnicoEnumComboBox<EnumSimNao> getComboBloquearAtraso() {
        if (cbxBloquearAtraso == null) {
            cbxBloquearAtraso = new UnicoEnumComboBox<>(EnumSimNao.class, -(-1) != 0, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }
        return cbxBloquearAtraso;
    }

    public UnicoEnumComboBox<RelatorioSituacaoClienteIrregularTipo> getComboSituacaoClienteIrregularTipo() {
        if (cbxSituacaoClienteIrregularTipo == null) {
            // Unlike the yes/no combos, this one uses the constructor without the boolean flag.
            cbxSituacaoClienteIrregularTipo = new UnicoEnumComboBox<>(RelatorioSituacaoClienteIrregularTipo.class, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return cbxSituacaoClienteIrregularTipo;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        // Whatever getFiliais returns is forwarded unchanged as the branch list.
        List filialList = getComboFilial().getFiliais();
        // getRelatorio takes its arguments by position: the delay threshold comes before the limit
        // threshold, and the block-client choice before the block-delay choice. Reordering them
        // here would swap filters.
        return new RelatorioSituacaoClienteIrregularRelatorio().getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(), filialList,
                getTxtAtrasoAcimaDe().getValor(), getTxtLimiteUltrapassadoAcimaDe().getValor(), getComboBloquearCliente().getValor(), getComboBloquearAtraso().getValor());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm form = new UnicoForm(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        // 2 & 5 is 0 for this row. Each of the next four rows passes a mask that evaluates to 0x14
        // (20), and every row's last argument evaluates to true.
        form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getComboFilial(), 2 & 5, -(-1) != 0);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getTxtAtrasoAcimaDe(), 0x1e & 0x75, 5 >> 2 != 0);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getTxtLimiteUltrapassadoAcimaDe(), 0x1f & 0x74, (3 & 5) != 0);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getComboBloquearCliente(), 0x36 & 0x5d, (3 & 5) != 0);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), getComboBloquearAtraso(), 0x74 & 0x1f, -(-1) != 0);
        // (2 ^ 3) is 1, so the third argument is true.
        panel.add(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);
        // A new panel and form are built on each call, but they hold the cached widgets, so values
        // survive a rebuild.
        return panel;
    }

}
