/*
 * Describes one database table to the shared Tabela model. The constructor sets the table's
 * identifiers, its OUTRAS table type, its primary key and that it may be reset. Three overrides
 * then supply the column list, the foreign keys and the indices. Every identifier comes from an
 * IiIIiiiiiiIiiI call on CategoriaEcommerceWooCommerce or Merchant, so each declared name depends
 * on what those calls return.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

import evlarix.integracao.food99.json.Merchant;

public class EmbalagemLogTB extends Tabela {

    public EmbalagemLogTB() {
        super(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);

        // The primary key takes an empty string as its second argument, unlike most declarations
        // here, which pass a Merchant-derived value.
        setChavePrimaria(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked not null and hidden from the grid; the other
        // columns add no flags beyond their type, except the enum binding below.
        serial("", Merchant.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        bigInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        bigInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        // The six Dominio.PRECO6 columns take their type from that shared domain, so a change to
        // the domain changes all of them at once.
        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Merchant.IiIIiiiiiiIiiI(""));
        // classeEnum binds this small integer column to the TipoEmbalagem enum, the only column
        // given an enum class.
        smallInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI("")).classeEnum(TipoEmbalagem.class);
        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Merchant.IiIIiiiiiiIiiI(""));
        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Merchant.IiIIiiiiiiIiiI(""));

        // The length 0x7e & 0x1f evaluates to 30 (1111110 AND 0011111 gives 0011110), the only
        // explicit size among these columns.
        varChar(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), 0x7e & 0x1f);
        // Both Dominio.CODIGOPRODUTO columns share that domain's type, so they stay in step with
        // each other.
        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, Merchant.IiIIiiiiiiIiiI(""));
        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, Merchant.IiIIiiiiiiIiiI(""));
        bigInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        dateTime(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        bigInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        dateTime(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        smallInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        smallInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        smallInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));

        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Merchant.IiIIiiiiiiIiiI(""));
        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Merchant.IiIIiiiiiiIiiI(""));
        dominio(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Merchant.IiIIiiiiiiIiiI(""));
        smallInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        smallInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        smallInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));

        bigInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        bigInt(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        dateTime(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Merchant.IiIIiiiiiiIiiI(""), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), "");
        // This third foreign key passes empty strings for both of its last two arguments, while
        // the first two pass an identifier as the third argument.
        addChaveEstrangeira(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                "", "");
    }

    @Override
    protected void adicionaIndices() {
        addIndice(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        addIndice(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
    }
}
