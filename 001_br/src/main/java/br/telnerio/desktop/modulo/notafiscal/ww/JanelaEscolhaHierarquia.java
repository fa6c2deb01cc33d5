/*
 * Abstract dialog whose content is one form holding a single required hierarchy selection
 * component. Subclasses supply the title and the HierarquiaRN behind that component.
 * criarContentPanel wraps the form in a UnicoFormPanel and gets the component through its lazy
 * getter, which builds it once and then reuses it.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.sistema.DicaDoDia;

import javax.swing.JPanel;

public abstract class JanelaEscolhaHierarquia extends UnicoDialog
{
    private UnicoHierarquiaComponente comboHieraquia;

    protected JanelaEscolhaHierarquia(String titulo)
    {
        super(titulo);
    }

    @Override
    protected JPanel criarContentPanel()
    {
        UnicoFormPanel unicoFormPanel = new UnicoFormPanel<>();
        UnicoForm unicoForm = new UnicoForm();
        unicoForm.addFormComponente(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getTitulo(),
                                    getComboHieraquia(), 40, false, true);
        unicoFormPanel.add(DicaDoDia.IIiiIiiiiIIii(""), unicoForm, true);
        return unicoFormPanel;
    }

    /**
     * Builds the component on the first call from getTitulo and getHierarquiaRN, so both must
     * already return usable values when the content panel is first created; later calls return the
     * same instance and ignore any change in those values.
     */
    public UnicoHierarquiaComponente getComboHieraquia()
    {
        if (comboHieraquia == null)
        {
            comboHieraquia = new UnicoHierarquiaComponente(getTitulo(), null, getHierarquiaRN());
            comboHieraquia.setObrigatorio(true);
        }
        return this.comboHieraquia;
    }

    public abstract HierarquiaRN getHierarquiaRN();

    public abstract String getTitulo();
}
