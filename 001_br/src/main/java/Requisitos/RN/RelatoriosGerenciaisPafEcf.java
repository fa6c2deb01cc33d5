package Requisitos.RN;

import Sistema.Control.PdvControl;
import Sistema.Remoto.ClientPafFactory;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.util.List;

import evdemex.dto.pdv.paf.RelatorioGourmetRequest;

/**
 * Relatorios gerenciais exigidos pelo PAF-ECF, impressos no ECF.
 */
public final class RelatoriosGerenciaisPafEcf {

    private RelatoriosGerenciaisPafEcf() {
    }

    /**
     * Imprime o relatorio gerencial das contas de cliente (mesas/comandas) em aberto.
     *
     * @param naoGerarSemContasEmAberto nao emite o relatorio quando nao houver conta em aberto
     */
    public static boolean relatorioContasEmAberta(PdvControl pc, boolean naoGerarSemContasEmAberto) throws UnicoMensagemUsuarioException {
        RelatorioGourmetRequest request = new RelatorioGourmetRequest();
        request.setNaoGerarSemContasEmAberto(naoGerarSemContasEmAberto);
        List<String> linhas = ClientPafFactory.getIt(pc).relatorioContasEmAberta(request);
        if (Util.collectionNullOrEmpty(linhas)) {
            return false;
        }
        String codigo = pc.getConfiguracao().getCodigoRelatorioGerencial(IIiiIiiIIiIi(""));
        return pc.getImpressoraFiscalUtil().imprimeRelatorioGerencial(codigo, linhas);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
