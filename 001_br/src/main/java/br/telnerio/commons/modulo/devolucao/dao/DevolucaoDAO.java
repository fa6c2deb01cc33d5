/*
 * Reads and aggregates return records (Devolucao) stored in the table given by getTabela(), on top
 * of the generic lookups inherited from DevolucaoCommonDAO. The short finders pass Condicao
 * filters to the inherited buscarPor or buscarLista. The other methods build a USelect from
 * columns, Referencia entries and Condicao filters, run it through Sql with executaQuery, read
 * rows with next and the typed getters, then close the Sql before returning.
 * buscaDevolucoesMercaFacil also calls OperacaoRN and NotaFiscalRN for each row, to link every
 * return to the sale it came from.
 */
package br.telnerio.commons.modulo.devolucao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DevolucaoCommonDAO;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.TotalDevolucao;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.DevolucaoAuxMercaFacil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevolucaoDAO extends DevolucaoCommonDAO {

    /**
     * Looks up one return by its codigo, limited to a single branch by also matching the branch-id
     * column against idFilial. Both conditions are handed to the inherited buscarPor.
     */
    public Devolucao buscarPorCodigo(Long codigo, Long idFilial) {
        return buscarPor(
            new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
            new Condicao("codigo", Operador.IGUAL, codigo)
        );
    }
    
    /**
     * Matches on codigo alone, with no branch condition, so the result is whatever buscarPor gives
     * for that code across all branches.
     */
    public Devolucao buscarPorCodigoDevolucao(Long codigo){
        return buscarPor(
            new Condicao("codigo", Operador.IGUAL, codigo)
        );
    }
    
    /**
     * Returns every return tied to the given invoice id as a list, where buscarPorIdNotaFiscal
     * below goes through buscarPor and gives a single record.
     */
    public List<Devolucao> buscarListaPorIdNotaFiscal(Long idNotaFiscal){
        return buscarLista(
            new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal)
        );
    }
    
    /**
     * Selects the codigo column for the given ids and joins the values into one string. listaId
     * must not be null, because toArray is called on it directly.
     */
    public String buscarCodigosPorListaId(List<Long> listaId){
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("codigo"));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.CONTIDO_EM, listaId.toArray(new Long[listaId.size()])));
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        // The builder starts with a fixed prefix, and the loop compares the builder's whole text
        // against a second fixed value to decide whether a separator is needed. If the prefix
        // changes, that check can stop matching.
        StringBuilder codigos = new StringBuilder(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        while (sql.next()) {
            // The separator is appended before every code except when the builder's current text
            // equals the compared value. This keeps a separator from being placed where the first
            // code goes.
            if (!codigos.toString().equals(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))) {
                codigos.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
            }

            codigos.append(sql.getLong("codigo"));
        }
        // A closing suffix is appended even when the query returned no rows.
        codigos.append(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        
        sql.close();
        
        return codigos.toString();
    }
    
    /**
     * Collects a few text fields of one return, all read with getString, into a map for the
     * stock-movement side. If no row matches idDevolucao, an empty map is returned rather than
     * null.
     */
    public Map<String, Object> buscarDadosDevolucaoMovimentoEstoque(Long idDevolucao) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("codigo"));
        select.add(new ColunaSQL(
            "codigo", 
            DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 
            ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")
        ));
        select.add(new ColunaSQL(
            DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), 
            ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
            DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
        ));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, idDevolucao));

        Map<String, Object> dados = new HashMap<String, Object>();
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        // Only the first row is read, because the condition matches a single id.
        if (sql.next()) {
            dados.put("codigo", sql.getString("codigo"));
            dados.put(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
            dados.put(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        }

        sql.close();
        
        return dados;
    }
    
    /**
     * Reads the stored status code of one return and turns it into a StatusDevolucao through
     * EnumUtils.getPorId. It returns null both for a null id, without running any query, and when
     * no row matches.
     */
    public StatusDevolucao getStatusDevolucao(Long idDevolucao) {
        if (idDevolucao == null) {
            return null;
        }
        
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", Operador.IGUAL, idDevolucao));
        
        Sql sql = new Sql(select);
        sql.executaQuery();

        StatusDevolucao statusDevolucao = null;
        if (sql.next()) {
            statusDevolucao = EnumUtils.getPorId(StatusDevolucao.class, sql.getInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        
        return statusDevolucao;
    }
    
    /**
     * Single-record version of buscarListaPorIdNotaFiscal, built on the same invoice-id condition.
     */
    public Devolucao buscarPorIdNotaFiscal(Long idNotaFiscal){
        return buscarPor(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }
    
    /**
     * Builds DevolucaoAuxMercaFacil entries for returns dated within dtInicial and dtFinal, both
     * ends inclusive, in the listed branches. For each row it also works out the original sale id
     * and, for coupon-type sales, the register number.
     */
    public List<DevolucaoAuxMercaFacil> buscaDevolucoesMercaFacil(List<Filial> listaFilial, LocalDate dtInicial, LocalDate dtFinal) {
        List<DevolucaoAuxMercaFacil> devolucoes = new ArrayList<>();
        
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("codigo", "filial", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("data"));
        select.add(new ColunaSQL("valor"));
        select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("codigo", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dtInicial));
        select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dtFinal));
        // listaFilial is passed as a Filial array, so it must not be null.
        select.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaFilial.toArray(new Filial[listaFilial.size()])));
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        while(sql.next()) {
            DevolucaoAuxMercaFacil devolucao = new DevolucaoAuxMercaFacil();
            
            Long idVenda = sql.getLong(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
            // The model code read from the row decides below how the originating sale is found. An
            // unknown or null code gives a null modeloNotaFiscal.
            ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
            // If the row already carries a sale id other than null or zero, that id is kept. Only
            // for CUPOM_FISCAL, CUPOM_FISCAL_SAT and NOTA_FISCAL_CONSUMIDOR_ELETRONICA is the
            // Operacao loaded, and only to fill numeroCaixa.
            if (!Util.longNullOuZero(idVenda)) {
                if (modeloNotaFiscal != null) {
                    if (modeloNotaFiscal.equals(ModeloNotaFiscal.CUPOM_FISCAL) || modeloNotaFiscal.equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT) || modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA)) {
                        Operacao operacao = OperacaoRN.getInstance().buscarPorId(idVenda);
                        if (operacao != null) {
                            devolucao.setNumeroCaixa(operacao.getPdv());
                        }
                    }
                }
                devolucao.setIdVenda(idVenda);
            } else {
                // Without a stored sale id, the sale is looked up by model. SAT and NFC-e are
                // searched by access key. CUPOM_FISCAL is searched by serial number plus COO, and
                // then by PDV, COO and branch. NFE goes through buscarPorChaveNFe. Any other model
                // is searched by number, model and branch id.
                if (modeloNotaFiscal != null) {
                    if (modeloNotaFiscal.equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT) || modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA)) {
                        Operacao operacao = OperacaoRN.getInstance().buscarPorChaveAcesso(sql.getString(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
                        if (operacao != null) {
                            devolucao.setIdVenda(operacao.getId());
                            devolucao.setNumeroCaixa(operacao.getPdv());
                        }
                    } else if (modeloNotaFiscal.equals(ModeloNotaFiscal.CUPOM_FISCAL)) {
                        Operacao operacao = OperacaoRN.getInstance().buscarPorNumeroSerieCoo(
                            sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")), 
                            sql.getInt(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
                        // This fallback runs only when the serial-number and COO search finds no
                        // operation.
                        if (operacao == null) {
                            operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(
                                sql.getInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")),
                                sql.getInt(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")),
                                sql.getString("filial")
                            );
                        }
                        // If neither search finds an operation, idVenda stays at whatever value
                        // the new DevolucaoAuxMercaFacil holds.
                        if (operacao != null) {
                            devolucao.setIdVenda(operacao.getId());
                            devolucao.setNumeroCaixa(operacao.getPdv());
                        }
                    } else if (modeloNotaFiscal.equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA)) {
                        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFe(sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")), sql.getLong(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
                        if (notaFiscal != null) {
                            devolucao.setIdVenda(notaFiscal.getId());
                        }
                    } else {
                        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorNumeroModeloIdFilial(
                            sql.getString(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")), 
                            sql.getString(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")), 
                            sql.getLong(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")
                        ));
                        if (notaFiscal != null) {
                            devolucao.setIdVenda(notaFiscal.getId());
                        }
                    }
                } else {
                    // A row with no sale id and no recognisable model gets an explicit idVenda of
                    // 0.
                    devolucao.setIdVenda(0L);
                }
            }

            devolucao.setFilial(sql.getString("filial"));
            devolucao.setId(sql.getLong(""));
            devolucao.setData(sql.getDate("data"));
            // The time is taken from the same date value read from the data column.
            devolucao.setHora(DataHoraFactory.of(devolucao.getData()));
            
            BigDecimal valorTotal = sql.getBigDecimal("valor");
            // The discount is the sum of two columns and is added back to valor to give the gross
            // total. For example, valor 90 with columns 6 and 4 gives desconto 10, valorTotal 100
            // and valorTotalLiquido 90.
            BigDecimal desconto = sql.getBigDecimal(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
            devolucao.setValorTotal(valorTotal.add(desconto));
            devolucao.setValorDesconto(desconto);
            devolucao.setValorTotalLiquido(valorTotal);
            devolucao.setCliente(sql.getString(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
            
            devolucoes.add(devolucao);
        }
        
        sql.close();
        
        return devolucoes;
    }
    
    /**
     * Sums one column over the rows linked to idDevolucao where another column equals 0. The two
     * Referencia entries bring those rows in. The result starts as BigDecimal.ZERO and is replaced
     * by the summed value only when the query returns a row.
     */
    public BigDecimal getSaldoDevolucao(Long idDevolucao) {
        BigDecimal saldoDevolucao = BigDecimal.ZERO;
        
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Funcao.SUM, DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDevolucao));
        select.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        if (sql.next()) {
            saldoDevolucao = sql.getBigDecimal(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));
        }
        
        sql.close();
        
        return saldoDevolucao;
    }

    /**
     * Totals for the web dashboard: the sum of valor and a row count from dataIni onward. The
     * branch filter is added only when listaFilial is non-empty, so a null or empty list counts
     * every branch. The upper date bound is added only when dataFin is not null.
     */
    public TotalDevolucao totaisDevolucaoDashboardWeb(List<Long> listaFilial, LocalDate dataIni, LocalDate dataFin) {
        TotalDevolucao devolucao = null;
        
        USelect select = new USelect(getTabela())
                .add(new ColunaSQL(Funcao.SUM, "valor", ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(Funcao.COUNT, "", DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")))
                .add(new Referencia("", "idFilial", ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")))
                .add(new Referencia("data", "data"))
                .add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataIni));
        
        if (!Util.listNullOrEmpty(listaFilial)) {
            select.add(new Condicao("idFilial", Operador.CONTIDO_EM, listaFilial.toArray(new Long[listaFilial.size()])));
        }
        if (dataFin != null) {
            select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFin));
        }
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        // Returns null when the query yields no row. Otherwise the count goes into qtdDevolvida
        // and the sum into totalDevolvido.
        if (sql.next()) {
            devolucao = new TotalDevolucao();
            devolucao.setQtdDevolvida(sql.getInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
            devolucao.setTotalDevolvido(sql.getBigDecimal(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
        }
        
        sql.close();
        
        return devolucao;
    }
    
    /**
     * Returns returns linked to the given id through the column from
     * DocumentoTransporteAnteriorPapel, and only those whose origem equals 35.
     */
    public List<Devolucao> buscarListaPorIdNFCe(Long idNFCe){
        return buscarLista(
            new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNFCe),
            new Condicao("origem", Operador.IGUAL, 35)
        );
    }
    
    /**
     * Returns distinct ids of returns in the inclusive period where one column equals the
     * character '1' and another equals idSegundoComissionado. Ids listed in idsOperacoes are
     * excluded from the first selected column.
     */
    public List<Long> buscarDevolucoesComNotaPorSegundoComissionadoNoPeriodo(List<Long> idsOperacoes, Long idSegundoComissionado, LocalDate periodoInicial, LocalDate periodoFinal) {
        USelect select = new USelect(getTabela());
        select.setDistinct(true);
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("data", "data"));
        select.add(new Referencia(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI("")));
        // The NAO_CONTIDO_EM filter is added only for a non-empty list, so a null or empty
        // idsOperacoes excludes nothing.
        if (!Util.listNullOrEmpty(idsOperacoes)) {
            select.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsOperacoes.toArray(new Long[idsOperacoes.size()])));
        }
        select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, periodoInicial));
        select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, periodoFinal));
        select.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, '1'));
        select.add(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSegundoComissionado));
        
        List<Long> result = new ArrayList<>();
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        while(sql.next()) {
            result.add(sql.getLong(""));
        }
        
        sql.close();
        
        return result;
    }
}
