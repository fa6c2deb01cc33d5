/*
 * Shows a work-with window of brands whose grid is fetched from MarcaRN for the current session,
 * optionally narrowed to one manufacturer entity. That entity is also passed on to each child
 * MarcaTransacao.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class MarcaWW extends JanelaTrabalharCom<MarcaRN> {

    private Entidade fabricante;

    public MarcaWW() {
        super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        gridMarca();
    }
    
    public MarcaWW(String entit, Entidade entidade) {
        super(entit, TesteImpressao.IIiiIiiiiIIii("") + entidade);
        // Must be set before gridMarca runs, because gridMarca reads it to pick the manufacturer
        // id.
        this.fabricante = entidade;
        gridMarca();
    }
    
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // With no manufacturer, the child gets a fixed text in place of a name and a null entity.
        return new MarcaTransacao(getId(), fabricante != null ? fabricante.getNome() : ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), fabricante);
    }

    private void gridMarca() {
        // A null id asks MarcaRN for a grid not tied to any manufacturer, which is the case for
        // the no-argument constructor.
        Long id = fabricante != null ? fabricante.getId() : null;
        getTablePanel().setGridControler(MarcaRN.getInstance().getGrid(Contexto.getInstance().getSessao(), id));
        montaJanela();
    }
}
