/*
 * Keeps a history of product price formation. When a FormacaoPreco is saved, insert copies its
 * cost, tax, margin and price figures into a new FormacaoPrecoLog. The log is stored only if it
 * differs from the latest stored log for the same product, and for the same branch when the record
 * carries one. The change test first compares the two objects through ComparadorPOJO. Only when
 * those values match does it compare their pautas entry by entry. Feature flags decide where the
 * log's branch comes from and whether pautas become child rows or four fixed price and quantity
 * pairs.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ComparadorPOJO;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FormacaoPrecoProdutoLogCommonDAO;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLog;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLogPautaPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;

import java.util.ArrayList;
import java.util.List;

public class FormacaoPrecoLogCommonRN extends AbstractRegraNegocio<FormacaoPrecoLog, FormacaoPrecoProdutoLogCommonDAO> {

    public FormacaoPrecoLogCommonRN() {
        super(new FormacaoPrecoProdutoLogCommonDAO());
    }

    public FormacaoPrecoLogCommonRN(FormacaoPrecoProdutoLogCommonDAO dao) {
        super(dao);
    }

    /**
     * The snapshot is built, and its user and branch set, before the change test runs. The child
     * pauta rows are written only after gravar, because they are linked through the log's id as it
     * stands after that save. When nothing changed, nothing is written.
     */
    public void insert(Sessao sessao, FormacaoPreco objeto) throws UnicoMensagemUsuarioException {
        final FormacaoPrecoLogCommonRN rn = this;
        FormacaoPrecoLog formacaoPrecoLog = gerarFormacaoPrecoLog(objeto);

        formacaoPrecoLog.setIdUsuario(sessao.getUsuario().getId());
        // With per-branch pricing active the branch comes from the price record itself. Otherwise
        // it comes from the logged-in session.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            formacaoPrecoLog.setIdFilial(objeto.getIdFilial());
        } else {
            formacaoPrecoLog.setIdFilial(sessao.getFilial().getId());
        }
        // The lookup inside gravaLog uses the record's own branch id, not the branch just set on
        // the log. When the record has no branch, the product-only query runs.
        boolean gravarLog = rn.gravaLog(objeto);
        if (gravarLog) {
            rn.gravar(0, formacaoPrecoLog, sessao);
            FormacaoPrecoLogPautaPrecoRN.getInstance().gravarLista(sessao, formacaoPrecoLog.getId(), formacaoPrecoLog.getPautasPreco());
        }
    }

    /**
     * Removes a product's logs through the DAO, passing the session along.
     */
    void excluiPorIdProduto(final Sessao sessao, final Long idProduto) {
        final FormacaoPrecoLogCommonRN rn = this;
        rn.getDao().excluiPorIdProduto(sessao, idProduto);
    }

    /**
     * Builds an unsaved snapshot by copying fields one by one. Id, user and branch are left for
     * insert to fill. objeto.getProduto() must be non-null, since the product id is read from it.
     * Calculated profit, markup and sale price go into the log's plain fields, while the adjusted
     * values keep their own fields.
     */
    private FormacaoPrecoLog gerarFormacaoPrecoLog(FormacaoPreco objeto) {
        final FormacaoPrecoLogCommonRN rn = this;
        FormacaoPrecoLog formacaoPrecoLog = new FormacaoPrecoLog();
        formacaoPrecoLog.setIdProduto(objeto.getProduto().getId());
        formacaoPrecoLog.setModoCalculoPreco(objeto.getModoCalculoPreco());
        formacaoPrecoLog.setTipoValorCalculoCusto(objeto.getTipoValorCalculoCusto());
        formacaoPrecoLog.setCustoMedio(objeto.getCustoMedio());
        formacaoPrecoLog.setPrecoUltimaCompra(objeto.getPrecoUltimaCompra());
        formacaoPrecoLog.setDesconto(objeto.getDesconto());
        formacaoPrecoLog.setCasasDecimaisCusto(objeto.getCasasDecimaisCusto());
        formacaoPrecoLog.setCasasDecimaisPreco(objeto.getCasasDecimaisPreco());
        formacaoPrecoLog.setPercentualFreteOutrasDespesas(objeto.getPercentualFreteOutrasDespesas());
        formacaoPrecoLog.setValorFreteOutrasDespesas(objeto.getValorFreteOutrasDespesas());
        formacaoPrecoLog.setPercentualIcmsStEntrada(objeto.getPercentualIcmsStEntrada());
        formacaoPrecoLog.setValorIcmsStEntrada(objeto.getValorIcmsStEntrada());
        formacaoPrecoLog.setPercentualFcpStEntrada(objeto.getPercentualFcpStEntrada());
        formacaoPrecoLog.setValorFcpStEntrada(objeto.getValorFcpStEntrada());
        formacaoPrecoLog.setPercentualIpi(objeto.getPercentualIpi());
        formacaoPrecoLog.setValorIpi(objeto.getValorIpi());
        formacaoPrecoLog.setValorBaseIpi(objeto.getValorBaseIpi());
        formacaoPrecoLog.setPercentualIpiSaida(objeto.getPercentualDespesasVariaveisVenda());
        formacaoPrecoLog.setValorIpiSaida(objeto.getValorIpiSaida());
        formacaoPrecoLog.setPercentualIcmsEntrada(objeto.getPercentualIcmsEntrada());
        formacaoPrecoLog.setPercentualReducaoIcmsEntrada(objeto.getPercentualReducaoIcmsEntrada());
        formacaoPrecoLog.setPercentualDiferidoIcmsEntrada(objeto.getPercentualDiferidoIcmsEntrada());
        formacaoPrecoLog.setValorIcmsEntrada(objeto.getValorIcmsEntrada());
        formacaoPrecoLog.setPercentualOutrosImpostosCusto(objeto.getPercentualOutrosImpostosCusto());
        formacaoPrecoLog.setValorOutrosImpostosCusto(objeto.getValorOutrosImpostosCusto());
        formacaoPrecoLog.setBasePisCofinsEntrada(objeto.getBasePisCofinsEntrada());
        formacaoPrecoLog.setPercentualPisCofinsEntrada(objeto.getPercentualPisCofinsEntrada());
        formacaoPrecoLog.setValorPisCofinsEntrada(objeto.getValorPisCofinsEntrada());
        formacaoPrecoLog.setPercentualOutrosValoresCusto(objeto.getPercentualOutrosValoresCusto());
        formacaoPrecoLog.setValorOutrosValoresCusto(objeto.getValorOutrosValoresCusto());
        formacaoPrecoLog.setPercentualCustoAdicional(objeto.getPercentualCustoAdicional());
        formacaoPrecoLog.setValorCustoAdicional(objeto.getValorCustoAdicional());
        formacaoPrecoLog.setCustoCompra(objeto.getCustoCompra());
        formacaoPrecoLog.setCustoAquisicao(objeto.getCustoAquisicao());
        formacaoPrecoLog.setPontoEquilibrio(objeto.getPontoEquilibrio());
        formacaoPrecoLog.setRebaixa(objeto.getRebaixa());
        formacaoPrecoLog.setSaldoEstoqueRebaixa(objeto.getSaldoEstoqueRebaixa());
        formacaoPrecoLog.setValorTotalRebaixa(objeto.getValorTotalRebaixa());
        formacaoPrecoLog.setObservacaoRebaixa(objeto.getObservacaoRebaixa());
        formacaoPrecoLog.setIdMotivoRebaixa(objeto.getIdMotivoRebaixa());
        formacaoPrecoLog.setOrigemCusto(objeto.getOrigemCusto());
        formacaoPrecoLog.setCustoAlteradoPor(objeto.getCustoAlteradoPor());
        formacaoPrecoLog.setValorFreteConhecimento(objeto.getValorFreteConhecimento());
        formacaoPrecoLog.setValorVendor(objeto.getValorVendor());

        formacaoPrecoLog.setValorLancamentoSpedCusto(objeto.getValorLancamentoSpedCusto());
        formacaoPrecoLog.setValorLancamentoSpedCustoDebito(objeto.getValorLancamentoSpedCustoDebito());
        formacaoPrecoLog.setBaseIcmsConhecimento(objeto.getBaseIcmsConhecimento());
        formacaoPrecoLog.setBasePisCofinsConhecimento(objeto.getBasePisCofinsConhecimento());
        formacaoPrecoLog.setPisConhecimento(objeto.getPisConhecimento());
        formacaoPrecoLog.setCofinsConhecimento(objeto.getCofinsConhecimento());
        formacaoPrecoLog.setIcmsConhecimento(objeto.getIcmsConhecimento());
        formacaoPrecoLog.setPercentualIcmsSaida(objeto.getPercentualIcmsSaida());
        formacaoPrecoLog.setValorIcmsSaida(objeto.getValorIcmsSaida());
        formacaoPrecoLog.setAliquotaReducaoIcmsNfcESat(objeto.getAliquotaReducaoIcmsNfcESat());
        formacaoPrecoLog.setPercentualCustoIndireto(objeto.getPercentualCustoIndireto());
        formacaoPrecoLog.setValorCustoIndireto(objeto.getValorCustoIndireto());
        formacaoPrecoLog.setValorIcmsDiferencialEntrada(objeto.getValorIcmsDiferencialEntrada());
        formacaoPrecoLog.setAliquotaIcmsDiferencialEntrada(objeto.getAliquotaIcmsDiferencialEntrada());
        formacaoPrecoLog.setPercentualOutrosImpostosPreco(objeto.getPercentualOutrosImpostosPreco());
        formacaoPrecoLog.setValorOutrosImpostosPreco(objeto.getValorOutrosImpostosPreco());
        formacaoPrecoLog.setPercentualComissao(objeto.getPercentualComissao());
        formacaoPrecoLog.setValorComissao(objeto.getValorComissao());
        formacaoPrecoLog.setPercentualPisCofinsSaida(objeto.getPercentualPisCofinsSaida());
        formacaoPrecoLog.setValorPisCofinsSaida(objeto.getValorPisCofinsSaida());
        formacaoPrecoLog.setPercentualLucro(objeto.getPercentualLucroCalculado());
        formacaoPrecoLog.setValorLucro(objeto.getValorLucroCalculado());
        formacaoPrecoLog.setPercentualLucroAjustado(objeto.getPercentualLucroAjustado());
        formacaoPrecoLog.setValorLucroAjustado(objeto.getValorLucroAjustado());
        formacaoPrecoLog.setPercentualMarkup(objeto.getPercentualMarkupCalculado());
        formacaoPrecoLog.setValorMarkup(objeto.getValorMarkupCalculado());
        formacaoPrecoLog.setPercentualMarkupAjustado(objeto.getPercentualMarkupAjustado());
        formacaoPrecoLog.setValorMarkupAjustado(objeto.getValorMarkupAjustado());
        formacaoPrecoLog.setPrecoVenda(objeto.getPrecoVendaCalculado());
        formacaoPrecoLog.setPrecoVendaAjustado(objeto.getPrecoVendaAjustado());
        formacaoPrecoLog.setPercentualPrecoMinimoVenda(objeto.getPercentualPrecoMinimoVenda());
        formacaoPrecoLog.setPrecoMinimoVenda(objeto.getPrecoMinimoVenda());


        // With pauta registration active, the log receives a list of per-pauta rows. Otherwise
        // only the four fixed price and quantity pairs are copied, and no list is set here.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)){
            formacaoPrecoLog.setPautasPreco(rn.getPautasFormacaoPreco(objeto.getPautasPreco()));
        }else {
            formacaoPrecoLog.setPrecoVendaAjustadoPauta1(objeto.getPrecoVendaAjustadoPauta1());
            formacaoPrecoLog.setPrecoVendaAjustadoPauta2(objeto.getPrecoVendaAjustadoPauta2());
            formacaoPrecoLog.setPrecoVendaAjustadoPauta3(objeto.getPrecoVendaAjustadoPauta3());
            formacaoPrecoLog.setPrecoVendaAjustadoPauta4(objeto.getPrecoVendaAjustadoPauta4());
            formacaoPrecoLog.setQuantidadePauta1(objeto.getQuantidadePauta1());
            formacaoPrecoLog.setQuantidadePauta2(objeto.getQuantidadePauta2());
            formacaoPrecoLog.setQuantidadePauta3(objeto.getQuantidadePauta3());
            formacaoPrecoLog.setQuantidadePauta4(objeto.getQuantidadePauta4());
        }

        return formacaoPrecoLog;
    }

    /**
     * Maps each entry to a log entry, copying pauta id and quantity and storing the entry's price
     * as the adjusted sale price. A null or empty input yields a new empty list, never null, so
     * callers can iterate the result directly.
     */
    public List<FormacaoPrecoLogPautaPreco> getPautasFormacaoPreco(List<FormacaoPrecoPautaPreco> pautas) {
        List<FormacaoPrecoLogPautaPreco> pautasLog = new ArrayList<>();

        if (!Util.listNullOrEmpty(pautas)){
            for (FormacaoPrecoPautaPreco pauta: pautas){
                FormacaoPrecoLogPautaPreco pautaLog = new FormacaoPrecoLogPautaPreco();
                pautaLog.setIdPauta(pauta.getIdPauta());
                pautaLog.setQuantidade(pauta.getQuantidade());
                pautaLog.setPrecoVendaAjustado(pauta.getPreco());
                pautasLog.add(pautaLog);
            }
        }
        return pautasLog;
    }

    /**
     * Decides whether the new values deserve a log row, and no previous log means true. Otherwise
     * the scalar comparison decides. Only when it finds no difference are the previous log's
     * pautas loaded and compared, provided either side has pautas. Example: same costs and prices,
     * old pauta A at 10.00 with quantity 1, new A at 10.50 with quantity 1, gives true.
     */
    private boolean gravaLog(FormacaoPreco objeto) {
        final FormacaoPrecoLogCommonRN rn = this;
        boolean gravaLog;
        Long idProduto = objeto.getIdProduto();
        Long idFilial = objeto.getIdFilial();

        // Falls back to the nested product's id when the record carries no product id of its own.
        if (idProduto == null) {
            idProduto =  objeto.getProduto().getId();
        }

        FormacaoPrecoLog ultimoLog = null;

        if (idFilial == null) {
            ultimoLog = rn.getDao().buscaUltimoRegistro(idProduto);
        } else {
            ultimoLog = rn.getDao().buscaUltimoRegistro(idProduto, idFilial);
        }

        if (ultimoLog != null) {
            gravaLog = ComparadorPOJO.getInstance().isValoresDiferentes(ultimoLog, objeto);

            // The pautas are loaded by the previous log's id and attached to it before being
            // compared.
            if (!gravaLog){
                List<FormacaoPrecoLogPautaPreco> pautasPreco = FormacaoPrecoLogPautaPrecoRN.getInstance().buscarListaPorIdFormacaoPrecoLog(ultimoLog.getId());
                ultimoLog.setPautasPreco(pautasPreco);
                if (!Util.listNullOrEmpty(ultimoLog.getPautasPreco()) || !Util.listNullOrEmpty(objeto.getPautasPreco())){
                    gravaLog =  isPautasComPrecosDiferentes(ultimoLog, objeto);
                }
            }
        } else {
            gravaLog = true;
        }

        return gravaLog;
    }

    /**
     * Reports a change when a pauta present in both lists differs in price or quantity, or when
     * the record has a pauta id absent from the old log. Pautas found only in the old log do not
     * count. Example: old {A, B} and new {A} with A unchanged gives false, while new {A, C} gives
     * true.
     */
    private boolean isPautasComPrecosDiferentes(FormacaoPrecoLog ultimoLog, FormacaoPreco objeto) {
        boolean isPautasComPrecosDiferentes = false;
        List<Long> pautasUltimoLogExistente = new ArrayList<>();

        // The label lets the first mismatch end the loop. Each old pauta id is collected before
        // its match so the second pass can see it. Because the loop breaks as soon as the flag
        // turns true, a later pauta never resets it.
        list: for (FormacaoPrecoLogPautaPreco pautaLog: ultimoLog.getPautasPreco()){
            pautasUltimoLogExistente.add(pautaLog.getIdPauta());

            // Matches by pauta id and takes the first hit. An old pauta with no counterpart leaves
            // the flag as it was.
            FormacaoPrecoPautaPreco pauta = objeto.getPautasPreco().stream().filter(p -> p.getIdPauta().equals(pautaLog.getIdPauta())).findFirst().orElse(null);
            if (pauta != null) {
                isPautasComPrecosDiferentes = !(pautaLog.getPrecoVendaAjustado().equals(pauta.getPreco()) && pautaLog.getQuantidade().equals(pauta.getQuantidade()));
            }

            if (isPautasComPrecosDiferentes){
                break list;
            }
        }

        // Runs only when every shared pauta matched, and looks for pauta ids that are new in the
        // record.
        if (!isPautasComPrecosDiferentes) {
            isPautasComPrecosDiferentes =  objeto.getPautasPreco().stream().anyMatch(p -> {
                if (!pautasUltimoLogExistente.contains(p.getIdPauta())) {
                    return true;
                }
                return false;
            });
        }

        return isPautasComPrecosDiferentes;
    }

    /**
     * Obtains the instance kept by PoolRegraNegocio instead of building a new one.
     */
    public static FormacaoPrecoLogCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FormacaoPrecoLogCommonRN.class);
    }
}
