package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

    public List<MapResultSet> buscarMapItensParaImportarC197(Long idNota, TipoBaseCalculoObservacoesFiscais tipoBaseCalculoObservacoesFiscais) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNota));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

        List<MapResultSet> consolidacao = new ArrayList<>();
        for (Map.Entry<Object, List<MapResultSet>> item : transformarSqlParaListaMap(select).stream().collect(Collectors.groupingBy(itens -> itens.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")))).entrySet()) {
            MapResultSet itemNotaFiscal = item.getValue().get(0);
            itemNotaFiscal.put(TributacaoFederal.IiIIiiiiiiIiiI(""), true);
            String cfop;
            if(Util.stringNullOrEmpty(cfop = (String) itemNotaFiscal.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")))) {
                cfop = (String) itemNotaFiscal.get(TributacaoFederal.IiIIiiiiiiIiiI(""));
            }
            itemNotaFiscal.put(GeraDanfeNfce.IiIIiiiiiiIiiI(""), cfop);
            BigDecimal baseICMSIPI = BigDecimal.ZERO;
            BigDecimal valorProduto = BigDecimal.ZERO;
            for (MapResultSet impostoMapResultSet : item.getValue()) {
                valorProduto = valorProduto.add(impostoMapResultSet.getBigDecimal("").setScale((Integer) impostoMapResultSet.get(TributacaoFederal.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN));
                BigDecimal baseCalculoItem;
                if(Util.bigDecimalNullOrZero(baseCalculoItem = (BigDecimal) impostoMapResultSet.get(GeraDanfeNfce.IiIIiiiiiiIiiI(""))) && Util.bigDecimalNullOrZero((BigDecimal) impostoMapResultSet.get(""))) {
                    baseCalculoItem = (BigDecimal) impostoMapResultSet.get(TributacaoFederal.IiIIiiiiiiIiiI(""));
                }
                if(!Util.bigDecimalNullOrZero((BigDecimal) impostoMapResultSet.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")))) {
                    baseCalculoItem = (BigDecimal) impostoMapResultSet.get(TributacaoFederal.IiIIiiiiiiIiiI(""));
                    if(tipoBaseCalculoObservacoesFiscais.isSomarIPI()) {
                        baseCalculoItem = baseCalculoItem.add((BigDecimal) impostoMapResultSet.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
                    }
                }
                baseICMSIPI = baseICMSIPI.add(baseCalculoItem);
            }
            itemNotaFiscal.put("", valorProduto);
            itemNotaFiscal.put(TributacaoFederal.IiIIiiiiiiIiiI(""), baseICMSIPI);
            consolidacao.add(itemNotaFiscal);
        }
        consolidacao.sort((o1, o2) -> Util.compararObjetos((Comparable<Object>) o1.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")), (Integer) o2.get(TributacaoFederal.IiIIiiiiiiIiiI("")))) ;

        return consolidacao;
    }

    public List<Long> buscarIdNotaRastreabilidadeTerceiros(Long idNotaFiscalPai) {
        List<Long> idsNotaEntradaTerceiros = new ArrayList<>();
        Sql sql;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalPai));
        for ((sql = new Sql(select)).executaQuery(); sql.next(); ) idsNotaEntradaTerceiros.add(sql.getLong(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        sql.close();

        select = new USelect(getTabela());
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalPai));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, Long.valueOf(0)));
        select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        for ((sql = new Sql(select)).executaQuery(); sql.next(); ) idsNotaEntradaTerceiros.add(sql.getLong(TributacaoFederal.IiIIiiiiiiIiiI("")));
        sql.close();

        return idsNotaEntradaTerceiros;
    }
}
