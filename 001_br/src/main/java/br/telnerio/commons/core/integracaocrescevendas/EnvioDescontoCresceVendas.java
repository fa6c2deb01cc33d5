/*
 * Sends promotions whose responsible is CRESCE_VENDAS and that are current or start later, using
 * the retaguarda client. IDs come from a USelect query and each is loaded through PromocaoRN. Each
 * promotion becomes one CresceVendasPromocao request holding its products, prices, limits and
 * branch CNPJs. Requests go out one per promotion in query order, and the first failed response
 * throws and stops the loop, leaving earlier promotions already sent.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocao;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

public class EnvioDescontoCresceVendas {

    /**
     * Branch whose properties configure the client and whose prices are looked up for every
     * product.
     */
    private final Filial filial;
    /**
     * All branches, stored the first time a promotion without its own branches is handled and
     * returned by carregarFiliais from then on.
     */
    private List<Filial> filiais;

    public EnvioDescontoCresceVendas(Filial filial) {
        this.filial = filial;
    }

    /**
     * Returns the number of IDs found. Any failed send throws, so a returned value means every
     * promotion was sent.
     */
    public int enviarPromocoesVigentesFuturas() throws UnicoMensagemUsuarioException {
        List<Long> promocoes = getPromocoesVigentesFuturas();
        return enviar(promocoes);
    }

    private int enviar(List<Long> promocoes) throws UnicoMensagemUsuarioException {
        // One client is built before the loop and shared by all promotions, so missing credentials
        // fail before anything is sent, even when the list is empty.
        ClientCresceVendas clientCresceVendas = ClientCresceVendasFactory.getRetaguarda(filial);
        for (Long id : promocoes) {
            Promocao promocao = PromocaoRN.getInstance().buscarPorId(id);
            addProdutos(clientCresceVendas, promocao);
        }
        return promocoes.size();
    }

    private void addProdutos(ClientCresceVendas clientCresceVendas, Promocao promocao) throws UnicoMensagemUsuarioException {
        CresceVendasPromocao cresceVendasPromocao = new CresceVendasPromocao();
        cresceVendasPromocao.setOverride(1);
        cresceVendasPromocao.setName(promocao.getNome());
        cresceVendasPromocao.setStartDate(promocao.getDataInicial());
        cresceVendasPromocao.setEndDate(promocao.getDataFinal());
        cresceVendasPromocao.setStoreRegistrations(getFiliais(promocao));
        for (PromocaoProduto promocaoProduto : promocao.getProdutosPromocao()) {
            Produto produto = ProdutoRN.getInstance().buscarPorId(promocaoProduto.getIdProduto());
            ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(filial, promocaoProduto.getIdProduto(), Long.valueOf(0));
            ProdutoPreco preco = ProdutoRN.getInstance().getPreco(consultaPrecoProduto);
            CresceVendasPromocaoProduto cresceVendasPromocaoProduto = new CresceVendasPromocaoProduto();
            // The EAN is used only when it is non-empty and all digits, e.g. 7891234567895. A
            // value such as 789-123 falls back to the product code.
            cresceVendasPromocaoProduto.setCode(naoVazioEContemApenasNumeros(produto.getEan()) ? produto.getEan() : produto.getCodigo());
            // finalPrice is the promotional price and price the regular one, both based on the
            // price looked up for this.filial and converted to double.
            cresceVendasPromocaoProduto.setFinalPrice(getPreco(promocaoProduto, preco).doubleValue());
            cresceVendasPromocaoProduto.setPrice(preco.getPreco().doubleValue());
            cresceVendasPromocao.addProduto(cresceVendasPromocaoProduto);
            // An inactive promotion is still sent, with limit 0 for every product.
            if (promocao.isInativo()) {
                cresceVendasPromocaoProduto.setLimit(0);
            } else {
                // sem cota definida, usa limite de 1000
                int quota = promocaoProduto.getQuota().intValue();
                cresceVendasPromocaoProduto.setLimit(quota > 0 ? quota : 1000);
            }
        }
        HttpClientResponse response = clientCresceVendas.enviarDescontos(cresceVendasPromocao);
        // A 422 response gets an exception whose message includes the promotion name. Any other
        // non-OK status gets the client's generic HTTP exception.
        if (response.isUnprocessableEntity()) {
            throw clientCresceVendas.getExceptionResponse(
                    ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("") + promocao.getNome() + "",
                    response
            );
        }
        if (!response.isOk()) {
            throw clientCresceVendas.getHttpException(response);
        }
    }

    private String[] getFiliais(Promocao promocao) {
        List<PromocaoFilial> cadastroPromocao = promocao.getFiliaisCadastroPromocao();
        // A promotion with no registered branches is sent for all branches, with the mask stripped
        // from each CNPJ.
        if (Util.collectionNullOrEmpty(cadastroPromocao)) {
            filiais = carregarFiliais();
            String[] cnpjs = new String[filiais.size()];
            for (int x = 0; x < filiais.size(); x++) {
                cnpjs[x] = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filiais.get(x).getCnpj());
            }
            return cnpjs;
        }
        String[] cnpjs = new String[cadastroPromocao.size()];
        for (int x = 0; x < cadastroPromocao.size(); x++) {
            PromocaoFilial promocaoFilial = cadastroPromocao.get(x);
            // This local variable shadows the field; each registered branch is loaded by its ID.
            Filial filial = FilialRN.getInstance().buscarPorId(promocaoFilial.getIdFilial());
            cnpjs[x] = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
        }
        return cnpjs;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
     */
    private boolean naoVazioEContemApenasNumeros(String codEan) {
        if (Util.stringNullOrEmpty(codEan)) {
            return false;
        }
        for (int x = 0; x < codEan.length(); x++) {
            if (!Character.isDigit(codEan.charAt(x))) {
                return false;
            }
        }
        return true;
    }


    /**
     * With a positive percentage, the discount is price times percentage divided by Util.CEM,
     * rounded to two decimals with HALF_EVEN, then subtracted from the price. For example, a
     * quotient of 1.125 becomes 1.12 and one of 1.135 becomes 1.14. A zero or negative percentage
     * makes the fixed valor the final price.
     */
    private BigDecimal getPreco(PromocaoProduto promocaoProduto, ProdutoPreco precoProduto) {
        if (promocaoProduto.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal desconto = precoProduto.getPreco()
                    .multiply(promocaoProduto.getPercentual())
                    .divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
            return precoProduto.getPreco().subtract(desconto);
        } else {
            return promocaoProduto.getValor();
        }
    }

    private List<Long> getPromocoesVigentesFuturas() {
        Sql sql = new Sql(getUSelect());
        // Each row yields one Long, and the Sql is closed after the list is built.
        List<Long> list = sql.executaQuery(c -> sql.getLong(""));
        sql.close();
        return list;
    }

    private USelect getUSelect() {
        LocalDate hoje = DataHoraFactory.getData();
        USelect select = new USelect(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.CRESCE_VENDAS.getId().intValue()));
        select.add(new Condicao(OperadorLogico.E));
        // promoções vigentes ou futuras
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // The group reads: first column at most today and second at least today, or third column
        // after today, with today from DataHoraFactory.getData().
        select.add(new Condicao(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, hoje));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, hoje));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, hoje));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        return select;
    }

    private List<Filial> carregarFiliais() {
        // Returns the stored list when present; otherwise it queries all branches, and getFiliais
        // stores the result.
        if (filiais != null) {
            return filiais;
        }
        return FilialRN.getInstance().buscarLista();
    }


}
