package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {
    public NotaFiscalItem buscarDadosUltimaCompraPorProduto(Long idProduto, Long idEmpresa)
    {
        USelect us = new USelect(getTabela());
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(
            new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
        us.add(
            new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
        us.add(
            new Condicao(
                GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                idEmpresa));
        us.add(
            new Condicao(
                TributacaoFederal.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                EnumSimNao.SIM.getId().intValue()));
        us.add(
            new Condicao(
                GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                idProduto));
        us.add(
            new Condicao(
                TributacaoFederal.IiIIiiiiiiIiiI(""),
                Operador.IGUAL,
                TipoNotaFiscal.ENTRADA.getId()));
        us.add(
            new Condicao(
                GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                Operador.CONTIDO_EM,
                StatusNotaFiscal.getListaFaturadas()));
        us.add(
            new Ordem(TributacaoFederal.IiIIiiiiiiIiiI(""), true));
        us.setLimit(1);
        return transformarSqlParaObjeto(us);
    }
    
    public BigDecimal buscarQuantidadeEntradaPorProdutoNotaFiscal(
         Long idProduto, Long idNotaFiscal)
         {
        USelect us = new USelect(getTabela());
        us.add(
            new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        us.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(
            new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idProduto));
        us.add(
            new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.MAIOR_IGUAL_QUE,
                 idNotaFiscal));
        Sql sql = new Sql(us);
        sql.executaQuery();
        BigDecimal quantidade = BigDecimal.ZERO;
        if (sql.next()) {
         quantidade = sql.getBigDecimal("");
        }
        sql.close();
        return quantidade;
         }
    
    public boolean isNotaFiscalPossuiRetiradaExpedicao(Long idNotaFiscal)
    {
        USelect usSomaItensRetiradosNotaFiscal
            =
        new USelect(
             GeraDanfeNfce.IiIIiiiiiiIiiI(""),
             TributacaoFederal.IiIIiiiiiiIiiI(""));
        usSomaItensRetiradosNotaFiscal.add(
             new ColunaSQL(
                 Funcao.SUM,
                 "",
                 "",
                 new Object[0]));
        usSomaItensRetiradosNotaFiscal.add(
             new Referencia(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 TributacaoFederal.IiIIiiiiiiIiiI("")));
        usSomaItensRetiradosNotaFiscal.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL_REFERENCIA_EXTERNA,
                 ""));
        usSomaItensRetiradosNotaFiscal.add(
             new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usSomaItensRetiradosNotaFiscal.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 StatusRetirada.RETIRADA.getId().intValue()));
        USelect usItens
            = new USelect(getTabela());
        usItens.add(
             new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usItens.add(
             new ColunaSQL(usSomaItensRetiradosNotaFiscal));
        usItens.add(
             new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usItens.add(
             new Referencia(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usItens.add(
             new Referencia(
                 "",
                 ""));
        usItens.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idNotaFiscal));
        usItens.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 TipoRetiradaEntregaItem.RETIRADA.getId().intValue()));
        usItens.add(
             new Condicao(
                 OperadorLogico.E));
        usItens.add(
             new Condicao(Separador.ABRE_PARENTESIS));
        usItens.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.MAIOR_QUE,
                 0));
        usItens.add(
             new Condicao(
                 OperadorLogico.OU));
        usItens.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.MAIOR_QUE,
                 0));
        usItens.add(
             new Condicao(
                 Separador.FECHA_PARENTESIS));
        usItens.setLimit(1);
        Sql sqlTemItens = new Sql(usItens);
        sqlTemItens.executaQuery();
        boolean temNotaFiscalItensRetirados = sqlTemItens.next();
        sqlTemItens.close();
        return temNotaFiscalItensRetirados;
    }
    
    public List<OrigemCalculoBonificacao> buscarOrigensBonificacao(
         List<Long> idsItensNotaParaBonificar)
    {
        try {
        USelect usOrigens = new USelect(getTabela());
        usOrigens.add(
             new ColunaSQL(""));
        usOrigens.add(
             new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        usOrigens.add(
             new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        usOrigens.add(
             new ColunaSQL(""));
        usOrigens.add(
             new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        usOrigens.add(
             new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

        usOrigens.add(
            new Condicao(
                "",
                Operador.CONTIDO_EM,
                idsItensNotaParaBonificar.toArray(new Long[0])));
        try (Sql sqlOrigens = new Sql(usOrigens)) {
        sqlOrigens.executaQuery();
        List<OrigemCalculoBonificacao> origens = new ArrayList<>();
        while (sqlOrigens.next()) {
         BigDecimal qtdeBonificacao =
             sqlOrigens.getBigDecimal("").multiply(
                 Util.seBigDecimalNullOrZeroEntao(
                         sqlOrigens.getBigDecimal(TributacaoFederal.IiIIiiiiiiIiiI("")),
                         BigDecimal.ONE));
         origens.add(
             new OrigemCalculoBonificacao(
                 sqlOrigens.getLong(""),
                 sqlOrigens.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")),
                 sqlOrigens.getLong(TributacaoFederal.IiIIiiiiiiIiiI("")),
                 qtdeBonificacao,
                 sqlOrigens.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
        }
        return origens;
        }
        } catch (Throwable undeclared) {
         // checked exceptions from closing the query are rethrown unchecked
         throw rethrow$(undeclared);
        }
    }
    
    public BigDecimal buscarQuantidadeEntrada(Long idProduto, Long idEmpresa)
    {
        USelect us
            = new USelect(getTabela());
        us.add(
             new ColunaSQL(""));
        us.add(
             new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(
             new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        us.add(
             new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
        us.add(
             new Condicao(
                 GeraDanfeNfce.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idProduto));
        us.add(
             new Condicao(
                 TributacaoFederal.IiIIiiiiiiIiiI(""),
                 Operador.IGUAL,
                 idEmpresa));
        Sql sql = new Sql(us);
        sql.executaQuery();
        BigDecimal qtdeEstoque = BigDecimal.ZERO;
        while (sql.next()) {
         qtdeEstoque =
             qtdeEstoque.add(
                 sql.getBigDecimal("").
                  multiply(sql.getBigDecimal(GeraDanfeNfce.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return qtdeEstoque;
    }
}
