/*
 * Queries CustoMedioMensal records in two ways. One is a lookup of pending records for an origem,
 * whose conditions include an explicit parenthesised OR. The other is a distinct projection of
 * three columns, read as a list of maps and turned back into CustoMedioMensal objects.
 */
package br.telnerio.commons.modulo.custo.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.CustoMedioMensalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import java.util.List;

public class CustoMedioMensalDAO extends CustoMedioMensalCommonDAO {

    public List<CustoMedioMensal> getRegistrosPendentesSemEmpresa(TipoEstoque origem) {

        // The last six conditions form a group. OperadorLogico.E joins the group to the situacao
        // and origem tests, and the parentheses keep OU inside it. A row therefore passes when the
        // column tested against 0L equals zero or the column tested with IS_NULL is null.
        return buscarLista(
                new Condicao(FechamentoPdvParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoCustoMedio.PENDENTE.getId().intValue()),
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, origem.getId().intValue()),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(FechamentoPdvParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L),
                new Condicao(OperadorLogico.OU),
                new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(Separador.FECHA_PARENTESIS)
        );
    }

    public List<CustoMedioMensal> buscarListaRegistrosPorEmpresaCustoMedioDiario() {
        // Only the three ColunaSQL columns are selected, and setDistinct collapses rows with the
        // same values. Ten rows with identical values in those columns come back as one object.
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(AdditionalInfo.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(FechamentoPdvParam.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(AdditionalInfo.IiIIiiiiiiIiiI("")));
        uSelect.setDistinct(true);

        // The query first returns a list of maps, one per distinct row, and that list is then
        // turned into CustoMedioMensal objects.
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(uSelect));
    }
}
