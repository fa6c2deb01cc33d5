/*
 * Defines a log table in the OUTRAS category as a Tabela subclass. The constructor sets the names,
 * a one-column primary key and a reset flag. adicionaColunas adds seven columns, ending with a
 * date-time column, and adicionaChavesEstrangeiras declares a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoLogAcaoUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class LogAcaoUsuarioTB extends Tabela {

    public LogAcaoUsuarioTB() {
        super(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""), ExtratoCfeFactory.decodificarTexto(""), TipoTabela.OUTRAS);
        setChavePrimaria(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""), new String[] { "" });
        // Shift binds tighter than !=, so this reads (5 >> 2) != 0. Since 5 >> 2 is 1, the flag is
        // true.
        setPodeResetar(5 >> 2 != 0);
    }

    @Override
    public void adicionaColunas() {
        this.serial("", ExtratoCfeFactory.decodificarTexto("")).notNull().notMostrarGrid();
        // 0x5e & 0x3f gives 0x1e, a numeric argument of 30. Apart from the serial key, this is the
        // only column declared notNull.
        this.varChar(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""),ExtratoCfeFactory.decodificarTexto(""), 0x5e & 0x3f).notNull();
        this.bigInt(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""),ExtratoCfeFactory.decodificarTexto(""));
        this.smallInt(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""),ExtratoCfeFactory.decodificarTexto("")).classeEnum(TipoLogAcaoUsuario.class);
        // 0x73e6 & 0xe19 keeps only bit 9 (0x200), so the numeric argument is 512.
        this.varChar(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""),ExtratoCfeFactory.decodificarTexto(""), 0x73e6 & 0xe19);
        this.bigInt(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""),ExtratoCfeFactory.decodificarTexto(""));
        this.dateTime(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""),ExtratoCfeFactory.decodificarTexto(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(AtualizarProdutoNuvemShopEcommerce.decodificarTexto(""), ExtratoCfeFactory.decodificarTexto(""), "", "");

    }
}
