/*
 * Focus listener for the numeric subtotal fields of an invoice screen. It records a field's value
 * when focus arrives and, when focus leaves with a different value, passes that value on for
 * recalculation. On focus loss it first rejects positive ICMS, PIS or COFINS amounts that are not
 * below the gross invoice total. It then sends discount, freight, insurance, other-expense,
 * customs, Siscomex and AFRMM values to the enclosing NotaFiscalViewSubTotal's calculaRateio
 * methods. For entry invoices whose subtotals are typed by hand, it also hands tax fields to
 * CalculoImpostoRateio and checks the invoice object against the typed amount, and any
 * UnicoMensagemUsuarioException is reported and marks the field invalid.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.CampoRateioCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.List;

/**
 * One instance serves several fields: each callback tells them apart by comparing the event source
 * by reference with the fields of subTotal, so a field never passes more than one source check in
 * a chain.
 */
class NotaFiscalViewSubTotal$5 extends FocusAdapter {

    /**
     * Shared by the two callbacks. It starts at zero, so a focusLost that arrives before any
     * focusGained compares the field against zero.
     */
    BigDecimal valorAnterior = BigDecimal.ZERO;
    final NotaFiscalViewSubTotal subTotal;

    NotaFiscalViewSubTotal$5(NotaFiscalViewSubTotal subTotal) {
        this.subTotal = subTotal;
    }

    /**
     * Captures the field's value before editing begins. The event source must be a
     * UnicoNumberField, otherwise the cast throws ClassCastException.
     */
    public void focusGained(FocusEvent event) {
        this.valorAnterior = ((UnicoNumberField) event.getSource()).getValor();
    }

