/*
 * Reads a coupon number (COO) and opens the delivery data of that sale. The sale is looked up by
 * the ECF serial number and the COO. When it is found, every delivery group is loaded, and the
 * sale and groups go to ComprovanteEntregaInfoAcao. Escape returns to StandbyAcao.
 */
package Sistema.Control;

import Sistema.ComprovanteEntregaInfoAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GrupoEntrega;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoEntregaRN;

import java.awt.event.KeyEvent;
import java.util.List;

/**
 * Comprovante de entrega: le o numero (COO) do cupom e abre os dados de entrega da venda para impressao.
 */
public class ComprovanteEntregaAcao extends AbstractAcao {

    @Override
    public void executa() {
        getPC().getLog().escreve(PdvControl.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(PdvControl.IIiiIiiIIiIi(""));
        getPC().getPainelEntradaSaida().leituraNumerica(PdvControl.IIiiIiiIIiIi(""), 9, 0, false, false, false);
    }

    @Override
    public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
        int coo = Util.string2int(dados);
        // A COO of zero or less skips the lookup and counts as not found; for example, input "0"
        // goes straight to the error and the read resumes.
        Operacao operacao = coo > 0 ? OperacaoRN.getInstance().buscarPorNumeroSerieCoo(getPC().getEcfNumeroSerie(), coo) : null;
        if (operacao == null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(PdvControl.IIiiIiiIIiIi(""), true);
            return;
        }
        // The full list of delivery groups is passed along with the sale, without filtering.
        List<GrupoEntrega> grupos = GrupoEntregaRN.getInstance().buscarLista();
        ComprovanteEntregaInfoAcao info = new ComprovanteEntregaInfoAcao(operacao, grupos);
        getPC().executaAcao(info);
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new StandbyAcao());
        }
    }
}
