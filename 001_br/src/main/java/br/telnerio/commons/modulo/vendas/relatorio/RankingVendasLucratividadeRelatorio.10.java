package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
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
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

    // Filtros
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;

    /*
     * Builds the select over the invoice items, adding the columns, the cost
     * columns, the joins and the filters, then loads the analytical data.
     */
    private void getDadosSQLNotasFiscais(Sessao sessao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapa, List<Filial> filiais,
                                         Entidade cliente, Entidade vendedor, Produto produto, List<HierarquiaGrupoProduto> grupos,
                                         Entidade transportadora, Long[] idsFiltro, int tipoPromocao, Promocao promocao, int tipoIppt,
                                         boolean considerarDetalhes, Long idMarca, Long idCategoria, Long idSubcategoria, Long idSecao,
                                         Entidade fornecedor, Long idOrigem, Long idDestino, Long idListaPreco,
                                         Long idListaProduto, Long idEntidadeLista) throws UnicoMensagemUsuarioException {
        boolean isPautaPrecoItem = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);

        USelect select = new USelect(Response.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));

        addColunasPisCofinsRedBeneficio(select, Response.IiIIiiiiiiIiiI(""));

        // Custos: por filial (primeira filial da lista) ou direto do produto
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)){
            ProdutoRN.getInstance().addSubQueryCusto(select, filiais.get(0).getId(), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));

            ProdutoRN.getInstance().addSubQueryCustoMedio(select, filiais.get(0).getId(), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));

            ProdutoRN.getInstance().addSubQueryCustoAquisicao(select, filiais.get(0).getId(), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));

            ProdutoRN.getInstance().addSubQueryCustomedioInicial(select, filiais.get(0).getId(), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));
        }
        else {
            select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        }

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", "", ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(new Formula(Response.IiIIiiiiiiIiiI(""))
                .mais(ImpostoNFE.IiIIiiiiiiIiiI(""))
                .mais(Response.IiIIiiiiiiIiiI("")), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(new Formula(Response.IiIIiiiiiiIiiI(""))
                .mais(ImpostoNFE.IiIIiiiiiiIiiI(""))
                .mais(Response.IiIIiiiiiiIiiI("")), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(new Formula(Response.IiIIiiiiiiIiiI(""))
                .mais(ImpostoNFE.IiIIiiiiiiIiiI("")), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""),
                Response.IiIIiiiiiiIiiI(""),
                ImpostoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        // Referencias (joins)
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia("", Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()));

        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        // Periodo
        if (periodoInicial != null)
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoInicial));

        if (periodoFinal != null)
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoFinal));

        if (cliente != null)
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getId()));

        if (vendedor != null)
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));

        if (transportadora != null)
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, transportadora.getId()));

        if (grupos != null)
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.getListaIds(grupos)));

        if (idsFiltro != null) {
            select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiltro));
        }

        if (produto != null) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }

        if (fornecedor != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
        }

        if (tipoIppt == 1) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (tipoIppt == 2) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }

        if (!Util.longNullOuZero(idCategoria)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.longNullOuZero(idSubcategoria)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubcategoria));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.longNullOuZero(idSecao)) {
        	select.add(new Condicao(OperadorLogico.E));
        	select.add(new Condicao(Separador.ABRE_PARENTESIS));
        	select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        	select.add(new Condicao(OperadorLogico.E));
        	select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSecao));
        	select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));

        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        if (tipoPromocao > 0) {
            if (tipoPromocao == 1) {
                select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            } else {
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
        }
        if (promocao != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao.getId()));
        }

        if (!Util.longNullOuZero(idMarca)) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
        }

        if (!Util.longNullOuZero(idOrigem)) {
            select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        }

        if (!Util.longNullOuZero(idDestino)) {
            select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDestino));
        }

        // -1 indica nenhuma lista de preço selecionada
        if (idListaPreco != null && !idListaPreco.equals(-1L)) {
            if (isPautaPrecoItem) {
        		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idListaPreco));
            }
            else {
            	select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idListaPreco));
            }
        }

        if (!Util.longNullOuZero(idListaProduto)) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }

        if (!Util.longNullOuZero(idEntidadeLista)) {
            List<Long> idEntidadesPorLista = ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idEntidadeLista);

            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idEntidadesPorLista.toArray(new Long[0])));
        }

        addQueryMargemContribuicao(select);


        select.add(new Ordem(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(Response.IiIIiiiiiiIiiI(""), true));

        Sql sqlAnalitico = new Sql(select);

        getDadosSQLAnalitico(sessao, 0, sqlAnalitico, mapa, filiais, considerarDetalhes);

        sqlAnalitico.close();
    }
}
