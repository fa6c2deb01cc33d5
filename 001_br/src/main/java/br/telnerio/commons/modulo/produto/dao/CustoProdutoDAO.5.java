package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

public class CustoProdutoDAO extends AbstractDAO<CustoProduto> {

    public BigDecimal buscarValorCustoDataProduto(Long idProduto, Long idFilial, LocalDateTime dataHora, TipoCustoGestao tipoCusto) {
        tipoCusto = tipoCusto != null ? tipoCusto : TipoCustoGestao.CUSTO;

        USelect subQuery = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        subQuery.add(new ColunaSQL(tipoCusto.getCampo().toLowerCase(), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        subQuery.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

        subQuery.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        subQuery.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        subQuery.add(new Referencia(""));

        subQuery.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        subQuery.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        subQuery.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHora));
        subQuery.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
        subQuery.add(new Ordem("", true));
        subQuery.setLimit(1);

        BigDecimal valor = BigDecimal.ZERO;
        Sql sql = new Sql(subQuery);
        sql.executaQuery();
        if (sql.next()) {
            valor = sql.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return valor;
    }

    public CustoProduto buscarCustoAtualProduto(Long idProduto, Long idFilial) {
        List<Ordem> order = Arrays.asList(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true), new Ordem("", true));
        return buscarPor(1, order, new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

    }

    public CustoProduto buscarCustoParaTransferencia(Long idProduto, Long idFilialOrigem, LocalDateTime dataHora) {

        USelect subOrigem = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        subOrigem.add(new ColunaSQL("", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        subOrigem.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

        subOrigem.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialOrigem));

        USelect subCusto = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        subCusto.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        subCusto.add(new Referencia("", ""));
        subCusto.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

        subCusto.add(new Condicao("", Operador.IGUAL, 2));
        subCusto.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, subOrigem));

        USelect sqlCustoMaisRecente = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
        sqlCustoMaisRecente.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        sqlCustoMaisRecente.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        sqlCustoMaisRecente.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        sqlCustoMaisRecente.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

        sqlCustoMaisRecente.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, subCusto));
        sqlCustoMaisRecente.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        sqlCustoMaisRecente.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
        sqlCustoMaisRecente.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));

        sqlCustoMaisRecente.setLimit(1);

        CustoProduto ret = null;
        Sql sql = new Sql(sqlCustoMaisRecente);
        sql.executaQuery();
        if (sql.next()) {
            ret = buscarPor(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                    new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))),
                    new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))));
        }
        sql.close();

        // no matching transfer cost: fall back to the latest cost up to the given date
        if (ret == null) {
            USelect sqlRecebimento = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            sqlRecebimento.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            sqlRecebimento.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            sqlRecebimento.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialOrigem));

            sql = new Sql(sqlRecebimento);
            sql.executaQuery();

            if (sql.next()) {
                ret = buscarUltimoCustoPorProdutoFilialData(sql.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), idProduto, dataHora);
            }
            sql.close();
        }

        return ret;
    }

    public List<CustoProduto> buscarCustosOriginados(Long idOrigem) {
        return buscarLista(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
    }

    public void validarCustoOrigem(Long[] idOrigem) throws UnicoMensagemUsuarioException {
        if (!Util.arrayNullOrEmpty(idOrigem)) {
            USelect sel = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            sel.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL(""));
            sel.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            sel.add(new ColunaSQL("", DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            sel.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idOrigem));

            Sql sql = new Sql(sel);
            sql.executaQuery();

            StringBuilder sb = null;

            while (sql.next()) {
                if (sb == null) {
                    sb = new StringBuilder();
                } else {
                    sb.append(Util.lineSeparator);
                }
                sb.append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                        .append(sql.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")))
                        .append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                        .append(sql.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")))
                        .append(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
                        .append(sql.getLong(""));
            }
            sql.close();

            if (sb != null) {
                throw new UnicoMensagemUsuarioException(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""),
                        DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + Util.lineSeparator + InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + Util.lineSeparator + sb);
            }

        }
    }

    public ColunaSQL getSubQueryCampoPorProdutoFilialDataHora(String campo, String produto, String apelido, String tabelaProdutoOrigem, String tabelaFilialOrigem, String tabelaDataHora) {
        USelect max = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), produto);
        max.add(new ColunaSQL(campo, apelido));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(""));

        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaProdutoOrigem));
        max.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaFilialOrigem));
        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE_REFERENCIA_EXTERNA, tabelaDataHora));
        max.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
        max.add(new Ordem("", true));
        max.setLimit(1);

        return new ColunaSQL(new Coalesce(max, BigDecimal.ZERO), apelido);
    }

    public ColunaSQL getSubQueryCampoPorProdutoFilialDataHora(String campo, String produto, String apelido, String tabelaProdutoOrigem, Long idFilialOrigem, LocalDateTime dataHora) {
        USelect max = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), produto);
        max.add(new ColunaSQL(campo, apelido));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        max.add(new Referencia(""));

        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, tabelaProdutoOrigem));
        max.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialOrigem));
        max.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataHora));
        max.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
        max.add(new Ordem("", true));
        max.setLimit(1);

        return new ColunaSQL(new Coalesce(max, BigDecimal.ZERO), apelido);
    }
}
