/*
 * Defines a yes/no grid column that reports whether the outer row has images of the ECOMMERCE or
 * CAPA_ECOMMERCE type. A correlated subselect counts the matching distinct values. The result is
 * typed as SMALLINT and read through EnumSimNao, and it is marked virtual and filterable. The
 * incoming column is always replaced.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;

public class ColunaCustomizavelIsImagemEcommerce extends ColunaCustomizavelGrid {

    /**
     * Assigned once in the constructor. It is the outer-query reference that the correlation
     * condition compares against.
     */
    private final String aliasReferenciaProduto;

    public ColunaCustomizavelIsImagemEcommerce(Sessao sessao) {
        super(sessao, LoteJoinville.IiIIiiiiiiIiiI(""));
        aliasReferenciaProduto = "";
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        USelect subSelect = new USelect(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI(""));
        // The aggregate named COUNT_DISTINCT_SMALLINT makes the subselect return a single value
        // per outer row, which the SMALLINT base type below expects.
        subSelect.add(new ColunaSQL(Funcao.COUNT_DISTINCT_SMALLINT, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        subSelect.add(new Referencia(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), LoteJoinville.IiIIiiiiiiIiiI("")));
        // The condition links the subselect to the outer row through aliasReferenciaProduto, so
        // each row counts only its own images.
        subSelect.add(new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, aliasReferenciaProduto));
        // CONTIDO_EM with this two-element Integer array keeps rows whose type id is either of the
        // two e-commerce types. Any other image type is excluded. To count another type, extend
        // this array.
        subSelect.add(new Condicao(LoteJoinville.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoProdutoImagem.ECOMMERCE.getId(), TipoProdutoImagem.CAPA_ECOMMERCE.getId()}));
        colunaSQL = new ColunaSQL(subSelect);
        // 5 >> 2 is 1, so the column is virtual.
        colunaSQL.setVirtual((5 >> 2) != 0);
        // 5 >> 2 is 1 again, so filtering is allowed.
        colunaSQL.setPermitiFiltrarColunaCustomizavel((5 >> 2) != 0);
        // The enum class and the SMALLINT base type together make the grid interpret the numeric
        // result through EnumSimNao rather than show it as a raw number.
        colunaSQL.setClasseEnum(EnumSimNao.class);
        colunaSQL.setTipoDadoBase(TipoDadoBase.SMALLINT);
        return colunaSQL;
    }
}
