/*
 * Window for adding, changing or deleting one cost center, tied to the cost center view and to the
 * cost center business rule. The caller picks the mode: 0 include, 1 change, 2 delete. In mode 2,
 * saving waits for a yes/no confirmation. After the base save, if the form has a reduced-code
 * group, the group's counter moves one past the code just used.
 */
package br.telnerio.desktop.modulo.financeiro.centrocusto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCustoGrupo;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CodigoReduzidoCentroCustoGrupoRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;

public class CentroCustoTransacao extends JanelaTransacao<CentroCustoView> {

    public CentroCustoTransacao(int modo, CentroCusto centroCustoPai, CentroCusto centroCusto, ConfiguracaoCentroCusto configuracao) {
        // The cost center's description is added to the title only when one is given; for an
        // inclusion the cost center is null and the base title stands alone.
        super(null, UnicoFormItem.IIiiIiiiiIIii("") + (centroCusto != null ? AtualizadorArquivos.IIiiIiiiiIIii("") + centroCusto.getDescricao() : ""));
        setModo(modo);
        setFormPanel(new CentroCustoView(modo, centroCustoPai, centroCusto, configuracao));
        setRegraNegocio(CentroCustoRN.getInstance());
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // modo 2: exclusão, pede confirmação antes de gravar
        if (getModo() == 2) {
            // Any answer other than 0 (the first option) returns without saving, so the base check
            // and the save never run.
            if (MensagemSistema.showMensagemPerguntaYESNO(UnicoFormItem.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii("") + Util.newLine() + UnicoFormItem.IIiiIiiiiIIii("")) != 0) {
                return;
            }
        }
        super.verificaGravar();
    }

    @Override
    protected void grava(Sessao sessaoHibernate) throws UnicoMensagemUsuarioException {
        // The base save runs first, and the counter update below reuses the same Sessao, so both
        // happen within one save call.
        super.grava(sessaoHibernate);

        CodigoReduzidoCentroCustoGrupo grupoCodigoReduzido;
        if ((grupoCodigoReduzido = getFormPanel().getGrupoCodigoReduzido()) != null) {
            // The counter is set from the code shown in the form plus one, so code 15 leaves the
            // group counter at 16 for the next cost center.
            int contaAtual = getFormPanel().getEditCodigoReduzido().getValor().intValue();
            grupoCodigoReduzido.setContadorAtual(++contaAtual);

            CodigoReduzidoCentroCustoGrupoRN.getInstance().alterar(grupoCodigoReduzido, sessaoHibernate);
        }
    }
}
