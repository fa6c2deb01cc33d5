/*
 * Describes one database table for the Tabela model. The constructor hands the parent its names
 * and the CONTABILIDADE category and then sets the primary key. adicionaColunas declares the
 * columns one by one, in call order, each with its SQL type and flags. Several columns are tied to
 * enum classes through classeEnum, among them MotivoInventario, TipoCalculoCusto,
 * TipoAjusteBlocoE, EnumSimNao, TipoTributacaoInventario and TipoCalculoBaseInventarioSpedItem, so
 * the codes stored there map to those enums.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteBlocoE;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoBaseInventarioSpedItem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;
import br.telnerio.commons.sped.fiscal.MotivoInventario;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoTributacaoInventario;

import evdemex.helper.FechamentoPdvHelper;

public class InventarioSpedTB extends Tabela {

    public InventarioSpedTB() {
        super(
            VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 
            FechamentoPdvHelper.IiIIiiiiiiIiiI(""), 
            TipoTabela.CONTABILIDADE
        );
        
        // The primary key gets the name from its first argument and covers the columns listed in
        // the array, which has a single entry here.
        setChavePrimaria(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 
                         new String[] { "" });
        
    }

    @Override
    public void adicionaColunas() {
        
        // The serial column comes first and is flagged both notNull and notMostrarGrid, the same
        // pattern every serial column in this package uses.
        serial("", "").notNull().notMostrarGrid();
        
        date(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""))
            .notNull();
        
        date(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""))
            .notNull();
        
        // Length 4 bounds the MotivoInventario codes stored here. The next column uses the same
        // width for TipoCalculoCusto, so an enum code longer than four characters would not fit
        // either column.
        varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 4)
            .classeEnum(MotivoInventario.class);
        
        varChar(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), 4)
            .classeEnum(TipoCalculoCusto.class);
        
        smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
        
        smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
        
        smallInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""));
        
        bigInt(FechamentoPdvHelper.IiIIiiiiiiIiiI(""), "")
            .notMostrarGrid();
        
        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), 256);
        
        // Unlike the two varChar enum columns above, TipoAjusteBlocoE and the enum columns below
        // are held in smallInt columns, so their codes must be small integers.
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
            .classeEnum(TipoAjusteBlocoE.class);

        varChar(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""), 8);

        // Two smallInt columns in a row share EnumSimNao as their enum class.
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoTributacaoInventario.class);
        
        smallInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), FechamentoPdvHelper.IiIIiiiiiiIiiI(""))
            .classeEnum(TipoCalculoBaseInventarioSpedItem.class);
    }

}
