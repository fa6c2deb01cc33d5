/*
 * Provides a table-backed combo box for picking NCM records of one TipoRegistroNcm type, with the
 * grid built by NcmRN for the current session. Every constructor delegates to the four-argument
 * one, which builds the grid and sets the search column and the searched columns.
 * configurarComportamentoInativo turns an integer mode into a
 * ComportamentoComponenteRegistroInativo value and passes it to setComportamentoComponenteInativo.
 * That method either swaps in a grid built with the last flag true or adds a validator that
 * rejects an inactive NCM. The type is kept in a field so that a later grid rebuild uses the same
 * type.
 */
package br.telnerio.desktop.modulo.produto.componentes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

public class UnicoNcmTableComboBox extends UnicoTableComboBox {

    /**
     * Read again by setComportamentoComponenteInativo, so a replacement grid is built for the same
     * NCM type as the first one.
     */
    private TipoRegistroNcm tipoRegistroNcm;

    public UnicoNcmTableComboBox(TipoRegistroNcm tipoRegistroNcm) {
        // Delegates with a hint text taken from ItemFiltro and a fixed value-column number.
        this(tipoRegistroNcm, ItemFiltro.IIiiIiiiiIIii(""), 500007 << 1);
    }

    public UnicoNcmTableComboBox(TipoRegistroNcm tipoRegistroNcm, Integer aCOLUNA_VALOR) {
        this(tipoRegistroNcm, VendasDAO.IIiiIiiiiIIii(""), aCOLUNA_VALOR);
    }

    public UnicoNcmTableComboBox(TipoRegistroNcm tipoRegistroNcm, String aDICA) {
        this(tipoRegistroNcm, aDICA, 500007 << 1);
    }

    public UnicoNcmTableComboBox(TipoRegistroNcm tipoRegistroNcm, String aDICA, Integer aCOLUNA_VALOR) {
        super(aDICA, aCOLUNA_VALOR);
        this.tipoRegistroNcm = tipoRegistroNcm;
        // The first grid is built with the last flag false; NAO_PERMITIR later replaces it with
        // one built with true.
        this.setGridControler(NcmRN.getInstance().getGridCombo(Contexto.getInstance().getSessao(), tipoRegistroNcm, false));
        this.setColunaPesquisa(1);
        // Typed text is matched against columns 1 to 3, with column 1 as the main search column.
        this.setSearchColumnIndices(new int[]{1, 2, 3});
    }

    public void configurarComportamentoInativo(int aModoValidacao) {
        UnicoNcmTableComboBox box = this;
        // Modes 0 and 7 map to NAO_PERMITIR and 1 maps to VALIDAR_AO_GRAVAR; any other value, such
        // as 3 or -1, maps to PERMITIR.
        switch (aModoValidacao) {
            case 0:
            case 7:
                box.setComportamentoComponenteInativo(
                        ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
                break;
            case 1:
                box.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR);
                break;
            default:
                box.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.PERMITIR);
                break;
        }
    }

    public void setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo aModoValidacao) {
        UnicoNcmTableComboBox box = this;
        // equals is called on the argument, so it must not be null. PERMITIR matches neither
        // branch and changes nothing, and each call with VALIDAR_AO_GRAVAR adds one more
        // validator.
        if (aModoValidacao.equals(
                ComportamentoComponenteRegistroInativo.NAO_PERMITIR)) {
            box.setGridControler(
                    NcmRN.getInstance().getGridCombo(
                            Contexto.getInstance().getSessao(),
                            box.tipoRegistroNcm,
                            true)
            );
        } else if (aModoValidacao.equals(
                ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR)) {
            box.addValidador(new UnicoValidadorListener() {
                @Override
                public void validaCampo(UnicoFormComponent component, String text) throws UnicoMensagemUsuarioException {
                    // Looks up the NCM by the combo's current long value; when no record is found,
                    // the field passes.
                    Ncm ncm = NcmRN.getInstance().buscarPorId(box.getValorLong());
                    if (ncm != null) {
                        if (ncm.isInativo()) {
                            throw new UnicoMensagemUsuarioException(
                                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                    new StringBuilder()
                                            .insert(3 ^ 3, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""))
                                            .append(box.getDica())
                                            .append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))
                                            .toString()
                            );
                        }
                    }

                }
            });
        }
    }

}
