package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

    public BigDecimal buscarQuantidadeDevolvida(Long idProduto) {
            USelect select = new USelect(this.getTabela());
            select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusNotaFiscal.CANCELADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId()}));
            List<BigDecimal> resultSet = new Sql(select).executaQuery(rs -> rs.getBigDecimal("").multiply(rs.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
            return resultSet.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }


    public List<MapResultSet> buscarListaPorPeriodo(Sessao sessao, LocalDate dataIni, LocalDate dataFin, Long idEmpresa, Long idPessoa) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
            select.add(CustoProdutoRN.getInstance().getSubQueryCustoAquisicaoPorProdutoNotaFiscal(
                    GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    TributacaoFederal.IiIIiiiiiiIiiI(""),
                    GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                    TributacaoFederal.IiIIiiiiiiIiiI("")
            ));
        } else {
            select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        }
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("",TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        ColunaSQL coluna = new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")});
        coluna.setFuncao(Funcao.CASE_EMPTY_OR_NULL);
        coluna.setParametrosFuncao(new Object[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")});
        select.add(coluna);
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId()}));
        if (!Util.longNullOuZero(idEmpresa)) {
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }
        if (dataIni != null) {
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataIni));
        }
        if (dataFin != null) {
            select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFin));
        }
        if(!Util.longNullOuZero(idPessoa)){
            select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPessoa));
        }

        select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI(""), true));
        Sql sql = new Sql(select);
        sql.executaQuery();
        List<MapResultSet> lista = transformarSqlParaListaMap(sql);
        sql.close();
        return lista;
    }


}
