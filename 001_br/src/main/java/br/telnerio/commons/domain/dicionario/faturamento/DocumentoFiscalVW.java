/*
 * Builds a database view definition that merges several kinds of fiscal documents into one row
 * shape. adicionaColunas registers the view's columns and adicionaChavesEstrangeiras its one
 * foreign key. getSQL assembles the view query from four parts, each made of fixed text plus
 * fragments generated from enum values. The private helpers turn a status enum and a
 * status-to-situation mapping into those fragments. getCase produces labelled fragments, and
 * getCondicao produces id lists, so the query text follows whatever the enums define.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * View over own-issued invoices, third-party invoices, NFC-e and pending NFC-e. The generated
 * query depends on StatusNotaFiscal, StatusNfce, FormaEmissaoNfe, FinalidadeEmissaoNfeCFOP and
 * SituacaoDocumentoFiscal, so changing those enums changes the query.
 */
public class DocumentoFiscalVW extends Visao {
    
    /**
     * Hands the two fixed strings to Visao, which receives them before any column or query method
     * runs.
     */
    public DocumentoFiscalVW() {
        super(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void adicionaColunas() {
        // Each builder call registers one column in the order written, and notNull or
        // notMostrarGrid act on the column just returned. The first column is a serial that is
        // required and hidden from the grid.
        serial("", Cabecalho.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x6c & 0x1f).notNull();
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 5 >> 1);
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x57 & 0x2e);
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x7d & 0x16);
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x7a & 0x37);
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), -(-2));
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 3 >> 1);
        integer(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x1afc & 0x65cb);
        integer(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x3f & 0x7c);
        date(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        dateTime(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        varChar("", "", -(-4));
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x5e & 0x2f);
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x7d & 0x3e);
        varChar(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0x1e & 0x75);
        // numeric takes two size arguments after the label, unlike varChar, which takes one.
        numeric(Cabecalho.IiIIiiiiiiIiiI(""), "", 0x6e & 0x1d, 5 >> 1);
        bigInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
        varChar(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 0x2b & 0x7c);
        varChar(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 0x5f & 0x2c).notNull();
        integer(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
        varChar(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 0x3e & 0x7d);
        varChar(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 0x73 & 0x3e);
        integer(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
        text(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
        dateTime(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
        // Both bytea columns are hidden from the grid, so they are not displayed as grid cells.
        bytea(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bytea(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // The only foreign key the view declares; the first argument is fixed text and the other
        // three are empty strings.
        addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", "", "");
    }
    
    @Override
    public String getSQL() {
        // Concatenates the four parts in a fixed order: own invoices, third-party invoices, NFC-e,
        // then pending NFC-e, with fixed text between them. The insert offset evaluates to zero,
        // so on the new builder it acts as the first append.
        return new StringBuilder().insert(2 & 5, getSQLNotaFiscalPropria()).append(Cabecalho.IiIIiiiiiiIiiI("")).append(getSQLNotaFiscalTerceiros()).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(getSQLNfce()).append(Cabecalho.IiIIiiiiiiIiiI("")).append(getSQLNfcePendente()).toString();
    }
    
    private String getSQLNotaFiscalPropria() {
        DocumentoFiscalVW documento = this;
        // One mapping is reused for the situation-id case and for every condition below, so all
        // fragments of this part agree on which status belongs to which fiscal situation. The raw
        // Function is cast back at each use so the generic helpers accept it.
        Function function = (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) SituacaoDocumentoFiscal::getPorStatusNotaFiscal;
        // The part is built from the shared invoice columns, a case for the situation id, a case
        // for the status description, and four condition lists. Those lists cover CANCELADA,
        // AUTORIZADA plus CANCELADA, DENEGADA and CANCELADA again, followed by the source and a
        // final list. The final list uses allOf, so it keeps every status whose mapped situation
        // is not null. A status the mapping sends to null appears in no list.
        return new StringBuilder().insert(3 >> 2, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getColunasNotaFiscal()).append(documento.getCase(Cabecalho.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), documento.getIdSituacao((Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCase(Cabecalho.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), StatusNotaFiscal::getDescricao)).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.AUTORIZADA, SituacaoDocumentoFiscal.CANCELADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.DENEGADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getFromNotaFiscal()).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.allOf(SituacaoDocumentoFiscal.class))).toString();
    }
    
    /**
     * Same layout as the own-invoice part, but it derives situations through
     * getPorStatusNotaFiscalTerceiros.
     */
    private String getSQLNotaFiscalTerceiros() {
        DocumentoFiscalVW documento = this;
        Function function = (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) SituacaoDocumentoFiscal::getPorStatusNotaFiscalTerceiros;
        // Unlike the own-invoice part, only two condition lists appear before the source, and both
        // select CANCELADA. There are no lists for AUTORIZADA or DENEGADA.
        return new StringBuilder().insert(3 ^ 3, Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getColunasNotaFiscal()).append(documento.getCase(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), documento.getIdSituacao((Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCase(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), StatusNotaFiscal::getDescricao)).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getFromNotaFiscal()).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNotaFiscal.values(), (Function<StatusNotaFiscal, SituacaoDocumentoFiscal>) function, EnumSet.allOf(SituacaoDocumentoFiscal.class))).toString();
    }
    
    private String getColunasNotaFiscal() {
        // Shared invoice columns: a case over FormaEmissaoNfe descriptions, then the id of
        // FinalidadeEmissaoNfeCFOP.NORMAL. A second case over FinalidadeEmissaoNfeCFOP
        // descriptions follows, and its prefix itself embeds the NORMAL id between fixed text.
        return new StringBuilder().insert(3 >> 2, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(getCase(Cabecalho.IiIIiiiiiiIiiI(""), FormaEmissaoNfe.values(), FormaEmissaoNfe::getDescricao)).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(FinalidadeEmissaoNfeCFOP.NORMAL.getId()).append(Cabecalho.IiIIiiiiiiIiiI("")).append(getCase(new StringBuilder().append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(FinalidadeEmissaoNfeCFOP.NORMAL.getId()).append(Cabecalho.IiIIiiiiiiIiiI("")).toString(), FinalidadeEmissaoNfeCFOP.values(), FinalidadeEmissaoNfeCFOP::getDescricao)).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).toString();
    }
    
    private String getFromNotaFiscal() {
        // Source clause for both invoice parts; it is fixed text with no enum-generated content.
        return Cabecalho.IiIIiiiiiiIiiI("");
    }
    
    private String getSQLNfce() {
        DocumentoFiscalVW documento = this;
        // NFC-e situations come from getPorStatusNfce, and both NFC-e parts use this same mapping.
        Function function = (Function<StatusNfce, SituacaoDocumentoFiscal>) SituacaoDocumentoFiscal::getPorStatusNfce;
        // Besides the id and description cases, this part lists statuses that are CANCELADA, then
        // AUTORIZADA, CANCELADA or DENEGADA, then INUTILIZADA. It then embeds the inutilization
        // fragment and one more CANCELADA list. After the NFC-e source it appends the id of
        // StatusNfce.REJEITADA and ends with the list of every status with a non-null situation.
        return new StringBuilder().insert(3 >> 2, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getColunasNfce()).append(documento.getCase(Cabecalho.IiIIiiiiiiIiiI(""), StatusNfce.values(), documento.getIdSituacao((Function<StatusNfce, SituacaoDocumentoFiscal>) function))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCase(Cabecalho.IiIIiiiiiiIiiI(""), StatusNfce.values(), StatusNfce::getDescricao)).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.AUTORIZADA, SituacaoDocumentoFiscal.CANCELADA, SituacaoDocumentoFiscal.DENEGADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.INUTILIZADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getSQLXmlInutilizacaoNfce(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getFromNfce()).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(StatusNfce.REJEITADA.getId()).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.allOf(SituacaoDocumentoFiscal.class))).toString();
    }
    
    private String getSQLNfcePendente() {
        DocumentoFiscalVW documento = this;
        Function function = (Function<StatusNfce, SituacaoDocumentoFiscal>) SituacaoDocumentoFiscal::getPorStatusNfce;
        // Mirrors getSQLNfce fragment for fragment, with two differences: it uses other fixed
        // separators and inutilization arguments, and it has no StatusNfce.REJEITADA id after the
        // source.
        return new StringBuilder().insert(3 & 4, Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getColunasNfce()).append(documento.getCase(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), documento.getIdSituacao((Function<StatusNfce, SituacaoDocumentoFiscal>) function))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCase(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), StatusNfce::getDescricao)).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.AUTORIZADA, SituacaoDocumentoFiscal.CANCELADA, SituacaoDocumentoFiscal.DENEGADA))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.INUTILIZADA))).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getSQLXmlInutilizacaoNfce(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getCondicao(Cabecalho.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.of(SituacaoDocumentoFiscal.CANCELADA))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(documento.getFromNfce()).append(Cabecalho.IiIIiiiiiiIiiI("")).append(documento.getCondicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), StatusNfce.values(), (Function<StatusNfce, SituacaoDocumentoFiscal>) function, EnumSet.allOf(SituacaoDocumentoFiscal.class))).toString();
    }
    
    private String getColunasNfce() {
        // NFC-e rows share the FormaEmissaoNfe description case with the invoice parts. The
        // finalidade, however, is written as the constant NORMAL id and NORMAL description, not as
        // a case over all finalidades.
        return new StringBuilder().insert(3 >> 2, Cabecalho.IiIIiiiiiiIiiI("")).append(getCase(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), FormaEmissaoNfe.values(), FormaEmissaoNfe::getDescricao)).append(Cabecalho.IiIIiiiiiiIiiI("")).append(FinalidadeEmissaoNfeCFOP.NORMAL.getId()).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(FinalidadeEmissaoNfeCFOP.NORMAL.getDescricao()).append(Cabecalho.IiIIiiiiiiIiiI("")).toString();
    }
    
    private String getFromNfce() {
        // Source clause shared by both NFC-e parts.
        return ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
    }
    
    private String getSQLXmlInutilizacaoNfce(String prefixo, String sufixo) {
        String sufixoLocal = sufixo;
        DocumentoFiscalVW documento = this;
        // Wraps the caller's prefix and suffix around fixed text and appends the id of
        // SituacaoInutilizacaoNfce.CONCLUIDA. The two NFC-e parts therefore differ here only in
        // the prefix and suffix they pass.
        return new StringBuilder().insert(2 & 5, Cabecalho.IiIIiiiiiiIiiI("")).append(prefixo).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(sufixoLocal).append(Cabecalho.IiIIiiiiiiIiiI("")).append(SituacaoInutilizacaoNfce.CONCLUIDA.getId()).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).toString();
    }
    
    // Maps each status to the id of its fiscal situation, or null when it has none.
    private <E extends AbstractEnum<Integer>> Function<E, String> getIdSituacao(Function<E, SituacaoDocumentoFiscal> function) {
        Function situacao = function;
        DocumentoFiscalVW documento = this;
        // Optional guards the null case: a status whose mapping yields null gives null rather than
        // throwing. getCase then drops that status, so no fragment is produced for it.
        return ae -> (String) Optional.ofNullable((SituacaoDocumentoFiscal) situacao.apply(ae)).map(SituacaoDocumentoFiscal::getId).orElse(null);
    }
    
    // Builds one fragment per enum value whose mapped text is not null, joined between a prefix and a suffix.
    private <E extends AbstractEnum<Integer>> String getCase(String prefixo, E[] valores, Function<E, String> function) {
        // function is applied twice per value, once in the filter and once in the map, so it must
        // return the same result for the same value.
        Function funcaoLocal = function;
        DocumentoFiscalVW documento = this;
        return Arrays.stream(valores).filter(ae -> {
            // (3 & 5) is 1, so the branch returns true. The filter keeps exactly the values whose
            // mapped text is not null.
            if (funcaoLocal.apply(ae) != null) return (3 & 5) != 0; else return false;
        }).map(ae -> {
            AbstractEnum enumerado = ae;
            // Each fragment is fixed text, the enum id, fixed text, the mapped text with one fixed
            // substring replaced by another, and closing fixed text. The joining delimiter is
            // empty, and the opening text is fixed text plus prefixo plus a space. If no value
            // passes the filter, the result is just that opening plus the closing text.
            return new StringBuilder().insert(2 & 5, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).append(enumerado.getId()).append(Cabecalho.IiIIiiiiiiIiiI("")).append(((String) funcaoLocal.apply(enumerado)).replace(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""))).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).toString();
        }).collect(Collectors.joining("", new StringBuilder().insert(3 & 4, Cabecalho.IiIIiiiiiiIiiI("")).append(prefixo).append(" ").toString(), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));
    }
    
    // Joins the ids of the enum values whose fiscal situation is in the given set.
    private <E extends AbstractEnum<Integer>> String getCondicao(String prefixo, E[] valores, Function<E, SituacaoDocumentoFiscal> function, Set<SituacaoDocumentoFiscal> situacoes) {
        Function funcaoLocal = function;
        DocumentoFiscalVW documento = this;
        // When a status maps to null, contains(null) on the EnumSet arguments used here returns
        // false instead of throwing, so such statuses are never selected.
        Predicate predicate = (Predicate<AbstractEnum>) ae -> situacoes.contains(funcaoLocal.apply(ae));
        // Ids are turned into strings with String.valueOf and joined with fixed separator text
        // between prefixo-plus-text and a closing text. For example, if two statuses map into the
        // set, the result has both ids with one separator between them. If none match, only the
        // opening and closing text are returned.
        return Arrays.stream(valores).filter((Predicate<? super AbstractEnum<Integer>>) predicate).map((Function<? super AbstractEnum<Integer>, ? extends String>) valor -> String.valueOf(valor.getId())).collect(Collectors.joining(Cabecalho.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, prefixo).append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).toString(), Cabecalho.IiIIiiiiiiIiiI("")));
    }
}
