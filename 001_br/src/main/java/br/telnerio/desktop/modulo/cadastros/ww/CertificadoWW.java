/*
 * List window for certificates, backed by CertificadoRN. Opening a record creates a
 * CertificadoTransacao, which validates the certificate before it is saved.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CertificadoWW extends JanelaTrabalharCom<CertificadoRN>
{

    public CertificadoWW()
    {
        super(null, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
        setRegraNegocio(CertificadoRN.getInstance());
        montaJanela();
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // The child transaction reuses this window's id.
        return new CertificadoTransacao(getId(), ConfiguracaoVendas.IIiiIiiiiIIii(""));
    }

}
