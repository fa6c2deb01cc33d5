/*
 * Loads Preco records and fills in each one's branch name. The getObjeto override takes the object
 * the base class builds, looks up its Filial by the record's filial code and copies the branch
 * name into the Preco. Lookups are memoised per DAO instance in cacheFilial, so loading many
 * prices for one branch calls FilialCommonRN once for that code.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.Preco;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class PrecoCommonDAO extends AbstractDAO<Preco> {

    /**
     * Keyed by filial code and never cleared, so entries live as long as this DAO instance.
     */
    HashMap<String, Filial> cacheFilial = new HashMap<>();

    @Override
    protected Preco getObjeto(Sql sql) {
        Preco objeto = super.getObjeto(sql);
        if (objeto != null) {
            Filial filial = cacheFilial.get(objeto.getFilial());
            // A code whose lookup returned null is stored as null. The next get returns null
            // again, so such codes are looked up again on every row.
            if (filial == null) {
                filial = FilialCommonRN.getInstance().buscarPorCodigo(objeto.getFilial());
                cacheFilial.put(objeto.getFilial(), filial);
            }
            if (filial != null) {
                objeto.setNomeFilial(filial.getNome());
            }
        }
        return objeto;
    }
    
    public List<Preco> buscarPrecosPorProduto(String produto) {
        return buscarLista(new Condicao(Atualizacao.decodificar(""), Operador.IGUAL, produto));
    }
    
    /**
     * Hands both conditions to buscarPor: one on the product code column and one on the branch
     * code column.
     */
    public Preco buscarPrecoPorProdutoFilial(String codigoProduto, String codigoFilial) {
        return buscarPor(
                new Condicao(ParcelaIPM.decodificar(""), Operador.IGUAL, codigoProduto),
                new Condicao("", Operador.IGUAL, codigoFilial)
        );
    }
}
