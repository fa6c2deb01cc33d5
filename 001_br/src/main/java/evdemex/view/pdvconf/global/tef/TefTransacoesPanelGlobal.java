/*
 * Builds a settings panel that shows one form made of eight checkboxes and four number fields,
 * with two of the checkboxes each followed by a minimum and a maximum field on the same row. The
 * constructor adds the form returned by getFormPagamentos, and that method obtains every component
 * through its public getter. Because of this, all twelve components are created while the panel is
 * being constructed, and callers that use the getters later receive the same instances that the
 * form displays.
 */
package evdemex.view.pdvconf.global.tef;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class TefTransacoesPanelGlobal extends UnicoFormPanel<AbstractPojo>
{

    /**
     * Each field starts as null and is filled only by its own getter on first call, so code inside
     * this class should read the field through the getter rather than directly.
     */
    private UnicoCheckBox chkDebito;
    private UnicoCheckBox chkDebitoPreDatado;
    private UnicoCheckBox chkDebitoParcelado;
    private UnicoCheckBox chkCredito;
    private UnicoCheckBox chkCreditoParcAdm;
    private UnicoNumberField txtMaxParcAdm;
    private UnicoNumberField txtMinParcAdm;
    private UnicoCheckBox chkCreditoParcLojista;
    private UnicoNumberField txtMaxParcLojista;
    private UnicoNumberField txtMinParcLojista;
    private UnicoCheckBox chkPix;
    private UnicoCheckBox chkVoucher;
    private UnicoCheckBox chkCarteiraDigital;

    /**
     * The form is built here, so every getter has already been called once by the time the
     * constructor returns.
     */
    public TefTransacoesPanelGlobal()
    {
		add(GoConfigCampo.IIiiIiiiiIIii(""), getFormPagamentos());
    }

    /**
	 * Formulário dos tipos de pagamento.
	 * O último argumento indica se o componente encerra a linha.
	 */
	private UnicoForm getFormPagamentos()
    {
		// The components are fetched through the getters rather than the fields, so each one is
		// created on demand in the order it is placed on the form.
		TefTransacoesPanelGlobal panel = this;

		UnicoForm form = new UnicoForm(AgendamentoUtil.IIiiIiiiiIIii(""));

		// These four rows each pass true as the last argument, so each checkbox sits alone on its
		// own row.
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, panel.getChkDebito(), 60, true);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, panel.getChkDebitoPreDatado(), 60, true);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, panel.getChkDebitoParcelado(), 60, true);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, panel.getChkCredito(), 60, true);

		// The checkbox is added with false and the minimum field with false, and only the maximum
		// field passes true, so all three share one row. Note that the minimum field is added
		// before the maximum field, although the fields are declared in the opposite order. The
		// two number fields also receive a second text argument, which the checkboxes leave as
		// null.
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, panel.getChkCreditoParcAdm(), 50, false);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), panel.getTxtMinParcAdm(), 10, false);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), panel.getTxtMaxParcAdm(), 10, true);

		// This row follows the same false, false, true pattern as the row above, again placing the
		// minimum field before the maximum field.
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, panel.getChkCreditoParcLojista(), 50, false);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), panel.getTxtMinParcLojista(), 10, false);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), panel.getTxtMaxParcLojista(), 10, true);

		// Back to single-component rows, one for each of the last three checkboxes.
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, panel.getChkPix(), 60, true);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), null, panel.getChkVoucher(), 60, true);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, panel.getChkCarteiraDigital(), 60, true);

		return form;
	}

    /**
     * This getter and every one after it follow the same lazy pattern: the component is created on
     * the first call and the stored instance is returned on each later call.
     */
    public UnicoCheckBox getChkDebito()
    {
        if (chkDebito == null)
        {
            chkDebito = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkDebito;
    }

    public UnicoCheckBox getChkDebitoPreDatado()
    {
        if (chkDebitoPreDatado == null)
        {
            chkDebitoPreDatado = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkDebitoPreDatado;
    }

    public UnicoCheckBox getChkDebitoParcelado()
    {
        if (chkDebitoParcelado == null)
        {
            chkDebitoParcelado = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkDebitoParcelado;
    }

    public UnicoCheckBox getChkCredito()
    {
        if (chkCredito == null)
        {
            chkCredito = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkCredito;
    }

    public UnicoCheckBox getChkCreditoParcAdm()
    {
        if (chkCreditoParcAdm == null)
        {
            chkCreditoParcAdm = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkCreditoParcAdm;
    }

    /**
     * The number fields are built with an empty first argument, unlike the checkboxes, which
     * receive two text arguments.
     */
    public UnicoNumberField getTxtMinParcAdm()
    {
        if (txtMinParcAdm == null)
        {
            txtMinParcAdm = new UnicoNumberField("", AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        return txtMinParcAdm;
    }

    public UnicoNumberField getTxtMaxParcAdm()
    {
        if (txtMaxParcAdm == null)
        {
            txtMaxParcAdm = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtMaxParcAdm;
    }

    /**
     * The checkbox that heads the second row of a checkbox and two number fields.
     */
    public UnicoCheckBox getChkCreditoParcLojista()
    {
        if (chkCreditoParcLojista == null)
        {
            chkCreditoParcLojista = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkCreditoParcLojista;
    }

    public UnicoNumberField getTxtMinParcLojista()
    {
        if (txtMinParcLojista == null)
        {
            txtMinParcLojista = new UnicoNumberField("", AgendamentoUtil.IIiiIiiiiIIii(""));
        }
        return txtMinParcLojista;
    }

    public UnicoNumberField getTxtMaxParcLojista()
    {
        if (txtMaxParcLojista == null)
        {
            txtMaxParcLojista = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtMaxParcLojista;
    }

    public UnicoCheckBox getChkPix()
    {
        if (chkPix == null)
        {
            chkPix = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkPix;
    }

    public UnicoCheckBox getChkVoucher()
    {
        if (chkVoucher == null)
        {
            chkVoucher = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkVoucher;
    }

    /**
     * The last component placed on the form, and the only one that closes it.
     */
    public UnicoCheckBox getChkCarteiraDigital()
    {
        if (chkCarteiraDigital == null)
        {
            chkCarteiraDigital = new UnicoCheckBox(AgendamentoUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkCarteiraDigital;
    }

}
