/*
 * Builds a panel with a message label, two required date fields and a checkbox inside one
 * UnicoForm, then adds that form to itself. The constructor lays everything out once. Each field
 * is created lazily by its getter and cached, so the form and the end-date validator work on the
 * same instances. The end-date field carries the validator that checks the two dates against each
 * other.
 */
package br.telnerio.desktop.modulo.custo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import java.time.LocalDate;

public class CalculoCustoProdutoView extends UnicoFormPanel {

    private UnicoDateField txtDataDe;
    private UnicoDateField txtDataAte;
    private UnicoCheckBox chkAtualizarProdutos;

    public CalculoCustoProdutoView() {
        iniComponents();
    }

    /**
     * Components are added in display order: label, start date, end date, then checkbox.
     */
    private void iniComponents() {
        UnicoForm uniForm = new UnicoForm(MdfeManagerView.IIiiIiiiiIIii(""));
        // Joins two texts with a line break between them to form the label's content.
        String msg = new StringBuilder()
                .append(PainelDePrecoMain.IIiiIiiiiIIii(""))
                .append(Util.newLine())
                .append(MdfeManagerView.IIiiIiiiiIIii(""))
                .toString();
        UnicoLabel lbMsg = new UnicoLabel(msg);
        // The width argument 0x77 & 0x3a evaluates to 50, and the last flag 56 + 4 - 60 > 0 is
        // false.
        uniForm.addFormComponente(PainelDePrecoMain.IIiiIiiiiIIii(""), null, lbMsg, 0x77 & 0x3a, false, 56 + 4 - 60 > 0);
        uniForm.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                getTxtDataDe(), 15, false, false);
        uniForm.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                getTxtDataAte(), 15, false, true);

        uniForm.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "",
                getChkAtualizarProdutos(), 40, false, false);

        // Runs only after every component has been placed on the form.
        add(PainelDePrecoMain.IIiiIiiiiIIii(""), uniForm, true);
    }

    /**
     * Creates the field on first call and returns the cached instance afterwards.
     */
    public UnicoDateField getTxtDataDe() {
        if (txtDataDe == null) {
            txtDataDe = new UnicoDateField(MdfeManagerView.IIiiIiiiiIIii(""));
            // 2 - 1 > 0 is true, so the field is marked required.
            txtDataDe.setObrigatorio(2 - 1 > 0);
        }
        return txtDataDe;
    }

    public UnicoDateField getTxtDataAte() {
        if (txtDataAte == null) {
            txtDataAte = new UnicoDateField(PainelDePrecoMain.IIiiIiiiiIIii(""));
            txtDataAte.setObrigatorio(2 - 1 > 0);
            // The start date must not be after the end date
            txtDataAte.addValidador(new UnicoValidadorListener() {

                @Override
                public void validaCampo(final UnicoFormComponent texto, final String valor) throws UnicoMensagemUsuarioException {
                    LocalDate deMesAno;
                    // The assignment keeps the start date for the comparison, and the check is
                    // skipped when no start date is set. compareTo is positive when the start is
                    // later, e.g. a start in March against an end in February raises the message.
                    if (((deMesAno = getTxtDataDe().getLocalDate()) != null) && ((deMesAno.compareTo(getTxtDataAte().getLocalDate())) > 0)) {
                        throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
                    }
                }

            });
        }
        return txtDataAte;
    }

    /**
     * Built once on first call; later calls return the same checkbox.
     */
    public UnicoCheckBox getChkAtualizarProdutos() {
        if (chkAtualizarProdutos == null) {
            chkAtualizarProdutos = new UnicoCheckBox(MdfeManagerView.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
        }
        return chkAtualizarProdutos;
    }
}
