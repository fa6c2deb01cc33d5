/*
 * Describes how a nota fiscal is printed through the configurable-document framework. The
 * constructor registers, in a fixed order, the subdivisions and layout variables the framework
 * offers for this document. getUSelectCorpo and getUSelectItem build the header query and the item
 * query, and trataValor converts raw column values into printed text according to each variable's
 * Tratamento. inicializaCorpo runs an extra query and caches numbered rows of vencimento and valor
 * in buffer. trataValor's default branch reads that cache, so inicializaCorpo must have run for
 * the current document before such variables are resolved. The private helpers look up serial
 * numbers, product variations, the nota and its natureza de operação to enrich item descriptions
 * and normalize CFOP codes.
 */
package br.telnerio.commons.modulo.notafiscal.impressao;
import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import java.util.Map;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Layout for notas fiscais. Registration of variables happens once in the constructor, while
 * querying and value conversion happen per document through the overridden hooks below.
 */
public class ImpressaoNotaFiscal extends ImpressaoDocumentoConfigurado {
    /**
     * Per-document cache filled by inicializaCorpo. Its keys are a label plus a running index
     * starting at 1, for example vencimento1 and valor1. It stays null until inicializaCorpo first
     * runs, and trataValor's default branch looks values up here by the variable's codigo.
     */
    private Map<String, Object> buffer;

