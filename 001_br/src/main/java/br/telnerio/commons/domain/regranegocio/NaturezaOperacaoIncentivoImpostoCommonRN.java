/*
 * Business rules for NaturezaOperacaoIncentivoImposto rows keyed by nature of operation. Most
 * methods hand their arguments straight to the DAO. buscarIncentivo does its own work: it turns a
 * destination UF code into an Estado id through EstadoRN before querying, so the DAO receives only
 * ids. The delete and save methods pass the session along to the DAO for the write.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.NaturezaOperacaoIncentivoImpostoCommonDAO;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoIncentivoImposto;
import br.telnerio.commons.domain.pojo.enuns.TipoImpostoIncentivado;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;

import java.util.List;

public class NaturezaOperacaoIncentivoImpostoCommonRN extends AbstractRegraNegocio<NaturezaOperacaoIncentivoImposto, NaturezaOperacaoIncentivoImpostoCommonDAO> {

    public NaturezaOperacaoIncentivoImpostoCommonRN() {
        super(new NaturezaOperacaoIncentivoImpostoCommonDAO());
    }

    public NaturezaOperacaoIncentivoImpostoCommonRN(NaturezaOperacaoIncentivoImpostoCommonDAO daoCast) {
        super(daoCast);
    }

    public static NaturezaOperacaoIncentivoImpostoCommonRN getInstance() {
        return (NaturezaOperacaoIncentivoImpostoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoIncentivoImpostoCommonRN.class);
    }

    public List<NaturezaOperacaoIncentivoImposto> buscarPorNaturezaOperacao(Long idNaturezaOperacao) {
        return getDao().buscarPorNaturezaOperacao(idNaturezaOperacao);
    }

    public NaturezaOperacaoIncentivoImposto buscarIncentivo(Long idNaturezaOperacao, Long idFilial,
                                                            TipoImpostoIncentivado tipoIncentivo, String ufDestino) {
        // The default destination id is 2 & 5, which is zero. It stays zero when the UF code
        // matches no Estado, such as an unknown ufDestino, so the DAO is then queried with 0
        // rather than null.
        Long idEstadoDestino = (long) (2 & 5);
        Estado estado = EstadoRN.getInstance().buscarPorCodigo(ufDestino);

        if (estado != null) {
            idEstadoDestino = estado.getId();
        }

        // Filtering by nature, branch, tax type and destination happens in the DAO. This method
        // adds no filtering of its own.
        return getDao().buscarIncentivo(idNaturezaOperacao, idFilial, tipoIncentivo, idEstadoDestino);
    }

    public void excluirPorNaturezaOperacao(Sessao sessao, Long idNaturezaOperacao) {
        getDao().excluirPorNaturezaOperacao(sessao, idNaturezaOperacao);
    }

    /**
     * The list goes to the DAO unchanged, together with the nature id. Unlike
     * NaturezaOperacaoNcmCommonRN.gravarLista, this method sets no ids and calls no incluir.
     */
    public void gravarLista(Sessao sessao, Long idNaturezaOperacao, List<NaturezaOperacaoIncentivoImposto> naturezaOperacaoIncentivoImpostoList) {
        getDao().gravarLista(sessao, idNaturezaOperacao, naturezaOperacaoIncentivoImpostoList);
    }
}
