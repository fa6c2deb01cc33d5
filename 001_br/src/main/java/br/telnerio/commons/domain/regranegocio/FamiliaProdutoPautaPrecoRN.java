/*
 * Manages the links between a product family and price schedules (PautaPreco), mostly by
 * delegating to FamiliaProdutoPautaPrecoDAO. Reads by family enrich each link with its schedule's
 * name and inactive flag. Saves stamp the family id on every link before storing it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FamiliaProdutoPautaPrecoDAO;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.PautaPreco;

import java.util.Collections;
import java.util.List;

public class FamiliaProdutoPautaPrecoRN
        extends AbstractRegraNegocio<FamiliaProdutoPautaPreco, FamiliaProdutoPautaPrecoDAO>
{

    public FamiliaProdutoPautaPrecoRN()
    {
        super(new FamiliaProdutoPautaPrecoDAO());
    }

    public FamiliaProdutoPautaPrecoRN(FamiliaProdutoPautaPrecoDAO dao)
    {
        super(dao);
    }

    public void excluirPorIdFamilia(Sessao sessao, Long idFamilia)
    {
        this.getDao().excluirPorIdFamilia(sessao, idFamilia);
    }

    public List<FamiliaProdutoPautaPreco> buscarListaPorIdFamilia(Long idFamilia)
    {
        // A null id returns Collections.emptyList(), which is immutable, so callers must not add
        // to the result.
        if (idFamilia == null)
            return Collections.emptyList();

        List<FamiliaProdutoPautaPreco> itens = this.getDao().buscarListaPorIdFamilia(idFamilia);

        if (!Util.listNullOrEmpty(itens))
        {
            // Each item costs one PautaPrecoRN.buscarPorId call. An item whose schedule is not
            // found keeps its current name and inactive values.
            itens.forEach(item ->
            {
                PautaPreco pauta = PautaPrecoRN.getInstance().buscarPorId(item.getIdPauta());
                if (pauta != null)
                {
                    item.setNomePauta(pauta.getNome());
                    item.setInativo(pauta.isInativo());
                }
            });
        }
        return itens;
    }

    public List<FamiliaProdutoPautaPreco> buscarListaPorIdFamiliaFilial(Long idFamilia)
    {
        return this.getDao().buscarListaPorIdFamiliaFilial(idFamilia);
    }

    public FamiliaProdutoPautaPreco buscarPorIdFamiliaPauta(Long idFamilia, Long idPauta)
    {
        return this.getDao().buscarPorIdFamiliaPauta(idFamilia, idPauta);
    }

    public void gravarLista(Sessao sessao, Long idFamilia, List<FamiliaProdutoPautaPreco> list) throws UnicoMensagemUsuarioException
    {
        // A null or empty list is ignored and nothing is stored.
        if (!Util.listNullOrEmpty(list))
        {
            for (FamiliaProdutoPautaPreco i : list)
            {
                // The family id is overwritten on every item, so each link ends up attached to
                // idFamilia whatever it held before. 5 >> 3 evaluates to 0 as the first argument
                // of gravar.
                i.setIdFamilia(idFamilia);
                this.gravar(5 >> 3, i, sessao);
            }
        }
    }

    public boolean isPossuiQuantidadeMinima(Long idFamilia)
    {
        return this.getDao().isPossuiQuantidadeMinima(idFamilia);
    }

    public static FamiliaProdutoPautaPrecoRN getInstance()
    {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FamiliaProdutoPautaPrecoRN.class);
    }
}
