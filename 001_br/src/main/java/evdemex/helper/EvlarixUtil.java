package evdemex.helper;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import java.awt.FontMetrics;
import java.util.List;

import javax.swing.JLabel;

import evlarix.helper.ParametrosEvlarix;

public class EvlarixUtil {

    /**
     * @objetivo Verificar Descricao Resumida para nao ultrapassar valor em pixels
     * @descricao Faz o calculo pela biblioteca de fontes
     *
     * @param descricaoResumida - Nome descricao resumida a ser testado
     *
     * @return true caso tamanho esteja em pixels ok
     *         false caso tamanho esteja em pixels maior que permitido
     */
    public static boolean descricaoResumidaValida(String descricaoResumida)
    {

        JLabel l   = new JLabel();
        FontMetrics metrics = l.getFontMetrics(ParametrosEvlarix.get().getFonteDescricaoProduto());
        int width = metrics.stringWidth(descricaoResumida);
        if(width <= ParametrosEvlarix.get().getDescricaoProdutoEmPixels())
        {
            return true;
        }
        return false;
    }

    /**
     * <b>Método</b> : atribuirCodigosParaPontosDeImpressao<br>
     * <b>Descrição</b> : Verifica se a tabela pontos de impressão está populada e atribui os códigos se estiver pendente<br>
     * <b>Tabelas envolvidas</b>: PontoImpressao<br>
     */
    public static void atribuirCodigosParaPontosDeImpressao() throws UnicoMensagemUsuarioException {
        if(SqlNativo.count(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) > 0) {

            List<PontoImpressao> pontosImpressao = PontoImpressaoRN.getInstance().buscarLista();
            Long maiorCodigo = 0l;
            for(PontoImpressao pontoImpressao : pontosImpressao) {
                if(pontoImpressao.getCodigo() != null && pontoImpressao.getCodigo().compareTo(maiorCodigo) > 0) {
                    maiorCodigo = pontoImpressao.getCodigo();
                }
            }
            for(PontoImpressao pontoImpressao : pontosImpressao) {
                if(Util.longNullOuZero(pontoImpressao.getCodigo())) {
                    pontoImpressao.setCodigo(++maiorCodigo);
                }
            }
            PontoImpressaoRN.getInstance().gravarLista(1, pontosImpressao, Contexto.getInstance().getSessao());
        }
    }
}
