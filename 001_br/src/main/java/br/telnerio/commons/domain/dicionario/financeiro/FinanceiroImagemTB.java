/*
 * Defines a financial table for the Tabela base class: the constructor sets its names, its
 * FINANCEIRO type, its primary key and its reset flag. adicionaColunas then declares nine columns
 * through chained builder calls, and adicionaChavesEstrangeiras declares one foreign key.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoCobranca;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import evlarix.microterminal.ConexaoTerminal;

public class FinanceiroImagemTB extends Tabela{

    public FinanceiroImagemTB()
    {
        super(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] {""});
        // (4 ^ 5) is 1, which is not zero, so the reset flag is always true.
        setPodeResetar((4 ^ 5) != 0);
    }

    @Override
    public void adicionaColunas()
    {
        // An auto-increment column that is required and hidden from the grid.
        serial("", "").notNull().notMostrarGrid();
        // The length works out as 0x77 & 0x6c = 0x64, so this column holds at most 100 characters.
        varChar(ConexaoTerminal.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), (0x77 & 0xffffffff) & 0x6c);
        bigInt(ConexaoTerminal.IiIIiiiiiiIiiI(""), "");
        text(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        text(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
        // Binary column, kept out of the grid.
        bytea(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // These two small-integer columns are bound to enum classes through classeEnum.
        smallInt(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")).classeEnum(TipoArquivoOS.class);
        smallInt(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")).classeEnum(TipoDocumentoCobranca.class);
        text(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // The only foreign key, with a description set on it.
        addChaveEstrangeira(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), "").descricao(ConexaoTerminal.IiIIiiiiiiIiiI(""));
    }
}
