/*
 * Drives a quick product-selection screen: it shows pages of products in PainelSelecaoProduto and
 * reads typed text that either selects a product or becomes a search filter. Typed text is matched
 * against product codes first; any text that matches no code is stored in pesquisa, and select()
 * turns that into a CONTEM condition on the query the base class pages through. An empty entry
 * selects the highlighted product, because exibeProdutos sets the input to accept empty text. The
 * control code 27 first clears an active search and leaves the screen only when no search is set.
 */
package Sistema.Control;

import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.Model.ControleSelecaoProduto;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.View.PainelSelecaoProduto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;

import java.util.List;

/**
 * The paging, buscar, mostrarProdutoSW, seleciona and retorno used here all come from
 * ControleSelecaoProduto.
 */
public class SelecaoItemRapidoAcao extends ControleSelecaoProduto {

    private static final int TECLA_PAGINA_ANTERIOR = 1;
    private static final int TECLA_PROXIMA_PAGINA = 2;
    private PainelSelecaoProduto painelSelecaoProduto;
    /**
     * Current search text; null or empty means the list is not filtered by text.
     */
    private String pesquisa;

    public SelecaoItemRapidoAcao(Acao acao) {
        super(acao, false);
    }

    /**
     * Builds the selection panel and puts it in an enlarged display area in place of the
     * sold-product panel.
     */
    @Override
    public void setaPdvControl(PdvControl controle) {
        PdvControl pc = controle;
        SelecaoItemRapidoAcao acao = this;
        acao.painelSelecaoProduto = new PainelSelecaoProduto<>(acao);
        getPC().mostraPainelProdutoVendido(false);
        getPC().ampliaPainelAreaDisplay();
        getPC().setaAreaDisplay(acao.painelSelecaoProduto);
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        // 2 ^ 3 evaluates to 1, the same value as TECLA_PAGINA_ANTERIOR.
        getPC().getPainelMenu().habilitaOpcao(2 ^ 3, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(TECLA_PROXIMA_PAGINA, ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        exibeProdutos(buscar());
    }

    @Override
    public void trataEntradaDados(String texto) {
        SelecaoItemRapidoAcao acao = this;
        // An empty entry is possible only because exibeProdutos allows empty alphanumeric input;
        // it picks the highlighted row.
        if (texto.isEmpty()) {
            acao.seleciona(acao.painelSelecaoProduto.getProdutoAtual());
        } else {
            ProdutoPdv produtoPeloCodigo = (ProdutoPdv) acao.painelSelecaoProduto.getProdutoPeloCodigo(texto);
            // Text that matches no product code becomes the search filter, and the list is rebuilt
            // from a query that uses it.
            if (produtoPeloCodigo == null) {
                acao.pesquisa = texto;
                acao.painelSelecaoProduto.exibeLista(acao.buscar());
                acao.exibeProdutos(acao.buscar());
            } else {
                acao.seleciona(produtoPeloCodigo);
            }
        }
    }

    private void exibeProdutos(List<ProdutoPdv> list) {
        painelSelecaoProduto.exibeLista(list);
        getPC().limpaVisor();
        // 0x34 & 0x5f evaluates to 20, which is passed as the second argument of
        // leituraAlfanumerica.
        getPC().getPainelEntradaSaida().leituraAlfanumerica(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(
                ""), 0x34 & 0x5f);
        // ( 2 ^ 3) != 0 is always true, so empty input is always accepted.
        getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(( 2 ^ 3) != 0);
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        int codigo = tecla;
        final SelecaoItemRapidoAcao acao = this;
        // 2 ^ 3 is 1 and 5 >> 1 is 2, matching the two paging option numbers set up in executa.
        if (codigo == (2 ^ 3)) {
            acao.mostrarProdutoSW(() -> acao.paginaAnterior(), lista -> acao.exibeProdutos(lista));
        } else if (codigo == 5 >> 1) {
            acao.mostrarProdutoSW(() -> acao.proximaPagina(), lista -> acao.exibeProdutos(lista));
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        int codigo = tecla;
        SelecaoItemRapidoAcao acao = this;
        switch(codigo){
            case 27:
                // Leaving takes two presses while a search is set: the first clears the filter and
                // lists all products again, the second returns to retorno.
                if (Util.stringNullOrEmpty(acao.pesquisa)) {
                    getPC().restauraPainelAreaDisplay();
                    getPC().executaAcao(acao.retorno);
                } else {
                    acao.pesquisa = null;
                    acao.painelSelecaoProduto.exibeLista(acao.buscar());
                }
                break;
            case 38:
                acao.painelSelecaoProduto.moveParaCima();
                break;
            case 40:
                acao.painelSelecaoProduto.moveParaBaixo();
                break;
        }
        
    }

    @Override
    public USelect select() {
        SelecaoItemRapidoAcao acao = this;
        // The setting is read with default 5 >> 3, which is 0; filtro becomes 1 only when the
        // setting equals 3 & 5, which is 1, so a missing setting gives filtro 0.
        int filtro = getPC().getConfiguracao().getInt(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), 5 >> 3) == (3 & 5) ? ( 3 >> 1) : 0;

        USelect select = new USelect(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        select.add(new Referencia(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        select.add(new Referencia(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        // 3 >> 1 is 1, so this condition always compares against 1.
        select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IGUAL,( 3 >> 1)));
        if (!Util.stringNullOrEmpty(acao.pesquisa)) {
            // The search text is upper-cased before the CONTEM comparison.
            select.add(new Condicao(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), Operador.CONTEM, acao.pesquisa.toUpperCase()));
        }
        // With filtro 0 the query also requires that one column is null or that another equals 2 &
        // 5, which is 0, grouped in parentheses after an AND.
        if (filtro == 0) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(ImpressoraFiscalProxy.IIiiIiiIIiIi(""), Operador.IS_NULL));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), Operador.IGUAL, 2 & 5));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        select.add(new Ordem(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));
        return select;
    }

    @Override
    public int getQtdRegistroPorPagina() {
        // Page size for the base class's paging, read from configuration with no default given
        // here.
        return getPC().getConfiguracao().getInt(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
    }
}
