/*
 * Abstract sixteen-column layout that mixes integer and bigint references, value columns typed by
 * Dominio presets, two short varchar columns and two smallint columns hidden from the grid. The
 * quantity, percentage and price columns take a Dominio constant in place of explicit size
 * arguments. Subclasses inherit the whole set through either constructor.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public abstract class AbstractProducaoInsumoTB extends Tabela {

    public AbstractProducaoInsumoTB() {
    }

    public AbstractProducaoInsumoTB(String nome, String apelido, TipoTabela tipoTabela) {
        super(nome, apelido, tipoTabela);
    }

    @Override
    protected void adicionaColunas() {
        // Unlike most siblings, this key stays visible in the grid; only notNull is applied.
        serial("", CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).notNull();
        integer(RetTrib.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        bigInt(RetTrib.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        integer(RetTrib.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        bigInt(RetTrib.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        bigInt(RetTrib.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        bigInt(RetTrib.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        // Quantity column built from the QUANTIDADE preset instead of explicit sizes.
        dominio("", Dominio.QUANTIDADE, RetTrib.IiIIiiiiiiIiiI(""));
        // The length 3 & 5 evaluates to 1, so this column holds a single character.
        varChar(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""), 3 & 5);
        // Both smallint columns are hidden from the grid but still belong to the table.
        smallInt(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Two percentage presets, PERCENTUAL6 and then PERCENTUAL4, back two separate columns.
        dominio(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL6, RetTrib.IiIIiiiiiiIiiI(""));
        dominio(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, RetTrib.IiIIiiiiiiIiiI(""));
        bigInt(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""));
        dominio(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Dominio.PRECO6, RetTrib.IiIIiiiiiiIiiI(""));
        // The length 0x66 & 0x1f evaluates to 6.
        varChar(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""), 0x66 & 0x1f);
    }
}
