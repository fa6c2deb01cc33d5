/*
 * Reports the cancellation of a concluded sale to a remote service. Before the remote call, a
 * pending entry flagged true is recorded through EnvioCresceVendasRN. The id built by GeraCompraID
 * is then sent, and the entry is marked concluded only if cancelarCompra returns normally.
 */
package Sistema.RN.CresceVendas;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.RN.EspelhoVendaPOS;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.integracaocrescevendas.ClientCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.ClientCresceVendasFactory;
import br.telnerio.commons.core.integracaocrescevendas.GeraCompraID;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioCresceVendasRN;

public class CancelaCompraCresceVendas {

    private final PdvControl pc;
    private Operacao operacao;

    public CancelaCompraCresceVendas(Operacao operacao) {
        this.pc = PdvControl.getPdvControl();
        this.operacao = operacao;
    }

    public void cancelar() {
        // Only concluded sales qualify, and only while the feature is licensed; other operations
        // return at once.
        if (!operacao.getTipo().isConcluido() || !operacao.getTipo().isVenda()
                || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS)) {
            return;
        }

        new DoInBackGround(EspelhoVendaPOS.IIiiIiiIIiIi("")).executar(() -> {
            // The pending entry is added before the call and concluded only afterwards, so a
            // failed cancellation does not mark it concluded.
            EnvioCresceVendasRN.getInstance().addPendencia(pc.getSessao(), operacao.getId(), true);

            ClientCresceVendas pdv = ClientCresceVendasFactory.getPdv(pc.getSessao().getFilial());
            String compraId = new GeraCompraID().gerar(operacao);
            try {
                pdv.cancelarCompra(compraId);
                EnvioCresceVendasRN.getInstance().concluirEnvio(pc.getSessao(), operacao.getId());
            } catch (UnicoServicoIndisponivelException e) {
                pc.getLog().escreveErro(ElginTefTransacao.IIiiIiiIIiIi(""), e);
            }
        });
    }


    /**
     * These helpers return their argument cast to String; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
