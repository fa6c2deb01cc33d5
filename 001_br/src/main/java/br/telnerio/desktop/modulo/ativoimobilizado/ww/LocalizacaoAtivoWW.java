/*
 * List window for LocalizacaoAtivo records, backed by the LocalizacaoAtivoRN singleton, with the
 * print button hidden. Add and edit open a child LocalizacaoAtivoTransacao.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.LocalizacaoAtivoRN;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class LocalizacaoAtivoWW extends JanelaTrabalharCom<LocalizacaoAtivoRN> {

    private static final long serialVersionUID = 6163582354404494850L;

    public LocalizacaoAtivoWW() {
        super(null, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")); 
        
        setRegraNegocio(LocalizacaoAtivoRN.getInstance());

        setBtnImprimirVisible(false);

        // montaJanela runs last, after the business rule and button visibility are set.
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction gets this window's id, so it is linked to this list.
        return new LocalizacaoAtivoTransacao(this.getId(),UnicoFormItem.IIiiIiiiiIIii("")); 
    }
}
