/*
 * Smallest layout in this group: a required serial key that, unlike most siblings, stays visible
 * in the grid, plus one bigint column. Subclasses pass the table name, alias and type to the
 * three-argument constructor.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

public abstract class AbstractProducaoIndicadorTB extends Tabela {

    public AbstractProducaoIndicadorTB() {
    }

    public AbstractProducaoIndicadorTB(String nome, String apelido, TipoTabela tipoTabela) {
        super(nome, apelido, tipoTabela);
    }

    @Override
    protected void adicionaColunas() {
        serial("", "").notNull();
        bigInt(PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
                PautaPrecoUtil.IiIIiiiiiiIiiI(""));
    }
}
