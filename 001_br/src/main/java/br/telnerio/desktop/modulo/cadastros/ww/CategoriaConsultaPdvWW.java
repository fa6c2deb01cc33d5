/*
 * Work-with window for CategoriaConsultaPdv records, backed by the CategoriaConsultaPdvRN
 * singleton. It opens CategoriaConsultaPdvTransacao as its child transaction and refuses new
 * inclusions once the listing reaches a row limit. The business rule is assigned before
 * montaJanela runs, and the description column is set afterwards.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.produto.regranegocio.CategoriaConsultaPdvRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CategoriaConsultaPdvWW extends JanelaTrabalharCom<CategoriaConsultaPdvRN> {

    public CategoriaConsultaPdvWW() {
        super(null, PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        this.setRegraNegocio(CategoriaConsultaPdvRN.getInstance());
        montaJanela();

        this.setColunaDescricao("");
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        // The limit is 0x2f & 0x56 = 6. With six or more rows in the table a user message
        // exception is thrown and super.incluir is never reached; with five rows, inclusion
        // proceeds.
        if (this.getTablePanel().getTable().getRowCount() >= (0x2f & 0x56)) {
            throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
        }
        super.incluir();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction receives this window's getId() value together with its title.
        return new CategoriaConsultaPdvTransacao(getId(),
                PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
    }

}
