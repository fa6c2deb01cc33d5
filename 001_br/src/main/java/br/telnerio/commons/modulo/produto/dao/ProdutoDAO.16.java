package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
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
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(tabelas={ "produtofornecedor", "produtosimilar", "produtoean", "variacao", "produtotributacaoestado", "produtoecommerce", "produtoimagemmercadolivre", "produtofretemercadolivre", "produtoatributocategoriaml"},
            campos={"idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto", "idproduto"})
public class ProdutoDAO extends ProdutoCommonDAO {

    public List<Produto> buscarListaProdutoPos(Sessao sessao) {
        // propriedade 157: quando ligada, nao filtra pelo tipo do produto
        boolean usarProdutoTodasEmpresas = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 157);
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        if (!usarProdutoTodasEmpresas) {
            sql.add(new Condicao(OperadorLogico.E));
            sql.add(new Condicao(Separador.ABRE_PARENTESIS));
            sql.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoProduto.MERCADORIA_PARA_REVENDA.getId(), TipoProduto.PRODUTO_ACABADO.getId(), TipoProduto.SERVICOS.getId()));
            sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        sql.add(new Ordem(""));
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(sql));
    }

    /**
     * Metodo busca o NCM do produto pelo codigo do produto
     * @param codigoProduto Código do produto
     * @return NCM do produto
     */
    public Long buscarNcmPorCodigoProduto(String codigoProduto) {
        return new Sql(
                new USelect(getTabela())
                        .add(new Condicao("", Operador.IGUAL, codigoProduto))
                        .add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")))
                        .add(new Referencia(""))
        ).executaValorQuery(0L, resultSet -> resultSet.getLong(Delivery.IiIIiiiiiiIiiI("")));
    }

    public List<Produto> buscarListaProdutoPorEmpresa(Map<String, String> filtros, String termo, Long idFilial, boolean somenteRegistrosAtivos) {
        USelect usel = new USelect(getTabela());
        usel.add(new ColunaSQL(""));
        usel.add(new ColunaSQL(""));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
        usel.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        usel.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));

        Filial filial;

        if (!Util.longNullOuZero(idFilial) && (filial = FilialRN.getInstance().buscarPorId(idFilial)) != null && !Util.longNullOuZero(filial.getIdEmpresa())) {
            usel.add(new Referencia(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            usel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getIdEmpresa()));
            usel.add(new Condicao(OperadorLogico.E));
        }
        usel.add(new Condicao(Separador.ABRE_PARENTESIS));
        usel.add(new Condicao("", Operador.IGUAL, termo));
        usel.add(new Condicao(OperadorLogico.OU));
        usel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTEM, termo));
        usel.add(new Condicao(OperadorLogico.OU));
        usel.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, termo));
        usel.add(new Condicao(Separador.FECHA_PARENTESIS));

        if (!somenteRegistrosAtivos) {
            usel.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        }

        usel.add(new Ordem(""));

        // PAGINAÇÃO
        int limit = Util.string2int(filtros.getOrDefault(Delivery.IiIIiiiiiiIiiI(""), ""));
        int offset = Util.string2int(filtros.getOrDefault(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), ""));
        if (limit > 0) {
            usel.setLimit(limit);
        }

        if (offset > 0) {
            usel.setOffset(offset * limit);
        }

        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(usel));
    }

    public void popularInformacaoExtraBalanca() throws UnicoMensagemUsuarioException {
        if (!SGBDManager.getInstance().existeColuna(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))) {
            SGBDManager.getInstance().criarColuna(DicionarioDados.getInstance()
                    .getTabela(Delivery.IiIIiiiiiiIiiI(""))
                    .getColuna(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
        }

        String x = IntStream.rangeClosed(1, 12)
                .mapToObj(i -> new StringBuilder()
                    .append(Delivery.IiIIiiiiiiIiiI(""))
                    .append(i)
                    .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                    .toString())
                .collect(Collectors.joining());

        SqlNativo.executaComandoSql(new StringBuilder()
                .append(Delivery.IiIIiiiiiiIiiI(""))
                .append(x)
                .append(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))
                .toString());
    }

    // relanca qualquer Throwable sem precisar declara-lo
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
