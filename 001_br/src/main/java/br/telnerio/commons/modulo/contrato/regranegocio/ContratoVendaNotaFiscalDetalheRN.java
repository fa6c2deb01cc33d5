/*
 * Turns the items of a sales contract into detail rows linked to one contract invoice record, one
 * row per item, and offers finders and a bulk delete keyed by that invoice record. Like the other
 * rule classes, it keeps one shared instance obtained lazily from PoolRegraNegocio. All
 * persistence goes through the DAO passed to the superclass constructor, which getDao narrows to
 * its concrete type. Inserts use the inherited incluir with the caller's session, one call per
 * item.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscalDetalhe;
import br.telnerio.commons.domain.regranegocio.ContratoVendaNotaFiscalDetalheCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contrato.dao.ContratoVendaNotaFiscalDetalheDAO;

import java.util.List;

public class ContratoVendaNotaFiscalDetalheRN extends ContratoVendaNotaFiscalDetalheCommonRN {
    private static ContratoVendaNotaFiscalDetalheRN instance;

    public ContratoVendaNotaFiscalDetalheRN() {
        super(new ContratoVendaNotaFiscalDetalheDAO());
    }

    public static ContratoVendaNotaFiscalDetalheRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance()
                    .getRegraNegocio(ContratoVendaNotaFiscalDetalheRN.class);
        }
        return instance;
    }

    public void gravarDetalhes(Sessao sessao, Long idContratoVendaNotaFiscal, ContratoVenda contratoVenda)
            throws UnicoMensagemUsuarioException {
        // A contract with a null or empty item list writes no detail rows and raises no error.
        if (!Util.listNullOrEmpty(contratoVenda.getItens())) {
            for (ContratoVendaItem item : contratoVenda.getItens()) {
                ContratoVendaNotaFiscalDetalhe detalhe = new ContratoVendaNotaFiscalDetalhe();
                detalhe.setIdContratoVendaNotaFiscal(idContratoVendaNotaFiscal);
                detalhe.setIdContratoVendaItem(item.getId());
                detalhe.setQuantidade(item.getQuantidade());
                detalhe.setPrecoUnitario(item.getPrecoUnitario());
                // The total is taken from the item's amount to bill, not worked out as quantity
                // times unit price. If the item holds, for example, quantity 3, price 10.00 and an
                // amount to bill of 25.00, the row stores 25.00.
                detalhe.setValorTotal(item.getValorParaFaturar());
                detalhe.setObservacao(item.getObservacao());
                detalhe.setObservacaoPeriodo(item.getObservacaoPeriodo());

                // Items are inserted one at a time. If incluir throws part way, the loop stops,
                // and rows already inserted for earlier items are not removed here.
                incluir(detalhe, sessao);
            }

        }

    }

    public List<ContratoVendaNotaFiscalDetalhe> buscaListaPorContratoNotaFiscal(Long idContratoNotaFiscal) {
        return getDao().buscaListaPorContratoNotaFiscal(idContratoNotaFiscal);
    }

    public List<ContratoVendaNotaFiscalDetalhe> buscaListaPorIdsContratoNotaFiscal(List<Long> ids) {
        return getDao().buscaListaPorIdsContratoNotaFiscal(ids);
    }

    public void excluirPorContratoNotaFiscal(Sessao sessao, Long idContratoNotaFiscal)
            throws UnicoMensagemUsuarioException {
        // Removes every detail row of the given invoice record in one DAO call, under the caller's
        // session.
        getDao().excluirPorContratoNotaFiscal(sessao, idContratoNotaFiscal);
    }

    @Override
    public ContratoVendaNotaFiscalDetalheDAO getDao() {
        return (ContratoVendaNotaFiscalDetalheDAO) super.getDao();
    }
}
