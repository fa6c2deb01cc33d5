/*
 * Defines a product table in the cadastros group by extending Tabela. The constructor fixes the
 * table's identity, primary key and reset flag. The three overridden hooks then register the
 * columns, three foreign keys and one index through Tabela's builder methods, whose returned
 * column objects are chained to add constraints, enum classes, defaults and grid visibility.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import evlarix.integracao.ifood.jsonv2.Message;

public class ProdutoEcommerceTB extends Tabela{

   /**
    * Builds the table metadata in one pass. Tabela receives two names from IiIIiiiiiiIiiI plus
    * TipoTabela.CADASTROS, and the primary key is declared immediately after.
    */
   public ProdutoEcommerceTB() {
        super(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), "");
        // 4 ^ 5 evaluates to 1, so this always passes true.
        setPodeResetar((4 ^ 5) != 0);

    }

     @Override
    public void adicionaColunas() {
        // The serial column comes first and is NOT NULL; the other columns follow in declaration
        // order.
        serial("", Message.IiIIiiiiiiIiiI("")).notNull();
        // This column and the next are mandatory bigInts, because notNull is chained onto the
        // builder's returned column.
        bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).notNull();
        bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).notNull();
        // No notNull is chained here, so this bigInt column accepts null.
        bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        // The type comes from Dominio.CODIGOPRODUTO, not from an explicit SQL type, so this column
        // follows that domain's definition.
        dominio(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, Message.IiIIiiiiiiIiiI(""));
        // 0x7eff & 0x1ff keeps only bits set in both masks: 0x7e & 0x01 is 0 in the high byte,
        // leaving 0xff, which is 255.
        varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0x7eff & 0x1ff);
        // 0x3ff & 0x7cff also reduces to 0xff, which is 255.
        varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0x3ff & 0x7cff);
        // 0x21ff & 0x5eff gives 0x00 in the high byte and 0xff in the low byte, so 255 again.
        varChar(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0x21ff & 0x5eff);
        numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0x3f & 0x4f);
        date(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        // Values are limited to the ids of StatusProdutoEcommerce, and no default is set.
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(StatusProdutoEcommerce.class);
        // The default is stored as text: EnumSimNao.NAO's id is converted with toString.
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.NAO.getId().toString());
        // This and the next bigInt are hidden from the grid and carry an explicit default.
        bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).notMostrarGrid().valorDefault("");
        bigInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).notMostrarGrid().valorDefault("");
        // Price column typed through the Dominio.PRECO6 domain.
        dominio(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Dominio.PRECO6, Message.IiIIiiiiiiIiiI(""));
        text(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        dateTime(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0x3f & 0x4f).notMostrarGrid().valorDefault("");
        text(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.NAO.getId().toString());
        numeric(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), 0x4f & 0x3f).valorDefault("");
        text(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        // This column and the three after it are yes/no flags that default to SIM's id, unlike the
        // NAO-default flags.
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.SIM.getId().toString());
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.SIM.getId().toString());
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.SIM.getId().toString());
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.SIM.getId().toString());
        // Sync status takes its values from TipoStatusSincronizacaoProdutoEcommerce and has no
        // default, so an absent value stays unset.
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(TipoStatusSincronizacaoProdutoEcommerce.class);
        text(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
        smallInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.NAO.getId().toString());



    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each call takes four arguments. Their meaning is set by Tabela.addChaveEstrangeira.
        addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Message.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""), "", "");
    }

    @Override
    public void adicionaIndices() {
        // The only index this table declares.
        addIndice(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Message.IiIIiiiiiiIiiI(""));
    }
     
}
