package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteNotaCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ConhecimentoTransporteNotaCommonRN extends AbstractRegraNegocio<ConhecimentoTransporteNota, ConhecimentoTransporteNotaCommonDAO> {

    public ConhecimentoTransporteNotaCommonRN() {
        super(new ConhecimentoTransporteNotaCommonDAO());
    }

    public ConhecimentoTransporteNotaCommonRN(ConhecimentoTransporteNotaCommonDAO dao){
        super(dao);
    }

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento){
        getDao().excluirPorIdConhecimento(sessao, idConhecimento);
    }

    public List<ConhecimentoTransporteNota> buscaListaPorConhecimento(Long idConhecimento) {
        return getDao().buscaListaPorConhecimento(idConhecimento);
    }

    /**
     * Before each insert, a non-empty xml string is copied into arquivoXml as UTF-8 bytes. When
     * Util.stringNullOrEmpty reports the xml as null or empty, arquivoXml is left untouched.
     */
    public void incluirLista(Sessao sessao, Long idConhecimento, List<ConhecimentoTransporteNota> notas) throws UnicoMensagemUsuarioException{
        if (notas != null)
        for (ConhecimentoTransporteNota item : notas){
            item.setIdConhecimentoTransporte(idConhecimento);

            if (!Util.stringNullOrEmpty(item.getXml())){
                item.setArquivoXml(item.getXml().getBytes(StandardCharsets.UTF_8));
            }
            this.incluir(item, sessao);
        }
    }


    public static ConhecimentoTransporteNotaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteNotaCommonRN.class);
    }

    public List<ConhecimentoTransporteNota> buscarNotasPorEntrega(Long idEntrega){
        return getDao().buscarNotasPorEntrega(idEntrega);
    }

    public void excluirNotasPorEntrega(Sessao sessao, List<Long> ids){
        getDao().excluirNotasPorEntrega(sessao, ids);
    }

    /**
     * Makes the stored invoices of the delivery match the list. Stored invoices are indexed by id;
     * matched ones are updated and removed from the index, and whatever remains is deleted.
     * Example: stored ids 5, 7 and 9 with a list of [id 7, id null] alters 7, inserts the new one
     * with idEntrega, then deletes 5 and 9. Collectors.toMap throws IllegalStateException if two
     * stored invoices share an id.
     */
    public void gravarListaPorEntrega(Sessao sessao, Long idEntrega, List<ConhecimentoTransporteNota> list) throws UnicoMensagemUsuarioException {
        Map<Long, ConhecimentoTransporteNota> map = buscarNotasPorEntrega(idEntrega).stream().collect(Collectors.toMap(ConhecimentoTransporteNota::getId, Function.identity()));

        for (ConhecimentoTransporteNota entrega : list){
            if (!Util.longNullOuZeroOuNegativo(entrega.getId())){
                map.remove(entrega.getId());
                this.alterar(entrega, sessao);
            } else {
                // Only new invoices get idEntrega set here. Updated ones are saved with whatever
                // idEntrega they already carry.
                entrega.setIdEntrega(idEntrega);
                this.incluir(entrega, sessao);
            }
        }

        // Leftover invoices are deleted through the DAO's excluir directly, not through this
        // class's excluir.
        for (ConhecimentoTransporteNota ent : map.values()){
            this.getDao().excluir(sessao, ent);
        }
    }
}
