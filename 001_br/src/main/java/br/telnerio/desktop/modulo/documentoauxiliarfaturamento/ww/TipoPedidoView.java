/*
 * Edit form for a TipoPedido with a required description field and a TipoValorPreco combo. Both
 * fields are created on first call of their getters, so initComponents and outside callers share
 * the same instances. The combo drops CUSTO_MEDIO unless its feature is active.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.TipoPedido;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.ProcessoManager;

public class TipoPedidoView extends UnicoFormPanel<TipoPedido> {

    private UnicoTextField txtDescricao;
    private UnicoEnumComboBox<TipoValorPreco> comboTipoValorPreco;

    public TipoPedidoView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm uf = new UnicoForm("");

        uf.addFormComponente("", UnicoStatusBar.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
        uf.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii(""), getComboTipoValorPreco(), 50, true);
        this.add(ProcessoManager.IIiiIiiiiIIii(""), uf, true);
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(UnicoStatusBar.IIiiIiiiiIIii(""));
            // Marked required, so the form treats an empty description as missing.
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    public UnicoEnumComboBox<TipoValorPreco> getComboTipoValorPreco() {
        if (comboTipoValorPreco == null) {
            comboTipoValorPreco = new UnicoEnumComboBox<>(TipoValorPreco.class, ProcessoManager.IIiiIiiiiIIii(""));
            // CUSTO_MEDIO stays in the list only when the TIPO_PRECO_CUSTO_MEDIO_CFOP feature is
            // active.
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TIPO_PRECO_CUSTO_MEDIO_CFOP)) {
                comboTipoValorPreco.removeItem(TipoValorPreco.CUSTO_MEDIO);
            }
            // empty first option, selected by default
            comboTipoValorPreco.insertItemAt(null, 0);
            // Must come after insertItemAt; before it, index 0 would be the first enum constant
            // instead of the blank entry.
            comboTipoValorPreco.setValorDefault(0);
            comboTipoValorPreco.setSelectedIndex(0);
        }
        return comboTipoValorPreco;
    }

}
