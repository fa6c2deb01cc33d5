/*
 * Turns each row read through the TabelaFinanceiroSysPDV layout into a TabelaFinanceiro for
 * ImportadorTabelaFinanceiroBase. The record type selects a receivable or payable document type.
 * Each document type is looked up through TipoDocumentoFinanceiroRN the first time it is needed
 * and cached in a field of this importer instance. The entity code is cut to 14 characters like in
 * the entity importer. The balance is zero when a payment date exists and the full value
 * otherwise.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaFinanceiroBase;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela.TabelaFinanceiroSysPDV;

import java.math.BigDecimal;
import java.util.List;

import unico.importacao.TabelaFinanceiro;

public class ImportadorTabelaFinanceiroSysPDV extends ImportadorTabelaFinanceiroBase<TabelaFinanceiroSysPDV> {

    /**
     * The cached receivable type stays null until a lookup finds a match, so a failed lookup runs
     * again on every receivable row.
     */
    private TipoDocumentoFinanceiro tipoDocumentoFinanceiroReceber;

    /**
     * The cached payable type follows the same rule: it stays null, and the lookup repeats, until
     * a match is found.
     */
    private TipoDocumentoFinanceiro tipoDocumentoFinanceiroPagar;

    @Override
    public Class<TabelaFinanceiroSysPDV> getClasseLayoutTabela() {
        return TabelaFinanceiroSysPDV.class;
    }

    @Override
    public TabelaFinanceiro getRetorno(TabelaFinanceiroSysPDV registro) throws UnicoMensagemUsuarioException {
        TabelaFinanceiro tabelaFinanceiro = new TabelaFinanceiro();
        tabelaFinanceiro.setTipoRegistro(registro.getTipo());
        // getTipo must not be null here, or equalsIgnoreCase throws. A type that matches neither
        // branch, or whose lookup found nothing, leaves the document type unset.
        if (registro.getTipo().equalsIgnoreCase(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")) &&
                getTipoDocumentoFinanceiroReceber() != null) {
            tabelaFinanceiro.setTipoDocumentoFinanceiro(getTipoDocumentoFinanceiroReceber().getId());
        } else if (registro.getTipo().equalsIgnoreCase("") && getTipoDocumentoFinanceiroPagar() != null) {
            tabelaFinanceiro.setTipoDocumentoFinanceiro(getTipoDocumentoFinanceiroPagar().getId());
        }
        tabelaFinanceiro.setNumeroDocumento(registro.getDocumento());
        // The entity code is cut to 14 characters exactly as in ImportadorTabelaEntidadeSysPDV, so
        // it keys to the imported entity code.
        tabelaFinanceiro.setCodigoEntidade(Util.substringInversoSePossivel(registro.getEntidade(), 14));
        tabelaFinanceiro.setValor(registro.getValor());
        tabelaFinanceiro.setEmissao(registro.getEmissao());
        tabelaFinanceiro.setPagamento(registro.getPagamento());
        tabelaFinanceiro.setStatus(registro.getStatus());
        tabelaFinanceiro.setVencimento(registro.getVencimento());

        // Example: a row of 150.00 with a payment date gets balance 0, while the same row without
        // one gets balance 150.00.
        if (registro.getPagamento() != null) {
            tabelaFinanceiro.setSaldo(BigDecimal.ZERO);
        } else {
            tabelaFinanceiro.setSaldo(registro.getValor());
        }

        return tabelaFinanceiro;
    }

    /**
     * Fetches the receivable document types with arguments (null, 0) and caches the first one
     * whose lower-cased description contains a fixed text. When the list is empty or nothing
     * matches, it returns null.
     */
    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiroReceber() {
        if (tipoDocumentoFinanceiroReceber == null) {
            List<TipoDocumentoFinanceiro> tipoDocs = TipoDocumentoFinanceiroRN.getInstance()
                    .buscaTiposDocumentosReceberWeb(null, 0);
            if (!Util.listNullOrEmpty(tipoDocs)) {
                tipoDocs.stream()
                        .filter(t -> t.getDescricao().toLowerCase()
                                .contains(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")))
                        .findFirst()
                        .ifPresent(tdfr -> tipoDocumentoFinanceiroReceber = tdfr);
            }
        }

        return tipoDocumentoFinanceiroReceber;
    }

    /**
     * Fetches the payable document types with arguments (null, 0) and caches the first one whose
     * lower-cased description contains a fixed text. Unlike the receivable lookup, this method is
     * public.
     */
    public TipoDocumentoFinanceiro getTipoDocumentoFinanceiroPagar() {
        if (tipoDocumentoFinanceiroPagar == null) {
            List<TipoDocumentoFinanceiro> tipoDocs = TipoDocumentoFinanceiroRN.getInstance()
                    .buscaTiposDocumentosPagarWeb(null, 0);
            if (!Util.listNullOrEmpty(tipoDocs)) {
                tipoDocs.stream()
                        .filter(t -> t.getDescricao().toLowerCase()
                                .contains(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")))
                        .findFirst()
                        .ifPresent(tdfr -> tipoDocumentoFinanceiroPagar = tdfr);
            }
        }

        return tipoDocumentoFinanceiroPagar;
    }

    @Override
    protected String getSelectCustomizado() {

        // The select is loaded through getSelectPorArquivo with a fixed name.
        return getSelectPorArquivo(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

    }

}
