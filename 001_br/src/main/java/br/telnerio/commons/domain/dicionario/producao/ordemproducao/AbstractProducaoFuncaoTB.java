/*
 * Abstract three-column layout: a required serial key hidden from the grid, a bigint and a numeric
 * column. Subclasses extend it with their own columns, as FichaTecnicaFuncaoTB does.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

import evlarix.integracao.abrahao.json.ItemResult;

public abstract class AbstractProducaoFuncaoTB extends Tabela {

    public AbstractProducaoFuncaoTB() {
    }

    public AbstractProducaoFuncaoTB(String nome, String apelido, TipoTabela tipoTabela) {
        super(nome, apelido, tipoTabela);
    }

    @Override
    protected void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        bigInt(ItemResult.IiIIiiiiiiIiiI(""),
                ProdutoClienteFGF.IiIIiiiiiiIiiI(""));
        // The size arguments evaluate to 10 (0xf & 0x7a is 0x0a) and 2 (-(-2)).
        numeric(ItemResult.IiIIiiiiiiIiiI(""),
                ProdutoClienteFGF.IiIIiiiiiiIiiI(""),
                0xf & 0x7a,
                -(-2));
    }
}
