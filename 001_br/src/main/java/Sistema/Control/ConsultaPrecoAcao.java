/*
 * Price check screen. executa shows the consultation panel in the display area, then reads product
 * codes from the keyboard or the serial barcode reader. Each product found is shown on the panel
 * and reported to monitoring, and the read reopens for the next code. Escape disables the reader,
 * forgets the product and returns to the action given at construction. The panel and its scale are
 * built once per instance and reused whenever the action runs again.
 */
package Sistema.Control;

import Sistema.Model.ProdutoPdv;
import Sistema.Periferico.Balanca.BalancaWrapper;
import Sistema.View.PainelConsultaPreco;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.KeyEvent;

/**
 * Consulta de preco: le o codigo do produto, exibe descricao, preco e peso da balanca; ESC volta para a acao anterior.
 */
public class ConsultaPrecoAcao extends AbstractAcao {

    private final Acao acaoRetorno;
    private PainelConsultaPreco painelConsultaPreco;
    private ProdutoPdv produtoAtual;
    private BalancaWrapper balanca;

    public ConsultaPrecoAcao(Acao acaoRetorno) {
        this.acaoRetorno = acaoRetorno;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(PdvControl.IIiiIiiIIiIi(""), getClass().getSimpleName());
        // Built only on the first executa; the panel uses this BalancaWrapper, and until then
        // liberarBalanca has nothing to release.
        if (painelConsultaPreco == null) {
            balanca = new BalancaWrapper(true);
            painelConsultaPreco = new PainelConsultaPreco(balanca);
        }
        getPC().mostraPainelProdutoVendido(false);
        getPC().setaAreaDisplay(painelConsultaPreco);
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(PdvControl.IIiiIiiIIiIi(""));
        // Redisplays the product kept from a previous read or set through setProdutoAtual, since
        // the panel instance is reused.
        if (produtoAtual != null) {
            exibeProduto(produtoAtual);
        }
        getPC().getPainelEntradaSaida().leituraAlfanumerica(PdvControl.IIiiIiiIIiIi(""), 20, true);
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
    }

    @Override
    public void trataEntradaDados(String codigo) throws UnicoMensagemUsuarioException {
        ProdutoPdv produto = ProdutoPdv.getProduto(codigo, getPC());
        if (produto == null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(PdvControl.IIiiIiiIIiIi(""), true);
            return;
        }
        exibeProduto(produto);
        // The read reopens after each product, so several codes can be checked in a row.
        getPC().getPainelEntradaSaida().leituraAlfanumerica(PdvControl.IIiiIiiIIiIi(""), 20, true);
    }

    private void exibeProduto(ProdutoPdv produto) {
        produtoAtual = produto;
        painelConsultaPreco.escreveProduto(produto);
        // Keeping produtoAtual in step with the panel lets a later executa show the same product
        // again.
        getPC().getMonitoramento().consultaProduto(produto);
    }

    /**
     * Para de ler a balanca da consulta, liberando-a para a acao seguinte.
     */
    public void liberarBalanca() {
        // Null-checked because the scale exists only after the first executa.
        if (balanca != null) {
            balanca.enviaPeso(false);
            balanca.setListener(null);
        }
    }

    /**
     * Produto escolhido na pesquisa por descricao ou referencia.
     */
    public void setProdutoAtual(ProdutoPdv produtoAtual) {
        // Only stores the product; it reaches the panel at the next executa.
        this.produtoAtual = produtoAtual;
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
            // Forgetting the product stops the next executa from redisplaying it.
            produtoAtual = null;
            getPC().executaAcao(acaoRetorno);
        }
    }
}
