package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoPrecoREST;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.ifood.jsonv2.order.Delivery;
import evlarix.unimobile.pojo.OpcionalRP;
import evlarix.unimobile.pojo.ProdutoRP;

/**
 * Data access for products.
 */
@ExcluirFilhos(
        tabelas = {
                "produtofornecedor",
                "produtosimilar",
                "produtoean",
                "variacao",
                "produtotributacaoestado",
                "produtoecommerce",
                "produtoimagemmercadolivre",
                "produtofretemercadolivre",
                "produtoatributocategoriaml"
        },
        campos = {
                "idproduto",
                "idproduto",
                "idproduto",
                "idproduto",
                "idproduto",
                "idproduto",
                "idproduto",
                "idproduto",
                "idproduto"
        }
)
public class ProdutoDAO extends ProdutoCommonDAO {

    public List<ProdutoPrecoREST> buscarListaPrecoProdutoMobile(final Filial filial, final Long... idsProduto) {
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        sel.add(new Condicao(OperadorLogico.E));
        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157)) {
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.valuesIDS()));
        } else {
            sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new String[] { TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.MERCADORIA_PARA_REVENDA.getId() }));
        }
        sel.add(new Condicao("", Operador.CONTIDO_EM, idsProduto));
        sel.add(new Ordem("", true));

        return ConversorProdutoREST.getProdutoPrecoREST(transformarSqlParaListaMap(sel));
    }

    public List<ProdutoRP> buscarListaMobileComanda(Sessao sessao, Long limite, Long pagina, List<PautaPreco> pautas)
    {
        boolean exibirTodosProdutos = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 157);

        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""),
                new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""),
                new String[] { Delivery.IiIIiiiiiiIiiI("") }));
        sel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(OperadorLogico.E));
        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        if (!exibirTodosProdutos) {
            sel.add(new Condicao(OperadorLogico.E));
            sel.add(new Condicao(Separador.ABRE_PARENTESIS));
            sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                    new String[] {
                            TipoProduto.MERCADORIA_PARA_REVENDA.getId(),
                            TipoProduto.PRODUTO_ACABADO.getId(),
                            TipoProduto.SERVICOS.getId() }));
            sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        sel.add(new Ordem(""));

        if (limite != null && limite > 0){
            sel.setOffset(pagina.intValue() * limite.intValue());
            sel.setLimit(limite.intValue());
        }

        return ConversorProdutoREST.getProdutoComandaREST(sessao, transformarSqlParaListaMap(sel), pautas);
    }

    public List<OpcionalRP> dadosProdutoOpcionalComanda(List<Long> ids) throws UnicoMensagemUsuarioException {
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[0])));

        if (ids.isEmpty()) {
            return new ArrayList<>();
        }

        return ConversorProdutoREST.getOpcionalComandaREST(transformarSqlParaListaMap(sel));
    }

    public byte[] buscarIcone(Long idproduto){
        byte[] icone = null;
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(""));
        sel.add(new Condicao("", Operador.IGUAL, idproduto));
        Sql sql = new Sql(sel);
        sql.executaQuery();
        if(sql.next()){
            icone = sql.getBytes(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return icone;
    }

    public Map<String, String> buscarCaminhoImagemIconeWeb(Long idproduto){
        Map<String, String> icone = null;
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sel.add(new Referencia(""));
        sel.add(new Condicao("", Operador.IGUAL, idproduto));
        Sql sql = new Sql(sel);
        sql.executaQuery();
        if(sql.next()){
            icone = new HashMap<>(1);
            icone.put(Delivery.IiIIiiiiiiIiiI(""), sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            icone.put(Delivery.IiIIiiiiiiIiiI(""), sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return icone;
    }

    public List<String> buscarImagemIconeWeb(){
        List<String> icones = new ArrayList<>();
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        sel.add(new Condicao(OperadorLogico.E));
        sel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        Sql sql = new Sql(sel);
        sql.executaQuery();
        while(sql.next()){
            icones.add(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return icones;
    }

    public List<Produto> buscarPorPrefixoLicenca(String prefixoLicenca) {
        return buscarLista(new Condicao[] {
                new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, prefixoLicenca.trim()) });
    }

    public Produto buscarPorCodigoFaturamento(String codigoFaturamento) {
        return buscarPor(new Condicao[] {
                new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoFaturamento.trim()) });
    }

    public List<Produto> buscaDadosProdutoExportacao(Long idFilial, TipoProduto tipo, List<Long> idsProduto,
            TipoIntegracaoFiscal tipoIntegracao, Operador operador) {
        return buscaDadosProdutoExportacao(idFilial, tipo, idsProduto, tipoIntegracao, operador, null);
    }
}
