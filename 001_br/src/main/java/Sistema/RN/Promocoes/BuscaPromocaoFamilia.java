/*
 * Supplies the chain link that looks up promotions by the product's family id. Its constructor
 * passes null as the next link, so it ends any chain it sits in. The inherited executaSql takes
 * the select built here and appends the shared conditions before running it. It also picks the
 * row-level branch filter and the mapping to Promocao, so this class only shapes the base query.
 */
package Sistema.RN.Promocoes;

import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;

/**
 * Overrides only the identifier check and the base select and inherits the row filtering, mapping
 * and ranking unchanged.
 */
public class BuscaPromocaoFamilia extends BuscaPromocaoDetalhe {
    protected BuscaPromocaoFamilia() {
        // No next link, so when this link finds nothing buscar returns null to its caller.
        super(null);
    }

    @Override
    protected boolean isIdentificadorNaoNulo(final BuscaPromocaoParam param) {
        // A product with a null or zero family id skips this link without querying.
        return Util.longNullOuZero(param.getProduto().getIdFamilial()) == false;
    }

    @Override
    protected USelect getUSelect(BuscaPromocaoParam param) {
        // The inherited mapping reads its values by name from the rows this select returns, so the
        // columns listed here feed sqlToPromocao and isPromocaoValida.
        final USelect sql = new USelect(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));

        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi("")));
        sql.add(new ColunaSQL(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi("")));
        sql.add(new ColunaSQL(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi("")));
        sql.add(new Referencia(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 new String[] { CondicaoPagamentoPdv.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 new String[] { TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 new String[] { CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                                TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 new String[] { CondicaoPagamentoPdv.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 new String[] { TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 new String[] { CondicaoPagamentoPdv.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 new String[] { TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 new String[] { CondicaoPagamentoPdv.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 new String[] { TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") }));
        sql.add(new ColunaSQL(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 new String[] { CondicaoPagamentoPdv.IIiiIiiIIiIi("") }));
        // All references are added before the conditions below, and the conditions from
        // condicaoPromocao are added after this method returns.
        sql.add(new Referencia(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));

        sql.add(new Referencia(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi("")));
        sql.add(new Referencia(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
        sql.add(new Referencia(CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi("")));
        sql.add(new Referencia(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""),
                                                                 CondicaoPagamentoPdv.IIiiIiiIIiIi(""),
                                                                 TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
        // Reads the family id again from the product, which the identifier check has already
        // confirmed is neither null nor zero.
        sql.add(new Condicao(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), Operador.IGUAL, param.getProduto().getIdFamilial()));
        sql.add(new Condicao(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), Operador.IGUAL, 0));

        // The caller goes on to change this same object, so it is not complete when it is
        // returned.
        return sql;
    }
}
