/*
 * Form panel for editing one CampoObsContribuinteCTE. It holds a text field for the field name and
 * an enum combo of TipoCampoObsDocumentoFiscal values. The constructor builds the layout once
 * through initComponents, which places both widgets in a UnicoForm and adds that form to the
 * panel. Inside this class the widgets are reached only through their getters. Each getter creates
 * its widget on first use, so the layout and outside callers share the same instances.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.domain.pojo.conhecimento.CampoObsContribuinteCTE;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.AtualizacaoBase;

public class CampoObsContribuinteCTEView
        extends UnicoFormPanel<CampoObsContribuinteCTE> {

    public static final long serialVersionUID = 1L;
    private UnicoTextField editNomeCampo;
    private UnicoEnumComboBox<TipoCampoObsDocumentoFiscal> comboTipoCampo;

    public CampoObsContribuinteCTEView() {
        super();
        initComponents();
    }

    public void initComponents() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getEditNomeCampo(), 40,
                (((4 ^ 36) & (33 ^ 40)) ^ (109 ^ 74)) != 0);
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getComboTipoCampo(), 15, (((36 | 59) | 17) ^ ((85 ^ 59) ^ 65)) != 0);
        add(AtualizacaoBase.IIiiIiiiiIIii(""), form, true);
    }

    public UnicoTextField getEditNomeCampo() {
        // The field is created and given its setObrigatorio flag on the first call; later calls,
        // including the one from initComponents, return that same field.
        if (editNomeCampo == null) {
            editNomeCampo = new UnicoTextField(NfseManagerView.IIiiIiiiiIIii(""));
            editNomeCampo.setObrigatorio((((67 | 41) ^ (1 ^ 66)) ^ ((111 & 38) | (49 ^ 106))) != 0);
        }
        return editNomeCampo;
    }

    public UnicoEnumComboBox<TipoCampoObsDocumentoFiscal> getComboTipoCampo() {
        // The combo is built lazily like the text field, listing every constant of
        // TipoCampoObsDocumentoFiscal.
        if (comboTipoCampo == null) {
            comboTipoCampo = new UnicoEnumComboBox<>(TipoCampoObsDocumentoFiscal.class, AtualizacaoBase.IIiiIiiiiIIii(""));
            comboTipoCampo.setObrigatorio((((98 | 77) ^ (51 | 69)) & ((121 ^ 17) ^ (66 ^ 123))) != 0);
        }
        return comboTipoCampo;
    }
}
