/*
 * Binds the inherited PrecificacaoCommonRN logic to a new PrecificacaoDAO and keeps incluir
 * unchanged by delegating it to the parent.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.regranegocio.PrecificacaoCommonRN;
import br.telnerio.commons.modulo.preco.dao.PrecificacaoDAO;

public class PrecificacaoRN extends PrecificacaoCommonRN {
    public PrecificacaoRN() {
        // Each instance builds its own PrecificacaoDAO and hands it to the parent constructor.
        super(new PrecificacaoDAO());
    }

    @Override
    public Long incluir(Precificacao precificacao, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        // The returned Long and any UnicoMensagemUsuarioException come entirely from the parent
        // implementation.
        return super.incluir(precificacao, sessao);
    }

}
