/*
 * Edit window for an accounting account; the mode chosen at construction decides how saving works.
 * Mode 2 relabels the save button and asks for confirmation before saving. Mode 0 advances the
 * reduced-code counter of a group after saving. The object saved is built by the view. grava opens
 * an explicit transaction around the base save and the counter update, then commits both together.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabilGrupo;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.CodigoReduzidoContaContabilGrupoRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "NP_NULL_PARAM_DEREF_NONVIRTUAL", justification = "Usado pelo gerador de documentação")
public class ContaContabilTransacao extends JanelaTransacao<ContaContabilView> {

    public static final long serialVersionUID = -7593212089038016876L;

    public ContaContabilTransacao() {
        // Mode 0 with null for every data argument; the class-level FindBugs annotation covers
        // this null use.
        this(0, null, null, null, null);
    }

    public ContaContabilTransacao(int pModo, ContaContabil pContaContabil, ContaContabil pContaReferencia, Long pIdCliente, ConfiguracaoContabilidade pConfiguracao) {
        super(null, SwingExceptionHandler.IIiiIiiiiIIii(""));
        // The base class does not open its own transaction, because grava starts and commits one
        // itself.
        setUsarTransacaoAoGravar(false);
        setModo(pModo);
        if (pModo == 2) {
            getBtnGravar().setText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        } else {
            getBtnGravar().setText(SwingExceptionHandler.IIiiIiiiiIIii(""));
        }
        setFormPanel(new ContaContabilView(pModo, pContaContabil, pContaReferencia, pIdCliente, pConfiguracao));
        setRegraNegocio(ContaContabilRN.getInstance());
    }

    @Override
    protected ContaContabil getObjeto() throws UnicoMensagemUsuarioException {
        // The object to save is assembled by the view, not by the base class.
        return getFormPanel().getObjeto();
    }

    @Override
    protected void grava(Sessao pSessao) throws UnicoMensagemUsuarioException {
        // Neste modo o usuario precisa confirmar antes de gravar
        if (getModo() == 2) {
            // Any answer other than 0 counts as a cancel, and grava returns before any transaction
            // is opened.
            final boolean cancelado = MensagemSistema.showMensagemPerguntaYESNO(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii("")) != 0;
            if (cancelado) {
                return;
            }
        }

        ConnectionSql.inicioTransacao();

        super.grava(pSessao);

        if (getModo() == 0) {
            // Obtendo o grupo de codigo para atualizar o codigo reduzido atual
            CodigoReduzidoContaContabilGrupo grupoCodigo = getFormPanel().getGrupoCodigo();
            // Falls back to the group looked up with 1 when the view has no group or does not use
            // the reduced-code configuration.
            if ((grupoCodigo == null) || !getFormPanel().isUtilizaConfiguracaoCodigoReduzido()) {
                grupoCodigo = CodigoReduzidoContaContabilGrupoRN.getInstance().buscaGrupoCodigoReduzido(Contexto.getInstance().getSessao(), 1);
            }

            if (grupoCodigo != null) {
                // The counter becomes the code just used plus one: code 57 makes the counter 58.
                // The code is parsed from the value's string form, so a non-numeric value throws
                // NumberFormatException.
                grupoCodigo.setContadorAtual(Long.parseLong(getFormPanel().getEditCodigoReduzido().getValor().toString()) + 1);
                CodigoReduzidoContaContabilGrupoRN.getInstance().alterar(grupoCodigo, pSessao);
            }
        }

        // Reached only if nothing above throws; an exception skips this commit.
        ConnectionSql.commit();
    }
}
