package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;

    private void getDadosSQLDev(Sessao sessao,
            Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaRegistros, List<Filial> filiais,
            Entidade entidadeA, Entidade entidadeB, Produto produto, List<HierarquiaGrupoProduto> hierarquias,
            Entidade entidadeC, Long[] ids, int tipoIppt, boolean opcao, Long idRegistro, Long idFabricante,
            Long idComponente, Long idFamilia, Entidade entidadeD, Long idCategoria, Long idSubcategoria,
            Long idListaProduto, Long idListaEntidade) throws UnicoMensagemUsuarioException {
        // subconsulta incluída como coluna da consulta principal
        USelect uSelectValorCustoDev = new USelect(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
        uSelectValorCustoDev.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3));
        uSelectValorCustoDev.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        uSelectValorCustoDev.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.setLimit(5 >> 2);
        USelect select = new USelect(Response.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(uSelectValorCustoDev));
        addColunaCustoMovimentoDevolucao(select);
        addColunasPisCofinsRedBeneficio(select, Response.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.periodoFinal));
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDevolucao.CANCELADO.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        if (entidadeC != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeC.getId()));
        }
        if (produto != null) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }
        if (entidadeB != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeB.getId()));
        }
        if (entidadeA != null) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeA.getId()));
        }
        if (!Util.listNullOrEmpty(hierarquias)) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) hierarquias.toArray(new HierarquiaGrupoProduto[0])));
        }
        if (!Util.arrayNullOrEmpty(ids)) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
        }
        if (entidadeD != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, entidadeD.getId()));
        }
        if (tipoIppt == 1) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (tipoIppt == 2) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }
        if (!Util.longNullOuZero(idFabricante)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.longNullOuZero(idComponente)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idComponente));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.longNullOuZero(idFamilia)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.longNullOuZero(idCategoria)) {
            select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
        }
        if (!Util.longNullOuZero(idSubcategoria)) {
            select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubcategoria));
        }
        if (!Util.longNullOuZero(idListaProduto)) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }
        if (!Util.longNullOuZero(idListaEntidade)) {
            List idsEntidades = ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idListaEntidade);
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) idsEntidades.toArray(new Long[0])));
        }
        Sql sqlAnalitico = new Sql(select);
        getDadosSQLAnaliticoDev(sessao, sqlAnalitico, mapaRegistros, opcao, idRegistro);
        sqlAnalitico.close();
    }
}
