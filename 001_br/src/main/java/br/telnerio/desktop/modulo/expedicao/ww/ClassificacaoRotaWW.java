/*
 * List window for ClassificacaoRota records. It is bound to the ClassificacaoRotaRN singleton and
 * builds a ClassificacaoRotaTransacao whenever a child transaction is needed.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.modulo.expedicao.regranegocio.ClassificacaoRotaRN;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ClassificacaoRotaWW extends JanelaTrabalharCom<ClassificacaoRotaRN> {

    public ClassificacaoRotaWW() {
        super(null, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        // The rule is set before montaJanela, so it is already in place while the window is built.
        this.setRegraNegocio(ClassificacaoRotaRN.getInstance());
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ClassificacaoRotaTransacao(this.getId(),
                PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
    }
}
