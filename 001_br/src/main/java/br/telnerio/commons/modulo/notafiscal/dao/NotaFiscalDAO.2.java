package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

    public NotaFiscal buscarNotaTransferencia(String codigo, String serie, Long numero) {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

        if (!Util.stringNullOrEmpty(codigo))
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));

        if (!Util.stringNullOrEmpty(serie))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));

        if (!Util.longNullOuZero(numero)) {
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
            return this.buscarPor(condicoes.toArray(new Condicao[0]));
        }
        return null;
    }

    @Override
    public NotaFiscal buscarPorChaveNFe(String chave) {
        return buscarPor(new Condicao[]{new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave)});
    }

    public List<Map<String,Object>> buscarListaComCbsPorFiliais(Long[] filiais, TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, LocalDate dataInicial, LocalDate dataFinal) {
        List<String> campos = Arrays.asList("",
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        Ordem ordem = new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""));

        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEmissaoNotaFiscal.getId()));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

        return buscarListaValores(campos, ordem, condicoes.toArray(new Condicao[8]));

    }

    public List<Map<String, Object>> buscarListaPorFinalidadesComCbs(Long[] filiais, Integer[] finalidadesNotaFiscal, LocalDate dataInicial, LocalDate dataFinal) {
        List<String> campos = Arrays.asList("",
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                ProdutoNFE.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
        Ordem ordem = new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""));

        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, finalidadesNotaFiscal));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));

        return buscarListaValores(campos, ordem, condicoes.toArray(new Condicao[7]));
    }

    public Long buscarIdPorChaveNfeEmissaoPropria(String chaveNfe) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));

        Sql sql = new Sql(select);

        sql.executaQuery();

        Long id = null;

        if (sql.next()) {
            id = sql.getLong("");
        }

        sql.close();

        return id;
    }

    public List<Map<String, Object>> buscarIdsPorChavesNfe(String[] chavesNfe, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal) {
        List<String> campos = Arrays.asList("",
                                            ProdutoNFE.IiIIiiiiiiIiiI(""));
        Ordem ordem = new Ordem("");
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chavesNfe));
        condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoEmissaoNotaFiscal.getId()));
        return buscarListaValores(campos, ordem, condicoes.toArray(new Condicao[2]));

    }

    public Long buscarIdPorChaveNfeTerceiros(String chaveNfe) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));

        Sql sql = new Sql(select);

        sql.executaQuery();

        Long id = null;

        if (sql.next()) {
            id = sql.getLong("");
        }

        sql.close();

        return id;
    }

    public List<MapResultSet> buscarMapPorChaveDeTerceiros(String chaveNfe) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[]{ProdutoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveNfe));
        select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));

        return transformarSqlParaListaMap(select);
    }

    public NotaFiscal buscarPorChaveNFeEmissaoPropria(String chave) {
        return buscarPor(new Condicao[]{new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
                         new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, "")});
    }

    @Override
    public NotaFiscal buscarPorChaveNFe(String chave, Long filialId) {
        return buscarPor(new Condicao[]{new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave),
                         new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId)});
    }

    public NotaFiscal buscarPorSerieNumeroFilialTipo(String chave, String serie, TipoNotaFiscal tipoNotaFiscal, Long filialId, String chaveCte) {
        List<Condicao> condicoes = new ArrayList<>();
        if (!Util.stringNullOrEmpty(serie))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
        if (!Util.stringNullOrEmpty(chave))
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
        if (!Util.stringNullOrEmpty(chaveCte))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, chaveCte));
        if (!Util.longNullOuZero(filialId))
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        if (!Util.longNullOuZero(filialId))
            condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId));
        if (tipoNotaFiscal != null)
            condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));
        return buscarPor(condicoes.toArray(new Condicao[0]));
    }
}
