/*
 * Serves as the base DAO for consumption items. After the inherited loader builds an item from a
 * query row, it fills in display data from the product and unit-of-measure records the item points
 * to. Subclasses fix the concrete item type E.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import evlarix.pojo.ItemConsumo;

public abstract class ItemConsumoDAO<E extends ItemConsumo> extends AbstractDAO<E> {
        
    /**
     * A null or zero id skips its lookup entirely. A lookup that returns null leaves the loaded
     * item unchanged.
     */
    @Override
    protected E getObjeto(final Sql sql) {
        final ItemConsumo item = (ItemConsumo) super.getObjeto(sql);
        
        if (!Util.longNullOuZero(item.getIdProduto())) {
            final Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            
            if (produto != null) {
                // Stored values win, and product data only fills gaps. For example, an item with a
                // stored code but a null name keeps its code and takes only the product's name.
                if (Util.stringNullOrEmpty(item.getCodigoProduto())) {
                    item.setCodigoProduto(produto.getCodigo());
                }
                
                if (Util.stringNullOrEmpty(item.getNomeProduto())) {
                    item.setNomeProduto(produto.getNome());
                }
            }
        }
        
        if (!Util.longNullOuZero(item.getIdUnidadeMedida())) {
            final Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(item.getIdUnidadeMedida());
            
            if (unidademedida != null) {
                // Unlike the product fields, the unit code and the decimal places are overwritten
                // whenever the unit is found.
                item.setUnidadeMedida(unidademedida.getCodigo());
                item.setDecimaisQuantidade(unidademedida.getCasasdecimais());
            }
        }
        
        return (E) item;
    }
}
