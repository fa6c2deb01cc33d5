/*
 * Generates a requested number of loyalty card codes and returns them together with a printable
 * report that lists them. geraCodigo asks CartaoFidelidadeConfiguracaoRN for the codes, keeps them
 * in a field, then reads the configuration's next card number and builds the report. geraRelatorio
 * reads the field, so it must run only after the codes are stored.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GerarCodigoCartaoFidelidadeRelatorio extends AbstractRelatorio {

   /**
    * Holds the codes from the most recent geraCodigo call; each call replaces them.
    */
   List<String> codigos;

    public Map<String, Object> geraCodigo(final SaidaRelatorio saidaRelatorio, final Sessao sessao, int quantidade)
            throws UnicoMensagemUsuarioException {
        this.codigos = CartaoFidelidadeConfiguracaoRN.getInstance().geraCodigoCartaoFidelidade(sessao, quantidade);

        Map<String, Object> map = new HashMap<>();
        // Read after generation, so it reflects the configuration as it stands once the codes
        // exist.
        map.put(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), CartaoFidelidadeConfiguracaoRN.getInstance().buscar().getProximoNumeroCartao().toString());
        // Must follow the assignment to codigos, which geraRelatorio iterates.
        map.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), geraRelatorio(saidaRelatorio));

        return map;
    }

    private Remessa geraRelatorio(SaidaRelatorio saidaRelatorio) throws UnicoMensagemUsuarioException{
        // One column, 50 wide.
        UViewer uViewer = new UViewer(saidaRelatorio, ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), new int[]{50});

        uViewer.inicioRelatorio();

        uViewer.inicioTitulo();
        uViewer.escreveTitulo(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        uViewer.fimTitulo();

        uViewer.saltaLinha();

        // Writes one line per code in list order; an empty list leaves only the title and the
        // blank line.
        for (String codigo : codigos) {
            uViewer.inicioLinha();
            uViewer.escreveColuna(codigo);
            uViewer.fimLinha();
        }

        uViewer.fimRelatorio();

        // Fetched after fimRelatorio, once the report is closed.
        return uViewer.getRemessa();
    }

}
