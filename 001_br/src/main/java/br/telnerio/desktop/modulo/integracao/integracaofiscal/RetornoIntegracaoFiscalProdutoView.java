/*
 * Displays, read-only, the tax data a fiscal integration returned for one product: identification,
 * NCM, origin and CFOP, then ICMS for NF-e, NFC-e and PAF, then PIS/COFINS. The constructor keeps
 * the id of the integration return. initComponents uses that id to fetch the return once, only to
 * title the first section with its integration type. Every component passes through
 * somenteLeitura, so all of them are disabled.
 */
package br.telnerio.desktop.modulo.integracao.integracaofiscal;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalRN;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

import java.awt.Component;

/**
 * Shows, read-only, the tax data the fiscal integration returned for a product.
 */
public class RetornoIntegracaoFiscalProdutoView extends UnicoFormPanel<RetornoIntegracaoFiscalProduto> {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set before initComponents runs, because initComponents reads it; nothing reads it
     * after construction.
     */
    private final Long idRetornoIntegracaoFiscal;

    public RetornoIntegracaoFiscalProdutoView(Long idRetornoIntegracaoFiscal) {
        this.idRetornoIntegracaoFiscal = idRetornoIntegracaoFiscal;
        initComponents();
    }

    private void initComponents() {
        // No lookup is made when the id is null.
        RetornoIntegracaoFiscal retorno = idRetornoIntegracaoFiscal == null ? null
                : RetornoIntegracaoFiscalRN.getInstance().buscarPorId(idRetornoIntegracaoFiscal);
        // The title is an empty string when there is no id, when buscarPorId returns null, or when
        // the return has no integration type. It is fixed at construction.
        UnicoForm formProduto = new UnicoForm(retorno == null || retorno.getTipoIntegracaoFiscal() == null ? ""
                : retorno.getTipoIntegracaoFiscal().getDescricao());
        // Unlike ProdutoAlertaFiscalView, each component here is registered under a non-empty key
        // alongside its label.
        formProduto.addFormComponente("codigoProdutoIntegrador", "Código", texto("Código"), 15, false, false);
        formProduto.addFormComponente("eanProdutoIntegrador", "EAN", texto("EAN"), 15, false, false);
        formProduto.addFormComponente("nomeProdutoIntegrador", "Produto", texto("Produto"), 50, false, true);
        formProduto.addFormComponente("ncm", "NCM", texto("NCM"), 10, false, false);
        formProduto.addFormComponente("ncmExcecao", "Exceção NCM", texto("Exceção NCM"), 8, false, false);
        formProduto.addFormComponente("origem", "Origem", texto("Origem"), 8, false, false);
        formProduto.addFormComponente("codigoCfopSaida", "CFOP de saída", texto("CFOP de saída"), 8, false, true);
        this.add("", formProduto, true);

        UnicoForm formIcms = new UnicoForm("ICMS");
        // The enum combos show each code as a constant of its enum (CstICMS, CstSNICMS,
        // TributacaoProduto, CstPisCofins) and go through somenteLeitura like the text fields.
        formIcms.addFormComponente("cstIcmsNfe", "CST NF-e", somenteLeitura(new UnicoEnumComboBox<>(CstICMS.class, "CST NF-e")), 30, false, false);
        formIcms.addFormComponente("aliquotaNfe", "Alíquota NF-e", numero("Alíquota NF-e"), 10, false, false);
        formIcms.addFormComponente("reducaoBaseNfe", "Redução NF-e", numero("Redução NF-e"), 10, false, true);
        formIcms.addFormComponente("cstIcmsNfce", "CST NFC-e", somenteLeitura(new UnicoEnumComboBox<>(CstICMS.class, "CST NFC-e")), 30, false, false);
        formIcms.addFormComponente("csosnNfce", "CSOSN NFC-e", somenteLeitura(new UnicoEnumComboBox<>(CstSNICMS.class, "CSOSN NFC-e")), 30, false, true);
        formIcms.addFormComponente("tributacaoPaf", "Tributação PAF", somenteLeitura(new UnicoEnumComboBox<>(TributacaoProduto.class, "Tributação PAF")), 30, false, false);
        formIcms.addFormComponente("aliquotaIcmsInterna", "Alíquota interna", numero("Alíquota interna"), 10, false, false);
        formIcms.addFormComponente("reducaoBasePafNfce", "Redução NFC-e", numero("Redução NFC-e"), 10, false, true);
        this.add("", formIcms, true);

        UnicoForm formPisCofins = new UnicoForm("PIS/COFINS");
        formPisCofins.addFormComponente("cstPisCofins", "CST PIS/COFINS", somenteLeitura(new UnicoEnumComboBox<>(CstPisCofins.class, "CST PIS/COFINS")), 30, false, false);
        formPisCofins.addFormComponente("aliquotaPis", "Alíquota PIS", numero("Alíquota PIS"), 10, false, false);
        formPisCofins.addFormComponente("aliquotaCofins", "Alíquota COFINS", numero("Alíquota COFINS"), 10, false, true);
        formPisCofins.addFormComponente("observacao", "Observação", texto("Observação"), 70, false, true);
        this.add("", formPisCofins, true);
    }

    private UnicoTextField texto(String dica) {
        return somenteLeitura(new UnicoTextField(dica));
    }

    private UnicoNumberField numero(String dica) {
        return somenteLeitura(new UnicoNumberField(dica));
    }

    /**
     * The Component & UnicoComponent bound lets one helper disable text fields, number fields and
     * enum combos alike. Returning the same typed instance lets the call sit inline inside
     * addFormComponente.
     */
    private <C extends Component & UnicoComponent> C somenteLeitura(C componente) {
        componente.setEnabled(false);
        return componente;
    }
}
