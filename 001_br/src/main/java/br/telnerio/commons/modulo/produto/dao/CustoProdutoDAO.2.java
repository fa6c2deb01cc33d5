package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoParaCalculoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.commons.domain.pojo.enuns.TipoCustoGestao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import java.math.BigDecimal;
import java.util.List;

public class CustoProdutoDAO extends AbstractDAO<CustoProduto> {

   public List<CustoParaCalculoPreco> buscarCustosParaPrecificacao(
         Sessao sessao, List<Long> produtos, OrigemPrecificacao origemPrecificacao
   ) {
      TipoCustoGestao tipoCusto = CustoProdutoRN.getInstance().buscarTipoCustoPrecificacao(sessao);

      boolean agrupaLoteFilial = PrecoProdutoRN.getInstance().isCampoConfiguradoPrecificacao(sessao, TipoColunaPrecificacaoMargem.QUANTIDADE)
            && OrigemPrecificacao.LOTE.equals(origemPrecificacao);

      USelect select = new USelect(getTabela());
      select.add(new ColunaSQL(""));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(tipoCusto.getCampo().toLowerCase(), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      // soma por lote, apenas quando a quantidade está configurada na precificação por lote
      if(agrupaLoteFilial) {
         USelect subQuerySoma = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
         subQuerySoma.add(new ColunaSQL(Funcao.SUM, new Formula("").multiplicadoPor(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Referencia(""));
         subQuerySoma.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
         subQuerySoma.add(new Condicao(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

         select.add(new ColunaSQL(subQuerySoma));
      }

      select.add(new ColunaSQL("", DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));
      select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI("")}));

      select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));

      USelect subQueryUltimoCusto = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""));
      subQueryUltimoCusto.add(new ColunaSQL(tipoCusto.getCampo().toLowerCase(), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

      subQueryUltimoCusto.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Referencia(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Referencia(""));
      subQueryUltimoCusto.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, DescricaoMercadoLivre.IiIIiiiiiiIiiI("")));
      subQueryUltimoCusto.add(new Condicao("", Operador.DIFERENTE_REFERENCIA_EXTERNA, ""));
      subQueryUltimoCusto.add(new Ordem(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true));
      subQueryUltimoCusto.add(new Ordem("", true));
      subQueryUltimoCusto.setLimit(1);

      select.add(new ColunaSQL(subQueryUltimoCusto));

      select.add(new Condicao("", Operador.CONTIDO_EM, produtos.toArray(new Long[0])));
      select.add(new Ordem(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), true));
      select.add(new Ordem("", true));

      return new Sql(select).executaQuery((linha) -> {
         return new CustoParaCalculoPreco(
               linha.getLong(""), linha.getDateTime(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getLong(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1, linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getInt(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) == 1, linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getInt(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), tipoCusto, linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), agrupaLoteFilial ? linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) : BigDecimal.ZERO, linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")), linha.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")),
               EnumUtils.getPorId(CstPisCofins.class, linha.getString(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))), linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")),
               linha.getBigDecimal(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")), linha.getBigDecimal(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""))
         );
      });
   }
}
