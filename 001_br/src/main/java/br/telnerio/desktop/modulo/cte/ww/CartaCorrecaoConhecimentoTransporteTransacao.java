/*
 * Edit transaction for a correction letter tied to one ConhecimentoTransporte given at
 * construction. getObjeto takes the letter the superclass builds from the form, then attaches the
 * conhecimento id and the lacre, componente and pedagio lists from the panel's tables.
 * setIdBinding loads the screen in one of three ways. For a new id with an earlier letter, it
 * copies that letter and duplicates its lists. For a new id without one, it fills the state combos
 * from the conhecimento and its authorized XML. For an existing id, it binds normally and fetches
 * the lists by letter id. Every path then disables the state combos and hands the lists to the
 * tables.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXMLNormal;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Tomador4CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.CTeXMLSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoComponenteRN;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoLacreRN;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoPedagioRN;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoTransporteRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class CartaCorrecaoConhecimentoTransporteTransacao
        extends JanelaTransacao<CartaCorrecaoConhecimentoTransporteView> {

    /**
     * The conhecimento this letter belongs to. getObjeto uses it for its id, and it supplies the
     * states when a new letter has nothing to copy.
     */
    private final ConhecimentoTransporte conhecimentoTransporte;

    public CartaCorrecaoConhecimentoTransporteTransacao(String title, String chave, ConhecimentoTransporte conhecimentoTransporte) {
        super(title, chave);
        setFormPanel(new CartaCorrecaoConhecimentoTransporteView(conhecimentoTransporte));
        setRegraNegocio(CartaCorrecaoConhecimentoTransporteRN.getInstance());
        this.conhecimentoTransporte = conhecimentoTransporte;
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        CartaCorrecaoConhecimentoTransporte carta = (CartaCorrecaoConhecimentoTransporte) super.getObjeto();
        // The superclass may return null, and then nothing is attached.
        if (carta != null) {
            carta.setIdConhecimentoTransporte(conhecimentoTransporte.getId());
            // Each list overwrites whatever the letter carried with the current table contents, so
            // edits in the tables are what get saved.
            carta.setLacres(getFormPanel().getTableLacres().getFonteDados());
            carta.setComponentes(getFormPanel().getTableComponentes().getFonteDados());
            carta.setPedagios(getFormPanel().getTablePedagios().getFonteDados());
        }
        return carta;
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // Indica que a nova carta foi preenchida a partir da última carta do conhecimento
        boolean duplicada = false;
        List lacres = null;
        List componentes = null;
        List pedagios = null;
        // A null or zero id means a new letter. For example, an id of 0L takes this branch and
        // looks up the conhecimento's latest letter.
        if (Util.longNullOuZero((Long) id)) {
            CartaCorrecaoConhecimentoTransporte ultimaCorrecao = CartaCorrecaoConhecimentoTransporteRN.getInstance()
                    .getUltimaCartaCorrecaoPorIdConhecimento(conhecimentoTransporte.getId());
            if (ultimaCorrecao != null) {
                CartaCorrecaoConhecimentoTransporte novaCorrecao =
                        (CartaCorrecaoConhecimentoTransporte) ultimaCorrecao.clonar();
                // Clearing the id makes the copy save as a new record, and its timestamp is reset
                // to the current date and time.
                novaCorrecao.setId(null);
                novaCorrecao.setDataHora(DataHoraFactory.getDataHora());
                duplicada = true;
                // The copy is put straight into the view instead of going through
                // super.setIdBinding. Setting duplicada here makes the block below skip the
                // superclass binding and the state lookup.
                getFormPanel().populaView(novaCorrecao);

                // The child lists are duplicated from the previous letter rather than shared with
                // it.
                lacres = CartaCorrecaoConhecimentoLacreRN.getInstance()
                        .duplicarListaPorCartaCorrecao(ultimaCorrecao);

                componentes = CartaCorrecaoConhecimentoComponenteRN.getInstance()
                        .duplicarListaPorCartaCorrecao(ultimaCorrecao);

                pedagios = CartaCorrecaoConhecimentoPedagioRN.getInstance()
                        .duplicarListaPorCartaCorrecao(ultimaCorrecao);
            }
        }
        // Reached for existing letters and for new letters whose conhecimento has no earlier
        // letter.
        if (!duplicada) {
            super.setIdBinding(id);
            if (Util.longNullOuZero((Long) id)) {
                // The combos are set after the superclass binding, so these values are what the
                // new letter shows.
                getFormPanel().getComboEstadoDestino().setValor(conhecimentoTransporte.getIdEstadoDestino());
                getFormPanel().getComboEstadoOrigem().setValor(conhecimentoTransporte.getIdEstadoOrigem());
                getFormPanel().getComboEstadoEntrega().setValor(conhecimentoTransporte.getIdEstadoEnderecoEntrega());
                // Sender, recipient and other party states come from the authorized CT-e XML. Each
                // UF code is turned into an EstadoRN id.
                CTeXML cteXML = ConhecimentoTransporteRN.getInstance()
                        .getXmlCTeAutorizado(conhecimentoTransporte).getCteXML();
                if(cteXML instanceof CTeXMLNormal) {
                    getFormPanel().getComboEstadoDestinatario().setValor(EstadoRN.getInstance()
                            .buscarPorCodigo(cteXML.getDestinatarioCTe().getEndereco().getUf()).getId());
                    getFormPanel().getComboEstadoRemetente().setValor(EstadoRN.getInstance()
                            .buscarPorCodigo(cteXML.getRemetenteCTe().getEndereco().getUf()).getId());
                    // Expedidor, recebedor and tomador4 are optional in a normal CT-e, so their
                    // combos are set only when present.
                    if (cteXML.getExpedidorCTe() != null) {
                        getFormPanel().getComboEstadoExpedidor().setValor(EstadoRN.getInstance()
                                .buscarPorCodigo(cteXML.getExpedidorCTe().getEndereco().getUf()).getId());
                    }
                    if (cteXML.getRecebedorCTe() != null) {
                        getFormPanel().getComboEstadoRecebedor().setValor(EstadoRN.getInstance()
                                .buscarPorCodigo(cteXML.getRecebedorCTe().getEndereco().getUf()).getId());
                    }
                    Tomador4CTe tomador4 = ((CTeXMLNormal) cteXML).getInformacaoCTe().getIdentificacao().getTomador4();
                    if (tomador4 != null) {
                        getFormPanel().getComboEstadoTomador().setValor(EstadoRN.getInstance()
                                .buscarPorCodigo(tomador4.getEndereco().getUf()).getId());
                    }
                } else {
                    // Any XML that is not CTeXMLNormal is cast to the simplified form, which gives
                    // only the tomador's state.
                    getFormPanel().getComboEstadoTomador().setValor(EstadoRN.getInstance()
                            .buscarPorCodigo(((CTeXMLSimplificado) cteXML).getInformacaoCTeSimplificado()
                                    .getTomadorCTeSimplificado().getEndereco().getUf()).getId());
                }
            } else {
                // An existing letter reloads its own saved lists by its id.
                lacres = CartaCorrecaoConhecimentoLacreRN.getInstance().buscaListaPorCartaCorrecao((Long) id);
                componentes = CartaCorrecaoConhecimentoComponenteRN.getInstance()
                        .buscaListaPorCartaCorrecao((Long) id);
                pedagios = CartaCorrecaoConhecimentoPedagioRN.getInstance()
                        .buscaListaPorCartaCorrecao((Long) id);
            }
        }

        // All state combos are disabled on every path, so they only display states and cannot be
        // edited.
        getFormPanel().getComboEstadoDestinatario().setEnabled(false);
        getFormPanel().getComboEstadoDestino().setEnabled(false);
        getFormPanel().getComboEstadoEntrega().setEnabled(false);
        getFormPanel().getComboEstadoOrigem().setEnabled(false);
        getFormPanel().getComboEstadoRecebedor().setEnabled(false);
        getFormPanel().getComboEstadoExpedidor().setEnabled(false);
        getFormPanel().getComboEstadoRemetente().setEnabled(false);
        getFormPanel().getComboEstadoTomador().setEnabled(false);

        // For a new letter with nothing to copy, the three lists are still null when they reach
        // the tables.
        getFormPanel().getTableLacres().setFonteDados(lacres);
        getFormPanel().getTableComponentes().setFonteDados(componentes);
        getFormPanel().getTablePedagios().setFonteDados(pedagios);
    }
}
