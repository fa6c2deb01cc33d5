/*
 * Defines a small form with two fields: a numeric shortcut key field that starts with preset text,
 * and a product code field whose width comes from Dominio.CODIGOPRODUTO. The constructor adds both
 * through their caching getters, so callers get the same instances that are on the form.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Control.Selfcheckout.Gourmet.CombinacaoAplicada;
import Sistema.View.TecladoNumericoPdv;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

public class AplicativoTicketRefeicaoAba extends UnicoForm {

    private UnicoNumberField textTeclaAtalhoTicketRefeicao;
    private UnicoTextField txtProdutoTicketRefeicao;

    /**
     * Each call creates its field on first use, so both fields exist once construction ends.
     */
    public AplicativoTicketRefeicaoAba() {
        this.addFormComponente(TecladoNumericoPdv.IIiiIiiIIiIi(""), CombinacaoAplicada.IIiiIiiIIiIi(""), getTextTeclaAtalhoTicketRefeicao(), 15, true);
        this.addFormComponente(TecladoNumericoPdv.IIiiIiiIIiIi(""), CombinacaoAplicada.IIiiIiiIIiIi(""), getTxtProdutoTicketRefeicao(), 15, true);
    }

    public UnicoNumberField getTextTeclaAtalhoTicketRefeicao() {
        if (textTeclaAtalhoTicketRefeicao == null) {
            textTeclaAtalhoTicketRefeicao = new UnicoNumberField(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
            // The preset text is set only when the field is created; later getter calls leave any
            // user edit in place.
            textTeclaAtalhoTicketRefeicao.setText(CombinacaoAplicada.IIiiIiiIIiIi(""));
        }
        return textTeclaAtalhoTicketRefeicao;
    }

    public UnicoTextField getTxtProdutoTicketRefeicao() {
        if (txtProdutoTicketRefeicao == null) {
            // The width follows Dominio.CODIGOPRODUTO.getTamanho(), so this field stays in step
            // with the product code size defined there.
            txtProdutoTicketRefeicao = new UnicoTextField(Dominio.CODIGOPRODUTO.getTamanho(), TecladoNumericoPdv.IIiiIiiIIiIi(""));
        }
        return txtProdutoTicketRefeicao;
    }
}
