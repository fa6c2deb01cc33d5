package Sistema.View;

import Sistema.Control.PdvControl;
import Sistema.Remoto.ClientPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.pdvconf.model.PdvConfLocalModel;

/**
 * Autorizacao do ECF pelo servidor de licencas, aberta pelo PDV (utilitario de autorizacao) ou pela
 * configuracao do PDV; nesta, grava tambem a configuracao local com o ECF autorizado.
 */
public class JanelaAutorizarEcfWS extends JanelaSolicitarAutorizacaoEcfWS {

    private final PdvConfLocalModel model;
    private final ClientPdv clientPdv;

    public JanelaAutorizarEcfWS(PdvControl pc) {
        this(pc, null, null);
    }

    public JanelaAutorizarEcfWS(PdvControl pc, PdvConfLocalModel model, ClientPdv clientPdv) {
        super(pc, model);
        this.model = model;
        this.clientPdv = clientPdv;
    }

    @Override
    void gravarEcf() {
        super.gravarEcf();
        if (model == null || clientPdv == null) {
            return;
        }
        GravaConfiguracaoPdvRequest request = new GravaConfiguracaoPdvRequest();
        request.setModelLocal(model);
        request.setFilial(pc.getConfiguracao().getControlePdv().getFilial());
        request.setPdv(pc.getConfiguracao().getControlePdv().getNumero());
        try {
            clientPdv.gravarConfiguracoes(request);
        } catch (UnicoMensagemUsuarioException e) {
            pc.exibeMensagem(e);
        }
    }
}
