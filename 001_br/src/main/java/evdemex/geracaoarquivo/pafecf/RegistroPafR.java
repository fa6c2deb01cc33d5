/*
 * Writes seven record files, R01 to R07, into one directory, each through the base class's
 * gerarArquivo with a lambda that receives the open BufferedWriter. Each record method builds a
 * USelect from columns, references, conditions and orderings. R02 to R07 limit rows to the
 * request's date range and, when a serial is given, to one ECF. R01 to R06 hand the query to
 * consumirSQL. R07 runs its query itself, merges consecutive rows by group id and product, checks
 * each row's stored hash, and writes the merged items through gravarJson.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import evdemex.EcfNumeroSerie;
import evdemex.HashPafEcf;
import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;
import evdemex.importacao.GravarImportacaoAtoCotepe;

/**
 * Gera as informações do Registro PAF-ECF R
 */
public class RegistroPafR extends AbstractGravaRegistroPaf {

    /**
     * Supplies the start date, end date and optional ECF serial to R02 to R07, which read it while
     * the query is built; it must not be null when those methods run, or the first getter call
     * throws NullPointerException.
     */
    private RegistroPafRequest requestParam;

    /**
     * Operation type ids that R04 and R05 accept through a CONTIDO_EM condition; R07 does not use
     * this array and passes its own literal list of ids instead.
     */
    private final Integer[] TIPOS_VENDA = {
            TipoOperacao.VENDA_NAO_CONCLUIDA.getId(),
            TipoOperacao.VENDA.getId(),
            TipoOperacao.DESCARGA_PREVENDAS.getId() };

    /**
     * Only keeps the request; no query runs until gerar is called, so the request is read at
     * generation time, not at construction.
     */
    public RegistroPafR(RegistroPafRequest request) {
    	this.requestParam = request;
    }

