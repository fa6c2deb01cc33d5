/*
 * Edit window for the accounting configuration, whose binding depends on boolean property 497 of
 * the current branch. When the property is true, the constructor shows the window and binds it
 * right away to the external configuration found for the session company. When it is false, the id
 * passed by the caller is bound, and in mode 1 the fiscal-year combo is locked. The property is
 * read again on every binding.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoContabilidadeCommonRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ConfiguracaoContabilidadeRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ConfiguracaoContabilidadeTransacao extends JanelaTransacao<ConfiguracaoContabilidadeView> {

    public ConfiguracaoContabilidadeTransacao(String idJanela, String titulo) throws UnicoMensagemUsuarioException {
        super(idJanela, titulo);
        // Starts in mode 1 whether or not the external configuration exists.
        setModo(1);
        setTransacaoImprimivel(true);
        setFormPanel(new ConfiguracaoContabilidadeView());
        setRegraNegocio(ConfiguracaoContabilidadeRN.getInstance());

        // Obtendo a propriedade de que a configuracao de contabilidade e
        // integracao externa
        final boolean possuiConfiguracaoExterna = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497);
        // Only with an external configuration does the window show and bind itself; otherwise
        // binding is left to the caller.
        if (possuiConfiguracaoExterna) {
            setModo(1);
            eventoExibirTransacao();
            // null is enough here, because in this branch the override replaces it with the
            // external configuration's id.
            setIdBinding(null);
        }
    }

    @Override
    public void setIdBinding(Object oidBinding) throws UnicoMensagemUsuarioException {
        // Se existe integracao da configuracao de contabilidade
        final boolean hasConfiguracaoExterna = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497);

        boolean desabilitaExercicio = false;
        if (!hasConfiguracaoExterna) {
            super.setIdBinding(oidBinding);
            // Verifica se tem que desabilitar o combo de exercicio contabil.
            desabilitaExercicio = getModo() == 1;
            if (desabilitaExercicio) {
                getFormPanel().getComboExercicioContabil().setEnabled(false);
            }
        } else {
            final ConfiguracaoContabilidade configuracaoExterna = ConfiguracaoContabilidadeCommonRN.getInstance().buscaConfiguracaoContabilidadeExterna(Contexto.getInstance().getSessao(), Contexto.getInstance().getSessao().getFilial().getIdEmpresa());
            // In this branch the caller's id is ignored and the external configuration's id is
            // bound instead.
            super.setIdBinding(configuracaoExterna.getId());
        }
    }
}
