/*
 * Builds the edit form for a CotacaoMoeda: a required currency combo, a required date, a
 * decimal-places selector, a required value field and a conversion-factor type combo, all laid out
 * in one UnicoForm. Each widget is created lazily by its getter and cached in its field, so
 * initComponents and the listener reach the same instances. The decimal-places combo drives the
 * value field. Its initial selection sets the field's precision, and each later change rescales
 * the field's current value to the new number of places.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComboBoxMoeda;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import javax.swing.DefaultComboBoxModel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class CotacaoMoedaView extends UnicoFormPanel<CotacaoMoeda> {
    public static final long serialVersionUID = 1372308795007142488L;
    private UnicoComboBoxMoeda comboMoeda;
    private UnicoDateField txtData;
    private UnicoNumberField txtValor;
    private UnicoEnumComboBox<TipoFatorConversao> cmbTipoFatorConversao;
    UnicoComboBox cmbCasasDecimaisValor;

    public CotacaoMoedaView() {
        initComponents();
    }

    public UnicoDateField getTxtData() {
        if (txtData == null) {
            // The default date is read from DataHoraFactory when the field is first built, not
            // each time the form is shown.
            txtData = new UnicoDateField(Fontes.IIiiIiiiiIIii(""));
            txtData.setValorDefault(DataHoraFactory.getData());
            txtData.setObrigatorio(true);
        }
        return txtData;
    }

    private void initComponents() {
        UnicoForm panel = new UnicoForm("");
        // The integer argument evaluates to 20 on this row and on the date, value and factor-type
        // rows, and to 10 on the decimal-places row.
        panel.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                Fontes.IIiiIiiiiIIii(""), getComboMoeda(), 0x1d & 0x76, true);
        // Reads the field directly, which only works because getComboMoeda() on the line above has
        // just created it. Moving this line before that call would pass null.
        setComponentDefault(comboMoeda);
        panel.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                Fontes.IIiiIiiiiIIii(""), getTxtData(), 0x74 & 0x1f, false, true);
        panel.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                Fontes.IIiiIiiiiIIii(""), getCmbCasasDecimaisValor(), 0x3b & 0x4e, true);
        panel.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                Fontes.IIiiIiiiiIIii(""), getTxtValor(), 0x34 & 0x5f, false, true);

        panel.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),
                Fontes.IIiiIiiiiIIii(""), getCmbTipoFatorConversao(), 0x3c & 0x57, true);
        add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), panel, true);
    }

    public UnicoComboBoxMoeda getComboMoeda() {
        if (comboMoeda == null) {
            comboMoeda = new UnicoComboBoxMoeda();
            comboMoeda.setObrigatorio(true);
            // 3 ^ 3 is 0, so the combo starts on value 0.
            comboMoeda.setValor(3 ^ 3);
        }
        return comboMoeda;
    }

    public UnicoEnumComboBox<TipoFatorConversao> getCmbTipoFatorConversao() {
        if (cmbTipoFatorConversao == null) {
            cmbTipoFatorConversao = new UnicoEnumComboBox<>(TipoFatorConversao.class, Fontes.IIiiIiiiiIIii(""));
            cmbTipoFatorConversao.setValorDefault(TipoFatorConversao.DIVISAO);
        }
        return cmbTipoFatorConversao;
    }

    /**
     * Retorna o componente <code>cmbCasasDecimaisValor</code>, criando-o na primeira chamada.
     *
     * @return Componente <code>cmbCasasDecimaisValor</code>.
     */
    public UnicoComboBox getCmbCasasDecimaisValor() {
        if (cmbCasasDecimaisValor == null) {
            cmbCasasDecimaisValor = new UnicoComboBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            // The options evaluate to 0, 1, 2, 3, 4, 5 and 6, and the default 5 >> 1 selects 2.
            cmbCasasDecimaisValor.setModel(new DefaultComboBoxModel<>(new Integer[] { 3 >> 2, 4 ^ 5, 1 ^ 3, -(-3), -(-4), -(-5), 0x5f & 0x26, }));
            cmbCasasDecimaisValor.setValorDefault(5 >> 1);
            // The listener is attached after the default is set, so setting the default never runs
            // this code.
            cmbCasasDecimaisValor.addItemListener(new ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent itemEvent) {
                    // The unboxing cast relies on the model built above, which holds only Integer
                    // values.
                    int casas = (Integer) cmbCasasDecimaisValor.getValor();
                    getTxtValor().setCasasDecimais(casas);
                    // The field's current value is rescaled to the chosen number of places, using
                    // a rounding argument of 0x6e & 0x17, which is 6.
                    getTxtValor().setValor(getTxtValor().getValor().setScale(casas, 0x6e & 0x17));
                }
            });
        }
        return cmbCasasDecimaisValor;
    }

    public UnicoNumberField getTxtValor() {
        if (txtValor == null) {
            txtValor = new UnicoQuantidadeField("", Fontes.IIiiIiiiiIIii(""));
            // -(-1) evaluates to 1.
            txtValor.setComportamentoAtual(-(-1));
            // Calling the combo's getter here means building the value field also builds the
            // combo. The field therefore starts at the combo default of 2 places, even when it is
            // reached before the combo.
            txtValor.setCasasDecimais((Integer) getCmbCasasDecimaisValor().getValor());
            txtValor.setObrigatorio(true);
        }
        return txtValor;
    }
}
