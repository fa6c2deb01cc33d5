/*
 * Extends the administrator dialog with a second combo for the card brand, which depends on the
 * first. Choosing an administrator reloads the brand combo with the brands linked to that
 * administrator. The brand combo becomes enabled and required only when that list is not empty.
 * getBandeira then looks the chosen brand up by its id.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import javax.swing.JPanel;

public class AdministradoraBandeiraCartaoDialog extends AdministradoraCartaoDialog {

    private UnicoAutoCompletionComboBox comboBandeira;

    public AdministradoraBandeiraCartaoDialog() {
        super();
        // The listener is attached after super() so that the inherited administrator combo already
        // exists, and every later selection change refreshes the brand list.
        adicionaListenerComboAdministradora();
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm unicoForm = new UnicoForm(""); //$NON-NLS-1$
        // Places the inherited administrator combo above the brand combo in one form, both with
        // width 40.
        unicoForm.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboAdministradora(), 40, false, true); //$NON-NLS-1$
        unicoForm.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboBandeira(), 40, false, true); //$NON-NLS-1$

        UnicoFormPanel uf = new UnicoFormPanel();
        uf.add(SpoolerApp.IIiiIiiiiIIii(""), unicoForm, true); //$NON-NLS-1$
        uf.packAllForms();
        return uf;
    }

    private UnicoAutoCompletionComboBox getComboBandeira() {
        if (this.comboBandeira == null) {
            // Built lazily so that every caller shares one instance. It starts disabled and
            // optional and does not load on focus, because nothing can be listed until an
            // administrator is selected.
            this.comboBandeira = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null); //$NON-NLS-1$
            this.comboBandeira.setLoadDataOnFocus(false);
            this.comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
            this.comboBandeira.setEnabled(false);
            this.comboBandeira.setObrigatorio(false);
            this.comboBandeira.setCarregarComboboxListener(() -> {
                Long idConvenio;
                // A null or zero administrator id returns null instead of running a query, so the
                // combo has no source until an administrator is picked.
                if (!Util.longNullOuZero(idConvenio = getComboAdministradora().getValorLong())) {
                    return RelacionaBandeiraRN.getInstance().getComboPorAdministradora(idConvenio);
                }
                return null;
            });
        }
        return this.comboBandeira;
    }

    private void adicionaListenerComboAdministradora() {
        this.getComboAdministradora().addItemListener(evt -> {
            // 2 ^ 3 is 1, the value of ItemEvent.SELECTED, so only the newly selected item
            // triggers a reload, not the deselection event for the previous item.
            if (evt.getStateChange() == (2 ^ 3)) {
                getComboBandeira().atualizaDados();
                // If the administrator has no linked brands, the combo stays disabled and not
                // obligatory, so the dialog does not demand a brand.
                boolean tem = getComboBandeira().getItemCount() > 0;

                getComboBandeira().setEnabled(tem);
                getComboBandeira().setObrigatorio(tem);
            }
        });
    }

    public BandeiraCartao getBandeira() {
        // Looks the brand up by the combo's current id; this method does not check for an empty
        // selection.
        return BandeiraCartaoRN.getInstance().buscarPorId(this.getComboBandeira().getValorLong());
    }


}
