/*
 * Defines one export layout as overrides of LayoutDotz: a type code, a fifteen-entry header, a
 * USelect query and a per-row writer. For each result row, gravarValores reads the product group
 * id and loads that group's hierarchy through HierarquiaGrupoProdutoRN. It then builds fifteen
 * values, four of them group names taken from the end of the hierarchy list, and passes them to
 * the inherited gravarValores(BufferedWriter, Object[]). The values are matched to the header by
 * position, so the two arrays must keep the same order.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;

public class LayoutDotz1300 extends LayoutDotz {

    /**
     * Written unchanged as the twelfth value of every row.
     */
    private static final int PACKAGE_SIZE = 1;

    private static final String MANUFACTURER_ID = "";

    private static final String RETIRED_DATE = "";

    public LayoutDotz1300(final LayoutDotzParam dotzParam) {
        super(dotzParam);
    }

    /** {@inheritDoc} */
    @Override
    protected String getTipo() {
        return BoletoDDASicoob.IiIIiiiiiiIiiI("");
    }

    /** {@inheritDoc} */
    @Override
    protected String[] getCabecalho() {
        // There are fifteen entries, one for each element of the values array built in
        // gravarValores. To add, remove or move a column, change both arrays at the same position.
        return new String[]{SaidasESS.IiIIiiiiiiIiiI(""),
                            BoletoDDASicoob.IiIIiiiiiiIiiI(""),
                            SaidasESS.IiIIiiiiiiIiiI(""),
                            BoletoDDASicoob.IiIIiiiiiiIiiI(""),
                            SaidasESS.IiIIiiiiiiIiiI(""),
                            BoletoDDASicoob.IiIIiiiiiiIiiI(""),
                            SaidasESS.IiIIiiiiiiIiiI(""),
                            BoletoDDASicoob.IiIIiiiiiiIiiI(""),
                            SaidasESS.IiIIiiiiiiIiiI(""),
                            BoletoDDASicoob.IiIIiiiiiiIiiI(""),
                            SaidasESS.IiIIiiiiiiIiiI(""),
                            BoletoDDASicoob.IiIIiiiiiiIiiI(""),
                            SaidasESS.IiIIiiiiiiIiiI(""),
                            BoletoDDASicoob.IiIIiiiiiiIiiI(""),
                            SaidasESS.IiIIiiiiiiIiiI("")};
    }

    /** {@inheritDoc} */
    @Override
    protected void gravarValores(final BufferedWriter resultado, final Sql sql)
            throws IOException {
        // This is the current row's group id, and it selects which hierarchy fills the four
        // group-name columns.
        final long grupoProdutoId = sql.getLong(BoletoDDASicoob.IiIIiiiiiiIiiI(""));

        final HierarquiaGrupoProdutoRN rn = HierarquiaGrupoProdutoRN.getInstance();

        final List<HierarquiaGrupoProduto> listaHierarquia = rn.buscarHierarquias(grupoProdutoId);

        // percorre a hierarquia a partir do último nível
        int size = listaHierarquia.size() - 1;
        // Java evaluates array elements left to right, so each size-- gives getGrupo the next
        // lower index. With a two-level hierarchy, size starts at 1 and the four calls get 1, 0,
        // -1 and -2, which yields the last name, the first name and two empty strings. An empty
        // list starts at -1 and yields four empty strings.
        final Object[] values = new Object[]{sql.getString(""),
                                             "",
                                             getGrupo(listaHierarquia, size--),
                                             getGrupo(listaHierarquia, size--),
                                             getGrupo(listaHierarquia, size--),
                                             getGrupo(listaHierarquia, size--),
                                             sql.getString(SaidasESS.IiIIiiiiiiIiiI("")),
                                             sql.getDate(BoletoDDASicoob.IiIIiiiiiiIiiI("")),
                                             "",
                                             (sql.getInt(SaidasESS.IiIIiiiiiiIiiI("")) > 0) ? 5 >> 3 : 1,
                                             sql.getString(BoletoDDASicoob.IiIIiiiiiiIiiI("")),
                                             PACKAGE_SIZE,
                                             sql.getString(SaidasESS.IiIIiiiiiiIiiI("")),
                                             (sql.getString(BoletoDDASicoob.IiIIiiiiiiIiiI("")).equals("")) ? 3 >> 1 : 0,
                                             sql.getString(SaidasESS.IiIIiiiiiiIiiI(""))};
        // Hands the assembled row to the inherited overload that takes an Object[], together with
        // the same writer.
        gravarValores(resultado, values);
    }

    // nome do grupo no índice informado, ou vazio se o índice for negativo
    private String getGrupo(final List<HierarquiaGrupoProduto> listaHierarquia,
                            final int i) {
        // -4 >> 2 is -1, so the test means i >= 0. No upper bound is checked, so callers must pass
        // an index below the list size, which counting down from size - 1 ensures.
        return (i > (-4 >> 2)) ? listaHierarquia.get(i).getNome() : "";
    }

    /** {@inheritDoc} */
    @Override
    protected USelect getSql() {
        final String entidade = BoletoDDASicoob.IiIIiiiiiiIiiI("");

        // The query starts on the entity named above, and the code then adds references, selected
        // columns, filters and the ordering in that sequence.
        final USelect sql = new USelect(entidade);
        sql.add(new Referencia(SaidasESS.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(SaidasESS.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(BoletoDDASicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(BoletoDDASicoob.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), new String[]{BoletoDDASicoob.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL("", SaidasESS.IiIIiiiiiiIiiI(""), new String[]{BoletoDDASicoob.IiIIiiiiiiIiiI("")}));
        sql.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), new String[]{SaidasESS.IiIIiiiiiiIiiI("")}));

        // 3 >> 2 evaluates to 0, so this condition compares its column with zero.
        sql.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 >> 2));

        // Together with the next condition, this keeps only rows of the PRODUTO record type whose
        // product type is one of the two TipoProduto ids given to CONTIDO_EM.
        sql.add(new Condicao(SaidasESS.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

        sql.add(new Condicao(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{TipoProduto.MERCADORIA_PARA_REVENDA.getId(),
                                                                                                   TipoProduto.PRODUTO_ACABADO.getId()}));

        sql.add(new Ordem(""));

        return sql;
    }
}
