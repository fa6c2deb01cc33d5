/*
 * Queries PontoImpressao rows through AbstractDAO and applies a shared parenthesised filter to
 * most of them: one column IS NULL, OR another column equals 0. getSelectCombo adds that filter to
 * a combo select. buscarLista, buscarPorCodigo and buscarPorCodigoTipoImpressao rebuild it as a
 * Condicao list before appending their own equality. buscarPorFilial filters only by codigoFilial,
 * or falls back to the filtered buscarLista when that is null.
 */
package br.telnerio.commons.modulo.evlarix.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;

import java.util.ArrayList;
import java.util.List;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class PontoImpressaoFolhaDAO extends AbstractDAO<PontoImpressao> {

    public USelect getSelectCombo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));

        select.add(new ColunaSQL(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), ResponseErroApiCorreios.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(BlocoXPendenteResponse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResponseErroApiCorreios.IiIIiiiiiiIiiI("")));
        // The ABRE_PARENTESIS and FECHA_PARENTESIS markers keep the OU inside its own group, so
        // conditions added after the group apply to it as a whole rather than to one side of the
        // OU.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        return select;
    }

    @Override
    public List<PontoImpressao> buscarLista() {
        List<Condicao> conds = new ArrayList<>();
        conds.add(new Condicao(Separador.ABRE_PARENTESIS));
        conds.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        conds.add(new Condicao(OperadorLogico.OU));
        conds.add(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        conds.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Passing an array targets the varargs buscarLista(Condicao...) overload. A call with no
        // arguments would resolve to this no-argument override and call itself again.
        return buscarLista(conds.toArray(new Condicao[conds.size()]));
    }

    public PontoImpressao buscarPorCodigo(Long compostoCodigo) {
        List<Condicao> conds = new ArrayList<>();

        conds.add(new Condicao(Separador.ABRE_PARENTESIS));
        conds.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        conds.add(new Condicao(OperadorLogico.OU));
        conds.add(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        conds.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The code condition follows the closing parenthesis, so a row must pass the group check
        // and also match compostoCodigo.
        conds.add(new Condicao("", Operador.IGUAL, compostoCodigo));


        return buscarPor(conds.toArray(new Condicao[conds.size()]));
    }

    public List<PontoImpressao> buscarPorCodigoTipoImpressao(Long codigo) {
        List<Condicao> conds = new ArrayList<>();

        conds.add(new Condicao(Separador.ABRE_PARENTESIS));
        conds.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        conds.add(new Condicao(OperadorLogico.OU));
        conds.add(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        conds.add(new Condicao(Separador.FECHA_PARENTESIS));
        // The group is rebuilt on every call; the type code is then compared by equality, and
        // buscarLista returns every matching row rather than one.
        conds.add(new Condicao(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));

        return buscarLista(conds.toArray(new Condicao[conds.size()]));

    }
    
    public List<PontoImpressao> buscarPorFilial(Long codigoFilial) {
        // With a codigoFilial, only equality on that column is applied and the group filter is
        // not. With null, the call goes to the overridden buscarLista, which applies the group
        // filter instead.
        if (codigoFilial != null) {
            return buscarLista(new Condicao(ResponseErroApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFilial));
        }
        return buscarLista();

    }
}
