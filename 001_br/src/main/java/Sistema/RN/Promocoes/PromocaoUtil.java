/*
 * Finds the promotion that applies to a product, optionally for one packaging, at the session's
 * branch and the current operation's date, then decides whether it may be used and whether its
 * price replaces the product price. Both public lookups build a search parameter and pass it, with
 * a chain of detail searches, to one common routine. That routine runs loyalty, customer-category
 * and normal searches in turn for the identified customer. Branch, operation and customer are read
 * once when the instance is built, so an instance keeps the context it was created in. Two small
 * queries read a branch financing table and a promotion's code and name.
 */
package Sistema.RN.Promocoes;

import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.Promocao;
import Sistema.RN.BuscaPromocaoProdutoEmbalagem;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.evlarix.selfservice.model.estado.Estado;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.util.Optional;

import evdemex.pojo.Cliente;

public class PromocaoUtil {

    private final PdvControl pc = PdvControl.getPdvControl();
    private final String codigoFilial = this.pc.getSessao().getCodigoFilial();
    /**
     * Null when there is no operation context, in which case getPromocao falls back to the current
     * date.
     */
    private final Operacao operacao
            = this.pc.getOperacaoContexto() != null
            ? this.pc.getOperacaoContexto().getOperacao() : null;
    /**
     * Null when there is no operation context; passed as-is into the search chain.
     */
    private final Cliente cliente
            = this.pc.getOperacaoContexto() != null
            ? this.pc.getOperacaoContexto().getClienteIdentificado() : null;

    public Promocao getPromocaoEmbalagem(ProdutoPdv produto, Embalagem embalagem, int tipoPromocao) {
        final BuscaPromocaoParam busca = new BuscaPromocaoParam();
        busca.setProduto(produto);
        busca.setEmbalagem(embalagem);
        busca.setTipoPromocao(tipoPromocao);
        return getPromocao(busca, new BuscaPromocaoProdutoEmbalagem());
    }

    public Promocao getPromocaoProduto(ProdutoPdv produto, int tipoPromocao) {
        final BuscaPromocaoParam busca = new BuscaPromocaoParam();
        busca.setProduto(produto);
        busca.setTipoPromocao(tipoPromocao);
        // Detail searches are nested as product, supplier, hierarchy, family, while the packaging
        // lookup uses only the packaging search.
        return getPromocao(busca, new BuscaPromocaoProduto(new BuscaPromocaoFornecedor(new BuscaPromocaHierarquia(
                new BuscaPromocaoFamilia()))));
    }

    private Promocao getPromocao(BuscaPromocaoParam busca, BuscaPromocaoDetalhe detalheBusca) {
        // Uses the operation's date when both the operation and its date exist, otherwise
        // DataHoraFactory's current date.
        busca.setData(Optional.ofNullable(this.operacao != null ? this.operacao.getData() : null)
                .orElse(DataHoraFactory.getData()));
        busca.setFilial(this.codigoFilial);
        Promocao promocao
                = new BuscaPromocaoFidelidade(new BuscaPromocaoCategoriaCliente(
                        new BuscaPromocaoNormal())).buscar(this.cliente, busca, detalheBusca);
        // Rejects a missing promotion, one whose price equals the product's base price (it would
        // change nothing), or one PromocaoRN no longer considers valid. This check always uses the
        // base product price, even when a packaging was searched.
        if (promocao == null
                || promocao.getPreco().compareTo(busca.getProduto().getPreco()) == 0
                || !PromocaoRN.getInstance().isPromocaoValida(promocao.getIdPromocao())) {
            return null;
        }

        boolean obrigatoriaNFCe = false;
        // On NFC-e the flag starts true only when the configuration integer is 0; a missing
        // setting defaults to 0, so it also gives true.
        if (this.pc.isNfce()) {
            obrigatoriaNFCe
                    = this.pc.getConfiguracao().getInt(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 0) == 0;
        }

        // A promotion dearer than the compared price is dropped unless this is NFC-e and the
        // promotion is marked to always apply. Example: packaging price 10.00, promotion 12.00,
        // NFC-e with aplicarSempre: kept, and its price is forced to replace the product price.
        if (promocao.getPreco().compareTo(getPrecoComparar(busca)) > 0) {
            if (!this.pc.isNfce() || !promocao.isAplicarSempre()) {
                return null;
            }
            obrigatoriaNFCe = true;
        }

        promocao.setPrecoPromocaoSubstituiPrecoProduto(obrigatoriaNFCe);
        String tabela = getTabelaFinanciamentoFilial(promocao.getCodigoPromocao());
        // The promotion's own financing table is overwritten only when the branch query returns a
        // non-empty value.
        if (!Util.stringNullOrEmpty(tabela)) {
            promocao.setCodigoTabelaFinanciamento(tabela);
        }

        return promocao;
    }

    /**
     * Packaging searches compare against the packaging's price, product-only searches against the
     * product price.
     */
    private BigDecimal getPrecoComparar(BuscaPromocaoParam param) {
        if (param.getEmbalagem() != null) {
            return ProdutoPdv.getPrecoEmbalagem(param.getProduto(), param.getEmbalagem());
        }
        return param.getProduto().getPreco();
    }

    /**
     * Filters by promotion code and current branch, and returns the column from the first row, or
     * null when no row matches.
     */
    private String getTabelaFinanciamentoFilial(String codigoPromocao) {
        String sql = null;
        USelect select = new USelect(Estado.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(CancelaCompraCresceVendas.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(Estado.IIiiIiiIIiIi("")));
        select.add(new Referencia(CancelaCompraCresceVendas.IIiiIiiIIiIi("")));
        select.add(new Condicao(Estado.IIiiIiiIIiIi(""), Operador.IGUAL, codigoPromocao));
        select.add(new Condicao(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), Operador.IGUAL,
                this.codigoFilial));
        Sql sqlSql = new Sql(select);
        sqlSql.executaQuery();
        if (sqlSql.next()) {
            sql = sqlSql.getString(Estado.IIiiIiiIIiIi(""));
        }
        sqlSql.close();
        return sql;
    }

    /**
     * Returns a Promocao holding only code and name, or null when no row matches the id.
     */
    public Promocao getPromocaoPorCodigo(String idPromocao) {
        Promocao promocao = null;
        USelect select = new USelect(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(Estado.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(CancelaCompraCresceVendas.IIiiIiiIIiIi("")));
        select.add(new Condicao(Estado.IIiiIiiIIiIi(""), Operador.IGUAL, idPromocao));
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            promocao = new Promocao();
            promocao.setCodigoPromocao(sql.getString(CancelaCompraCresceVendas.IIiiIiiIIiIi("")));
            promocao.setNome(sql.getString(Estado.IIiiIiiIIiIi("")));
        }
        sql.close();
        return promocao;
    }

    // Decodifica textos cifrados; a chave vem da classe e do metodo de quem chama.
    public static String IIiiIiiIIiIi(Object obj) {
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String texto = (String) obj;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraAnterior = 27;
        int mascaraAtual = 17;
        int posicao = tamanho - 1;
        int posicaoChave = ultimaPosicaoChave;
        while (posicao >= 0) {
            resultado[posicao] = (char) (mascaraAtual ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            if (posicao < 0) {
                break;
            }
            resultado[posicao] = (char) (mascaraAnterior ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(resultado);
    }

}
