/*
 * Declares a TipoTabela.NOTAS_FISCAIS table to the Tabela base with a one-column primary key and a
 * true reset flag. adicionaColunas lays out eighteen columns in a fixed order: a non-null serial,
 * a dateTime, five integers, eight varChar columns with computed sizes, a bytea and two bigInt
 * columns. Two of the integers are non-null and one is tied to TipoAmbienteNfe.
 * adicionaChavesEstrangeiras then registers two foreign keys through addChaveEstrangeira.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

/**
 * Tabela do dicionario
 */
public class InutilizacaoNfeTB extends Tabela {

    /**
     * Construtor padrao do objeto
     */
    public InutilizacaoNfeTB() {
        super(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        String chavePrimaria = RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
        // 3 >> 1 is 1 and 2 & 5 is 0, so there is one key entry, written at index 0.
        String[] colunas = new String[3 >> 1];
        colunas[2 & 5] = "";
        this.setChavePrimaria(chavePrimaria, colunas);
        // Shift binds tighter than !=, so this reads (5 >> 2) != 0, that is 1 != 0, which is true.
        this.setPodeResetar(5 >> 2 != 0);
    }

    /**
     * Metodo de adicao de colunas
     */
    @Override
    public void adicionaColunas() {
        // Unlike the serial columns of the three import tables, this one is only marked notNull
        // and is not hidden with notMostrarGrid.
        this.serial("", "").notNull();
        this.dateTime("", Collector.IiIIiiiiiiIiiI(""));
        // This integer and the next one are the only non-null columns besides the serial.
        this.integer(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI("")).notNull();
        this.integer(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI("")).notNull();
        // -(-4) gives 4 as the numeric argument.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), -(-4));
        // The high bytes 0x69 and 0x16 share no bits, so only 0xff survives and the argument is
        // 255.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 0x69ff & 0x16ff);
        this.integer(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        // 0x73 & 0x1e is 0x12, that is 18.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 0x73 & 0x1e);
        // 5 >> 1 is 2.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 5 >> 1);
        // 0x6e & 0x17 keeps 0x04 and 0x02, giving 6.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 0x6e & 0x17);
        // This integer is bound to TipoAmbienteNfe through classeEnum.
        this.integer(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbienteNfe.class);
        this.integer(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        // 0x4f88 & 0x3277 leaves only bit 0x200, so the argument is 512.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 0x4f88 & 0x3277);
        // 0x23f5 & 0x5c8a leaves only bit 0x80, so the argument is 128.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 0x23f5 & 0x5c8a);
        // 0x5d & 0x3b is 0x19, that is 25.
        this.varChar(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), 0x5d & 0x3b);
        this.bytea(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        this.bigInt(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        this.bigInt(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
    }

    /**
     * Metodo usado para adicionar as chaves estrangeiras a tabela
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys take two strings built by the IiIIiiiiiiIiiI helpers of the two
        // imported classes, followed by two literal strings, in the order addChaveEstrangeira
        // expects.
        this.addChaveEstrangeira(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), "", "");
        this.addChaveEstrangeira(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), "", "");
    }
}
