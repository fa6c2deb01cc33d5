/*
 * Edits a currency quotation in a transaction window. setIdBinding loads a record's date and value
 * into the form. getObjeto builds the record from the form, with the time set to midnight and the
 * value rounded to the chosen number of decimal places.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.modulo.vendas.regranegocio.CotacaoMoedaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class CotacaoMoedaTransacao extends JanelaTransacao<CotacaoMoedaView> {
    private static final long serialVersionUID = -6755704778739031056L;

    public CotacaoMoedaTransacao(final String pTitulo, final String pConexao) {
        super(pTitulo, pConexao);

        setFormPanel(new CotacaoMoedaView());
        setRegraNegocio(new CotacaoMoedaRN());
    }

    @Override
    public void setIdBinding(final Object pId) throws UnicoMensagemUsuarioException {

        super.setIdBinding(pId);

        CotacaoMoeda cotacaoMoeda;
        // Fields are filled only in mode 1. The stored date-time is reduced to its date, and a
        // null date-time leaves the date field empty.
        if (getModo() == 1) {
            if ((cotacaoMoeda = (CotacaoMoeda) buscarObjeto(pId)) != null) {
                LocalDate data = null;
                if (cotacaoMoeda.getDataHora() != null) {
                    data = DataHoraFactory.of(cotacaoMoeda.getDataHora().getYear(),
                            cotacaoMoeda.getDataHora().getMonthValue(), cotacaoMoeda.getDataHora().getDayOfMonth());
                }

                this.getFormPanel().getTxtData().setValor(data);
                this.getFormPanel().getTxtValor().setValor(cotacaoMoeda.getValor());
            }
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        final CotacaoMoeda cotacaoMoeda = (CotacaoMoeda) super.getObjeto();

        cotacaoMoeda.setDescricaoMoeda(getFormPanel().getComboMoeda().getTextoSelecionado());

        // A null date throws on getYear(); the saved time is always 00:00:00.
        LocalDate data = getFormPanel().getTxtData().getLocalDate();
        LocalDateTime dataHora = DataHoraFactory.of(data.getYear(), data.getMonthValue(), data.getDayOfMonth(),
                0, 0, 0);

        // A null combo value would throw when unboxed. HALF_EVEN with 2 places turns 1.125 into
        // 1.12 and 1.135 into 1.14.
        int casasDecimais = (Integer) getFormPanel().getCmbCasasDecimaisValor().getValor();
        cotacaoMoeda.setValor(
                getFormPanel().getTxtValor().getValor().setScale(casasDecimais, RoundingMode.HALF_EVEN));
        cotacaoMoeda.setDataHora(dataHora);

        return cotacaoMoeda;
    }

}
