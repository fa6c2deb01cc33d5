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

public class ImpressaoNotaFiscal extends ImpressaoDocumentoConfigurado {
    private Map<String, Object> buffer;

    public ImpressaoNotaFiscal(Sessao sessao) {
        super(sessao);

        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.X_SAIDA, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                null, Tratamento.X_ENTRADA, false, false, true);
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
                new ColunaSQL("", null, new String[] {ArquivoRemessa.IiIIiiiiiiIiiI("")}),
                Tratamento.CFOP_CABECALHO, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, new String[] {ArquivoRemessa.IiIIiiiiiiIiiI("")}),
                null, false, false, true);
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
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);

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

        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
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
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                        new String[] {ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")}),
                null, false, false, true);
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

        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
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

        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);
        // grupo 1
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
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null, ArquivoRemessa.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), Tratamento.DESCRICAO_PRODUTO, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new StringBuilder().insert(0, ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId())
                        .append(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).toString(),
                "", ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null, TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", null, ArquivoRemessa.IiIIiiiiiiIiiI("")), Tratamento.CFOP_ITEM, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "",
                ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),
                new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), null), Tratamento.UNIDADE_MEDIDA, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                new ColunaSQL("", null), Tratamento.QUANTIDADE, false, false, true);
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
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(new Formula(ArquivoRemessa.IiIIiiiiiiIiiI("")).multiplicadoPor(""),
                        TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ArquivoRemessa.IiIIiiiiiiIiiI(""), null), null, false, false, true);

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
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                new ColunaSQL(new Formula(ArquivoRemessa.IiIIiiiiiiIiiI(""))
                        .mais(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))
                        .mais(ArquivoRemessa.IiIIiiiiiiIiiI(""))
                        .mais(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")),
                        ArquivoRemessa.IiIIiiiiiiIiiI("")), null, true, false, true);

        adicionaSubdivisao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, ArquivoRemessa.IiIIiiiiiiIiiI(""), "",
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                null, Tratamento.INFORMACOES_COMPLEMENTARES, false, false, true);
        adicionaSubdivisao(ArquivoRemessa.IiIIiiiiiiIiiI(""), true);

        adicionaTextosLivres(50);
    }
}
