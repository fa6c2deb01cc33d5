/*
 * Turns the producible items of a sale into one production record. produtosProducao keeps items
 * that should register production and whose product is made in-house, is not generated manually
 * and has a technical sheet. processar merges those items by product and, for products produced
 * only when stock runs out, draws on the available balance first. It then converts each remaining
 * quantity through the technical sheet and saves the record if it has any item. processar sets the
 * logarProducao field and logDebug reads it, so debug output follows the last processar call that
 * got past the production-order check.
 */
package evdemex.processa;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemProducao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GeradorRegistroProducao;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.servidor.PdvSrvLog;

public class ProcessaProducao {

    private boolean logarProducao = false;

    /**
     * Returns at once when the session's filial works with production orders. The produtos map
     * caches stock balances by product id for this call only. Stock consumed for one item is
     * therefore visible to later getSaldo calls in the same run.
     */
    public void processar(Sessao sessao, Operacao operacao, List<ItemProducao> itens)
            throws UnicoMensagemUsuarioException
    {

        if (ProducaoOrdemRN.getInstance().isOrdemProducao(sessao.getFilial())) {
            return;
        }

        // 1049: property that enables the production log
        logarProducao = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(),
                1049);

        Map<Long, BigDecimal> produtos = new HashMap<Long, BigDecimal>(itens.size());

