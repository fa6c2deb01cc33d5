package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serviço para acesso a dados associados a entidade {@link NotaFiscal}
 */
public class NotaFiscalRN extends NotaFiscalCommonRN {

    /**
     * Groups note items by pickup filial and stock location; an empty list gives an empty map.
     */
    public HashMap<String, List<NotaFiscalItem>> agrupaItensPorFilial(List<NotaFiscalItem> itensNota, Filial filialLigacao) {
        HashMap<String, List<NotaFiscalItem>> mapItensAgrupados = new HashMap<>();

        for (NotaFiscalItem itemNota : itensNota) {
            // The grouped lists hold what clonar returns, not the entries of itensNota.
            itemNota = (NotaFiscalItem) itemNota.clonar();
            // Only items picked up or delivered at a filial other than filialLigacao are grouped;
            // a null or zero filial is skipped.
            if (Util.longNullOuZero(itemNota.getIdFilialRetiradaEntrega()) || filialLigacao.getId().equals(itemNota.getIdFilialRetiradaEntrega())) {
                continue;
            }

            // The key is "filial-local", e.g. filial 5 and local 12 give "5-12"; a null local
            // still forms a key, "5-null".
            List<NotaFiscalItem> itensAgrupados = mapItensAgrupados.getOrDefault(itemNota.getIdFilialRetiradaEntrega() + "-" + itemNota.getIdLocalEstoqueRetiradaEntrega(), new ArrayList<>());

            itensAgrupados.add(itemNota);
            // The put is needed because getOrDefault does not store the new list in the map.
            mapItensAgrupados.put(itemNota.getIdFilialRetiradaEntrega() + "-" + itemNota.getIdLocalEstoqueRetiradaEntrega(), itensAgrupados);
        }

        return mapItensAgrupados;
    }

    public HashMap<String, List<Item>> agrupaItensCupomPorFilial(List<Item> itensCupom, Filial filialLigacao) {
        HashMap<String, List<Item>> mapItensAgrupados = new HashMap<>();

        for (Item item : itensCupom) {
            item = (Item) item.clonar();
            // Cancelled items and kit parents are never grouped.
            if (item.isCancelado() || item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }

            // Items that already have an expedition note are left out, so they are not grouped a
            // second time.
            if (Util.longNullOuZero(item.getIdNotaFiscalExpedicao())) {
                if (Util.longNullOuZero(item.getIdFilialRetirada()) || filialLigacao.getId().equals(item.getIdFilialRetirada())) {
                    continue;
                }

                List<Item> itensAgrupados = mapItensAgrupados.getOrDefault(item.getIdFilialRetirada() + "-" + item.getIdLocalEstoqueRetirada(), new ArrayList<>());

                itensAgrupados.add(item);
                mapItensAgrupados.put(item.getIdFilialRetirada() + "-" + item.getIdLocalEstoqueRetirada(), itensAgrupados);
            }
        }

        return mapItensAgrupados;
    }

    public boolean isStatusValidoParaAdicionarConhecimento(Long idNotaFiscal) {
        return getDao().isStatusValidoParaAdicionarConhecimento(idNotaFiscal);
    }

    /**
     * Verifica se utiliza Operacões Fiscais: a propriedade 372 se a nota for NOVA
     * ou a 747 caso contrário deve estar ativa, e a funcionalidade
     * OPERACAO_FISCAL também
     */
    public boolean utilizaOperacaoFiscal(boolean notaNova, Long idEmpresa) {
        int propriedadeVerificar = notaNova ? 372 : 747;
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(idEmpresa, propriedadeVerificar)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPERACAO_FISCAL)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the item has no lot; otherwise one lot carrying the
     * given quantity.
     */
    private List<NotaFiscalItemLote> getLotesItemCupom(Item item, BigDecimal quantidade) {
        if (Util.longNullOuZero(item.getIdLote())) {
            return null;
        }

        NotaFiscalItemLote lote = new NotaFiscalItemLote();
        lote.setIdLote(item.getIdLote());
        lote.setCodigoLote(item.getNumeroLote());
        lote.setEmissao(item.getFabricacaoLote());
        lote.setVencimento(item.getVencimentoLote());
        lote.setQuantidade(quantidade);

        List<NotaFiscalItemLote> lstProcessar = new ArrayList<>();
        lstProcessar.add(lote);

        return lstProcessar;
    }

    private void atualizaStatusReclassificacaoNotasFiscais(Sessao sessao, Long idNota) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = buscarPorId(idNota);
        // An id with no note is ignored without error.
        if (nota != null) {
            nota.setStatusDesagregacao(NotaFiscalReclassificacaoRN.getInstance().getStatusNotaFiscalDesagregada(nota));
            alterar(nota, sessao);
        }
    }

}
