package br.telnerio.commons.modulo.produto.dao;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.estoque.MetodoLote;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.custo.patches.RProdutoCustoMedio;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoREST;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas = {"produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado", "produtoecommerce",
    "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"},
    campos = {"idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"})
public class ProdutoDAO extends ProdutoCommonDAO {

    @NotNull
    private static ProdutoREST getProdutoREST(Sql sql) {
        Sql consulta = sql;
        ProdutoREST rest = new ProdutoREST();
        rest.setIdRepresentada(consulta.getLong(""));
        rest.setCodigoRepresentada(consulta.getString(""));
        rest.setReferencia(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setCodigoEan(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setInativo(consulta.getInt(Delivery.IiIIiiiiiiIiiI("")) == -(-1) ? 3 >> 1 != 0 : false);
        rest.setDescricao(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setIdFornecedor(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setIdUnidadeMedida(consulta.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setUnidadeMedida(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPrecoUnitario(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        rest.setPrecoPauta1(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPrecoPauta2(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setPrecoPauta3(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPrecoPauta4(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        rest.setQuantidadePauta1(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setQuantidadePauta2(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setQuantidadePauta3(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setQuantidadePauta4(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

        rest.setIdHierarquia(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra1(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra2(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra3(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra4(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra5(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra6(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra7(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra8(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setExtra9(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setExtra10(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));

        rest.setCasasDecimais(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setCodigoNCM(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setKit(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == 3 >> 1 ? -(-1) != 0 : false);
        rest.setDataAlteracaoRepresentada(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setInformacaoAdicional(consulta.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setEnviaMobile(consulta.getInt(Delivery.IiIIiiiiiiIiiI("")) == -(-1) ? (4 ^ 5) != 0 : false);
        rest.setPodeSerBrinde(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == -(-1) ? 5 >> 2 != 0 : false);

        rest.setIdFamilia(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPorcentagemMaxGerarFlex(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setTipo(consulta.getString(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPossuiLote(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == 3 >> 1 ? (2 ^ 3) != 0 : false);
        rest.setPossuiVariacao(consulta.getInt(Delivery.IiIIiiiiiiIiiI("")) == -(-1) ? -(-1) != 0 : false);
        rest.setNumeroSerie(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == 5 >> 2 ? 3 >> 1 != 0 : false);
        rest.setMetodoLote(EnumUtils.getPorId(MetodoLote.class, consulta.getObject(Delivery.IiIIiiiiiiIiiI(""))));

        rest.setPrecoCusto(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setCustoMedio(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));

        rest.setPorcDescontoMax(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        rest.setPorcAcrescimoMax(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPodeSerFlex(consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")) == -(-1) ? -(-1) != 0 : false);
        rest.setPorcentagemMaxFlex(consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")));
        rest.setPorcentagemMinFlex(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        // A empresa do produto só é lida quando o controle por empresa está em uso
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA) && (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()
                || LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance().isDemonstracao())) {
            rest.setIdEmpresa(consulta.getLong(Delivery.IiIIiiiiiiIiiI("")));
        }
        rest.setPrecoMinimoVenda(consulta.getBigDecimal(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        return rest;
    }

    public List<Produto> buscarListaItemRapido(boolean filtrarPorTipo) {
        ProdutoDAO dao = this;
        List<Condicao> condicoes = new ArrayList();
        condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        condicoes.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 2));
        if (filtrarPorTipo) {
            condicoes.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        }
        return dao.buscarLista((Condicao[]) condicoes.toArray(new Condicao[3 >> 2]));
    }

    public List<RProdutoCustoMedio> buscarProdutosCalculoCustoMedioDiario(List<Long> listaProduto, Long idEmpresa) {
        ProdutoDAO dao = this;
        List<RProdutoCustoMedio> listaProdutoCustoMedio = new ArrayList();
        USelect select = new USelect(dao.getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[]{ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        if (!Util.listNullOrEmpty(listaProduto)) {
            select.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) listaProduto.toArray(new Long[5 >> 3])));
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)
                && !Util.longNullOuZero(idEmpresa)) {
            select.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[]{Delivery.IiIIiiiiiiIiiI("")}));
            select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }
        Sql sql = new Sql(select);
        Sql consulta = sql;
        sql.executaQuery();
        while (sql.next()) {
            sql = consulta;
            listaProdutoCustoMedio.add(new RProdutoCustoMedio(consulta.getLong(""),
                    consulta.getBigDecimal(Delivery.IiIIiiiiiiIiiI("")),
                    consulta.getInt(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")),
                    consulta.getInt(Delivery.IiIIiiiiiiIiiI(""))));
        }
        consulta.close();
        return listaProdutoCustoMedio;
    }

    public List<Produto> pesquisaProdutos(String filtro, boolean incluirUso, boolean incluirInativo, boolean igual, int limiteDefault, int pag, int tamPag) {
        ProdutoDAO dao = this;
        List<Produto> listaProduto = new ArrayList();
        USelect sel = new USelect(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL(""));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(Funcao.UPPER, Delivery.IiIIiiiiiiIiiI(""),
                ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new Object[3 ^ 3]));
        sel.add(new Condicao("", Operador.DIFERENTE, ""));
        String tokens;
        if (igual) {
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""),
                    Operador.COMECE_COM, filtro.toUpperCase()));
        } else {
            tokens = filtro.replace(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), "");
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTEM, tokens.toUpperCase()));
        }
        if (!incluirUso) {
            String[] tipoProdutoAtivo = new String[-(-3)];
            tipoProdutoAtivo[2 & 5] = TipoProduto.MERCADORIA_PARA_REVENDA.getId();
            tipoProdutoAtivo[-(-1)] = TipoProduto.PRODUTO_ACABADO.getId();
            tipoProdutoAtivo[1 ^ 3] = TipoProduto.SERVICOS.getId();
            sel.add(new Condicao(OperadorLogico.E));
            sel.add(new Condicao(Separador.ABRE_PARENTESIS));
            sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            sel.add(new Condicao(OperadorLogico.OU));
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoProdutoAtivo));
            sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!incluirInativo) {
            sel.add(new Condicao(OperadorLogico.E));
            sel.add(new Condicao(Separador.ABRE_PARENTESIS));
            sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            sel.add(new Condicao(OperadorLogico.OU));
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 & 4));
            sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (limiteDefault > 0) {
            sel.setLimit(limiteDefault);
        }
        sel.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.setOffset(pag * tamPag);
        sel.setLimit(tamPag);
        Sql sql;
        (sql = new Sql(sel)).executaQuery();
        Sql consulta = sql;
        while (consulta.next()) {
            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(sql.getString(""));
            consulta = sql;
            listaProduto.add(produto);
        }
        sql.close();
        return listaProduto;
    }
}
