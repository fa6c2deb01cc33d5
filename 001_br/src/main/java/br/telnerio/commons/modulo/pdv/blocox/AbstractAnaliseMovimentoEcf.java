/*
 * Collects per-totalizer amounts for a ReducaoZ so they can be added up and compared.
 * getTotalizadoresReducaoZ reads the amounts from the ReducaoZ's own fields.
 * getTotalizadoresOperacao sums matching sale rows from the database, and getTotalCancelamentos
 * computes one cancellation total from a second query. Every map entry passes through
 * addTotalizador, which drops values that are not positive and adds together values that share a
 * key, and sum reduces a finished map to a single total. Each query is built as a USelect, run
 * through Sql, read row by row and then closed, and the class keeps no state between calls.
 */
package br.telnerio.commons.modulo.pdv.blocox;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAnaliseMovimentoEcf {
    protected Map<String, BigDecimal> getTotalizadoresReducaoZ(final ReducaoZ rz) {
        // Capacity 30 leaves room for the 6 fixed entries plus up to 18 entries from the loop
        // below.
        final Map<String, BigDecimal> totalizadores = new HashMap<>(30);

        addTotalizador(totalizadores, TcItemServico.IiIIiiiiiiIiiI(""), rz.getIcmsSubstituicaoTributaria());
        addTotalizador(totalizadores, ProductBatch.IiIIiiiiiiIiiI(""), rz.getIcmsNaoTributado());
        addTotalizador(totalizadores, TcItemServico.IiIIiiiiiiIiiI(""), rz.getIcmsIsento());
        addTotalizador(totalizadores, ProductBatch.IiIIiiiiiiIiiI(""), rz.getIssSubstituicaoTributaria());
        addTotalizador(totalizadores, TcItemServico.IiIIiiiiiiIiiI(""), rz.getIssNaoTributado());
        addTotalizador(totalizadores, ProductBatch.IiIIiiiiiiIiiI(""), rz.getIssIsento());

        // The loop appends each index from 1 to 9 to a property name, reads that property through
        // BeanUtil.get and casts it to BigDecimal. A null rate fails with NullPointerException
        // inside getTotalizadorIcms or getTotalizadorIss.
        for (int i = 1; i <= 9; i++) {
            addTotalizador(totalizadores, getTotalizadorIcms((BigDecimal) BeanUtil.get(rz, TcItemServico.IiIIiiiiiiIiiI("") + i)), (BigDecimal) BeanUtil.get(rz, ProductBatch.IiIIiiiiiiIiiI("") + i));
            addTotalizador(totalizadores, getTotalizadorIss((BigDecimal) BeanUtil.get(rz, TcItemServico.IiIIiiiiiiIiiI("") + i)), (BigDecimal) BeanUtil.get(rz, ProductBatch.IiIIiiiiiiIiiI("") + i));
        }

        return totalizadores;
    }

    /**
     * Queries sale rows with this reduction's date, serial number and counter and with two flag
     * columns equal to 0. It returns the summed amount for each grouped key, merged through
     * addTotalizador so keys without a positive sum are left out.
     */
    protected Map<String, BigDecimal> getTotalizadoresOperacao(final ReducaoZ rz) {
        final Map<String, BigDecimal> totalizadores = new HashMap<>(20);
        final USelect select = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, TcItemServico.IiIIiiiiiiIiiI(""), ""));

        select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, rz.getData()));
        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, rz.getNumeroSerie()));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, rz.getCrz()));
        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // The explicit E and the parentheses confine the OR below to the kit test. A row passes
        // when its kit type is SEM_KIT or KIT_COMPONENTE, or when the column is null, and all the
        // earlier conditions still apply.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Agrupamento(ProductBatch.IiIIiiiiiiIiiI("")));

        final Sql sql = new Sql(select);

        // executaQuery runs once in the loop initializer, next advances one row per pass until
        // none remain, and close is reached only after the loop finishes.
        for (sql.executaQuery(); sql.next();) {
            addTotalizador(totalizadores, sql.getString(TcItemServico.IiIIiiiiiiIiiI("")), sql.getBigDecimal(""));
        }

        sql.close();
        return totalizadores;
    }

    /**
     * Applies the same date, serial and counter filters as getTotalizadoresOperacao, but requires
     * both flag columns to equal 1 and leaves out KIT_PAI rows. For each row it adds the product
     * of two returned columns plus a third column to a single running total.
     */
    protected BigDecimal getTotalCancelamentos(final ReducaoZ rz) {
        BigDecimal total = BigDecimal.ZERO;

        final USelect select = new USelect(ProductBatch.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Funcao.SUM, "", ""));
        select.add(new ColunaSQL(Funcao.SUM, ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, rz.getData()));
        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, rz.getNumeroSerie()));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, rz.getCrz()));
        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        select.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Agrupamento(TcItemServico.IiIIiiiiiiIiiI("")));

        final Sql sql = new Sql(select);

        for (sql.executaQuery(); sql.next();) {
            // The running total is rescaled to two places after every row using HALF_DOWN, so a
            // tie rounds toward zero. For example, a row with 3, 0.335 and 0 gives 1.005, which
            // becomes 1.00. Rounding at each step can differ from rounding once at the end.
            total = total.add(sql.getBigDecimal(ProductBatch.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal("")))
                         .add(sql.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI(""))).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        }

        sql.close();
        return total;
    }

    /**
     * Shifts the rate two places to the right before passing it with width 4 to Util.zeroEsquerda,
     * so 18.00 becomes 1800 and 7.5 becomes 750. aliquota must not be null.
     */
    protected String getTotalizadorIcms(BigDecimal aliquota) {
        return "" + Util.zeroEsquerda(aliquota.movePointRight(2), 4);
    }

    /**
     * Builds its key exactly as getTotalizadorIcms does, so an ICMS rate and an ISS rate of equal
     * value give the same key. addTotalizador then sums their amounts under that one key.
     */
    protected String getTotalizadorIss(BigDecimal aliquota) {
        return "" + Util.zeroEsquerda(aliquota.movePointRight(2), 4);
    }

    /**
     * Zero and negative values are skipped. When the key is already present the new value is added
     * to it, so adding 10.00 and then 5.50 under one key stores 15.50. valor must not be null,
     * since compareTo is called on it.
     */
    protected void addTotalizador(Map<String, BigDecimal> totalizadores, String chave, BigDecimal valor) {
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            totalizadores.merge(chave, valor, BigDecimal::add);
        }
    }

    /**
     * Adds all values starting from zero, so an empty map gives 0.
     */
    protected BigDecimal sum(Map<String, BigDecimal> totalizadores) {
        return totalizadores.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
