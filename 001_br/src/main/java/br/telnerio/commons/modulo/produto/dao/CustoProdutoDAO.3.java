package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoParaCalculoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.IntStream;

public class CustoProdutoDAO extends AbstractDAO<CustoProduto> {

    /**
     * Builds and runs the query that loads the cost data used for price readjustment.
     */
    public List<CustoParaCalculoPreco> buscarCustosParaReajuste(Sessao sessao, List<Long> ids, String filtro, Long idFornecedor, Long idDeposito, Long idHierarquia, Long idFamilia, Long idGrupo) {
        TipoCustoGestao tipoCustoPrecificacao = CustoProdutoRN.getInstance().buscarTipoCustoPrecificacao(sessao);
        // 1036 is the code of the branch property checked here
        final boolean mostrarCustoAquisicao = PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(sessao, TipoColunaPrecificacaoMargem.CUSTO_AQUISICAO) || PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 1036);
        final boolean mostrarQuantidade = PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(sessao, TipoColunaPrecificacaoMargem.QUANTIDADE);
        USelect select = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        adicionarColunaUltimoCusto(select, "", DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ids, new String[0]);
        adicionarColunaUltimoCusto(select, DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), ids, new String[0]);
        adicionarColunaUltimoCusto(select, tipoCustoPrecificacao.getCampo().toLowerCase(), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), ids, new String[0]);
        if (mostrarCustoAquisicao) {
            adicionarColunaUltimoCusto(select, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), ids, new String[0]);
        }
        if (mostrarQuantidade) {
            USelect subSelectMedia = new USelect(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            subSelectMedia.add(new ColunaSQL(new Formula("").multiplicadoPor(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Referencia(""));
            subSelectMedia.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            subSelectMedia.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
            subSelectMedia.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
            subSelectMedia.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
            subSelectMedia.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
            subSelectMedia.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
            subSelectMedia.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            subSelectMedia.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            subSelectMedia.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
            subSelectMedia.setLimit(1);
            select.add(new ColunaSQL(subSelectMedia));
        }
        select.add(new ColunaSQL("", DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        if (!Util.stringNullOrEmpty(filtro)) {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            String[] valores = filtro.split(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            // every term of the filter must match, joined with AND
            IntStream.range(0, valores.length).forEach(index -> {
                select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTEM, valores[index]));
                if (index < valores.length - 1) {
                    select.add(new Condicao(OperadorLogico.E));
                }
            });
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.longNullOuZero(idFornecedor)) {
            select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
        }
        if (!Util.longNullOuZero(idDeposito)) {
            select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDeposito));
        }
        if (!Util.longNullOuZero(idHierarquia)) {
            select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquia).stream().map(Hierarquia::getId).toArray(Long[]::new)));
        }
        if (!Util.longNullOuZero(idFamilia)) {
            select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamilia)));
        }
        if (!Util.longNullOuZero(idGrupo)) {
            select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, GrupoProdutoEvlarixRN.getInstance().buscarHierarquiasFilhas(idGrupo).stream().map(Hierarquia::getId).toArray(Long[]::new)));
        }
        select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        return new Sql(select).executaQuery(rs -> {
            TipoCustoGestao aTipoCustoPrecificacao = tipoCustoPrecificacao;
            Long idTabeloImposto = rs.getLong(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            LocalDateTime tabelaPrecoVigencia = rs.getDateTime(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal markup = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            Long idProdutoFilial = rs.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            String gtin = rs.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            String descricao = rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            String ecf = rs.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            int quantidades = rs.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            int fatorConversao = rs.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal ultimoCusto = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal custoFilial = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            boolean possuiMedia = rs.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1;
            BigDecimal custoAquisicao = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal custoProduto = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal custoGestao = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal contaCustoMedio = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal contaCustoProximaEntrega = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaFrete = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaSeguro = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            boolean nfIcmsCompleto = rs.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1;
            BigDecimal parcelaOutrasDepesas = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaIcmsST = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal parcelaIPI = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal rateioOutrasDespesas = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal rateioPis = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal rateioCofins = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal totalIpi = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal custoST = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal ipi = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal iva = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal icmsST = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal icmsProprio = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal icmsFrete = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal baseDiferimento = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal valorDiferimento = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal tributoICMSComplemento = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            int tipoTributacao = rs.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal mediaEntradaMensalValor = BigDecimal.ZERO;
            BigDecimal diferencaICMSProprioDesonerado = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal valorUFDevidoOperacao = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal tributoICMSRecolherEntrada = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal icmsSubstituto = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            BigDecimal icmsSubstituto2 = rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal tributoICMSEfetivo = rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
            // optional columns only exist in the query when they were selected above
            BigDecimal ultimoCustoAquisicao = mostrarCustoAquisicao ? rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO;
            BigDecimal mediaEntradaMensalQuantidade = mostrarQuantidade ? rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO;

            return new CustoParaCalculoPreco(idTabeloImposto, tabelaPrecoVigencia, markup, idProdutoFilial, gtin, descricao,
                    ecf, quantidades, fatorConversao, ultimoCusto, custoFilial, possuiMedia, custoAquisicao,
                    custoProduto, custoGestao, contaCustoMedio, contaCustoProximaEntrega, parcelaFrete,
                    parcelaSeguro, nfIcmsCompleto, parcelaOutrasDepesas, parcelaIcmsST, parcelaIPI,
                    rateioOutrasDespesas, rateioPis, rateioCofins, totalIpi, custoST, ipi, iva, icmsST,
                    icmsProprio, icmsFrete, baseDiferimento, valorDiferimento, tributoICMSComplemento,
                    tipoTributacao, aTipoCustoPrecificacao, mediaEntradaMensalValor,
                    diferencaICMSProprioDesonerado, valorUFDevidoOperacao, tributoICMSRecolherEntrada,
                    icmsSubstituto, icmsSubstituto2, tributoICMSEfetivo, ultimoCustoAquisicao,
                    mediaEntradaMensalQuantidade,
                    rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
                    rs.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                    EnumUtils.getPorId(CstPisCofins.class, rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))),
                    rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                    rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
                    rs.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
                    rs.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        });
    }
}