    /**
     * Convenience entry point that builds the target directory from a fixed name and delegates to
     * gerar(File), so both overloads write the same seven files.
     */
    public void gerar() {
    	gerar(new File(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
    }

    /**
     * Calls are made in sequence R01 to R07, each creating a child File inside arquivoPafR; the
     * lambda parameter named path is the writer given by gerarArquivo, which each record method
     * receives as its BufferedWriter.
     */
    public void gerar(File arquivoPafR) {
        gerarArquivo(new File(arquivoPafR, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), ((path) -> registroR01(path)));
        gerarArquivo(new File(arquivoPafR, GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")), ((path) -> registroR02(path)));
        gerarArquivo(new File(arquivoPafR, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), ((path) -> registroR03(path)));
        gerarArquivo(new File(arquivoPafR, GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")), ((path) -> registroR04(path)));
        gerarArquivo(new File(arquivoPafR, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), ((path) -> registroR05(path)));
        gerarArquivo(new File(arquivoPafR, GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")), ((path) -> registroR06(path)));
        gerarArquivo(new File(arquivoPafR, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), ((path) -> registroR07(path)));
    }

    /**
     * Builds a query made only of columns, one reference and one ordering, with no Condicao, so
     * neither the request dates nor the ECF serial limit the rows that consumirSQL writes.
     */
    protected void registroR01(BufferedWriter file) throws IOException {
        USelect registroSql = new USelect(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));

        // Execution, iteration and writing of the rows are left to the base class's consumirSQL;
        // this method only decides which columns and rows are fetched.
        consumirSQL(file, registroSql);
    }

    /**
     * Limits rows with an ENTRE condition on the request's start and end dates and orders the
     * result by four orderings; the ECF condition below is appended to the same builder after the
     * chain.
     */
    protected void registroR02(BufferedWriter file) throws IOException {
        USelect registroSql = new USelect(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.ENTRE, requestParam.getDataInicial(),
                        requestParam.getDataFinal()))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));

        // Without a serial, rows of every ECF in the date range are written. With one, the serial
        // goes through EcfNumeroSerie.encrypt before the IGUAL comparison, so the compared column
        // is expected to hold the value in that encrypted form.
        if(requestParam.getEcfSerie() != null){
            registroSql.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EcfNumeroSerie.encrypt(requestParam.getEcfSerie())));
        }

        consumirSQL(file, registroSql);
    }

    /**
     * Follows the same pattern as R02: a date range ENTRE condition, four orderings, and an
     * optional IGUAL filter on the encrypted serial added after the chain.
     */
    protected void registroR03(BufferedWriter file) throws IOException {
        USelect registroSql = new USelect(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))
                .add(new Referencia(""))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.ENTRE, requestParam.getDataInicial(), requestParam.getDataFinal()))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));

        // When getEcfSerie returns null the condition is skipped entirely, so the file covers
        // every ECF in the period rather than matching a null serial.
        if(requestParam.getEcfSerie() != null) {
            registroSql.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, EcfNumeroSerie.encrypt(requestParam.getEcfSerie())));
        }

        consumirSQL(file, registroSql);
    }

    /**
     * Besides the date range, keeps only rows whose operation type is in TIPOS_VENDA and whose
     * flag differs from the EnumSimNao.SIM id; intValue passes that id to the condition as an int.
     */
    protected void registroR04(BufferedWriter file) throws IOException {
        USelect registroSql = new USelect(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.ENTRE, requestParam.getDataInicial(), requestParam.getDataFinal()))
                .add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TIPOS_VENDA))
                .add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));

        // The same optional ECF restriction as the other record methods; the serial is encrypted
        // before the comparison.
        if(requestParam.getEcfSerie() != null){
            registroSql.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, EcfNumeroSerie.encrypt(requestParam.getEcfSerie())));
        }

        consumirSQL(file, registroSql);
    }

    /**
     * Joins the main source to three others through Referencia entries that each carry a
     * column-name array. It then applies the date range, TIPOS_VENDA, the condition that excludes
     * the EnumSimNao.SIM id, and a DIFERENTE 1 condition, all in one query.
     */
    protected void registroR05(BufferedWriter file) throws IOException {
        USelect registroSql = new USelect(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Referencia(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
                        new String[] { GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") }))
                .add(new Referencia("", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
                        new String[] { GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") }))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""),
                        new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }))
                .add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.ENTRE, requestParam.getDataInicial(), requestParam.getDataFinal()))
                .add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TIPOS_VENDA))
                .add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()))
                .add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));

        // Adds the encrypted-serial filter only when a serial is present, as in the other record
        // methods.
        if(requestParam.getEcfSerie() != null){
            registroSql.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EcfNumeroSerie.encrypt(requestParam.getEcfSerie())));
        }

        consumirSQL(file, registroSql);
    }

    /**
     * Expresses the period as a half-open range instead of ENTRE: start date inclusive, and
     * strictly before the day after the end date. With an end date of day 10 the limit is day 11,
     * so a value at 23:59 on day 10 still passes. A further MAIOR_QUE 0 condition drops rows whose
     * value is zero or below.
     */
    protected void registroR06(BufferedWriter file) throws IOException {
        USelect registroSql = new USelect(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, requestParam.getDataInicial()))
                .add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, requestParam.getDataFinal().plusDays(1)))
                .add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));

        // Optional ECF filter, compared against the encrypted serial.
        if(requestParam.getEcfSerie() != null){
            registroSql.add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EcfNumeroSerie.encrypt(requestParam.getEcfSerie())));
        }

        consumirSQL(file, registroSql);
    }

    /**
     * Unlike the other record methods, this one iterates the rows itself so it can merge them
     * before writing. Rows are grouped by the id read into idPdvEcf and, within a group, by
     * product id. Totals are summed across merged rows, and items whose stored hash does not match
     * are marked before gravarJson writes each group.
     */
    protected void registroR07(BufferedWriter file) throws IOException {
        // Holds the items of the current group only, keyed by product id; LinkedHashMap keeps
        // products in first-seen order, which becomes the order of the written lines.
        Map<Integer, Map<String, Object>>  mapResult = new LinkedHashMap<>();
        // Id of the group being accumulated; null until the first row, which makes that row always
        // start a group without writing anything.
        Long data = null;
        // The accepted type list here is a literal, not TIPOS_VENDA, and the references and
        // conditions are added in a second chain below.
        USelect registroSql = new USelect(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Referencia(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));

        registroSql
                .add(new Referencia("", GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""),
                        new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }))
                .add(new Referencia(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
                        new String[] { GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") }))
                .add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""),
                        new String[] { VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("") }))
                .add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.ENTRE, requestParam.getDataInicial(), requestParam.getDataFinal()))
                .add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 1, 2, 19, 20, 30 }))
                .add(new Condicao(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")))
                .add(new Ordem(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));

        if(requestParam.getEcfSerie() != null){
            registroSql.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, EcfNumeroSerie.encrypt(requestParam.getEcfSerie())));
        }
        // The query is executed directly rather than through consumirSQL because rows must be
        // merged before anything is written; gravarTipos is called once, before the first row is
        // read.
        Sql sql = new Sql(registroSql);
        sql.executaQuery();
        gravarTipos(file, sql);
        while (sql.next()) {
            Long idPdvEcf = sql.getLong(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
            Integer produtoId = sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));

            BigDecimal vrTotal = sql.getBigDecimal(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 2);
            BigDecimal desconto = sql.getBigDecimal(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), 2);
            // The discount is added, not subtracted: 10.00 with a discount of 1.50 gives 11.50, so
            // the sign stored in the discount column decides whether the result is lower or higher
            // than the total.
            BigDecimal vrTotalComDesconto = vrTotal.add(desconto);

            // ao mudar de registro, grava os itens acumulados do anterior
            if (data == null || !idPdvEcf.equals(data)) {
                // Merging only joins consecutive rows, so rows with the same id must be adjacent
                // in the query ordering; if one id appeared in two separate runs, it would be
                // written as two groups.
                if (mapResult.size() > 0) {
                    gravarJson(file, mapResult);
                    mapResult.clear();
                }
                // Set after the flush so that every later row with this id goes into the now-empty
                // map.
                data = idPdvEcf;
            }

            // A product seen again within the same group reuses its item, so each product yields
            // one output line per group.
            Map<String, Object> item = mapResult.get(produtoId);
            if(item == null) {
                // Field order in this LinkedHashMap is the column order of the written line, so
                // the sequence of puts below fixes the file layout.
                item = new LinkedHashMap<>(20);
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getLong(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getString(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getBigDecimal(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), sql.getLong(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), vrTotal);
                item.put(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), desconto);
                item.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), vrTotalComDesconto);
                mapResult.put(produtoId, item);
            } else {
                // Adds the current row's values to the stored ones: totals of 10.00 and then 5.00
                // for the same product give 15.00. Fields filled only when the item is created
                // keep the values of the first row.
                item.put(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), vrTotal.add((BigDecimal) item.get(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))));
                item.put(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), desconto.add((BigDecimal) item.get(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))));
                item.put(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), vrTotalComDesconto.add((BigDecimal) item.get(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))));
            }

            // Computes a hash over the current result row and compares it with the value stored in
            // the row; a null stored value counts as 0, so such a row is treated as a mismatch
            // unless the computed hash is also 0.
            long hashOriginal = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            Long hashIds = sql.getLong(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
            hashIds = hashIds != null ? hashIds : 0L;
            // registro adulterado: marca o item com Long.MAX_VALUE
            if(hashOriginal != hashIds) {
                // Checked against one row at a time, so a single mismatching row among the merged
                // rows is enough to mark the item; gravarJson tests for Long.MAX_VALUE before it
                // hashes the item.
                item.put(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Long.MAX_VALUE);
            }
        }

        // Writes the final group, which the change-of-id check inside the loop never reaches; with
        // no rows at all, only the output of gravarTipos is written.
        if (mapResult.size() > 0) {
            gravarJson(file, mapResult);
        }
        // Releases the query only after the last group has been written, because gravarJson and
        // the loop both read from it.
        sql.close();
    }

    /**
     * Writes each item as one text line of values separated by U+001F and ended by CRLF, not as
     * JSON. Before writing, it replaces one field with a hash of the whole item unless that field
     * holds Long.MAX_VALUE. Because put on a LinkedHashMap keeps an existing key's position, the
     * hash is written in the same column order.
     */
    private void gravarJson(BufferedWriter fileWriter, Map<Integer, Map<String, Object>> mapPdvItens) throws IOException {
        for (Map<String, Object> itens : mapPdvItens.values()) {
            // Casts and unboxes the field, so an item where it is missing or not a Long fails here
            // with an exception.
            long lastId = ((Long) itens.get(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""))).longValue();
            // itens marcados com Long.MAX_VALUE mantêm a marca em vez do hash
            if(lastId != Long.MAX_VALUE) {
                long hashItemOriginal = HashPafEcf.getInstance().gerarHash(itens, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
                itens.put(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), hashItemOriginal);
            }
            // j counts the fields written so far, so the separator goes only between values: a, b
            // and c become a, U+001F, b, U+001F, c, then CRLF.
            int j = 0;
            for (Map.Entry<String, Object> item : itens.entrySet()) {
                if(j > 0) {
                    fileWriter.append('\u001f');
                }
                // A null value becomes an empty field instead of the text null, so each line keeps
                // the same number of separators.
                if(item.getValue() == null) {
                    fileWriter.append("");
                }else {
                    fileWriter.append(item.getValue().toString());
                }
                j++;
            }
            // Each item ends with CRLF, so a group of three products produces three lines.
            fileWriter.append("\r\n");
        }
    }
}
