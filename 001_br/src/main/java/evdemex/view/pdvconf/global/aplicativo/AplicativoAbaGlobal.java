package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import evdemex.view.pdvconf.PdvConfAba;

public class AplicativoAbaGlobal extends PdvConfAba {

    /*
     * Panels que possuem a aba VENDA
     *
     */
    private final AplicativoVendaPanelGlobal panelVenda;

    /*
     * Panels que possuem a aba SANGRIA / SUPRIMENTO
     *
     */
    private final AplicativoSangriaSuprimentoPanelGlobal panelSangriaSuprimento;

    /*
     * Panels que possuem a aba RECEBIMENTO
     *
     */
    private final AplicativoRecebimentoPanelGlobal panelRecebimento;

    /*
     * Panels que possuem a aba MENSAGEM
     *
     */
    private final AplicativoMensagemPanelGlobal panelMensagem;

    /*
     * Panels que possuem a aba VALE PRESENTE
     *
     */
    private final AplicativoValePresentePanelGlobal panelValePresente;

    /*
     * Panels que possuem a aba GERAL
     *
     */
    private final AplicativoGeralPanelGlobal panelGeral;

    /*
     * Panels que possuem a aba IDENTIFICAÇÃO
     *
     */
    private final AplicativoIdentificacaoPanelGlobal panelIdentificacao;

    /*
     * Panels que possuem a aba ATENDIMENTO
     *
     */
    private final AplicativoAtendimentoPanelGlobal panelAtendimento;

    public AplicativoAbaGlobal(boolean habilitado) {
        super(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
                GoConfigCampo.IIiiIiiiiIIii(""));

        this.panelVenda                  = new AplicativoVendaPanelGlobal();
        this.panelSangriaSuprimento      = new AplicativoSangriaSuprimentoPanelGlobal();
        this.panelRecebimento            = new AplicativoRecebimentoPanelGlobal();
        this.panelMensagem               = new AplicativoMensagemPanelGlobal();
        this.panelValePresente           = new AplicativoValePresentePanelGlobal();
        this.panelGeral                  = new AplicativoGeralPanelGlobal();
        this.panelIdentificacao          = new AplicativoIdentificacaoPanelGlobal();
        
        add(GeraHelpSet.IIiiIiiiiIIii(""), panelVenda, (2 ^ 3) != 0);
        panelAtendimento = new AplicativoAtendimentoPanelGlobal(habilitado);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), panelAtendimento, Modulo.SELFCHECKOUT);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), panelSangriaSuprimento);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), panelRecebimento);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), panelMensagem);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), panelValePresente, Funcionalidade.VALE_PRESENTE);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), new AplicativoTicketRefeicaoPanelGlobal(), Funcionalidade.TICKET_REFEICAO);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), new AplicativoPequisaPanelGlobal());
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), panelGeral);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), panelIdentificacao);
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), new AplicativoSupervisorPanelGlobal());
        novaAba(GoConfigCampo.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), new AplicativoAvancadoPanelGlobal());
    }

    /**
     * Retorna o panel que possui a aba VENDA.
     * @return Panel que possui a aba VENDA.
     */
    public AplicativoVendaPanelGlobal getPanelVenda() {
        return panelVenda;
    }

    /**
     * Retorna o panel que possui a aba SANGRIA / SUPRIMENTO.
     * @return Panel que possui a aba SANGRIA / SUPRIMENTO.
     */
    public AplicativoSangriaSuprimentoPanelGlobal getPanelSangriaSuprimento() {
        return panelSangriaSuprimento;
    }

    /**
     * Retorna o panel que possui a aba RECEBIMENTO.
     * @return Panel que possui a aba RECEBIMENTO.
     */
    public AplicativoRecebimentoPanelGlobal getPanelRecebimento() {
        return panelRecebimento;
    }

    /**
     * Retorna o panel que possui a aba MENSAGEM.
     * @return Panel que possui a aba MENSAGEM.
     */
    public AplicativoMensagemPanelGlobal getPanelMensagem() {
        return panelMensagem;
    }

    /**
     * Retorna o panel que possui a aba VALE PRESENTE.
     * @return Panel que possui a aba VALE PRESENTE.
     */
    public AplicativoValePresentePanelGlobal getPanelValePresente() {
        return panelValePresente;
    }

    /**
     * Retorna o panel que possui a aba IDENTIFICAÇÃO.
     * @return Panel que possui a aba IDENTIFICAÇÃO.
     */
    public AplicativoIdentificacaoPanelGlobal getPanelIdentificacao() {
        return panelIdentificacao;
    }

    /**
     * Retorna o panel que possui a aba GERAL.
     * @return Panel que possui a aba GERAL.
     */
    public AplicativoGeralPanelGlobal getPanelGeral() {
        return panelGeral;
    }

    public AplicativoNarracaoPanelGlobal getPanelNarracao() {
        return panelAtendimento.getPanelNarracao();
    }
}
