/*
 * Unless per-branch pricing is active, this patch recomputes the adjusted profit percentage of
 * every product id returned by a native query and saves each product whose stored value differs
 * after rounding. aplicar hands the work to a ProcessoManager, whose listener runs aplicarImpl.
 * aplicarImpl first reads branch properties into fields: the tax-lookup flag, the PIS/COFINS flag
 * and the calculation mode. getFormacaoPreco and the tax-filling method then read those fields for
 * every product, so they must be set before the loop starts.
 */
package br.telnerio.desktop.modulo.preco.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.util.ProcessoManager;

import java.math.BigDecimal;
import java.util.List;

public class AtualizarPercentualLucroAjustadoProduto extends AbstractPatch {

    /**
     * Set from property 668 in aplicarImpl and read only by
     * preencherPercentualImpostosDoCadastroNaFormacaoDePreco.
     */
    private boolean isBuscarImpostosCadastroProduto;
    /**
     * True only when the branch is not Simples Nacional and property 170 is on.
     */
    private boolean isHabilitaPisCofins;
    /**
     * Forced onto every FormacaoPreco before it is recalculated, so the mode stored on the
     * formation itself is not used.
     */
    private ModoCalculoPreco modoCalculoPreco;
    /**
     * Built in aplicar and used by aplicarImpl to update the progress label, so aplicarImpl
     * depends on running through this manager.
     */
    private ProcessoManager<String> processoManager;

    @Override
    public void aplicar( Sessao sessao ) throws UnicoMensagemUsuarioException {
        processoManager = new ProcessoManager<>(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), true);
        // The work produces no result, so the listener returns null; aplicarImpl runs only once
        // iniciar is called.
        processoManager.setProcessarListener(() ->{
           aplicarImpl(sessao);
           return null;
        });
        processoManager.iniciar();
    }

    private void aplicarImpl( Sessao sessao ) throws UnicoMensagemUsuarioException {
        // When per-branch pricing is active, nothing is read or changed.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {

            // 668: buscar impostos do cadastro do produto na formação de preço
            isBuscarImpostosCadastroProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 668);

            // 170: habilitar PIS/COFINS da empresa
            isHabilitaPisCofins = sessao.getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 170);


            // 203: modo de cálculo da formação de preço
            final String modo = (String) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 203);
            // Any other value, null included, falls back to contribution margin.
            if (ModoCalculoPreco.MARKUP.getId().toString().equals(modo)) {
                this.modoCalculoPreco = ModoCalculoPreco.MARKUP;
            } else {
                this.modoCalculoPreco = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
            }

            // The first column of each returned row is read as a product id.
            List<Long> idProdutos = new SqlNativo(UnicoFormItem.IIiiIiiiiIIii(""))
                    .executaQuery(resultSet -> resultSet.getLong(1));
            for (Long idProduto : idProdutos) {
                Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);

                processoManager.getListenerAtualizarProgresso().setLabelAcao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("") + produto.toString());

                FormacaoPreco formacaoPreco = getFormacaoPreco(sessao, produto);

                Integer casasDecimaisProduto = produto.getCasasDecimais();
                // Both values are rounded half-even to the product's decimal places before they
                // are compared. With two places, 12.345 and 12.3449 both become 12.34, so that
                // product is left unchanged.
                BigDecimal percentualLucro = formacaoPreco.getPercentualLucroAjustado().setScale(casasDecimaisProduto, BigDecimal.ROUND_HALF_EVEN);
                BigDecimal percentualLucroProduto = produto.getPercentualLucroAjustado().setScale(casasDecimaisProduto, BigDecimal.ROUND_HALF_EVEN);

                // Only a difference that remains after rounding is logged and saved, and the
                // rounded value is the one stored.
                if (percentualLucro.compareTo(percentualLucroProduto) != 0) {
                    String msg = produto.toString() + UnicoFormItem.IIiiIiiiiIIii("")
                            + Util.bigDecimal2String(percentualLucro, Util.getMascaraPreco(casasDecimaisProduto))
                            + ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")
                            + Util.bigDecimal2String(percentualLucroProduto, Util.getMascaraPreco(casasDecimaisProduto));
                    LogSistema.escreve(Log.INFO, msg);

                    produto.setPercentualLucroAjustado(percentualLucro);
                    ProdutoRN.getInstance().alterar(produto, sessao);
                }
            }
        }
    }

    private FormacaoPreco getFormacaoPreco( Sessao sessao, Produto produto ) {
        FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao.getFilial(), produto);

        // The mode is set before the taxes are filled and the recalculation runs, so
        // calcularLucroMarkupAjustado uses the branch-wide mode.
        formacaoPreco.setModoCalculoPreco(modoCalculoPreco);

        preencherPercentualImpostosDoCadastroNaFormacaoDePreco(formacaoPreco);

        // The profit is recomputed from the formation's own adjusted sale price, and the caller
        // then reads the resulting percentage.
        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustado());
        return formacaoPreco;
    }

    private void preencherPercentualImpostosDoCadastroNaFormacaoDePreco( FormacaoPreco formacaoPreco ) {
        // With this flag off, the formation keeps the tax values it already has.
        if (isBuscarImpostosCadastroProduto) {

            // The product's internal ICMS rate is used only when the formation has a null or zero
            // rate; a nonzero rate is kept.
            if (Util.bigDecimalNullOrZero(formacaoPreco.getPercentualIcmsSaida())) {
                formacaoPreco.setPercentualIcmsSaida(formacaoPreco.getProduto().getAliquotaIcmsInterna());
            }

            if (isHabilitaPisCofins) {
                // Unlike ICMS, the PIS/COFINS rate is always overwritten when the flag is on.
                formacaoPreco.setPercentualPisCofinsSaida(ProdutoCommonRN.getInstance().getAliquotaPisCofinsSaida(formacaoPreco.getProduto()));
            }

            // In rate mode the IPI percentage goes into variable sales expenses. In unit mode it
            // becomes a value and those expenses are zeroed. Any other mode, or null, leaves both
            // fields as they were.
            if (ModoCalculoIPI.ALIQUOTA.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
                formacaoPreco.setPercentualDespesasVariaveisVenda(formacaoPreco.getProduto().getIpi());

            } else if (ModoCalculoIPI.UNIDADE.equals(formacaoPreco.getProduto().getModoCalculoIPI())) {
                formacaoPreco.setValorIpiSaida(formacaoPreco.getProduto().getIpi());
                formacaoPreco.setPercentualDespesasVariaveisVenda(BigDecimal.ZERO);
            }

        }

    }

}
