/*
 * Business rules for the products in a promotion: builds the promotion's product grid, separating
 * gift entries from regular ones when the gift feature is licensed, forwards lookups to
 * PromocaoProdutoDAO, and adds products to a promotion held in memory. validaProdutoParaAdicionar
 * either clones a template entry for each product in a list or adds the template itself. For an
 * active promotion it then runs PromocaoProdutoCommonRN's validation and throws
 * ProdutoPromocaoDuplicadoException on conflicts. It changes the promotion passed in and returns
 * that same object, pricing each cloned entry through ProdutoRN.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoProduto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PromocaoProdutoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.dao.PromocaoProdutoDAO;
import br.telnerio.commons.modulo.vendas.excecoes.ProdutoPromocaoDuplicadoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PromocaoProdutoRN extends PromocaoProdutoCommonRN {

    public PromocaoProdutoRN() {
        super(new PromocaoProdutoDAO());
    }

    public GridControler getGrid(Sessao sessao, Long idPromocao, TipoPromocaoProduto tipoProduto) {
        // Six column definitions, handed to GridControler in this order.
        final List<ColunaSQL> colunasGridPromocao = new ArrayList<>();
        colunasGridPromocao.add(new ColunaSQL("", HibridoBanrisul.IiIIiiiiiiIiiI(""), 0, false));
        colunasGridPromocao.add(new ColunaSQL(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), 0, false));
        colunasGridPromocao.add(new ColunaSQL(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), "", 40, true, new String[] { ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") }));
        colunasGridPromocao.add(new ColunaSQL("", HibridoBanrisul.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), 40, true, new String[] { HibridoBanrisul.IiIIiiiiiiIiiI("") }));
        colunasGridPromocao.add(new ColunaSQL("", ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), 40, true));
        colunasGridPromocao.add(new ColunaSQL(HibridoBanrisul.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), 50, true));
        
        final GridControler gridPromocao = new GridControler(sessao, this, colunasGridPromocao);
        gridPromocao.addReferenciaDefault(new Referencia(HibridoBanrisul.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")));
        // Base filter: only entries of the promotion idPromocao.
        gridPromocao.addCodicaoDefault(new Condicao(HibridoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
        
        // Without the gift feature no further condition is added, so gift and regular entries are
        // listed together.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_BRINDE)) {
            if (tipoProduto == TipoPromocaoProduto.BRINDE) {
                // Gift grid keeps rows whose flag column equals the numeric id of SIM.
                gridPromocao.addCodicaoDefault(new Condicao(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
            } else {
                // Regular grid appends AND ( flag = NAO id OR flag IS NULL ). The parentheses keep
                // the OR inside the group so it cannot bypass the promotion filter, and an entry
                // with no flag set counts as regular.
                gridPromocao.addCodicaoDefault(new Condicao(OperadorLogico.E));
                gridPromocao.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
                gridPromocao.addCodicaoDefault(new Condicao(HibridoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
                gridPromocao.addCodicaoDefault(new Condicao(OperadorLogico.OU));
                gridPromocao.addCodicaoDefault(new Condicao(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                gridPromocao.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
            }
        }
        
        return gridPromocao;
    }

    public static PromocaoProdutoRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoProdutoRN.class);
    }

    /** The product's entry in the promotion, gift or not. */
    public PromocaoProduto buscaPorProdutoPromocao(Long idProduto, Long idPromocao) {
        // A null product id returns null without a query; otherwise the DAO receives the promotion
        // id first and the product id as a primitive long.
        return idProduto == null ? null : this.getDao().buscaPorProdutoPromocao(idPromocao, idProduto.longValue());
    }

    public PromocaoProduto buscaPorProdutoPromocao(Long idPromocao, Long idProduto, boolean promocao) {
        // The boolean is passed to the DAO unchanged.
        return this.getDao().buscaPorProdutoPromocao(idPromocao, idProduto, promocao);
    }

    public List<PromocaoProduto> buscaProdutoBrindePorIdPromocao(Long idPromocao){
        return this.getDao().buscaProdutoBrindePorIdPromocao(idPromocao);
    }

    @Override
    public PromocaoProdutoDAO getDao() {
        // The cast matches the PromocaoProdutoDAO created in the constructor.
        return (PromocaoProdutoDAO)super.getDao();
    }

    public Promocao validaProdutoParaAdicionar(final Sessao sessao, final Promocao promocao, final PromocaoProduto produtoPromocao, final List<Produto> produtos, final List<PromocaoVariacao> variacoes) throws UnicoMensagemUsuarioException {
        // Product ids already in the promotion, captured before anything is added; they drive both
        // the skipping of duplicates in list mode and the rejection in single mode.
        final List<Long> codigoProdutoExistente = promocao.getProdutosPromocao().stream().map(PromocaoProduto::getIdProduto).collect(Collectors.toList());
        Promocao promo;
        // With a non-empty product list, the template is copied once per product; otherwise the
        // template itself is the single entry to add.
        if (!Util.listNullOrEmpty(produtos)) {
            // Removes from the caller's own list every product already in the promotion, so the
            // list passed in is modified.
            produtos.removeIf(produto -> codigoProdutoExistente.contains(produto.getId()));
            final Iterator iterator1 = produtos.iterator();
            while (iterator1.hasNext()) {
                final Produto produto2 = (Produto) iterator1.next();
                // Each new entry starts as a clone of the template, keeping its promotion
                // settings, and then receives the product's id, code, name and base price.
                final PromocaoProduto objadicionar = (PromocaoProduto)produtoPromocao.clonar();
                objadicionar.setIdProduto(produto2.getId());
                objadicionar.setCodigoproduto(produto2.getCodigo());
                objadicionar.setNomeproduto(produto2.getNome());
                // The price is ProdutoRN's base registration price for this product and session.
                objadicionar.setValorAtual(ProdutoRN.getInstance().getPrecoBaseCadastroProduto(sessao, produto2));
                objadicionar.setVariacoes(variacoes);
                promocao.getProdutosPromocao().add(objadicionar);
            }
            promo = promocao;
        }
        else {
            // Single-product mode rejects a product already in the promotion with a user message
            // rather than skipping it.
            if (codigoProdutoExistente.contains(produtoPromocao.getIdProduto())) {
                throw new UnicoMensagemUsuarioException(HibridoBanrisul.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
            }
            promo = promocao;
            produtoPromocao.setVariacoes(variacoes);
            promo.getProdutosPromocao().add(produtoPromocao);
        }
        promo.getProdutosPromocao().removeIf(produto3 -> codigoProdutoExistente.contains(produto3.getIdProduto()));
        final List<Long> produtosNecessarioExcluir = new ArrayList<>();
        // Inactive promotions and promotions with no products skip the conflict validation.
        if (!promocao.isInativo() && !promocao.getProdutosPromocao().isEmpty()) {
            final Map<Long, String> valido;
            // A non-empty map from PromocaoProdutoCommonRN signals conflicts, and its values are
            // the messages shown to the user.
            if (!(valido = PromocaoProdutoCommonRN.getInstance().validaProdutosPromocaoRetornaMap(promocao)).isEmpty()) {
                final List<String> valores = new ArrayList<>(valido.values());
                // Messages are joined with newlines, and empty values are left out.
                final String listValores = Util.joinSemVazios("\n", valores);
                // Two or more messages go to the exception as a separate argument; exactly one
                // becomes a message of that text followed by a fixed suffix. For example,
                // conflicts for products 7 and 9 give two values and take the first form.
                if (valores.size() > 1) {
                    throw new ProdutoPromocaoDuplicadoException(HibridoBanrisul.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), listValores);
                }
                throw new ProdutoPromocaoDuplicadoException(HibridoBanrisul.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, listValores).append(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).toString());
            }
            else {
                produtosNecessarioExcluir.addAll(new ArrayList<>(valido.keySet()));
            }
        }
        if (!Util.listNullOrEmpty(produtosNecessarioExcluir)) {
            final List<PromocaoProduto> produtosRemover = promocao.getProdutosPromocao().stream().filter(produtoPromocao2 -> produtosNecessarioExcluir.contains(produtoPromocao2.getIdProduto())).collect(Collectors.toList());
            final Iterator<PromocaoProduto> iterator3 = produtosRemover.iterator();
            while (iterator3.hasNext()) {
                final PromocaoProduto prodDel = iterator3.next();
                promocao.getProdutosPromocao().remove(prodDel);
            }
        }
        // Returns the same Promocao instance that was passed in, now holding the added entries.
        return promocao;
    }

    public List<PromocaoProduto> buscaPromocaoPorProdutoMobile() {
        return getDao().buscaPromocaoPorProdutoMobile();
    }
}