    /**
     * Everything the framework offers for this layout is declared here, by calls to the base class
     * in the exact order written. Moving a call changes the order in which subdivisions and
     * variables are registered. Every adicionaSubdivisao call passes true as its second argument.
     * Every adicionaVariavel call passes the same last two flags, false then true, and only the
     * totals group further down sets the first flag to true.
     */
    public ImpressaoNotaFiscal(Sessao sessao) {
        // The Java language requires the base constructor to run first. The adicionaSubdivisao and
        // adicionaVariavel calls that follow are base-class methods acting on the state it sets
        // up.
        super(sessao);

        // First subdivision. The variables registered after it, up to the next adicionaSubdivisao
        // call, are added in that sequence.
        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        // Registered with a null ColunaSQL, so no column is read for it and its value depends on
        // the X_SAIDA treatment. trataValor has no case for X_SAIDA, so if the value reaches it,
        // the default branch returns whatever buffer holds under this variable's codigo.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.X_SAIDA, false, false, true);
        // Same shape as the previous variable but with X_ENTRADA. That treatment is also absent
        // from trataValor's switch, so it resolves through the buffer lookup in the default
        // branch.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.X_ENTRADA, false, false, true);
        // Plain column variable: a ColunaSQL with a name and a null second argument, and no
        // Tratamento. Most variables below follow this shape, and only the ColunaSQL form or the
        // treatment differs.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        // The ColunaSQL here has an empty first argument and a one-element String array as its
        // third. The variable carries CFOP_CABECALHO, which is not one of the cases in
        // trataValor's switch.
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", null, new String[] {ArquivoRemessa.IiIIiiiiiiIiiI("")}),
                Tratamento.CFOP_CABECALHO, false, false, true);
        // Uses the three-argument ColunaSQL form with a String array as its third argument, the
        // same form as the previous variable but with a non-empty column name.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, new String[] {ArquivoRemessa.IiIIiiiiiiIiiI("")}),
                null, false, false, true);
        // The third argument to adicionaVariavel is empty here and in the next call, while
        // neighbouring calls pass a non-empty string in that position.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        // Uses the three-argument ColunaSQL form with a single String as its third argument, not a
        // String array. That form is repeated for most of the variables in the next subdivision.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);

        // Second subdivision. Every variable registered up to the next adicionaSubdivisao call
        // uses the (name, null, extra) ColunaSQL form and no treatment.
        adicionaSubdivisao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);

        // Third subdivision. It mixes plain two-argument columns with three-argument ones, some of
        // which have an empty column name.
        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        // The ColunaSQL has an empty first argument but a non-empty third one, the same pattern as
        // in several variables further down.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);

        // Fourth subdivision, holding four variables that all use the (name, null, extra)
        // ColunaSQL form.
        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);

        // Fifth subdivision. Unlike earlier groups, every ColunaSQL here passes a non-null second
        // argument.
        adicionaSubdivisao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")),
                null, false, false, true);
        // This ColunaSQL passes a two-element String array as the third argument, where the
        // neighbouring ones pass a single String.
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                        new String[] {ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")}),
                null, false, false, true);
        // Same two-element array form as the previous call, but with an empty first ColunaSQL
        // argument.
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", ArquivoRemessa.IiIIiiiiiiIiiI(""),
                        new String[] {TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")}),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI("")),
                null, false, false, true);

        // Sixth subdivision, with mostly plain two-argument columns and two three-argument ones,
        // one of which has an empty column name.
        adicionaSubdivisao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        // Seventh subdivision. It contains the only TIPO_FRETE variable and a variable whose
        // column name and sixth argument are both empty.
        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        // The third argument is empty and the Tratamento is TIPO_FRETE. TIPO_FRETE is not a case
        // in trataValor's switch; the BUSCAR_FORMA_PAGAMENTO case there is the one that resolves
        // TipoFrete ids.
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), Tratamento.TIPO_FRETE, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        // Both the sixth argument and the ColunaSQL name are empty strings, the same shape used by
        // the QUANTIDADE item variable further down.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                new ColunaSQL("", null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        // Eighth subdivision, with nine groups of six variables. None of them has a ColunaSQL, and
        // every one uses Tratamento.OUTROS.
        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        // grupo 1
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // In each of the nine groups the second and fifth entries pass an empty third argument,
        // while the other four pass a string. OUTROS is not a case in trataValor's switch, so
        // values for these variables reach the default branch and come from buffer by codigo.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // Last entry of a group. The six-entry pattern repeats unchanged for groups 2 to 9, so
        // edits to one group's shape usually need the same edit in the others.
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 2
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 3
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 4
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 5
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 6
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 7
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 8
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        // grupo 9
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                "", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.OUTROS, false, false, true);

        /************* ITENS *****************/
        adicionaSubdivisao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), true);
        // First item variable. Unlike the subdivisions above, the calls from here to the totals
        // subdivision register TipoVariavel.ITEM instead of CORPO.
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        // An item variable with DESCRICAO_PRODUTO. That treatment is not a case in trataValor's
        // switch; the description-building logic there runs only for PRODUTO.
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), Tratamento.DESCRICAO_PRODUTO, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        // The second argument is not empty here. It is built by inserting the id of
        // ComandoImpressao.COMANDO_IMPRIMIR_IMG at position 0 of an empty builder and appending a
        // further string, so the command id always comes first.
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new StringBuilder().insert(0, ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId())
                        .append(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).toString(),
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        // CFOP_ITEM with an empty column name. verificaCFOP is reached from trataValor only for
        // CFOP_FORMATADO and CFOP_FORMATADO2, not for this treatment.
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", null, ArquivoRemessa.IiIIiiiiiiIiiI("")), Tratamento.CFOP_ITEM, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        // UNIDADE_MEDIDA is not among trataValor's cases. The packaging-unit conversion through
        // Util.getUnidadeMedidaEmbalagem runs only for UNIDADE_METRO_M13.
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), Tratamento.UNIDADE_MEDIDA, false, false, true);
        // QUANTIDADE variable whose column name and sixth argument are both empty strings.
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                new ColunaSQL("", null), Tratamento.QUANTIDADE, false, false, true);
        // PRECO variable. The decimal-scale handling in trataValor belongs to
        // TRUNCAR_CASAS_DECIMAIS and ARRENDONDAR, not to this treatment.
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), Tratamento.PRECO, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        // The column value is a Formula: one column multiplied by the argument given to
        // multiplicadoPor, with the second ColunaSQL argument as its other parameter.
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(new Formula(ArquivoRemessa.IiIIiiiiiiIiiI("")).multiplicadoPor(""),
                        TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        // Totals subdivision. Each variable registered after it, up to the next adicionaSubdivisao
        // call, passes true as the first of the three trailing flags, unlike every earlier
        // variable.
        adicionaSubdivisao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, true, false, true);
        // The column here is a Formula that adds four terms with chained mais calls, and a further
        // string is passed as the ColunaSQL's second argument.
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(new Formula(ArquivoRemessa.IiIIiiiiiiIiiI(""))
                        .mais(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))
                        .mais(ArquivoRemessa.IiIIiiiiiiIiiI(""))
                        .mais(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")),
                        ArquivoRemessa.IiIIiiiiiiIiiI("")), null, true, false, true);

        // Subdivision holding a single variable without a column, resolved through
        // INFORMACOES_COMPLEMENTARES. That treatment is also absent from trataValor's switch.
        adicionaSubdivisao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.INFORMACOES_COMPLEMENTARES, false, false, true);
        // The last subdivision. No adicionaVariavel call follows it, only the free-text
        // registration below.
        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);

        // Called last with 50 as its argument, after all subdivisions and variables have been
        // registered.
        adicionaTextosLivres(50);
    }


    /**
     * Lists the four print types this layout offers. Arrays.asList returns a fixed-size list, so a
     * caller that calls add or remove on it gets an UnsupportedOperationException.
     */
    @Override
    public List<TipoImpressao> getListTiposImpressao() {
        return Arrays.asList(TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
    }

    /**
     * Returning true marks the layout as one that has product items, matching the ITEM variables
     * registered in the constructor.
     */
    @Override
    public boolean isProdutos() { return true; }

    /**
     * A minimum of zero lines means no padding lines are required for short documents.
     */
    @Override
    public int getNumeroMinimoLinhasDocumento() {
        return 0;
    }

    /**
     * Builds the header query on one table, with five columns and a single equality filter.
     */
    @Override
    public USelect getUSelectCorpo(Long... ids) {
        USelect usql = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));

        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

        // Only the first id filters the query, and any further ids are ignored. A call with no
        // arguments throws ArrayIndexOutOfBoundsException before the query is returned.
        usql.add(new Condicao("", Operador.IGUAL, ids[0]));

        return usql;
    }

    /**
     * Builds the item query for one document. The parameter is a single Long despite its name, and
     * it becomes the value of the equality condition below.
     */
    @Override
    public USelect getUSelectItem(Long ids) {

        USelect usql = new USelect(ArquivoRemessa.IiIIiiiiiiIiiI(""));

        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));

        // A Referencia is added between the plain columns and the aliased ones, so the select
        // reaches a related table as well as the base one.
        usql.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

        // This and the next two ColunaSQL entries pass a second name plus a one-element String
        // array, the three-argument form the constructor also uses for related columns.
        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { ArquivoRemessa.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new String[] { TituloRegistroBanrisul.IiIIiiiiiiIiiI("") }));

        usql.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new String[] { ArquivoRemessa.IiIIiiiiiiIiiI("") }));

        // Restricts the items to those whose column equals the given id. A null id is passed to
        // the condition as is.
        usql.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, ids));

        // Items are ordered by this column first. The second Ordem, on an empty column name, only
        // applies as a tie-breaker between rows equal on the first.
        usql.add(new Ordem(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        usql.add(new Ordem(""));

        return usql;
    }

    /**
     * Converts one raw value for printing according to the variable's Tratamento. Treatments
     * without a case below fall through to a lookup in buffer. sql is the cursor on the current
     * row and is used to read sibling columns, while object is the value already read for this
     * variable.
     */
    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object object, Sql sql) {
        // Holds the result of the two numeric rounding cases only; the other branches return their
        // own values.
        BigDecimal value = null;

        // Switching on an enum throws NullPointerException when getTratamento returns null, so
        // every variable that reaches this method must carry a treatment.
        switch (variavelLayout.getTratamento()) {

            // Despite the case name, this rounds rather than truncates, using HALF_EVEN. The scale
            // comes from a column, and zero is replaced by 2.
            case TRUNCAR_CASAS_DECIMAIS:
                int casas = sql.getInt(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                // Example: scale column 0 and value 1.225 give scale 2 and 1.22 (the tie goes to
                // the even digit). Scale column 3 and value 2.34567 give 2.346. The cast throws
                // ClassCastException if object is not a BigDecimal.
                value = ((BigDecimal) object).setScale(casas == 0 ? 2 : casas, BigDecimal.ROUND_HALF_EVEN);
                return value;

            case ARRENDONDAR:
                // Unlike the previous case, the column's scale is used as it is, with no zero
                // fallback. A scale of 0 rounds to a whole number, so 2.5 becomes 2 and 3.5
                // becomes 4 under HALF_EVEN.
                value = ((BigDecimal) object).setScale(sql.getInt(ArquivoRemessa.IiIIiiiiiiIiiI("")), BigDecimal.ROUND_HALF_EVEN);
                return value;
            // Builds the printed product description in up to four steps: variations, serial
            // numbers padded to the mask width, an extra column value, and the fuel quantities
            // when the filial property is on.
            case PRODUTO:
                String descricao = (String) object;

                // Both lookups use the same unnamed long column. getVariacoes treats it as the
                // item id and getNumeroSeries as the origin id, and getVariacoes also receives the
                // product id from another column.
                String variacoes = getVariacoes(sql.getLong(""), sql.getLong(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
                String serie = getNumeroSeries(sql.getLong(""));

                // getVariacoes returns null when the item has no variations, and an empty string
                // when none of its codes matches a variation. Only the null case skips the concat.
                if (variacoes != null) {
                    descricao = descricao.concat(variacoes);
                }

                // When serial numbers exist they are placed after the description at a width taken
                // from the variable's mask.
                if (serie != null) {

                    String str = descricao;
                    int limit;

                    // o tamanho da descrição vem da máscara, a partir do segundo caractere
                    if (variavelLayout.getMascara().contains(ArquivoRemessa.IiIIiiiiiiIiiI("")))
                        limit = Util.string2int(variavelLayout.getMascara().substring(1, variavelLayout.getMascara().indexOf(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))));
                    else
                        limit = Util.string2int(variavelLayout.getMascara().substring(1));

                    // For a width of 40 and a description of 30 characters, complemento is 10 and
                    // goes to Util.padl along with the description. A description already longer
                    // than the width gets the serials appended after a single space with no
                    // padding.
                    if (str.length() <= limit) {
                        long complemento = limit - str.length();
                        str = Util.padl(str, (int) complemento) + " " + serie;
                    } else {
                        str = str + " " + serie;
                    }
                    descricao = str;
                }

                // The serie variable is reused for a value read straight from a column of the row.
                // It is added after a space only when Util.stringNullOrEmpty reports it as
                // non-empty.
                serie = sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                if (!Util.stringNullOrEmpty(serie)) {
                    descricao = descricao + " " + serie;
                }

                // Reads boolean property 318 of the session's filial. The quantity, peso bruto and
                // peso líquido are only appended when it is true.
                if (PropriedadeRN.getInstance()
                        .getPropriedadeBoolean(sessao.getFilial(),
                                318)) {
                    // getBigDecimal must not return null here, since compareTo is called on it
                    // directly. A quantity of zero or less leaves the description unchanged.
                    BigDecimal qtdeLitros = sql.getBigDecimal(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                    if (qtdeLitros.compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal pesoBruto = sql.getBigDecimal(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                        BigDecimal pesoLiquido = sql.getBigDecimal(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                        BigDecimal poder = sql.getBigDecimal(ArquivoRemessa.IiIIiiiiiiIiiI(""));
                        // Each appended number goes through BigDecimal string conversion. For
                        // example a quantity of 12.500 prints as 12.500, with its scale kept.
                        descricao = descricao + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + qtdeLitros;

                        // The poder value is appended with its own label only when it is positive.
                        // The weights that follow are always added once the quantity passed the
                        // check above.
                        if (poder.compareTo(BigDecimal.ZERO) > 0) {
                            descricao = descricao + ArquivoRemessa.IiIIiiiiiiIiiI("") + poder;
                        }
                        descricao = descricao + TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + pesoBruto + ArquivoRemessa.IiIIiiiiiiIiiI("") + pesoLiquido;
                    }
                }
                return descricao;

            // Passes the unit text together with a decimal and an integer from the row to
            // Util.getUnidadeMedidaEmbalagem and returns its result in place of the unit.
            case UNIDADE_METRO_M13:
                String uni = (String) object;
                String unidade = Util.getUnidadeMedidaEmbalagem(uni, sql.getBigDecimal(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), sql.getInt(ArquivoRemessa.IiIIiiiiiiIiiI("")));
                return unidade;

            case IPI_ISENTO:
                // Compares a column case-insensitively with a fixed string, returning a fixed text
                // on a match and an empty string otherwise. A null column value throws
                // NullPointerException, because equalsIgnoreCase is called on it.
                if (sql.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).equalsIgnoreCase(ArquivoRemessa.IiIIiiiiiiIiiI(""))) {
                    return TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
                } else {
                    return "";
                }

            case ICMS_ISENTO:
                // Same pattern as IPI_ISENTO: a column compared case-insensitively, a fixed text
                // when it matches, and an empty string otherwise.
                if (sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")).equalsIgnoreCase(""))
                    return TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
                else
                    return "";

            case REFERENCIA:
                // Joins two columns with a single space. A null column shows up as the text null,
                // because StringBuilder inserts and appends null strings that way.
                String texto = new StringBuilder().insert(+0, sql.getString(ArquivoRemessa.IiIIiiiiiiIiiI(""))).append(" ").append(sql.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))).toString();

                return texto;

            case CFOP_FORMATADO:
                // Normalizes the item's CFOP through verificaCFOP, passing the natureza de
                // operação id and nota id read from two named columns.
                return verificaCFOP((String) object, sql.getLong(ArquivoRemessa.IiIIiiiiiiIiiI("")), sql.getLong(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

            case CFOP_FORMATADO2:
                // Same as CFOP_FORMATADO, except that the nota id comes from the unnamed column
                // instead of a named one.
                return verificaCFOP((String) object, sql.getLong(ArquivoRemessa.IiIIiiiiiiIiiI("")) , sql.getLong(""));

            case BUSCAR_FORMA_PAGAMENTO:
                // Looks up the TipoFrete constant whose id matches the value and prints its
                // getCodigoModeloA1. When no constant matches, the original value is printed
                // unchanged.
                TipoFrete frete = EnumUtils.getPorId(TipoFrete.class, object);
                if (frete != null) {
                    return frete.getCodigoModeloA1();
                }
                return object;
            default:
                // Any other treatment, including OUTROS, X_SAIDA and the other Tratamento values
                // used in the constructor without a case here, resolves from buffer by the
                // variable's codigo. A key that is absent yields null.
                return buffer.get(variavelLayout.getCodigo());
        }
    }


    /**
     * Maximum CFOP length kept by verificaCFOP; longer codes are cut to their first four
     * characters.
     */
    private static final int CFOP_TAMANHO = 4;

    /**
     * Returns the serial numbers recorded for the origin id as a single string, or null when none
     * exist.
     */
    private String getNumeroSeries(Long idOrigem)
    {
        MovimentoNumeroSerieRN movimentoNumeroSerieRN = MovimentoNumeroSerieRN.getInstance();
        // Searches only origin type 2, passed as a one-element array.
        List<ProdutoNumeroSerie> listaNumeroSerie = movimentoNumeroSerieRN.buscarPorIdOrigemTipoOrigem(idOrigem, new Integer[]{2});

        if (!Util.collectionNullOrEmpty(listaNumeroSerie))
        {
            // The builder starts with a fixed prefix, and each serial number is followed by a
            // separator string.
            StringBuilder builderSerie = new StringBuilder(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
            for (ProdutoNumeroSerie numeroSerie : listaNumeroSerie)
            {
                builderSerie.append(numeroSerie.getNumeroserie());
                builderSerie.append(ArquivoRemessa.IiIIiiiiiiIiiI(""));
            }
            // remove o separador apos o ultimo numero de serie
            int tamanhoSeparador = 2;
            // Removes the last two characters on the assumption that they are the trailing
            // separator. With serials A and B, the builder holds the prefix, A, separator, B and
            // separator, and after the delete only the separator between A and B remains.
            builderSerie.delete(builderSerie.length() - tamanhoSeparador, builderSerie.length());

            return builderSerie.toString();
        }
        // A null or empty list from the lookup gives null, which trataValor uses to skip the
        // serial step.
        return null;
    }

    /**
     * Builds the variation text for one nota item. For each variation code found for the product,
     * it appends a space, the variation's description, a separator and the rounded quantity.
     */
    private String getVariacoes(Long idNotaFiscalItem, Long idProduto)
    {
        NotaFiscalVariacaoRN notaFiscalVariacaoRN = NotaFiscalVariacaoRN.getInstance();
        // The item id is wrapped in a one-element array for a lookup that accepts several ids.
        List<NotaFiscalVariacao> variacaoList = notaFiscalVariacaoRN.buscarListaPorIdNotaFiscalItem(new Long[]{idNotaFiscalItem});

        if (!Util.collectionNullOrEmpty(variacaoList))
        {
            // Sorts in place by the integer value of the variation code, ascending, so codes 3, 1,
            // 2 print in the order 1, 2, 3. The list returned by the lookup must be modifiable, or
            // sort throws UnsupportedOperationException.
            variacaoList.sort((variacao1, variacao2) ->
            {
                if (variacao1.getVariacao().intValue() > variacao2.getVariacao().intValue())
                {
                    return 1;
                }
                else if (variacao2.getVariacao().intValue() > variacao1.getVariacao().intValue())
                {
                    return -1;
                }
                else
                {
                    return 0;
                }
            });

            StringBuilder builderVariacao = new StringBuilder();
            for(NotaFiscalVariacao notaFiscalVariacao : variacaoList){

                VariacaoRN variacaoRN = VariacaoRN.getInstance();
                Variacao variacao;
                // Looks each code up by product id and code. Codes with no matching Variacao are
                // skipped without adding anything.
                if((variacao = variacaoRN.buscarVariacaoPorIdProdutoCodigo(idProduto, notaFiscalVariacao.getVariacao().intValue())) != null)
                {

                    builderVariacao.append(" ");
                    builderVariacao.append(variacao.getDescricao());
                    builderVariacao.append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
                    // The quantity is rounded to a whole number with HALF_EVEN, so 2.5 prints as 2
                    // and 3.5 as 4.
                    builderVariacao.append(notaFiscalVariacao.getQuantidade().setScale(0, BigDecimal.ROUND_HALF_EVEN));
                }
            }

            // When the list is non-empty but no code matched, this returns an empty string rather
            // than null.
            return builderVariacao.toString();
        }
        return null;
    }

    /**
     * Fills a missing CFOP from the natureza de operação, cuts it to CFOP_TAMANHO characters, then
     * forces its first character to a prefix chosen from the nota's state and direction.
     */
    private String verificaCFOP(String cfop, Long idNaturezaOperacao, Long idNotaFiscal)
    {
        String cfopFinal = cfop;

        NotaFiscalRN notaFiscalRN = NotaFiscalRN.getInstance();
        NotaFiscal notaFiscal;
        // When the nota is not found, the input is returned untouched, even if it is null or
        // blank.
        if ((notaFiscal = notaFiscalRN.buscarPorId(idNotaFiscal)) != null)
        {

            // A blank or null CFOP is replaced by the natureza's codigo, but only when that
            // natureza exists and its codigo is non-empty. Otherwise it stays blank and the steps
            // below are skipped.
            if (cfopFinal == null || cfopFinal.trim().isEmpty())
            {
                NaturezaOperacaoRN naturezaOperacaoRN = NaturezaOperacaoRN.getInstance();
                NaturezaOperacao naturezaOperacao;
                if ((naturezaOperacao = naturezaOperacaoRN.buscarPorId(idNaturezaOperacao)) != null)
                {

                    if (naturezaOperacao.getCodigo() != null && !naturezaOperacao.getCodigo().isEmpty())
                    {
                        cfopFinal = naturezaOperacao.getCodigo();
                    }
                }
            }

            if (cfopFinal != null && !cfopFinal.trim().isEmpty())
            {

                // Example: 51020 becomes 5102. A code of exactly four characters or fewer is kept
                // whole.
                if (cfopFinal.length() > CFOP_TAMANHO)
                {
                    cfopFinal = cfopFinal.substring(0, CFOP_TAMANHO);
                }

                // ajusta o primeiro digito do CFOP conforme o estado da nota
                String cfopCorreto;
                // Compares the nota's state, case-insensitively, with the filial state from the
                // Contexto singleton, not from the session passed to trataValor. A null state on
                // the nota throws NullPointerException.
                if (notaFiscal.getEstado().equalsIgnoreCase(Contexto.getInstance().getFilial().getEstado()))
                {

                    // Picks the prefix from isNotaSaida. When the code does not start with it,
                    // exactly one leading character is replaced. For a prefix P and a code 6102
                    // the result is P followed by 102.
                    cfopCorreto = notaFiscal.isNotaSaida() ? "" : "";

                    if (!cfopFinal.startsWith(cfopCorreto))
                    {
                        cfopFinal = cfopCorreto + cfopFinal.substring(1);
                    }

                }
                else if (notaFiscal.getEstado().equalsIgnoreCase(ArquivoRemessa.IiIIiiiiiiIiiI("")))
                {

                    // Second branch, for a nota whose state matches a specific fixed string. The
                    // prefix again depends on isNotaSaida, with the same one-character
                    // replacement.
                    cfopCorreto = notaFiscal.isNotaSaida() ? TituloRegistroBanrisul.IiIIiiiiiiIiiI("") : "";

                    if (!cfopFinal.startsWith(cfopCorreto))
                    {
                        cfopFinal = cfopCorreto + cfopFinal.substring(1);
                    }
                }
                else
                {

                    // All other states get their own prefix for outgoing notas, with the same
                    // replacement rule.
                    cfopCorreto = notaFiscal.isNotaSaida() ? ArquivoRemessa.IiIIiiiiiiIiiI("") : "";

                    if (!cfopFinal.startsWith(cfopCorreto))
                    {
                        cfopFinal = cfopCorreto + cfopFinal.substring(1);
                    }
                }
            }
        }

        // Returns the normalized code, or the original input when the nota was not found or no
        // code could be determined.
        return cfopFinal;
    }

	/**
	 * Prepares buffer for the document on the current row of sql. It must run before trataValor
	 * resolves any variable through the default branch.
	 */
	@Override
    public void inicializaCorpo(Layout layout, Sql sql)
    {
        // A new map replaces the previous one, so values from the previous document's rows cannot
        // leak into this one.
        this.buffer = new HashMap<>();
		// Used both as a selected column and as a key prefix in buffer, so the column name and the
		// key stay the same.
		final String VENCIMENTO = "vencimento";
		
		// Selects from one table plus two related references: a string column, the vencimento date
		// and the valor.
		USelect select = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VENCIMENTO));
        select.add(new ColunaSQL("valor"));
        // Filters on the current header row's id, read from the unnamed long column of the header
        // cursor.
        select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong("")));
        // A second equality filter fixes another column to 2.
        select.add(new Condicao(ArquivoRemessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        // Ordering by vencimento makes index 1 the earliest due date, index 2 the next, and so on.
        select.add(new Ordem(VENCIMENTO));

        Sql sql1 = new Sql(select);
        // The query runs right away. Its cursor is separate from the caller's sql and is closed
        // below once the rows are cached.
        sql1.executaQuery();

        int i = 0;
        // The counter goes up before the puts, so keys start at 1. With three rows the map holds
        // three keys for each label, for example valor1, valor2 and valor3, and no entries for
        // index 0.
        while (sql1.next())
        {
            i++;
            this.buffer.put(TituloRegistroBanrisul.IiIIiiiiiiIiiI("") + i, sql1.getString(ArquivoRemessa.IiIIiiiiiiIiiI("")));
            this.buffer.put(VENCIMENTO + i, sql1.getDate(VENCIMENTO));
            // valor is read with 2 as the second argument to getBigDecimal.
            this.buffer.put("valor" + i, sql1.getBigDecimal("valor", 2));
        }
        // Closes this method's own cursor after the loop. The caller's sql is left open.
        sql1.close();
    }

    /**
     * Returns null, so a caller asking this layout for a default report gets no stream.
     */
    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int i, Layout layout)
            throws UnicoMensagemUsuarioException
    {
        return null;
    }
}
