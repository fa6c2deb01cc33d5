/*
 * Defines a cadastro table through the Tabela framework. The constructor sets the table name,
 * label and TipoTabela.CADASTROS and picks the primary key, adicionaColunas lists the columns, and
 * adicionaChavesUnicas registers one unique key. Column names and labels come from IiIIiiiiiiIiiI
 * calls on PedidoEntregaCommerceHub2bEcommerce and ObservacaoFiscoCFE. Most columns are flagged
 * notMostrarGrid. The only ones without that flag are the varchar(10), the varchar(255), the
 * TemaBrightness enum column and the first varchar(20).
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaBrightness;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

public class TemaTB extends Tabela {

    public TemaTB() { 
        // The table is listed under TipoTabela.CADASTROS, while PedidoGoWebTB uses OUTRAS.
        super(
        		PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 
        		ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), 
        		TipoTabela.CADASTROS);
        // The primary key column is named by the same call that supplies the table name above.
        setChavePrimaria(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required and flagged notMostrarGrid.
        serial("", ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""))
        	.notNull().notMostrarGrid();
        varChar("", PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 10).notNull();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 255).notNull();
        // Stored as a smallint mapped to TemaBrightness through classeEnum, and required.
        smallInt(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TemaBrightness.class).notNull();
        // A plain smallint with no enum and no notNull, flagged notMostrarGrid.
        smallInt(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Starts a run of sixteen varchar(20) columns that ends just before the 1024-length
        // fields. Only this first one is notNull. The other fifteen carry no notNull and are
        // flagged notMostrarGrid.
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notNull();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 20).notMostrarGrid();
        // From here the columns come in four pairs: a varchar(1024) followed by a bytea, all
        // flagged notMostrarGrid.
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
        bytea(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
        bytea(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
        bytea(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // This last pair passes its name arguments in a different order from the three pairs
        // above. Keep each call's arguments exactly as they are when editing, or the columns will
        // get other names.
        varChar("", ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
        bytea(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ObservacaoFiscoCFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesUnicas() {
        // One unique key is registered on the column named by this call.
        addChaveUnica(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    }
}
