/*
 * Sets up a JanelaTrabalharCom for BeneficioFiscal records: the constructor binds the
 * BeneficioFiscalRN singleton before montaJanela runs and sets the description column afterwards.
 * criaTransacaoFilha supplies a new BeneficioFiscalTransacao for each child transaction, carrying
 * this window's id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class BeneficioFiscalWW extends JanelaTrabalharCom<BeneficioFiscalRN> {

    public BeneficioFiscalWW() {

        super(null, ContasPagarReceberDAO.IIiiIiiiiIIii(""));

        setRegraNegocio(BeneficioFiscalRN.getInstance());

        montaJanela();

        setColunaDescricao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));

    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {

        return new BeneficioFiscalTransacao(getId(), ContasPagarReceberDAO.IIiiIiiiiIIii(""));

    }

}
