/*
 * Records the per-branch quantities of a product chosen in a purchase quotation analysis, and
 * replaces or queries those records through the DAO handed to the common superclass.
 * gravaItensAnaliseCotacao turns replenishment summaries into items, either merged per branch or
 * one per summary. atualizaAnaliseCotacao rewrites a quotation's items by deleting them and then
 * saving the new list. The lookups and the deletion delegate straight to the DAO, and getInstance
 * returns the instance held in the business rule pool.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.compras.CotacaoAnaliseCompraDetalhadaItem;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.regranegocio.CotacaoAnaliseCompraDetalhadaItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.CotacaoAnaliseCompraDetalhadaItemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CotacaoAnaliseCompraDetalhadaItemRN extends CotacaoAnaliseCompraDetalhadaItemCommonRN {


    public CotacaoAnaliseCompraDetalhadaItemRN() {
        super(new CotacaoAnaliseCompraDetalhadaItemDAO());
    }

    /**
     * The cast holds because the constructor always passes a CotacaoAnaliseCompraDetalhadaItemDAO
     * to the superclass.
     */
    @Override
    protected CotacaoAnaliseCompraDetalhadaItemDAO getDao() {
        return (CotacaoAnaliseCompraDetalhadaItemDAO)super.getDao();
    }

    public void gravaItensAnaliseCotacao(Sessao sessao, Long idProduto, Long idCotacao, Integer agrupaPorFilial, List<ResumoReposicaoProduto> produtos) throws UnicoMensagemUsuarioException {
        
      // Any non-zero flag merges the summaries per branch; zero writes one item per summary, with
      // no variation text.
      if(agrupaPorFilial != 0){
          // groupingBy keys on the branch id and throws NullPointerException if any summary has a
          // null branch.
          Map<Long, List<ResumoReposicaoProduto>> map = produtos.stream().collect(Collectors.groupingBy(ResumoReposicaoProduto::getIdFilial));
          
          for (Map.Entry<Long, List<ResumoReposicaoProduto>> entry : map.entrySet()){
              CotacaoAnaliseCompraDetalhadaItem item = new CotacaoAnaliseCompraDetalhadaItem();
              item.setIdProduto(idProduto);
              item.setIdCotacao(idCotacao);
              item.setIdFilial(entry.getKey());
              
              // Quantities accumulate into the same item, so two summaries of branch 1 with 3 and
              // 2 units give one item of 5. Each summary's variation, paired with its quantity, is
              // merged into the item's variation string.
              entry.getValue().forEach((ResumoReposicaoProduto prod)->{
                  item.setQuantidade(item.getQuantidade().add(prod.getQuantidadeEfetivada()));
                   HashMap<Integer, Integer> comando = new HashMap<>();
                   comando.put(prod.getVariacao(), prod.getQuantidadeEfetivada().intValue());
                   item.setVariacao(VariacaoRN.getInstance().agruparVariacoes(item.getVariacao(), VariacaoRN.getInstance().mapToString(comando)));    
              });
              
              // The item is saved once per branch, after all of that branch's summaries have been
              // folded into it.
              this.incluir(item, sessao);
          }
      } else {
          for (ResumoReposicaoProduto prod : produtos) {
              this.incluir(new CotacaoAnaliseCompraDetalhadaItem(idProduto, idCotacao, prod.getIdFilial(), prod.getQuantidadeEfetivada(), null), sessao);
          }
      }
    }

    public void atualizaAnaliseCotacao(Sessao sessao, Long idCotacao, List<CotacaoAnaliseCompraDetalhadaItem> itens) throws UnicoMensagemUsuarioException {
        // Deleting first makes the saved list replace the quotation's existing items instead of
        // adding to them.
        this.excluirPorIdCotacao(sessao, idCotacao);
        gravarLista(0, itens, sessao);
    }

    public List<CotacaoAnaliseCompraDetalhadaItem> buscaPorIdsCotacao(Long[] idsCotacao) {
        return getDao().buscaPorIdsCotacao(idsCotacao);
    }

    public void excluirPorIdCotacao(Sessao sessao, Long idCotacao) {
        getDao().excluirPorIdCotacao(sessao, idCotacao);
    }

    public List<CotacaoAnaliseCompraDetalhadaItem> buscaPorCotacaoProduto(Long idCotacao, Long idProduto) {
        return getDao().buscaPorCotacaoProduto(idCotacao, idProduto);
    }

    /**
     * Obtém uma instância válida da regra de negócio associada a essa classe, contida no pool de regras de negócio.
     *
     * @return Uma regra de negócio para essa classe
     */
    public static CotacaoAnaliseCompraDetalhadaItemRN getInstance() {

        return PoolRegraNegocio.getInstance().getRegraNegocio(CotacaoAnaliseCompraDetalhadaItemRN.class);

    }

}
