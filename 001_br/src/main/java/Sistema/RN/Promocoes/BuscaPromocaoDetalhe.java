/*
 * Finds the promotion that applies to a product through a chain of lookups, where each
 * BuscaPromocaoDetalhe holds the next link and a link that finds nothing hands the same parameters
 * to it. Subclasses supply the base select and say whether the parameters carry the key that
 * select filters by. executaSql adds the shared date, card, client-category and promotion-type
 * conditions, then runs the query. Each row is checked against a separate branch query, mapped to
 * a Promocao with its own query for finalizadores, and the best candidate is picked. IIiiIiiIIiIi
 * turns a coded string into text using a key taken from its caller.
 */
package Sistema.RN.Promocoes;

import Sistema.Model.ProdutoPdv;
import Sistema.Model.Promocao;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.SaldoDia;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BuscaPromocaoDetalhe {
    /**
     * Next link tried when this one yields nothing; null ends the chain.
     */
    private BuscaPromocaoDetalhe proximo;

    protected BuscaPromocaoDetalhe(final BuscaPromocaoDetalhe detalhe) {
        this.proximo = detalhe;
    }

    /**
     * When this returns false the link runs no query at all and goes straight to the next link.
     */
    protected abstract boolean isIdentificadorNaoNulo(final BuscaPromocaoParam param);

    protected abstract USelect getUSelect(BuscaPromocaoParam param);

    /**
     * Walks the chain in order and returns the first non-null promotion, or null when no link
     * finds one.
     */
    public Promocao buscar(final BuscaPromocaoParam param) {
        Promocao                                 promocao;

        // executaSql runs only if the identifier check passes, and a null result falls through to
        // the next link instead of ending the search.
        if (this.isIdentificadorNaoNulo(param) && (promocao = this.executaSql(param)) != null)
            return promocao;

        if (this.proximo != null)
            return this.proximo.buscar(param);

        return null;
    }

    protected Promocao executaSql(final BuscaPromocaoParam param) {
        final List<Promocao>                     result;
        final USelect                            sql;
        Sql                                      consultaSql;

        result = new ArrayList<Promocao>();
        // The subclass select is completed in place with the shared conditions before it is
        // wrapped in Sql, so these filters apply to every link.
        this.condicaoPromocao(sql = this.getUSelect(param), param);
        consultaSql = new Sql(sql);
        consultaSql.executaQuery();

        // Each row costs one extra query in isPromocaoValida and, if it passes, another in
        // getFinalizadores, so n rows mean up to 2n further queries.
        while (consultaSql.next())
            if (this.isPromocaoValida(param, consultaSql))
                result.add(this.sqlToPromocao(param.getProduto(), consultaSql));

        consultaSql.close();
        if (result.isEmpty())
            return null;
        else {
            // Preferential promotions come first because reverse Boolean order puts true before
            // false, and ties go to the lower price; a preferential one at 10.00 beats a plain one
            // at 8.00, and 9.50 beats 10.00 when both are preferential.
            result.sort(Comparator.comparing(Promocao::isPreferencial, Comparator.reverseOrder())
                        .thenComparing(Promocao::getPreco));
            return result.get(0);
        }
    }

    /**
     * Default row filter checks only the branch; subclasses may override it to reject rows after
     * the query has run.
     */
    protected boolean isPromocaoValida(final BuscaPromocaoParam param, final Sql consultaSql) {
        return this.isPromocaoParaFilial(param.getFilial(), consultaSql.getLong(SaldoDia.IIiiIiiIIiIi("")));
    }

    /**
     * Conditions are grouped with explicit parentheses so that the OR alternatives for category
     * and type stay inside their own group.
     */
    private void condicaoPromocao(final USelect sql, final BuscaPromocaoParam param) {
        sql.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        sql.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, param.getData()));
        sql.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, param.getData()));
        // The loyalty-card flag is compared as 1 or 0, so a card holder only matches rows marked
        // 1.
        sql.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, param.isCartaoFidelidade() ? 1 : 0));

        // A null or zero category is treated as no category, and the query then accepts only rows
        // whose category column is 0 or null.
        if (!Util.longNullOuZero(param.getIdCategoriaCliente()))
            sql.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""), Operador.IGUAL, param.getIdCategoriaCliente()));
        else {
            sql.add(new Condicao(OperadorLogico.E));
            sql.add(new Condicao(Separador.ABRE_PARENTESIS));
            sql.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
            sql.add(new Condicao(OperadorLogico.OU));
            sql.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""), Operador.IS_NULL));
            sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // Type 3 must be asked for exactly; any other type keeps rows whose type is not 3 or is
        // null, so type-3 promotions never show up unrequested.
        if (param.getTipoPromocao() == 3) {
            sql.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, param.getTipoPromocao()));
            return;
        }

        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""), Operador.DIFERENTE, 3));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IS_NULL));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Lists the branches linked to the promotion; an empty list means every branch qualifies. With
     * rows {"01","03"}, branch "02" gives false and "03" gives true; with no rows, any branch
     * gives true.
     */
    private boolean isPromocaoParaFilial(final String filial, final Long idPromocao) {
        final Set<String>                        valores;
        final USelect                            sql;
        Sql                                      consultaSql;

        valores = new HashSet<String>();
        (sql = new USelect(ComprovanteContraVale.IIiiIiiIIiIi(""))).add(new ColunaSQL(SaldoDia.IIiiIiiIIiIi("")));
        sql.add(new Referencia(ComprovanteContraVale.IIiiIiiIIiIi("")));
        sql.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, idPromocao));
        consultaSql = new Sql(sql);
        consultaSql.executaQuery();

        while (consultaSql.next())
            valores.add(consultaSql.getString(ComprovanteContraVale.IIiiIiiIIiIi("")));

        consultaSql.close();

        return Util.collectionNullOrEmpty(valores) || valores.contains(filial);
    }

    /**
     * A positive fixed price is used as is, for example 15.90. A zero or negative price falls back
     * to the product's own price reduced by the percentage, rounded to the product's price
     * decimals.
     */
    protected Promocao sqlToPromocao(final ProdutoPdv produtoPdv, final Sql consultaSql) {
        final Promocao                           promocao;
        final BigDecimal                         precoUnidade;
        final BigDecimal                         precoReal = consultaSql.getBigDecimal(SaldoDia.IIiiIiiIIiIi(""), produtoPdv.getCasasDecimaisPreco());
        // The percentage is always read with two decimal places, whatever precision the product
        // price uses.
        final BigDecimal                         percentual = consultaSql.getBigDecimal(ComprovanteContraVale.IIiiIiiIIiIi(""), 2);

        precoUnidade = precoReal.compareTo(BigDecimal.ZERO) > 0 ? precoReal
                : Util.valorComDesconto(produtoPdv.getPreco(), percentual, produtoPdv.getCasasDecimaisPreco());
        promocao = new Promocao();
        promocao.setId(consultaSql.getLong(SaldoDia.IIiiIiiIIiIi("")));
        promocao.setIdPromocao(consultaSql.getLong(ComprovanteContraVale.IIiiIiiIIiIi("")));
        promocao.setCodigoPromocao(consultaSql.getString(SaldoDia.IIiiIiiIIiIi("")));
        promocao.setCodigoTabelaFinanciamento(consultaSql.getString(ComprovanteContraVale.IIiiIiiIIiIi("")));
        promocao.setPularParaMes(consultaSql.getInt(SaldoDia.IIiiIiiIIiIi("")));
        // Only the value 1 enables the deadline option, while preferential and always-apply below
        // accept any positive value.
        promocao.setAplicaPromocaoPrazo(consultaSql.getInt(ComprovanteContraVale.IIiiIiiIIiIi("")) == 1);
        promocao.setLimitePromocao(consultaSql.getInt(SaldoDia.IIiiIiiIIiIi("")));
        promocao.setPautaPreco(consultaSql.getLong(ComprovanteContraVale.IIiiIiiIIiIi("")));
        promocao.setIdCategoriaCliente(consultaSql.getLong(SaldoDia.IIiiIiiIIiIi("")));
        promocao.setPreco(precoUnidade);
        promocao.setPercentual(percentual);
        promocao.setNome(consultaSql.getString(ComprovanteContraVale.IIiiIiiIIiIi("")));
        // Depends on setIdPromocao having run above, since the lookup uses the id already stored
        // on the object.
        promocao.setFinalizadores(this.getFinalizadores(promocao.getIdPromocao()));
        promocao.setPreferencial(consultaSql.getInt(SaldoDia.IIiiIiiIIiIi("")) > 0);
        promocao.setAplicarSempre(consultaSql.getInt(ComprovanteContraVale.IIiiIiiIIiIi("")) > 0);
        return promocao;
    }

    /**
     * Duplicate values collapse in the set, and a promotion with no rows gets an empty set rather
     * than null.
     */
    private Set<Integer> getFinalizadores(final Long idPromocao) {
        final USelect                            sql;
        final Set<Integer>                       values;
        Sql                                      consultaSql;

        (sql = new USelect(SaldoDia.IIiiIiiIIiIi(""))).add(new Referencia(ComprovanteContraVale.IIiiIiiIIiIi("")));
        sql.add(new ColunaSQL(SaldoDia.IIiiIiiIIiIi("")));
        sql.add(new Condicao(ComprovanteContraVale.IIiiIiiIIiIi(""), Operador.IGUAL, idPromocao));

        values = new HashSet<Integer>();
        consultaSql = new Sql(sql);
        consultaSql.executaQuery();

        while (consultaSql.next())
            values.add(consultaSql.getInt(SaldoDia.IIiiIiiIIiIi("")));

        consultaSql.close();
        return values;
    }

    /**
     * The result depends on the calling method and class, read from stack frame 1, so moving a
     * call into another method or class changes the decoded text.
     */
    public static String IIiiIiiIIiIi(final Object security) {
        // A chave é formada pelo nome do método e da classe de quem chama.
        final StackTraceElement   element = (new LinkageError()).getStackTrace()[1];
        final String              key = new StringBuffer(element.getMethodName())
                                                                               .append(element.getClassName())
                .toString();
        // A non-String argument fails here with ClassCastException.
        final String              securityCode = (String) security;
        final int                 size = securityCode.length(), lastKeyIndex = key.length() - 1;
        final int                 mascara1 = 2, mascara2 = 102;
        final char                decode[] = new char[size];
        int                       auxJ = lastKeyIndex;

        // Decodifica do fim para o início, dois caracteres por posição da chave.
        for (int countCode = size - 1; countCode >= 0; countCode--) {
            // Position by position from the end, each pair shares one key character. The later
            // character of the pair uses mask 2 and the earlier one uses 102. For length 5,
            // positions 4 and 3 use the last key character, 2 and 1 use the one before it, and 0
            // uses the next one back with mask 2.
            decode[countCode] = (char) (mascara1 ^ (securityCode.charAt(countCode) ^ key.charAt(auxJ)));

            // Stops an odd-length input after its first character, which therefore gets only mask
            // 2.
            if (--countCode < 0)
                break;

            decode[countCode] = (char) (mascara2 ^ (securityCode.charAt(countCode) ^ key.charAt(auxJ)));

            // The key index wraps to its last character, so strings longer than twice the key
            // length reuse the key.
            if (--auxJ < 0)
                auxJ = lastKeyIndex;
        }

        return new String(decode);
    }
}
