/*
 * Lets the operator pick a returnable-container product, either by typing its code or by choosing
 * from a list loaded from the database, and hands the choice to LancaVasilhameQuantidadeAcao.
 * executa sets up the menu, opens alphanumeric input that accepts empty text, and fills
 * PanelVasilhame with the query result; the arrow keys move the list highlight. Empty input or
 * function 3 launches the highlighted entry. A typed code is looked up and must belong to a
 * container-type product. ESC goes back to StandbyAcao.
 */
package Sistema.Control;

import Sistema.Model.VasilhameProduto;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.View.PanelVasilhame;

import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import tellevia.jni.SWIGTYPE_p_short;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

public class LancaVasilhameAcao extends AbstractAcao {

    private PanelVasilhame view = new PanelVasilhame();

    @Override
    public void executa() {

        getPC().getLog().escreve(SWIGTYPE_p_short.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(DestaxaClient.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(3, SWIGTYPE_p_short.IIiiIiiIIiIi(""));

        // Input is opened before the list is shown; leitura is called again after each rejected
        // code so the operator can retry.
        leitura();

        getPC().setaAreaDisplay(view);
        view.setFonteDados(getVasilhames());

    }

    private void leitura() {
        getPC().getPainelEntradaSaida().leituraAlfanumerica(DestaxaClient.IIiiIiiIIiIi(""), 20);
        getPC().getPainelEntradaSaida().setAceitaAlfanumericoVazio(true);
    }

    @Override
    public void trataRequisicaoFuncao(int funcao) {
        if (funcao == 3) {
            seleciona();
        }
    }

    @Override
    public void trataEntradaDados(String codigo) {

        // Empty input selects the highlighted container
        if (codigo.isEmpty()) {
            seleciona();
            return;
        }

        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);

        // For an unknown code, the message echoes the typed text and the input is reopened without
        // leaving this screen.
        if (produto == null) {
            getPC().exibeMensagem(SWIGTYPE_p_short.IIiiIiiIIiIi(""),
                    String.join("", DestaxaClient.IIiiIiiIIiIi(""), codigo, SWIGTYPE_p_short.IIiiIiiIIiIi("")));
            leitura();
            return;
        }

        // A product that exists but is not of the container type is rejected the same way.
        if (produto.getProdutoEspecifico() != TipoProdutoEspecifico.VASILHAME) {
            getPC().exibeMensagem(DestaxaClient.IIiiIiiIIiIi(""),
                    String.join("", SWIGTYPE_p_short.IIiiIiiIIiIi(""), String.valueOf(produto), DestaxaClient.IIiiIiiIIiIi("")));
            leitura();
            return;
        }

        // A typed code bypasses the list and builds the entry from the product's id, code and
        // name.
        lancarVasilhame(new VasilhameProduto(produto.getId(), produto.getCodigo(), produto.getNome()));

    }

    @Override
    public void trataRequisicaoControle(int controle) {

        if (controle == KeyEvent.VK_ESCAPE) {
            getPC().restauraPainelAreaDisplay();
            getPC().executaAcao(new StandbyAcao());
        } else if (controle == KeyEvent.VK_UP) {
            view.moverParaCima();
        } else if (controle == KeyEvent.VK_DOWN) {
            view.moverParaBaixo();
        }

    }

    private void seleciona() {
        lancarVasilhame(view.getObjetoSelecionado());
    }

    private void lancarVasilhame(VasilhameProduto vasilhame) {
        // A null selection is ignored, leaving the screen as it is.
        if (vasilhame != null) {
            getPC().restauraPainelAreaDisplay();
            getPC().executaAcao(new LancaVasilhameQuantidadeAcao(vasilhame));
        }
    }

    /**
     * Query filters on the container product type id and on a second column equal to 0, ordered by
     * one column; each row becomes an entry built from a long and two strings, kept in query
     * order.
     */
    private List<VasilhameProduto> getVasilhames() {

        final List<VasilhameProduto> lVasilhames = new ArrayList<>();

        USelect select = new USelect(SWIGTYPE_p_short.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(DestaxaClient.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(SWIGTYPE_p_short.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(DestaxaClient.IIiiIiiIIiIi("")));
        select.add(new Referencia(SWIGTYPE_p_short.IIiiIiiIIiIi("")));
        select.add(new Referencia(DestaxaClient.IIiiIiiIIiIi("")));
        select.add(new Condicao(SWIGTYPE_p_short.IIiiIiiIIiIi(""), Operador.IGUAL, TipoProdutoEspecifico.VASILHAME.getId().intValue()));
        select.add(new Condicao(DestaxaClient.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
        select.add(new Ordem(SWIGTYPE_p_short.IIiiIiiIIiIi("")));

        UnicoQueryExecutor.executar(select, sql -> lVasilhames.add(new VasilhameProduto(sql.getLong(DestaxaClient.IIiiIiiIIiIi("")),
                sql.getString(SWIGTYPE_p_short.IIiiIiiIIiIi("")), sql.getString(DestaxaClient.IIiiIiiIIiIi("")))));

        return lVasilhames;

    }

}
