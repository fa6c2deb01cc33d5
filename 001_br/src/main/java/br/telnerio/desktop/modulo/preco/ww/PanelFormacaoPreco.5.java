package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.desktop.UnicoFormPanel;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * A form panel over a FormacaoPreco. Each setter writes the model and its matching field together
 * so they stay in step, while the getters read back from the fields.
 */
public class PanelFormacaoPreco extends UnicoFormPanel<FormacaoPreco> {

    /**
     * Must be assigned before any setter or before getPercentualTotal is called, since they all
     * dereference it without a null check.
     */
    FormacaoPreco formacaoPreco;
    /**
     * Chooses which adjusted sale price the abatement base uses: the model's value when true, the
     * on-screen value when false.
     */
    boolean atualizaPrecoVenda;
    /**
     * This has the same effect as setPercentualCustoIndireto.
     */
    public void setCustoIndireto(BigDecimal valor) {
        formacaoPreco.setPercentualCustoIndireto(valor);
        getTxtPercentualCustoIndireto().setValor(valor);
    }

    public void setPercentualOutrosValoresCusto(BigDecimal valor) {
        formacaoPreco.setPercentualOutrosValoresCusto(valor);
        getTxtPercentualOutrosValoresCusto().setValor(valor);
    }

    public void setValorOutrosValoresCusto(BigDecimal valor) {
        formacaoPreco.setValorOutrosValoresCusto(valor);
        getTxtValorOutrosValoresCusto().setValor(valor);
    }

    public void setValorFreteConhecimento(BigDecimal valor) {
        formacaoPreco.setValorFreteConhecimento(valor);
        getTxtValorFreteConhecimento().setValor(valor);
    }

    public void setValorVendor(BigDecimal valor) {
        formacaoPreco.setValorVendor(valor);
        getTxtValorVendor().setValor(valor);
    }

    public void setValorICMSPisCofinsConhecimento(BigDecimal valor) {
        formacaoPreco.setValorIcmsPisCofinsConhecimento(valor);
        getTxtValorICMSPisCofinsConhecimento().setValor(valor);
    }

    public void setPercentualIcmsSaida(BigDecimal valor) {
        formacaoPreco.setPercentualIcmsSaida(valor);
        getTxtPercentualICMSSaida().setValor(valor);
    }

    public void setPercentualCustoIndireto(BigDecimal valor) {
        formacaoPreco.setPercentualCustoIndireto(valor);
        getTxtPercentualCustoIndireto().setValor(valor);
    }

    public void setPercentualOutrosImpostosPreco(BigDecimal valor) {
        formacaoPreco.setPercentualOutrosImpostosPreco(valor);
        getTxtPercentualOutrosImpostosPreco().setValor(valor);
    }

    public void setPercentualComissao(BigDecimal valor) {
        formacaoPreco.setPercentualComissao(valor);
        getTxtPercentualComissao().setValor(valor);
    }

    /**
     * This writes the adjusted profit percentage, the same as setPercentualLucroAjustado. The
     * calculated profit percentage is left untouched.
     */
    public void setPercentualLucro(BigDecimal valor) {
        formacaoPreco.setPercentualLucroAjustado(valor);
        getTxtPercentualLucroAjustado().setValor(valor);
    }

    public void setPercentualPisCofinsSaida(BigDecimal valor) {
        // A substitution-taxed COFINS CST overrides the argument, so both model and field get zero
        // whatever value is passed.
        if (isZeraPisCofinsSaidaPorCst()) {
            formacaoPreco.setPercentualPisCofinsSaida(BigDecimal.ZERO);
            getTxtPercentualPisCofinsSaida().setValor(BigDecimal.ZERO);
        } else {
            formacaoPreco.setPercentualPisCofinsSaida(valor);
            getTxtPercentualPisCofinsSaida().setValor(valor);
        }
    }

    /**
     * Only the text field is written here. The model keeps whatever output PIS/COFINS value it
     * already had.
     */
    public void setValorPisCofinsSaida(BigDecimal valor) {
        if (isZeraPisCofinsSaidaPorCst()) {
            getTxtValorPisCofinsSaida().setValor(BigDecimal.ZERO);
        } else {
            getTxtValorPisCofinsSaida().setValor(valor);
        }
    }

    /**
     * Sets the ICMS abatement base for output PIS/COFINS as price minus (output ICMS minus the
     * NFC-e/SAT ICMS reduction), so the reduction is added back. For example, with price 100, ICMS
     * 18 and reduction 3, the base is 100 - (18 - 3) = 85. The field is only written, never the
     * model.
     */
    public void setValorBaseAbatimentoIcmsSobrePisCofinsSaida() {
        if (isZeraPisCofinsSaidaPorCst()) {
            getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setValor(BigDecimal.ZERO);
        } else {
            // When atualizaPrecoVenda is set, the model's adjusted price is taken as current.
            // Otherwise the on-screen price wins unless Util.bigDecimalNullOrZero flags it, and
            // then the model price is used.
            if (this.atualizaPrecoVenda) {
                getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setValor(formacaoPreco.getPrecoVendaAjustado().subtract(formacaoPreco.getValorIcmsSaida().subtract(formacaoPreco.getValorAliquotaReducaoIcmsNfcESat())));
            } else {
                BigDecimal base = (Util.bigDecimalNullOrZero(getTxtPrecoVendaAjustado().getValor()) ? formacaoPreco.getPrecoVendaAjustado() : getTxtPrecoVendaAjustado().getValor());
                getTxtBaseAbatimentoIcmsSobrePisCofinsSaida().setValor(base.subtract(formacaoPreco.getValorIcmsSaida().subtract(formacaoPreco.getValorAliquotaReducaoIcmsNfcESat())));
            }
        }
    }

