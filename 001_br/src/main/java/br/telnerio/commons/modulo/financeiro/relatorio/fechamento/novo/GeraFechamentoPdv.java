/*
 * Builds the PDV closing report for the closing id in the parameters, loading that closing in the
 * constructor and putting every total into one model, because getModel ignores the operator
 * argument. gerar runs the inherited totals, then fills the sold and/or cancelled item lists
 * chosen by the parameter, and finalizes the model last. getHistorico instead reads payment rows
 * one at a time, feeding each into the history totals before finalizing. The item lists come from
 * a grouped, summed query built for each call.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.financeiro.enums.TipoResumoItensFechamento;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeraFechamentoPdv extends AbstractGeraFechamentoPdv {
    /**
     * The single model for every operator; gerar and getHistorico both fill and return this same
     * object.
     */
    private final FechamentoPdvModel model = new FechamentoPdvModel();
    
    public GeraFechamentoPdv(FechamentoPdvParam param) {
        super(param);

        // The closing is fetched once here; a null or zero id still reaches buscarPorId, while the
        // item queries later return empty for such ids.
        this.model.setFechamento(FechamentoPdvCommonRN.getInstance().buscarPorId(param.getIdFechamento()));
    }
    
    @Override
    protected FechamentoPdvModel getModel(String operadorComputador) {
        return model;
    }

    public FechamentoPdvModel gerar() {
        totalizar();
        resumoItens();
        
        // Finalizing runs after the totals and the item lists are already in the model.
        new TotalizaFechamento().finalizar(model);
        
        return model;
    }

    public FechamentoHistorico getHistorico() {
        TotalizaFechamento core = new TotalizaFechamento();

        var sql = new Sql(getSqlPagamento());
        
        sql.executaQuery();
        
        while (sql.next()) {
            // The inherited origem is refreshed from the current row before that row is totalized.
            atualizarOrigem(sql);
                        
            core.totalizarHistorico(origem, model);
        }
        
        sql.close();
        
        // finalizar runs once, after all payment rows have been read.
        core.finalizar(model);
        
        return model.getHistorico();
    }

    private void resumoItens() {
        if (param.getResumoItens() == TipoResumoItensFechamento.VENDIDOS) {
            model.setItensVendidos(getItensDoFechamento(4 == (3 & 4)));
        } else if (param.getResumoItens() == TipoResumoItensFechamento.CANCELADOS) {
            model.setItensCancelados(getItensDoFechamento(true));
        } else if (param.getResumoItens() == TipoResumoItensFechamento.TODOS) {
            model.setItensVendidos(getItensDoFechamento(4 == (5 >> 3)));
            model.setItensCancelados(getItensDoFechamento(true));
        }
    }
    
    @SneakyThrows
    private List<FechamentoPdvItem> getItensDoFechamento(boolean cancelados) {
        // Without a closing id no query runs, and an immutable empty list is returned.
        if (Util.longNullOuZero(param.getIdFechamento())) return Collections.emptyList();
        
        var itens = new ArrayList<FechamentoPdvItem>();
        
        // try-with-resources closes the query even if reading fails; @SneakyThrows lets checked
        // exceptions from it pass without a throws clause.
        try (var sql = new Sql(getSqlItens(cancelados))) {
            sql.executaQuery();

            while (sql.next()) {
                // Each result row, which is one group of the query, becomes one item.
                var item = new FechamentoPdvItem();
                
                item.setCodigo(sql.getString(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
                item.setNome(sql.getString(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
                item.setUnidade(sql.getString(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
                item.setDecimaisQuantidade(sql.getInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
                item.setQuantidade(sql.getBigDecimal(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
                
                itens.add(item);
            }
        }
        
        return itens;
    }

    private USelect getSqlItens(boolean cancelados) {
        USelect select = new USelect(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
        
        select.add(new Referencia(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        // Coalesce gives this column a default when its value is null.
        select.add(new Referencia(new Coalesce(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        
        select.add(new Referencia(new Coalesce(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), ""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        
        select.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        // The summed column makes the query an aggregate, and the four Agrupamento entries below
        // set its groups.
        select.add(new ColunaSQL(Funcao.SUM, "", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), new Object[] { }));

        // Every variant is limited to the requested closing.
        select.add(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, param.getIdFechamento())); 
        
        // The cancelled variant adds AND ( first = 1 OR second = 1 ) AND type in VENDA,
        // VENDA_MANUAL, VENDA_NAO_CONCLUIDA AND last = 0. The OR pair is wrapped in parentheses so
        // that the closing filter applies to both of its sides.
        if (cancelados) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
            select.add(new Condicao(OperadorLogico.OU));
            // -(-5 >> 4) is 1 and 2 & 5 is 0, so the value is 1 >> 0, which is 1.
            select.add(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, -(-5 >> -(-4)) >> (2 & 5)));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId(), TipoOperacao.VENDA_NAO_CONCLUIDA.getId() }));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        } else {
            // The sold variant adds its three conditions without an explicit OperadorLogico. Here
            // 0x20 & 0x1F is 0, and VENDA_NAO_CONCLUIDA is left out of the type list.
            select.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            select.add(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0x20 & 0x1F));
            select.add(new Condicao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() }));
        }

        select.add(new Agrupamento(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
        
        // Two sort keys: the first has flag true and the second has flag false.
        select.add(new Ordem(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), true));
        select.add(new Ordem(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), false));
        
        return select;
    }
}
