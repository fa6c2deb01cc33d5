/*
 * Builds a label-preview dialog for one product. Its form collects a product, a price schedule, a
 * payment condition and a quantity. getEtiquetas turns the product and quantity into a single
 * label, and getParametros supplies the price schedule plus, when one is chosen, the payment
 * condition resolved by id. Every component is created on its first getter call and reused, so the
 * form rows and both overridden methods read the same instances.
 */
package br.telnerio.desktop.modulo.etiqueta.ww.preview;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoComboBoxPautaPreco;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class JanelaEtiquetaProdutoPreview extends JanelaModeloEtiquetaPreview {

    private UnicoPromptTextFieldProduto promptProduto;
    private UnicoComboBoxPautaPreco comboPautaPreco;
    private UnicoAutoCompletionComboBox comboCondicaoPagamento;

    public JanelaEtiquetaProdutoPreview(ModeloEtiquetaModel model) {
        // 310 is the screen id that the base class uses to save and reload this window's view
        // settings.
        super(model, 310);

    }

    @Override
    protected UnicoForm criarForm() {
        UnicoForm form = new UnicoForm();

        // The next row shows getTextDisplay of this same prompt, so the display text reflects the
        // product picked in this row.
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getPromptProduto(), 20, false, false);
        form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), null, getPromptProduto().getTextDisplay(), 50, false, true);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getCmbPautaPreco(), 30, false, true);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getCmbCondicaoPagamento(), 30, false, true);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getTxtQuantidade(), 10, false, true);

        return form;
    }

    @Override
    protected List<Etiqueta> getEtiquetas() {
        // A single label entry is built, and its copy count comes from the quantity field, which
        // the base class sets to one by default.
        EtiquetaProduto etiqueta = new EtiquetaProduto();
        etiqueta.setProduto(getPromptProduto().getValor());
        etiqueta.setQtdEtiquetas(getTxtQuantidade().getValor());

        // singletonList returns an immutable one-element list.
        return Collections.singletonList(etiqueta);
    }

    @Override
    protected Map<String, Object> getParametros() {
        Map<String, Object> map = new HashMap<>();

        // A null id means no condition was selected, and in that case the key is left out of the
        // map rather than mapped to null.
        Long cpg = getCmbCondicaoPagamento().getValorLong();

        if (cpg != null) {
            // The selected id is turned back into the full entity through the same business-rule
            // singleton that feeds the combo.
            map.put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), CondicaoPagamentoRN.getInstance().buscarPorId(cpg));
        }
        
        // This key is always put, even when no schedule is selected, because HashMap accepts a
        // null value.
        map.put(TesteImpressao.IIiiIiiiiIIii(""), getCmbPautaPreco().getValor());

        return map;
    }

    private UnicoPromptTextFieldProduto getPromptProduto() {
        if (promptProduto == null) {
            promptProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // The prompt is created and assigned before the validator is attached, so
            // validarProduto can read the field safely when the validator runs.
            promptProduto.setValidaComponenteAoGravar(true);
            promptProduto.addValidador((component, valor) -> {
                validarProduto();
            });
        }
        return promptProduto;
    }

    private void validarProduto() throws UnicoMensagemUsuarioException {
        // This reads the field itself rather than the lambda's valor argument, and a null value
        // means no product has been chosen.
        if (promptProduto.getValor() == null) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
        }
    }

    private UnicoComboBoxPautaPreco getCmbPautaPreco() {
        if (comboPautaPreco == null) {
            comboPautaPreco = new UnicoComboBoxPautaPreco();
        }
        return comboPautaPreco;
    }

    private UnicoAutoCompletionComboBox getCmbCondicaoPagamento() {
        if (comboCondicaoPagamento == null) {
            comboCondicaoPagamento = new UnicoAutoCompletionComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null);
            // The combo's options come from CondicaoPagamentoRN, and getParametros later uses the
            // combo's Long value as that rule's id.
            comboCondicaoPagamento.setRegraNegocio(CondicaoPagamentoRN.getInstance());
        }
        return comboCondicaoPagamento;
    }
}