    // Output PIS/COFINS is zeroed when the product's COFINS CST is taxed by tax substitution.
    private boolean isZeraPisCofinsSaidaPorCst() {
        // A null COFINS CST counts as not substituted, so nothing is zeroed. The product itself is
        // dereferenced without a check and must be non-null.
        boolean retorno = false;
        if (this.formacaoPreco.getProduto().getCstCofins() != null) {
            retorno = this.formacaoPreco.getProduto().getCstCofins().equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA);
        }
        return retorno;
    }

    /**
     * The single-argument form always leaves the commission field editable.
     */
    public void setComissao(BigDecimal valor) {
        setComissao(valor, true);
    }

    /**
     * The value is written even when possuiComissao is false. The flag only enables or disables
     * editing of the field.
     */
    public void setComissao(BigDecimal valor, boolean possuiComissao) {
        formacaoPreco.setPercentualComissao(valor);
        getTxtPercentualComissao().setValor(valor);
        getTxtPercentualComissao().setEnabled(possuiComissao);
    }

    public void setPercentualLucroCalculado(BigDecimal valor) {
        formacaoPreco.setPercentualLucroCalculado(valor);
        getTxtPercentualLucroCalculado().setValor(valor);
    }

    public void setPercentualLucroAjustado(BigDecimal valor) {
        formacaoPreco.setPercentualLucroAjustado(valor);
        getTxtPercentualLucroAjustado().setValor(valor);
    }
    
    public void setPercentualDespesasVariaveisVenda(BigDecimal valor) {
        formacaoPreco.setPercentualDespesasVariaveisVenda(valor);
        getTxtPercentualDespesasVariaveisVenda().setValor(valor);
    }

    /**
     * The ICMS percentage is written only while its field is enabled. A disabled field leaves both
     * model and field unchanged, unlike setPercentualIcmsSaida, which always writes.
     */
    public void setPercentualICMSSaida(BigDecimal valor) {
        if (getTxtPercentualICMSSaida().isEnabled()) {
            formacaoPreco.setPercentualIcmsSaida(valor);
            getTxtPercentualICMSSaida().setValor(valor);
        }
    }

    public void setPercentualMarkupCalculado(BigDecimal valor) {
        formacaoPreco.setPercentualMarkupCalculado(valor);
        getTxtPercentualMarkupCalculado().setValor(valor);
    }

    public void setPercentualMarkupAjustado(BigDecimal valor) {
        formacaoPreco.setPercentualMarkupAjustado(valor);
        getTxtPercentualMarkupAjustado().setValor(valor);
    }

    public void setPrecoVendaAjustado(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustado(valor);
        getTxtPrecoVendaAjustado().setValor(valor);

    }

    /**
     * Pauta prices and quantities live in the pricing-pauta window, not in this panel's own
     * fields.
     */
    public void setPrecoVendaAjustadoPauta1(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta1(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().setValor(valor);
    }

    public void setPrecoVendaAjustadoPauta2(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta2(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().setValor(valor);
    }

    public void setPrecoVendaAjustadoPauta3(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta3(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().setValor(valor);
    }

    public void setPrecoVendaAjustadoPauta4(BigDecimal valor) {
        formacaoPreco.setPrecoVendaAjustadoPauta4(valor);
        getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().setValor(valor);
    }

    public void setQuantidadePauta1(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta1(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta1().setValor(valor);
    }

    public void setQuantidadePauta2(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta2(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta2().setValor(valor);
    }

    public void setQuantidadePauta3(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta3(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta3().setValor(valor);
    }

    public void setQuantidadePauta4(BigDecimal valor) {
        formacaoPreco.setQuantidadePauta4(valor);
        getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta4().setValor(valor);
    }

    /**
     * Pauta percentages go to the model only. No field is updated for them.
     */
    public void setPercentualPauta1(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta1(valor);
    }

    public void setPercentualPauta2(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta2(valor);
    }

    public void setPercentualPauta3(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta3(valor);
    }

    public void setPercentualPauta4(BigDecimal valor) {
        formacaoPreco.setPercentualAjustadoPauta4(valor);
    }

    /**
     * The same list is handed to both the model and the pauta table.
     */
    public void setPautas(List<FormacaoPrecoPautaPreco> valores) {
        formacaoPreco.setPautasPreco(valores);
        getJanelaPrecificacaoPauta().getPanelPautas().setDadosTabela(valores);
    }

    public void setCustoCompra(BigDecimal valor) {
        formacaoPreco.setCustoCompra(valor);
        getTxtValorCustoCompra().setValor(valor);
    }

    public void setPercentualPrecoMinimoVenda(BigDecimal valor) {
        formacaoPreco.setPercentualPrecoMinimoVenda(valor);
        getTxtPercentualPrecoMinimoVenda().setValor(valor);
    }

    public void setPrecoMinimoVenda(BigDecimal valor) {
        formacaoPreco.setPrecoMinimoVenda(valor);
        getTxtPrecoMinimoVenda().setValor(valor);
    }

    /**
     * The programmed date is shown only in the edit field and is not stored on the model here.
     */
    public void setDataProgramada(LocalDate data) {
        this.getEditDataProgramada().setLocalDate(data);
    }

    /**
     * These getters return what is on screen, including edits not yet written to the model.
     */
    protected BigDecimal getPercentualReducaoICMSEntrada() {
        return getTxtPercentualReducaoICMSEntrada().getValor();
    }

    protected BigDecimal getPercentualDiferimentoICMSEntrada() {
        return getTxtPercentualDiferimentoICMSEntrada().getValor();
    }

    protected BigDecimal getFreteOutrasDespesas() {
        return getTxtValorFreteOutrasDespesas().getValor();
    }

    protected BigDecimal getICMSEntrada() {
        return getTxtPercentualICMSEntrada().getValor();
    }

    protected BigDecimal getICMSST() {
        return getTxtValorICMST().getValor();
    }
    
    protected BigDecimal getFcpST() {
        return getTxtValorFcpST().getValor();
    }

    protected BigDecimal getPercentualOutrosImpostosCusto() {
        return getTxtPercentualOutrosImpostosCusto().getValor();
    }

    protected BigDecimal getPercentualPisCofinsEntrada() {
        return getTxtPercentualPisCofinsEntrada().getValor();
    }

    protected BigDecimal getBasePisCofinsEntrada() {
        return getTxtBasePisCofinsEntrada().getValor();
    }

    protected BigDecimal getCustoIndireto() {
        return getTxtPercentualCustoIndireto().getValor();
    }

    protected BigDecimal getOutrosImpostosPreco() {
        return getTxtPercentualOutrosImpostosPreco().getValor();
    }

    protected BigDecimal getPercentualPisCofinsSaida() {
        return getTxtPercentualPisCofinsSaida().getValor();
    }
    
    protected BigDecimal getPercentualDespesasVariaveisVenda() {
        return getTxtPercentualDespesasVariaveisVenda().getValor();
    }

    protected BigDecimal getComissao() {
        return getTxtPercentualComissao().getValor();
    }

    protected BigDecimal getPercentualLucroCalculado() {
        return getTxtPercentualLucroCalculado().getValor();
    }

    protected BigDecimal getValorLucroCalculado() {
        return getTxtValorLucroCalculado().getValor();
    }

    protected BigDecimal getPercentualLucroAjustado() {
        return getTxtPercentualLucroAjustado().getValor();
    }

    protected BigDecimal getValorLucroAjustado() {
        return getTxtValorLucroAjustado().getValor();
    }

    protected BigDecimal getPrecoVendaAjustado() {
        return getTxtPrecoVendaAjustado().getValor();
    }

    protected BigDecimal getPrecoVendaAjustadoPauta1() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta1().getValor();
    }

    protected BigDecimal getPrecoVendaAjustadoPauta2() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta2().getValor();
    }

    protected BigDecimal getPrecoVendaAjustadoPauta3() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta3().getValor();
    }

    protected BigDecimal getPrecoVendaAjustadoPauta4() {
        return getJanelaPrecificacaoPauta().getTxtPrecoVendaAjustadoPauta4().getValor();
    }

    /**
     * Despite the Txt prefix, these return the field's value, not the field component.
     */
    protected BigDecimal getTxtQuantidadeMinimaPauta1() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta1().getValor();
    }

    protected BigDecimal getTxtQuantidadeMinimaPauta2() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta2().getValor();
    }

    protected BigDecimal getTxtQuantidadeMinimaPauta3() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta3().getValor();
    }

    protected BigDecimal getTxtQuantidadeMinimaPauta4() {
        return getJanelaPrecificacaoPauta().getTxtQuantidadeMinimaPauta4().getValor();
    }

    protected List<FormacaoPrecoPautaPreco> getPautas() {
        return getJanelaPrecificacaoPauta().getPanelPautas().getDadosTabela();
    }

    protected BigDecimal getICMSSaida() {
        return getTxtPercentualICMSSaida().getValor();
    }

    /**
     * Unlike the other getters, this total comes from the model rather than the fields, so values
     * typed but not yet pushed into the model are not included.
     */
    protected BigDecimal getPercentualTotal() {
        return formacaoPreco.getSomaPercentuaisPreco(isConsideraAbatimentoIcmsPisCofins(), getFormacaoPreco().getCasasDecimaisPreco());
    }

    protected BigDecimal getPercentualPrecoMinimoVenda() {
        return getTxtPercentualPrecoMinimoVenda().getValor();
    }

    protected BigDecimal getPrecoMinimoVenda() {
        return getTxtPrecoMinimoVenda().getValor();
    }

}
