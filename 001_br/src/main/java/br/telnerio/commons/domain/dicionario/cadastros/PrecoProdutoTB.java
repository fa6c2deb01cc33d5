/*
 * Declares the schema of one table in the cadastros group by extending Tabela: the constructor
 * fixes its identity, a one-column primary key and the reset flag, and the three overridden hooks
 * add columns, foreign keys and an index. Each column call picks a storage kind, either an
 * explicit type (serial, bigInt, smallInt, date, dateTime, numeric) or a shared Dominio constant,
 * and chained calls then refine the column that call returned. The methods hold no state of their
 * own; everything they declare goes through the inherited builder methods.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.AvisoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class PrecoProdutoTB extends Tabela {
    /**
     * The third super argument, TipoTabela.CADASTROS, classifies the table; the other two come
     * from the same helper calls used for column names below.
     */
    public PrecoProdutoTB() {
        super(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""), TipoTabela.CADASTROS);
        // The key array has exactly one element, so the primary key is a single column; listing
        // more names would make it composite.
        setChavePrimaria(Customer.rotulo(""), new String[] { "" });
        // Marks the table as one that may be reset; this is the only flag set beyond identity and
        // key.
        setPodeResetar(true);
    }
    /**
     * Columns are registered one call at a time in the order written, so moving a line changes
     * where that column sits in the declared sequence.
     */
    @Override
    protected void adicionaColunas() {
        // The first column is the only serial one, and it is both notNull and hidden from the
        // grid.
        serial("", PromocaoProdutoItemMercadoLivreRetorno.nome("")).notNull().notMostrarGrid();
        // A required bigInt column; apart from the serial column it is the only column marked
        // notNull.
        bigInt(Customer.rotulo(""), "").notNull();
        // smallInt columns bound with classeEnum hold a value of the given enum class rather than
        // a free number; EnumSimNao is bound this way three times in this method.
        smallInt("", PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(OrigemPrecificacao.class);
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).notMostrarGrid();
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).notMostrarGrid();
        dateTime(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        bigInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(TipoCustoGestao.class);
        bigInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(EnumSimNao.class);
        // Columns declared through dominio take their type from the Dominio constant passed, so a
        // change to PRECO10, VALOR_MOEDA2 or PERCENTUAL affects every column that uses it here.
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(EnumSimNao.class);
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(ModoCalculoPreco.class);
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(StatusLiberacaoPreco.class);
        date(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        // From here through the last VALOR_MOEDA2 column, each VALOR_MOEDA2, PERCENTUAL or numeric
        // column is followed by a PRECO10 column, except the numeric column with 12 and 4, which
        // is followed by a PERCENTUAL one; keep that pairing when inserting columns.
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PERCENTUAL, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PERCENTUAL, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        // Unlike the dominio columns, this one states its digits directly; its second number is 4,
        // while the other two numeric columns use 12 and 2.
        numeric(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""), 12, 4);
        dominio(Customer.rotulo(""), Dominio.PERCENTUAL, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PERCENTUAL, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        // Same first number as the previous numeric column but 2 instead of 4 as the second, so
        // the two cannot share one Dominio.
        numeric(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""), 12, 2);
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        numeric(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""), 12, 2);
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PERCENTUAL, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PERCENTUAL, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PERCENTUAL, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.VALOR_MOEDA2, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        // Binds the column to AvisoCalculoPreco, the only use of that enum in this table.
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(AvisoCalculoPreco.class);
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).notMostrarGrid();
        bigInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        dominio(Customer.rotulo(""), Dominio.PRECO10, PromocaoProdutoItemMercadoLivreRetorno.nome(""));
        // The last column is the third EnumSimNao-bound smallInt.
        smallInt(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome("")).classeEnum(EnumSimNao.class);
    }
    /**
     * Declares four foreign keys; each chain sets a description and marks the link as required
     * through obrigatoria(true).
     */
    @Override
    protected void adicionaChavesEstrangeiras() {
        // The first foreign key is the only one whose description is a literal string; the other
        // three build it with the same helper calls used for names.
        addChaveEstrangeira(Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""), Customer.rotulo(""), "").descricao("").obrigatoria(true);
        addChaveEstrangeira(PromocaoProdutoItemMercadoLivreRetorno.nome(""), Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""), "").descricao(Customer.rotulo("")).obrigatoria(true);
        addChaveEstrangeira(PromocaoProdutoItemMercadoLivreRetorno.nome(""), Customer.rotulo(""), PromocaoProdutoItemMercadoLivreRetorno.nome(""), "").descricao(Customer.rotulo("")).obrigatoria(true);
        // Unlike the two links above it, this one passes literals for both of its last two
        // arguments.
        addChaveEstrangeira(PromocaoProdutoItemMercadoLivreRetorno.nome(""), Customer.rotulo(""), "", "").descricao(PromocaoProdutoItemMercadoLivreRetorno.nome("")).obrigatoria(true);
    }
    /**
     * Adds a single index whose column array has one element; adding names to the array would make
     * it a multi-column index.
     */
    @Override
    protected void adicionaIndices() {
        addIndice(Customer.rotulo(""), new String[] { PromocaoProdutoItemMercadoLivreRetorno.nome("") });
    }
}