    public void focusLost(FocusEvent event) {
        try {
            BigDecimal valor;
            // Nothing to recalculate when the value did not change while the field had focus
            if ((valor = ((UnicoNumberField) event.getSource()).getValor()).compareTo(this.valorAnterior) == 0) {
                // compareTo ignores scale, so a change from 10.0 to 10.00 counts as unchanged and
                // returns here with no totals touched.
                return;
            }
            // The argument is true, because 1 << 1 is 2, which is non-zero. It runs before every
            // check below, so it happens even when one of them then throws.
            this.subTotal.getNotaFiscalView().getPanelProduto().setTotaisCalculados(1 << 1 != 0);
            // Example: with a gross total of 1000, an ICMS of 1000 or 1200 is rejected, while
            // 999.99 or 0 is accepted. The exception skips every recalculation below, including
            // calculaTotalNotaFiscal.
            if ((event.getSource() == this.subTotal.getTxtValorICMS() || event.getSource() == this.subTotal.getTxtValorPIS() || event.getSource() == this.subTotal.getTxtValorCOFINS())
                    && valor.compareTo(BigDecimal.ZERO) > 0 && valor.compareTo(this.subTotal.getNotaFiscalView().getTotalBrutoNotaFiscal()) >= 0) {
                throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
            }
            // Exactly one branch of this chain can match a given source. A field that matches none
            // skips straight to the manual-entry block.
            if (event.getSource() == this.subTotal.txtValorDescontoNota) {
                // The discount is the only value in this chain that goes to
                // calculaRateioDescontoSubTotal instead of calculaRateioValor.
                this.subTotal.calculaRateioDescontoSubTotal(this.subTotal.getTxtValorDescontoNota().getValor());
            } else if (event.getSource() == this.subTotal.txtValorFrete) {
                // The flags evaluate to true, true, false, since 1 << 2 is 4, which is non-zero.
                this.subTotal.calculaRateioValor(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.subTotal.getTxtValorFrete().getValor(), true, 1 << 2 != 0, false);
            } else if (event.getSource() == this.subTotal.txtValorSeguro) {
                // Same flags as freight: -(-1) is 1, giving true, then true, then false, since 1
                // >> 1 is 0.
                this.subTotal.calculaRateioValor(TemaFactory.IIiiIiiiiIIii(""), this.subTotal.getTxtValorSeguro().getValor(), -(-1) != 0, 1 << 1 != 0, 1 >> 1 != 0);
            } else if (event.getSource() == this.subTotal.txtValorOutrasDespesas) {
                this.subTotal.calculaRateioValor(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.subTotal.getTxtValorOutrasDespesas().getValor(), -(-1) != 0, 1 << 1 != 0, 1 >> 1 != 0);
            } else if (event.getSource() == this.subTotal.txtValorDespesasAduaneiras) {
                // Customs expenses pass all three flags false. Siscomex and AFRMM below pass
                // false, false, true.
                this.subTotal.calculaRateioValor(TemaFactory.IIiiIiiiiIIii(""), this.subTotal.getTxtValorDespesasAduaneiras().getValor(), false, false, false);
            } else if (event.getSource() == this.subTotal.getNotaFiscalView().getPanelInformacoesComplementares().getTxtValorTaxaSiscomex()) {
                this.subTotal.calculaRateioValor(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.subTotal.getNotaFiscalView().getPanelInformacoesComplementares().getTxtValorTaxaSiscomex().getValor(), false, false, true);
            } else if (event.getSource() == this.subTotal.getNotaFiscalView().getPanelInformacoesComplementares().getTxtValorAFRMM()) {
                this.subTotal.calculaRateioValor(TemaFactory.IIiiIiiiiIIii(""), this.subTotal.getNotaFiscalView().getPanelInformacoesComplementares().getTxtValorAFRMM().getValor(), false, false, true);
            }
            // The current branch comes from the Contexto singleton and is passed to each
            // ratearValoresDeImpostos call below.
            Filial filial = Contexto.getInstance().getFilial();
            // Both conditions must hold. For any other invoice, typed tax subtotals are neither
            // sent to CalculoImpostoRateio nor checked, and the financial total is not
            // recalculated.
            if (this.subTotal.getNotaFiscalView().isNotaEntrada() && this.subTotal.getNotaFiscalView().isInformarValoresSubtotalManualmente()) {
                // The product table's rows are passed to every ratearValoresDeImpostos call,
                // together with the matching CampoRateioCalculoImposto constant.
                List fonteDados = this.subTotal.getNotaFiscalView().getPanelProduto().getTableProduto().getFonteDados();
                NotaFiscal objeto;
                // Pattern for IPI, base ICMS, ICMS, ICMS ST base and value, and Funrural: pass the
                // typed value to ratearValoresDeImpostos, then throw if the invoice object's total
                // differs from the typed value.
                if (event.getSource() == this.subTotal.txtValorIPI) {
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.VALOR_IPI, this.subTotal.getTxtValorIPI().getValor(), this.subTotal.getNotaFiscalView().getTipoDocumento());
                    if ((objeto = this.subTotal.getNotaFiscalView().getObjeto()).getIpi().compareTo(this.subTotal.getTxtValorIPI().getValor()) != 0) {
                        throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtValorPIS) {
                    // The typed PIS is captured before the call so it can be compared afterwards
                    // with the total the call leaves on the invoice object.
                    BigDecimal valorPis = this.subTotal.getTxtValorPIS().getValor();
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.VALOR_PIS, valorPis, this.subTotal.getNotaFiscalView().getTipoDocumento());
                    objeto = this.subTotal.getNotaFiscalView().getObjeto();
                    // Unlike IPI, a PIS mismatch does not throw. For example, typed 10.00 against
                    // a resulting 9.99 puts 9.99 back in the field and shows a warning, and
                    // recalculation goes on.
                    if (valorPis.compareTo(objeto.getPis()) != 0) {
                        this.subTotal.getTxtValorPIS().setValor(objeto.getPis());
                        MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtValorCOFINS) {
                    BigDecimal valorCofins = this.subTotal.getTxtValorCOFINS().getValor();
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.VALOR_COFINS, valorCofins, this.subTotal.getNotaFiscalView().getTipoDocumento());
                    objeto = this.subTotal.getNotaFiscalView().getObjeto();
                    // Handled like PIS: the field takes the invoice's COFINS total and a warning
                    // is shown, without an exception.
                    if (valorCofins.compareTo(objeto.getCofins()) != 0) {
                        this.subTotal.getTxtValorCOFINS().setValor(objeto.getCofins());
                        MensagemSistema.showMensagemAtencao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtBaseICMS) {
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.BASE_ICMS, this.subTotal.getTxtBaseICMS().getValor(), this.subTotal.getNotaFiscalView().getTipoDocumento());
                    if ((objeto = this.subTotal.getNotaFiscalView().getObjeto()).getBaseIcms().compareTo(this.subTotal.getTxtBaseICMS().getValor()) != 0) {
                        throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtValorICMS) {
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.VALOR_ICMS, this.subTotal.getTxtValorICMS().getValor(), this.subTotal.getNotaFiscalView().getTipoDocumento());
                    if ((objeto = this.subTotal.getNotaFiscalView().getObjeto()).getIcms().compareTo(this.subTotal.getTxtValorICMS().getValor()) != 0) {
                        throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtBaseSubsICMS) {
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.BASE_ICMS_ST, this.subTotal.getTxtBaseSubsICMS().getValor(), this.subTotal.getNotaFiscalView().getTipoDocumento());
                    if ((objeto = this.subTotal.getNotaFiscalView().getObjeto()).getBaseIcmsSubstituicao().compareTo(this.subTotal.getTxtBaseSubsICMS().getValor()) != 0) {
                        throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtValorSubsICMS) {
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.VALOR_ICMS_ST, this.subTotal.getTxtValorSubsICMS().getValor(), this.subTotal.getNotaFiscalView().getTipoDocumento());
                    if ((objeto = this.subTotal.getNotaFiscalView().getObjeto()).getIcmsSubstituicao().compareTo(this.subTotal.getTxtValorSubsICMS().getValor()) != 0) {
                        throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtValorFunrural) {
                    CalculoImpostoRateio.getInstance().ratearValoresDeImpostos(filial, fonteDados, CampoRateioCalculoImposto.FUNTURAL, this.subTotal.getTxtValorFunrural().getValor(), this.subTotal.getNotaFiscalView().getTipoDocumento());
                    if ((objeto = this.subTotal.getNotaFiscalView().getObjeto()).getFunrural().compareTo(this.subTotal.getTxtValorFunrural().getValor()) != 0) {
                        throw new UnicoMensagemUsuarioException(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
                    }
                } else if (event.getSource() == this.subTotal.txtValorImpostoImportacao) {
                    // Import tax goes through calculaRateioValor with flags false, false, true
                    // instead of CalculoImpostoRateio. It is then checked against the invoice
                    // object like the other throwing cases.
                    this.subTotal.calculaRateioValor(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), this.subTotal.getTxtValorImpostoImportacao().getValor(), false, false, -(-1) != 0);
                    if ((objeto = this.subTotal.getNotaFiscalView().getObjeto()).getImpostoImportacao().compareTo(this.subTotal.getTxtValorImpostoImportacao().getValor()) != 0) {
                        throw new UnicoMensagemUsuarioException(TemaFactory.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
                    }
                }
                // Runs only when no check in the chain above threw, since an exception jumps
                // straight to the catch.
                this.subTotal.getNotaFiscalView().getPanelFinanceiro().calcularValorTotalFinanceiro();
            }
            // Runs for every changed value that gets past all the checks, whether or not the
            // manual-entry block ran.
            this.subTotal.getNotaFiscalView().calculaTotalNotaFiscal();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
            // The component is cast to UnicoFormComponent, so every field using this listener must
            // implement it. The invalid mark carries the exception's message.
            if (event.getComponent() != null) {
                ((UnicoFormComponent) event.getComponent()).marcarInvalido(e.getMessage());
            }
        }
    }
}
