/*
 * Builds the edit form for a record type, with a code field and a description field. Each field is
 * created lazily by a private getter and placed on one UnicoForm by initComponents. The code field
 * is also handed to setComponenteSequenciador when it is first created.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.TipoRegistro;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;

public class TipoRegistroView
        extends
        UnicoFormPanel<TipoRegistro>
{

    private UnicoTextField txtCodigo;

    private UnicoTextField txtDescricao;

    public TipoRegistroView()
    {
        initComponents();
    }

    private void initComponents()
    {

        final TipoRegistroView tipoRegistroView = this;
        final UnicoForm form = new UnicoForm("");
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "Código",
                tipoRegistroView.getTxtCodigo(), 10, true);
        // The final argument is false here but true for the code field, and the panel also
        // receives the form with false.
        form.addFormComponente("descricao", GeraDocumentacao.IIiiIiiiiIIii(""),
                tipoRegistroView.getTxtDescricao(), 50, false);
        tipoRegistroView.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), form, false);
    }

    private UnicoTextField getTxtCodigo()
    {
        if (txtCodigo == null)
        {
            // Flagged with setObrigatorio(true), as the description is.
            txtCodigo = new UnicoTextField("Código");
            txtCodigo.setObrigatorio(true);
            // The inner getTxtCodigo() call returns at once because txtCodigo was assigned two
            // lines above. Moving this line before that assignment would make the getter recurse
            // until the stack overflows.
            setComponenteSequenciador(getTxtCodigo());
        }
        return txtCodigo;
    }

    private UnicoTextField getTxtDescricao()
    {
        if (txtDescricao == null)
        {
            txtDescricao = new UnicoTextField(GeraDocumentacao.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

}
