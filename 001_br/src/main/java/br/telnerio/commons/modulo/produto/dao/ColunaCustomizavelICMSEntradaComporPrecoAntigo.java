/*
 * Builds the SQL for a customizable grid column, and changes it only when the PRECO_POR_FILIAL
 * feature is active. In that case the column passed in is replaced by a COALESCE over a correlated
 * subselect limited to the session's current branch. Otherwise the caller's column is returned
 * untouched.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class ColunaCustomizavelICMSEntradaComporPrecoAntigo extends ColunaCustomizavelGrid {

    public ColunaCustomizavelICMSEntradaComporPrecoAntigo(Sessao sessao) {
        super(sessao, BaixaPorComprovante.IiIIiiiiiiIiiI(""));
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        // The feature flag is checked on every generation, so the SQL can differ between calls.
        // When the flag is off, the method falls through and returns its argument as is.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
            USelect subSelect = new USelect(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
            subSelect.add(new ColunaSQL(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("")));
            subSelect.add(new Referencia(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), ""));
            // IGUAL_REFERENCIA_EXTERNA ties the subselect to the current row of the outer query,
            // so it is evaluated once per grid row.
            subSelect.add(new Condicao(BaixaPorComprovante.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
            // The branch id is read from the session at generation time, so the column follows
            // whichever branch the session holds when the SQL is built.
            subSelect.add(new Condicao("", Operador.IGUAL, this.getSessao().getFilial().getId()));
            // COALESCE yields the second expression whenever the subselect returns null. 3 ^ 3
            // evaluates to 0, so the last argument is an empty String array.
            colunaSQL = new ColunaSQL(new Coalesce(subSelect, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")), BaixaPorComprovante.IiIIiiiiiiIiiI(""), new String[3 ^ 3]);
        }
        return colunaSQL;
    }
}