        // The record code starts with a fixed prefix and then identifies the fiscal document. It
        // uses serie and number for NFC-e, SAT serie and number for SAT coupons, and pdv and coo
        // for any other model.
        StringBuilder codigo = new StringBuilder(50);
        codigo.append(ValoresNfseTinus.IiIIiiiiiiIiiI(""));
        if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
            codigo.append(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).append(operacao.getSerieNfce()).append("")
                    .append(operacao.getNumeroNfce());
        } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
            codigo.append(ValoresNfseTinus.IiIIiiiiiiIiiI("")).append(operacao.getSatSerie()).append("")
                    .append(operacao.getNumeroNfce());
        } else {
            codigo.append(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).append(operacao.getPdv()).append("")
                    .append(operacao.getCoo());
        }
        logDebug(codigo.toString());

        // Start and end times are both the operation's initial time. Output goes to the user's
        // working stock location, and inputs come from the session's input location. The operation
        // id is passed twice.
        GeradorRegistroProducao gerador =
                new GeradorRegistroProducao(sessao, RegistroProducaoRN.getInstance().getCodigoUnico(sessao), codigo.toString(),
                        operacao.getHoraInicial(), operacao.getHoraInicial(),
                        sessao.getUsuario().getIdLocalEstoqueTrabalho(),
                        RegistroProducaoInsumoRN.getInstance().buscaLocalDeEstoqueMovimentacaoInsumos(sessao), null, operacao.getId(),
                        operacao.getId(), null, null);

        // Items are merged by product code into a clone of the first one seen. Because the running
        // quantity starts at zero, the clone's own quantity is replaced. Each quantity is
        // multiplied by its fatorConversao before summing, so 2 units at factor 1 plus 1 unit at
        // factor 6 gives 8.
        Map<String, ItemProducao> itensPorProduto = new HashMap<>();
        for (ItemProducao itemProducao : itens) {
            ItemProducao item = itensPorProduto.get(itemProducao.getProduto());
            BigDecimal quantidadeAtual = BigDecimal.ZERO;
            if (item == null) {
                item = (ItemProducao) itemProducao.clonar();
                itensPorProduto.put(itemProducao.getProduto(), item);
            } else {
                quantidadeAtual = item.getQuantidade();
            }
            BigDecimal novaQuantidade = quantidadeAtual
                    .add(itemProducao.getQuantidade().multiply(itemProducao.getFatorConversao()));
            item.setQuantidade(novaQuantidade);
        }

        for (ItemProducao itemProducao : new ArrayList<>(itensPorProduto.values())) {
            Produto produto = ProdutoRN.getInstance().buscarPorCodigoLazy(itemProducao.getProduto());
            BigDecimal quantidade = itemProducao.getQuantidade();
            logDebug(ValoresNfseTinus.IiIIiiiiiiIiiI("") + produto.getCodigo());
            logDebug(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") + produto.getTipoGeracaoProducao());
            // Products made only when stock is short use the cached balance first. With a balance
            // of 5 and 8 needed, 3 are produced and -3 is stored. With a balance of 10 and 4
            // needed, nothing is produced and 6 is stored. A balance of zero or less leaves the
            // full quantity to produce.
            if (produto.getTipoGeracaoProducao() == TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE) {
                BigDecimal saldo = getSaldo(sessao.getFilial(), produto.getId(), produtos);
                logDebug(ValoresNfseTinus.IiIIiiiiiiIiiI("") + saldo);
                if (saldo.compareTo(BigDecimal.ZERO)>0) {
                    BigDecimal restante = quantidade.subtract(saldo);

                    saldo = saldo.subtract(quantidade);
                    produtos.put(produto.getId(), saldo);
                    if (restante.compareTo(BigDecimal.ZERO) <= 0) {
                        logDebug(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

                        continue;
                    }
                    quantidade = restante;
                }
            }

            logDebug(ValoresNfseTinus.IiIIiiiiiiIiiI("") + quantidade);

            // The sold quantity is first converted into the quantity the technical sheet requests.
            // That request is then converted into the quantity production yields. Both values go
            // to the record with the product's standard quantity and the source item's id.
            BigDecimal quantidadeNecessaria = FichaTecnicaProdutoRN.getInstance()
                    .buscaQuantidadeSolicitadaAtravesVenda(produto, quantidade);
            BigDecimal necessariaComProducao = FichaTecnicaProdutoRN.getInstance()
                    .buscaQuantidadeProduzidaParaSolicitacao(produto, quantidadeNecessaria);

            gerador.addItem(produto.getId(), produto.getTipoQuantidadeProducao().getTipoQuantidadeRegistroProducao(),
                    quantidadeNecessaria, necessariaComProducao, produto.getQuantidadePadrao(), null, itemProducao.getId(), null,
                    null);
        }

        // If stock covered every item, the record has no items and nothing is saved.
        if (!Util.listNullOrEmpty(gerador.getRegistroProducao().getItens())) {
            RegistroProducaoRN.getInstance().gravar(0, gerador.getRegistroProducao(), sessao);
        }
    }

    /**
     * Reads the product's balance in fil only on the first request and stores it in produtos.
     * Later calls return the stored value, including any value processar wrote back after
     * consuming stock.
     */
    public BigDecimal getSaldo(Filial fil, Long produto, Map<Long, BigDecimal> produtos) {
        BigDecimal saldo = produtos.get(produto);
        if (saldo == null) {
            saldo = SaldoEstoqueRN.getInstance().getQuantidade(Collections.singletonList(fil), produto);
            produtos.put(produto, saldo);
        }
        return saldo;
    }

    /**
     * Runs the selection over the operation's own item list.
     */
    public List<ItemProducao> produtosProducao(Operacao operacao) {
        Operacao op = operacao;
        return produtosProducao(op, op.getItens());
    }

    /**
     * Keeps items in input order when they are not cancelled and either flag production themselves
     * or belong to an operation flagged for production. Their product must also pass
     * isProduzirProduto, so an item whose product code finds no product is dropped.
     */
    public <T extends ItemProducao> List<ItemProducao> produtosProducao(Operacao operacao, List<T> produtos) {
        List<T> itens = produtos;
        List<ItemProducao> itensProducao = new ArrayList<>(itens.size());

        for (T item : itens) {
            if (item.isRegistraProducao() || operacao.isRegistraProducao()) {
                if (!item.isCancelado()) {
                    Produto produto = ProdutoRN.getInstance().buscarPorCodigoLazy(item.getProduto());

                    if (isProduzirProduto(produto)) {
                        itensProducao.add(item);
                    }
                }
            }
        }

        return itensProducao;
    }

    /**
     * A product qualifies only when it exists, its IPPT is manufactured by the taxpayer, its
     * production is not generated manually and it has a technical sheet. The technical-sheet
     * lookup runs only after the other checks pass.
     */
    private static boolean isProduzirProduto(Produto produto) {
        if (produto == null) {
            return false;
        }

        if (produto.getIppt() != IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE) {
            return false;
        }

        if (produto.getTipoGeracaoProducao() == TipoGeracaoProducao.MANUALMENTE) {
            return false;
        }

        if (!FichaTecnicaProdutoCommonRN.getInstance().produtoPossuiFichaTecnica(produto.getId())) {
            return false;
        }
        return true;
    }

    /**
     * Until processar has set logarProducao to true, nothing is written.
     */
    private void logDebug(String msg) {
        if (!logarProducao) {
            return;
        }
        PdvSrvLog.PDV_SRV.debug(new Object[] { msg });
    }

    // XOR-decodes a string from its end, alternating two keys
    public static String decodificar(Object object) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String texto = (String) object;
        int length = texto.length();
        char[] chars = new char[length];
        int indice = length - 1;
        // Keys are counted from the end, so the last character always uses 6 and the one before it
        // 29. For length 4, indexes 3 and 1 use 6 while 2 and 0 use 29. For an odd length, index 0
        // uses 6. The output has the same length as the input.
        int segundaChave = 29;
        int primeiraChave = 6;
        while (indice >= 0) {
            int atual = indice;
            chars[atual] = (char) (texto.charAt(atual) ^ primeiraChave);
            indice--;
            if (indice < 0) {
                break;
            }
            int anterior = indice;
            indice--;
            chars[anterior] = (char) (texto.charAt(anterior) ^ segundaChave);
        }
        return new String(chars);
    }


    /**
     * Returns its argument cast to String with no change. A non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Performs the same plain cast as IiIIiiiiiiIiiI.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
