/*
 * Supplies the embalagem-specific part of a promotion lookup built on BuscaPromocaoDetalhe. One
 * override reports whether the parameter object carries an embalagem, and the other builds the
 * USelect that reads it. The query's table, column, reference and filter names all come from
 * IIiiIiiIIiIi calls on CertificadoEstacaoPdv and TecladoNumericoParam. The filter values come
 * from the embalagem and produto held in the same BuscaPromocaoParam.
 */
package Sistema.RN;

import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.RN.Promocoes.BuscaPromocaoDetalhe;
import Sistema.RN.Promocoes.BuscaPromocaoParam;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

public class BuscaPromocaoProdutoEmbalagem extends BuscaPromocaoDetalhe {

    /**
     * Passes null to the BuscaPromocaoDetalhe constructor; this class keeps no state of its own,
     * so each query depends only on the parameter object handed to it.
     */
    public BuscaPromocaoProdutoEmbalagem() {
        super(null);
    }

    /**
     * True only when the parameter carries an embalagem; getUSelect dereferences that embalagem
     * without checking it, so a null one there would throw NullPointerException.
     */
    @Override
    protected boolean isIdentificadorNaoNulo(BuscaPromocaoParam pExtraParams) {
        return pExtraParams.getEmbalagem() != null;
    }

    @Override
    protected USelect getUSelect(BuscaPromocaoParam pExtraParams) {
        // A new USelect is built on every call, so the conditions added below never carry over
        // from one lookup to the next.
        USelect query = new USelect(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
        
        // Four single-name ColunaSQL entries and two single-name Referencia entries come first,
        // then the longer three-argument forms.
        query.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi("")));
        query.add(new ColunaSQL(CertificadoEstacaoPdv.IIiiIiiIIiIi("")));
        query.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi("")));
        query.add(new ColunaSQL(CertificadoEstacaoPdv.IIiiIiiIIiIi("")));
        query.add(new Referencia(TecladoNumericoParam.IIiiIiiIIiIi("")));
        query.add(new Referencia(CertificadoEstacaoPdv.IIiiIiiIIiIi("")));
        // Ten ColunaSQL entries follow, each taking two names plus a one-element String array,
        // alternating which helper class supplies the first name; five three-name Referencia
        // entries come after them.
        query.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new String[] { TecladoNumericoParam.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), new String[] { CertificadoEstacaoPdv.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new String[] { TecladoNumericoParam.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), new String[] { CertificadoEstacaoPdv.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new String[] { TecladoNumericoParam.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), new String[] { CertificadoEstacaoPdv.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new String[] { TecladoNumericoParam.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), new String[] { CertificadoEstacaoPdv.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new String[] { TecladoNumericoParam.IIiiIiiIIiIi("") }));
        query.add(new ColunaSQL(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), new String[] { CertificadoEstacaoPdv.IIiiIiiIIiIi("") }));
        query.add(new Referencia(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi("")));
        query.add(new Referencia(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi("")));
        query.add(new Referencia(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi("")));
        query.add(new Referencia(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi("")));
        query.add(new Referencia(TecladoNumericoParam.IIiiIiiIIiIi(""), CertificadoEstacaoPdv.IIiiIiiIIiIi(""), TecladoNumericoParam.IIiiIiiIIiIi("")));
        // Filters on the embalagem id exactly as getId() returns it; a null getEmbalagem() throws
        // here, before the query is returned.
        query.add(new Condicao(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), Operador.IGUAL, pExtraParams.getEmbalagem().getId()));
        // The produto id goes through Long.valueOf; getProduto() must also be non-null, even
        // though isIdentificadorNaoNulo does not test it.
        query.add(new Condicao(TecladoNumericoParam.IIiiIiiIIiIi(""), Operador.IGUAL, Long.valueOf(pExtraParams.getProduto().getId())));

        return query;
    }

}
