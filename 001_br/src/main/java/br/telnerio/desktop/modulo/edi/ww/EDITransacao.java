/*
 * Edits one EDI definition in a transaction window backed by the EDI business rules. When saving,
 * it builds the record from the form, attaches the item table's rows, fills in the data type
 * chosen by the opening window if the record has none, and stores the typed password encrypted.
 * When a record is bound by id outside mode 0, it decrypts the stored password into the field and
 * loads the items, separator and type into the view. Result-set definitions also refresh the combo
 * of object variables for the stored class.
 */
package br.telnerio.desktop.modulo.edi.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.edi.EDI;
import br.telnerio.commons.domain.pojo.edi.TipoDadoEDI;
import br.telnerio.commons.modulo.edi.regranegocio.EDIItemRN;
import br.telnerio.commons.modulo.edi.regranegocio.EDIRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EDITransacao extends JanelaTransacao<EDIView> {

    public static final long serialVersionUID = -1653964039327833714L;
    /**
     * Data type picked by the window that opened this transaction; used only as a default for
     * records that carry none.
     */
    private TipoDadoEDI tipoDadoEDI;

    public EDITransacao(String id, TipoDadoEDI tipoDadoEDI) {

        super(id, PainelDePrecoMain.IIiiIiiiiIIii(""));
        this.setFormPanel(new EDIView(tipoDadoEDI));

        this.setRegraNegocio(EDIRN.getInstance());
        this.tipoDadoEDI = tipoDadoEDI;
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        EDI edi = (EDI) super.getObjeto();

        if (edi != null) {
            // The item list is always replaced by the table's current rows, so rows removed in the
            // table are absent from the saved object.
            edi.setItens(this.getFormPanel().getTableItens().getFonteDados());
            if (edi.getTipoDado() == null) {
                edi.setTipoDado(tipoDadoEDI);
            }
            //Encriptação da Senha
            final String senhaEncriptar = this.getFormPanel().getEditSenha().getValorString();

            // A blank or whitespace-only entry skips encryption, leaving the password as the
            // superclass built it.
            if (senhaEncriptar != null && !senhaEncriptar.trim().equals("")) {
                edi.setSenha(UnicoCrypt.cript(senhaEncriptar));
            }

        }
        return edi;
    }

    @Override
    public void setIdBinding(Object valorId) throws UnicoMensagemUsuarioException {
        super.setIdBinding(valorId);
        // Only in a mode other than 0 is the record read back from storage to fill the password
        // and items.
        if (getModo() != 0) {
            // Assumes the bound id is a Long; any other type fails the cast.
            EDI edi = EDIRN.getInstance().buscarPorId((Long) valorId);
            if (edi != null) {

                //senha text field
                if (edi.getSenha() != null && !edi.getSenha().trim().equals("")) {
                    getFormPanel().getEditSenha().setValor(UnicoCrypt.decript(edi.getSenha()));
                }

                getFormPanel().populaView(EDIItemRN.getInstance().buscaListaPorEDI(edi.getId()), edi.getTipoSeparador(), edi.getTipo());
                // Relies on the stored record having a data type, since equals is called on it
                // directly.
                if (edi.getTipoDado().equals(TipoDadoEDI.RESULT_SET)) {
                    getFormPanel().atualizaVariaveisPojo(edi.getClasse(), this.getFormPanel().getComboVariavelPojo());
                }
            }
        }
    }
}
