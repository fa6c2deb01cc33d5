/*
 * Defines a database table's schema on top of the Tabela base class. The constructor registers the
 * table's names, its type NOTAS_FISCAIS, its primary key and a reset flag. The overridden methods
 * declare the columns, one unique key, three foreign keys and one index. All column, key and index
 * names come from IiIIiiiiiiIiiI calls on ListaIDWrapper and
 * AtualizaProdutoAtributoEcommerceWooCommerce, or from literal strings.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

public class ApuracaoCbsCreditoTB extends Tabela {

    public ApuracaoCbsCreditoTB() {
        // The two name values and the table type go straight to the Tabela constructor, so they
        // are fixed before any column is declared.
        super(ListaIDWrapper.IiIIiiiiiiIiiI(""),
                AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        // The primary key takes a name from ListaIDWrapper plus an empty string as its second
        // argument.
        this.setChavePrimaria(ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        // Turns on the base class's reset flag for this table.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The first column is a serial column. It is marked not null and hidden from grids through
        // notMostrarGrid.
        this.serial("", AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The last argument of varChar is the maximum length: 8 here and 50 for the column
        // declared a few lines below.
        this.varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 8);
        this.integer(ListaIDWrapper.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        this.integer("", ListaIDWrapper.IiIIiiiiiiIiiI(""));
        this.integer(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        this.varChar(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 50);
        this.dateTime(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        this.dateTime(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        this.dateTime(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        // numeric with 18 and 2 gives precision 18 and scale 2. A value can therefore hold up to
        // 16 digits before the point and 2 after, as in 9999999999999999.99. Twelve such columns
        // follow one another here, and one more is declared after the two bigInt columns.
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        this.bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        this.bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        this.numeric(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 18, 2);
        // classeEnum binds this integer column to SituacaoConciliacaoApuracaoCbs, so its values
        // are read through that enum.
        this.integer(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("")).classeEnum(SituacaoConciliacaoApuracaoCbs.class);
        this.bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesUnicas() {
        // A single unique key is declared, built from three names and an empty string.
        this.addChaveUnica(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys are declared, each taking four arguments.
        this.addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        
        this.addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "", "");
        
        // The returned foreign key is chained with atributos(3).
        this.addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "")
          .atributos(3);

    }

    @Override
    public void adicionaIndices() {        
        // The table's only index takes three name arguments.
        this.addIndice(ListaIDWrapper.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
    }

}
