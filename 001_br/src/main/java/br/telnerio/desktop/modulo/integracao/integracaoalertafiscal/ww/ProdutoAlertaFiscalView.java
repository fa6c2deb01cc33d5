/*
 * Displays, read-only, the product data and the tax codes and rates that a fiscal alert record
 * holds, split into a product section, an ICMS/IPI section and a PIS/COFINS section. The texto and
 * numero helpers create every field disabled as the instance fields are initialised, and
 * initComponents places them. populaView copies values from the record's three parts
 * (DadosProduto, TributacaoSaida, TributacaoFederal) into the fields. Nothing here writes back to
 * the record.
 */
package br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.alertafiscal.DadosProduto;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoSaida;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

/**
 * Shows, read-only, the tax revision the fiscal alert service returned for a product.
 */
public class ProdutoAlertaFiscalView extends UnicoFormPanel<ProdutoAlertaFiscal> {

    private static final long serialVersionUID = 1L;

    /**
     * Field initialisers run before the constructor body, so all of these fields are non-null by
     * the time initComponents adds them to the forms.
     */
    private final UnicoTextField txtCodigo = texto("Código");
    private final UnicoTextField txtEan = texto("EAN");
    private final UnicoTextField txtDescricao = texto("Produto");

    private final UnicoTextField txtCstIcmsSaida = texto("CST ICMS");
    private final UnicoNumberField numAliquotaIcms = numero("Alíquota ICMS");
    private final UnicoTextField txtCodigoCsosn = texto("CSOSN");
    private final UnicoTextField txtCodigoCest = texto("CEST");
    private final UnicoTextField txtCstIpi = texto("CST IPI");
    private final UnicoNumberField numIpi = numero("IPI");

    private final UnicoTextField txtCstPisCofinsSaida = texto("CST PIS/COFINS saída");
    private final UnicoNumberField numPisSaida = numero("PIS saída");
    private final UnicoNumberField numCofinsSaida = numero("COFINS saída");
    private final UnicoTextField txtCstPisCofinsEntrada = texto("CST PIS/COFINS entrada");
    private final UnicoNumberField numPisEntrada = numero("PIS entrada");
    private final UnicoNumberField numCofinsEntrada = numero("COFINS entrada");
    private final UnicoTextField txtNaturezaReceita = texto("Natureza da receita");

    public ProdutoAlertaFiscalView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm formProduto = new UnicoForm("");
        // Every key is the empty string, so no field is tied to a property name and populaView has
        // to set each value itself.
        formProduto.addFormComponente("", "Código", txtCodigo, 15, false, false);
        formProduto.addFormComponente("", "EAN", txtEan, 15, false, false);
        formProduto.addFormComponente("", "Produto", txtDescricao, 50, false, true);
        this.add("", formProduto, true);

        UnicoForm formSaida = new UnicoForm("ICMS/IPI");
        formSaida.addFormComponente("", "CST ICMS", txtCstIcmsSaida, 8, false, false);
        formSaida.addFormComponente("", "Alíquota ICMS", numAliquotaIcms, 10, false, false);
        formSaida.addFormComponente("", "CSOSN", txtCodigoCsosn, 8, false, false);
        formSaida.addFormComponente("", "CEST", txtCodigoCest, 10, false, true);
        formSaida.addFormComponente("", "CST IPI", txtCstIpi, 8, false, false);
        formSaida.addFormComponente("", "IPI", numIpi, 10, false, true);
        this.add("", formSaida, true);

        UnicoForm formFederal = new UnicoForm("PIS/COFINS");
        formFederal.addFormComponente("", "CST saída", txtCstPisCofinsSaida, 8, false, false);
        formFederal.addFormComponente("", "PIS saída", numPisSaida, 10, false, false);
        formFederal.addFormComponente("", "COFINS saída", numCofinsSaida, 10, false, true);
        formFederal.addFormComponente("", "CST entrada", txtCstPisCofinsEntrada, 8, false, false);
        formFederal.addFormComponente("", "PIS entrada", numPisEntrada, 10, false, false);
        formFederal.addFormComponente("", "COFINS entrada", numCofinsEntrada, 10, false, true);
        formFederal.addFormComponente("", "Natureza da receita", txtNaturezaReceita, 15, false, true);
        this.add("", formFederal, true);
    }

    /** The revision is kept in embedded parts, so each field is filled from its part. */
    @Override
    public void populaView(ProdutoAlertaFiscal produtoAlertaFiscal) throws UnicoMensagemUsuarioException {
        // The base populaView runs before the null check, so it receives a null record too; the
        // part-by-part filling below is then skipped.
        super.populaView(produtoAlertaFiscal);
        if (produtoAlertaFiscal == null) {
            return;
        }
        DadosProduto dados = produtoAlertaFiscal.getDadosProduto();
        // Each part is checked on its own, so a record without DadosProduto still fills its tax
        // fields, and the fields of a missing part keep whatever they showed before.
        if (dados != null) {
            txtCodigo.setValor(dados.getCodigo());
            txtEan.setValor(dados.getEan());
            txtDescricao.setValor(dados.getDescricaoProduto());
        }
        TributacaoSaida saida = produtoAlertaFiscal.getSaida();
        if (saida != null) {
            txtCstIcmsSaida.setValor(saida.getCstIcmsSaida());
            numAliquotaIcms.setValor(saida.getAliquotaIcms());
            txtCodigoCsosn.setValor(saida.getCodigoCsosn());
            txtCodigoCest.setValor(saida.getCodigoCest());
            txtCstIpi.setValor(saida.getCstIpi());
            numIpi.setValor(saida.getIpi());
        }
        TributacaoFederal federal = produtoAlertaFiscal.getFederal();
        if (federal != null) {
            // The federal part supplies both output and input PIS/COFINS codes and rates, plus the
            // revenue nature code.
            txtCstPisCofinsSaida.setValor(federal.getCstPisCofinsSaida());
            numPisSaida.setValor(federal.getPisSaida());
            numCofinsSaida.setValor(federal.getCofinsSaida());
            txtCstPisCofinsEntrada.setValor(federal.getCstPisCofinsEntrada());
            numPisEntrada.setValor(federal.getPisEntrada());
            numCofinsEntrada.setValor(federal.getCofinsEntrada());
            txtNaturezaReceita.setValor(federal.getPisCofinsNaturezaReceita());
        }
    }

    /**
     * Static because it is called from field initialisers and uses no instance state; disabling
     * the field here is what makes every text field of the view read-only.
     */
    private static UnicoTextField texto(String dica) {
        UnicoTextField campo = new UnicoTextField(dica);
        campo.setEnabled(false);
        return campo;
    }

    /**
     * Does for numeric fields what texto does for text: creates the field already disabled.
     */
    private static UnicoNumberField numero(String dica) {
        UnicoNumberField campo = new UnicoNumberField(dica);
        campo.setEnabled(false);
        return campo;
    }
}
