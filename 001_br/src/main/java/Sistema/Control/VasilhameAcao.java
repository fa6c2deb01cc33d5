/*
 * Prompts for a numeric returnable container id for a product, fetches that container remotely and
 * resumes the sale. Valid input builds a BuscaVasilhameRequest from the id, the product's data and
 * the session. The returned Vasilhame is appended to the operation context, the product's
 * missing-container flag is cleared, and the VendaAcao resumes with that product. A failure shows
 * the message and prompts again. ESC clears the flag and resumes the sale without adding a
 * container.
 */
package Sistema.Control;

import Sistema.Model.ProdutoPdv;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.ValidaNumeracaoNfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;

import evdemex.dto.pdv.BuscaVasilhameRequest;

public class VasilhameAcao extends AbstractAcao {

    private ProdutoPdv produto;
    private VendaAcao vendaAcao;

    public VasilhameAcao(VendaAcao venda, ProdutoPdv pdv) {
        this.vendaAcao = venda;
        this.produto = pdv;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        leitura();
    }

    private void leitura() {
        getPC().getPainelEntradaSaida().leituraNumerica(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), 10, 0, false, false);
    }

    @Override
    public void trataEntradaDados(String texto) {
        Long valor = Util.string2long(texto);
        // A null or zero value prompts again without any remote call.
        if (Util.longNullOuZero(valor)) {
            leitura();
            return;
        }
        BuscaVasilhameRequest request = new BuscaVasilhameRequest();
        request.setId(valor);
        request.setIdProduto(produto.getId());
        request.setCodigo(produto.getCodigo());
        request.setNome(produto.getNome());
        request.setIdVasilhame(produto.getIdVasilhame());
        request.setSessao(getPC().getSessao());

        try {
            Vasilhame vasilhame = getPC().getRemotoClient().getVasilhame(request);
            // Appended only after a successful fetch, so a failed fetch leaves the context's list
            // unchanged.
            getPC().getOperacaoContexto().getVasilhames().add(vasilhame);
            produto.setFaltaVasilhame(false);
            vendaAcao.setaObjetoProduto(produto);
            getPC().executaAcao(vendaAcao);
        } catch (UnicoMensagemUsuarioException e) {
            getPC().exibeMensagem(e);
            leitura();
        }
    }

    @Override
    public void trataRequisicaoControle(int acao) {
        // tecla ESC
        if (acao == 27) {
            produto.setFaltaVasilhame(false);
            vendaAcao.setaObjetoProduto(produto);
            getPC().executaAcao(vendaAcao);
        }
    }
}
