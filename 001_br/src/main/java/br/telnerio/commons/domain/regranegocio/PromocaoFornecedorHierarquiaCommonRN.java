/*
 * Business rules for records that tie a promotion and a supplier to a product hierarchy. Most
 * methods pass their arguments straight to the DAO, which is either given to the constructor or
 * created by the default one. The lookup by promotion and supplier adds a second step that fills
 * each record's hierarchy name from HierarquiaGrupoProdutoRN.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.PromocaoFornecedorHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.time.LocalDate;
import java.util.List;

public class PromocaoFornecedorHierarquiaCommonRN extends AbstractRegraNegocio<PromocaoFornecedorHierarquia, PromocaoFornecedorHierarquiaCommonDAO> {

    public PromocaoFornecedorHierarquiaCommonRN() {
        super(new PromocaoFornecedorHierarquiaCommonDAO());
    }

    /**
     * Accepts an existing DAO, so every call here works against that instance.
     */
    public PromocaoFornecedorHierarquiaCommonRN(PromocaoFornecedorHierarquiaCommonDAO dao) {
        super(dao);
    }

    /**
     * No checks happen here: the session and both ids go unchanged to the DAO delete.
     */
    public void excluirPorPromocaoFornecedor(Sessao sessao, Long idPromocao, Long idFornecedor) {
        getDao().excluirPorPromocaoFornecedor(sessao, idPromocao, idFornecedor);
    }

    /**
     * The instance comes from PoolRegraNegocio, keyed by this class, instead of from a constructor
     * call.
     */
    public static PromocaoFornecedorHierarquiaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoFornecedorHierarquiaCommonRN.class);
    }

    /**
     * Returns the query object built by the DAO, not its rows. The parameter order differs from
     * the method of the same name in PromocaoHierarquiaCommonRN, so match arguments by position
     * with care.
     */
    public USelect getPromocaoPorHierarquiaPeriodoPauta(Long idPromocao, Long idPessoaEmitente, Long idFornecedor, LocalDate dataEmissao, TipoPromocao tipoPromocao, Long idHierarquia) {
        return getDao().getPromocaoPorHierarquiaPeriodoPauta(idPromocao, idPessoaEmitente, idFornecedor, dataEmissao, tipoPromocao, idHierarquia);
    }

    public List<PromocaoFornecedorHierarquia> buscarListaFornecedorHierarquiaPorIdPromocaoIdFornecedor(Long idPromocao, Long idFornecedor) {
        List<PromocaoFornecedorHierarquia> resultado = getDao().buscarListaFornecedorHierarquiaPorIdPromocaoIdFornecedor(idPromocao, idFornecedor);

        // Null entries are skipped. Each remaining entry costs one hierarchy lookup, so 20 records
        // mean 20 calls to buscarPorId.
        for (PromocaoFornecedorHierarquia r : resultado) {
            if (r != null) {
                Hierarquia hg = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(r.getIdHierarquia());
                // When no hierarchy is found, the record keeps whatever name the DAO gave it.
                if (hg != null) {
                    r.setNomeHierarquia(hg.getNome());
                }
            }
        }
        return resultado;
    }

    public List<PromocaoFornecedorHierarquia> buscaPromocaoPorFornecedorHierarquiaMobile() {
        return getDao().buscaPromocaoPorFornecedorHierarquiaMobile();
    }
}
