/*
 * An edit form for LancamentosGerais records that pairs LancamentosGeraisView with the
 * LancamentosGeraisRN singleton. On insert it stamps the record with the current filial taken from
 * Contexto. Before saving it checks the form fields. Any failed check shows an error and returns
 * before super.verificaGravar() runs.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.LancamentosGerais;
import br.telnerio.commons.sped.contribuicoes.TipoOperacaoGeradoraContribuicao;
import br.telnerio.commons.sped.regranegocio.LancamentosGeraisRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class LancamentosGeraisTransacao extends JanelaTransacao<LancamentosGeraisView> {
    
    public LancamentosGeraisTransacao(String id, String titulo) {
        super(id, titulo);
        setFormPanel(new LancamentosGeraisView());
        setRegraNegocio(LancamentosGeraisRN.getInstance());
    }
    
    @Override
    protected LancamentosGerais getObjeto() throws UnicoMensagemUsuarioException {
        LancamentosGerais obj = (LancamentosGerais) super.getObjeto();
        // modo 0: inclusão
        if (getModo() == 0) {
            // The filial is set only on insert, so editing an existing record keeps the filial it
            // already has.
            obj.setIdFilial(Contexto.getInstance().getFilial().getId());
        }
        
        return obj;
    }
    
    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // When the operation type is AQUISICAO, client, credit code and credit origin must all be
        // filled. Each missing one is reported on its own, and only the first one found is shown.
        if (getFormPanel().getComboTipoOperacao().getValor() != null && getFormPanel().getComboTipoOperacao()
                .getValor().equals(TipoOperacaoGeradoraContribuicao.AQUISICAO)) {
            if (getFormPanel().getEditCliente().getValor() == null) {
                MensagemSistema.showMensagemErro(LicencaView.IIiiIiiiiIIii(""),
                     ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                return;
            }
            
            if (getFormPanel().getEditCodigoCredito().getValor() == null) {
                MensagemSistema.showMensagemErro(LicencaView.IIiiIiiiiIIii(""),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                return;
            }
            
            if (getFormPanel().getComboOrigemCredito().getValor() == null) {
                MensagemSistema.showMensagemErro(LicencaView.IIiiIiiiiIIii(""),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                return;
            }
        }
        
        // A chosen CST is accepted only if its id is in the operation type's getCsts() list.
        // Otherwise an error is shown and the base checks are skipped.
        if (getFormPanel().getComboCstPisCofins().getValor() != null) {
            if (!((TipoOperacaoGeradoraContribuicao) getFormPanel().getComboTipoOperacao().getValor())
                    .getCsts().contains(((CstPisCofins) getFormPanel().getComboCstPisCofins().getValor()).getId()) ) {
                MensagemSistema.showMensagemErro(LicencaView.IIiiIiiiiIIii(""),
                    ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
                return;
            }
        }
        
        super.verificaGravar();
    }
    
    
}
