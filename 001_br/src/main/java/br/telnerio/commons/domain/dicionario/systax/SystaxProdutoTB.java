/*
 * Defines a TipoTabela.CADASTROS table schema as a Tabela subclass. It has a serial primary key
 * and a bigint column. It also has a smallint tied to StatusSystax, two date-time columns and a
 * text column. Groups of varchar and numeric columns follow, and three dominio columns use
 * Dominio.CODIGOPRODUTO twice and Dominio.NOME_PRODUTO once. adicionaChavesEstrangeiras adds one
 * foreign key, and every name comes from IiIIiiiiiiIiiI on SessaoUtil or StatusTransmissaoNfce.
 */
package br.telnerio.commons.domain.dicionario.systax;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.systax.StatusSystax;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class SystaxProdutoTB extends Tabela {

    public SystaxProdutoTB() {
        super(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(SessaoUtil.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        bigInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "");
        // classeEnum ties this smallint to StatusSystax. A later smallint does the same with
        // OrigemProduto and is also hidden from the grid.
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).classeEnum(StatusSystax.class);
        dateTime(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        dateTime(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        // 127 & 15 keeps the low four bits, giving 15.
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 127 & 15);
        text(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        // Each dominio column takes a Dominio constant where the varChar and numeric calls take
        // integer sizes.
        dominio(SessaoUtil.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        // 43 & 94 is 0101011 & 1011110, which is 0001010, or 10. 14 & 123 further down also gives
        // 10, and -(-5) gives 5.
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 43 & 94);
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), -(-5));
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 14 & 123);
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), -(-3));
        // Every numeric call in this table passes an expression worth 12 and then -(-4), which is
        // 4. For example, 94 & 45 is 1011110 & 0101101, which is 0001100, and 46 & 93 and 111 & 28
        // likewise give 12.
        numeric(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 95 & 44, -(-4));
        numeric(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 95 & 44, -(-4));
        // A varchar with width -(-3), which is 3, comes right before each pair of numeric columns.
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), -(-3));
        numeric(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 94 & 45, -(-4));
        numeric(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 124 & 15, -(-4));
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), -(-3));
        numeric(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 46 & 93, -(-4));
        numeric(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 111 & 28, -(-4));
        varChar(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 14 & 123);
        smallInt(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(OrigemProduto.class);
        dominio(SessaoUtil.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        dominio(SessaoUtil.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Only one foreign key is declared, even though the table has several columns.
        addChaveEstrangeira(SessaoUtil.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), "");
    }
}
