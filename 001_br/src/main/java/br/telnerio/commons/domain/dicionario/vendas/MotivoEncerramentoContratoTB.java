/*
 * Defines a sales table with a serial column, a 20-character varchar, two text columns and two
 * small-integer columns mapped to enums. It also attaches a listener to one column so that a
 * native SQL command runs after actions on that column. The constructor sets the names,
 * TipoTabela.VENDAS, the primary key and setPodeResetar(true). adicionaColunas declares the
 * columns, and adicionaColunaListener looks up a column with getColuna and attaches the listener
 * to it.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.LocalUtilizacaoMotivoEncerramentoContrato;
import br.telnerio.commons.domain.pojo.enuns.TipoMotivoEncerramentoContrato;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

public class MotivoEncerramentoContratoTB extends Tabela {

    public MotivoEncerramentoContratoTB() {
        super(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull; every other column here accepts null.
        serial("", "").notNull();
        varChar("", CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 20);
        text(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        // smallInt with classeEnum stores TipoMotivoEncerramentoContrato values as small integers;
        // the next line does the same for LocalUtilizacaoMotivoEncerramentoContrato.
        smallInt(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoMotivoEncerramentoContrato.class);
        smallInt(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(LocalUtilizacaoMotivoEncerramentoContrato.class);
        text(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }


    @Override
    protected void adicionaColunaListener() {
        // The anonymous ColunaAdapter subclass overrides only afterAction, so it leaves every
        // other callback as ColunaAdapter defines it.
        getColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).setListener(new ColunaAdapter() {
            @Override
            public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
                // The coluna and acao arguments are ignored, so the same native statement runs
                // after every action reported for this column. An UnicoMensagemUsuarioException
                // from it propagates out of afterAction.
                SqlNativo.executaComandoSql(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
            }
        });
    }
}
