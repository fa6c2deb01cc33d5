/*
 * Builds the form panel for editing a GrupoDRE record, with four required inputs: an order number,
 * a description, and two enum combo boxes for nature and origin. Each getter creates its component
 * on the first call and caches it in a field. initComponents, run from the constructor, and any
 * later caller therefore share the same instances. When focus leaves the order field while it is
 * empty or zero, the field asks GrupoDRERN for the next free order and fills it in.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.GrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;
import br.telnerio.commons.domain.regranegocio.GrupoDRERN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class GrupoDREView extends UnicoFormPanel<GrupoDRE> {

                              public static final long serialVersionUID = 1L;
     private UnicoTextField editDescricao;
     /**
      * Package-private, unlike the other fields, so code in this package can read it directly. It
      * stays null until getEditOrdem runs.
      */
     UnicoNumberField editOrdem;
     private UnicoEnumComboBox<NaturezaGrupoDRE> comboBoxNatureza;
     private UnicoEnumComboBox<OrigemInformacaoGrupoDRE> comboBoxOrigem;
    
    public GrupoDREView() {
        super();
        initComponents();
    }
    
    public void initComponents() {
    
        UnicoForm form = new UnicoForm();
        // Rows are added top to bottom in call order: order, description, nature, origin. Each
        // getter builds its component here on first use.
        form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditOrdem(), 79 & 63, (2^3) != 0);
        form.addFormComponente("", Intervalo.IIiiIiiiiIIii(""), getEditDescricao(), 59 & 108, (2^3) != 0);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getComboBoxNatureza(), 111 & 31, (3&5) != 0);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getComboBoxOrigem(), 58 & 119, (5>>2) != 0);
        // The form is added to this panel only after all four rows are in it.
        this.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), form, -(-1) != 0);
    }

    public UnicoNumberField getEditOrdem() {
        if (editOrdem == null) {
            editOrdem = new UnicoNumberField("", Intervalo.IIiiIiiiiIIii(""));
            editOrdem.setObrigatorio(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            // Suggests the next order when the field is left empty or zero
            editOrdem.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent arg0) {
                    // Util.bigDecimalNullOrZero treats null and zero alike. A typed 0 is replaced
                    // as well, while any nonzero value the user entered is kept.
                    if(Util.bigDecimalNullOrZero(editOrdem.getValor())){
                        // The listener fires on every focus loss, so GrupoDRERN is queried each
                        // time the field is left empty, not just once.
                        editOrdem.setValor(GrupoDRERN.getInstance().buscarProximaOrdem());
                    }
                }
            } );
        }
        return editOrdem;
    }
    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField(Intervalo.IIiiIiiiiIIii(""));
            editDescricao.setObrigatorio(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        return editDescricao;
    }
    public UnicoEnumComboBox<NaturezaGrupoDRE> getComboBoxNatureza() {
        if (comboBoxNatureza == null) {
            comboBoxNatureza = new UnicoEnumComboBox<NaturezaGrupoDRE>(NaturezaGrupoDRE.class, Intervalo.IIiiIiiiiIIii(""));
            comboBoxNatureza.setObrigatorio(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        return comboBoxNatureza;
    }
    public UnicoEnumComboBox<OrigemInformacaoGrupoDRE> getComboBoxOrigem() {
        if (comboBoxOrigem == null) {
            // Unlike the nature combo, this one uses the constructor with an extra boolean: 3>>1
            // is 1, so it passes true.
            comboBoxOrigem = new UnicoEnumComboBox<OrigemInformacaoGrupoDRE>(OrigemInformacaoGrupoDRE.class, 3>>1 != 0, Intervalo.IIiiIiiiiIIii(""));
            comboBoxOrigem.setObrigatorio(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        return comboBoxOrigem;
    }
}
