/*
 * Holds one analytic summary line of a daily resume of sale notes. getLayout writes it as a text
 * line in a fixed field order, and validarRegistro checks the values it needs. The tax situation,
 * CFOP, rate and totals come from the parent class. This class adds a string-keyed map of child
 * RegistroC321 item lines, two item collections, and a document number that is used in one
 * validation message. The getters for the map and the collections create an empty container on
 * first use and return that same object, so callers can add to it directly.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.sped.fiscal.RegistroAnaliticoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegistroSpedFiscalAnotacao(
        registro = "C320",
        descricao = "Registro anal\u00edtico do resumo di\u00e1rio das notas fiscais de venda a consumidor 02")
public class RegistroC320 extends RegistroAnaliticoDocumentoFiscal implements RegistroBlocoC {

    public static final long serialVersionUID = 1464801813136821556L;

    /**
     * Child item lines keyed by a string the caller chooses. Entries put through
     * getRegistrosC321() are kept because the stored map itself is returned. After
     * setRegistrosC321(null), the next get starts a fresh empty map.
     */
    private Map<String, RegistroC321> registrosC321;
    private Collection<Item> itens;
    private Collection<NotaFiscalItem> itensNotaFiscal;
    /**
     * Read only by validarRegistro, which appends it to the tax situation message; string
     * concatenation turns a null here into the text "null".
     */
    private String numeroDocumento;

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(final String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public Map<String, RegistroC321> getRegistrosC321() {
        if (this.registrosC321 == null) {
            this.registrosC321 = new HashMap<>();
        }
        return this.registrosC321;
    }

    public void setRegistrosC321(final Map<String, RegistroC321> registrosC321) {
        this.registrosC321 = registrosC321;
    }

    /**
     * Same lazy rule as the map: the first call stores a new ArrayList, and every later call
     * returns that stored list until a setter replaces it.
     */
    public Collection<Item> getItens() {
        if (this.itens == null) {
            this.itens = new ArrayList<>();
        }
        return itens;
    }

    public void setItens(final Collection<Item> itens) {
        this.itens = itens;
    }

    public Collection<NotaFiscalItem> getItensNotaFiscal() {
        if (this.itensNotaFiscal == null) {
            this.itensNotaFiscal = new ArrayList<>();
        }
        return itensNotaFiscal;
    }

    public void setItensNotaFiscal(final Collection<NotaFiscalItem> itensNotaFiscal) {
        this.itensNotaFiscal = itensNotaFiscal;
    }

    /**
     * Each field's position is fixed by the order of these calls, so moving or dropping one shifts
     * every later field. The rate and the money values are passed 2 as their precision argument.
     */
    @Override
    public String getLayout() {
        final StringBuilder layout = new StringBuilder();
        appendString(layout, getRegistro());
        appendString(layout, getSituacaoTributaria());
        appendString(layout, getCfop());
        appendNumero(layout, getAliquotaICMS(), 2);
        appendNumero(layout, getValorTotal(), 2);
        appendNumero(layout, getValorBaseICMS(), 2);
        appendNumero(layout, getValorICMS(), 2);
        appendNumero(layout, getValorReducaoBaseICMS(), 2);
        // Writes an empty field in the last slot before the terminator, so the field count stays
        // the same although nothing is written there.
        appendString(layout, "");

        appendFim(layout);
        return layout.toString();
    }

    /**
     * A failed check does not stop the method. It appends a SpedException through getExcecoes()
     * and moves on, so one call can report several problems, and the accumulated excecoes list is
     * returned.
     */
    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        //Obrigatoriedade OrigemProduto
        if (this.getOrigemProduto() == null) {
            // Product origin is required here even though getLayout never writes it.
            this.getExcecoes().add(new SpedException(ClientPinbankURL.IiIIiiiiiiIiiI(""
            ), this.getClass(), ShipayResponse.IiIIiiiiiiIiiI(""
            )));
        }

        //Obrigatoriedade Situação Tributária
        if (this.getCstICMS() == null && this.getCstICMSSN() == null) {
            // This check passes when either getCstICMS() or getCstICMSSN() is set. It is the only
            // message in this method that carries the document number.
            this.getExcecoes().add(new SpedException(ClientPinbankURL.IiIIiiiiiiIiiI(""
            ), this.getClass(), ShipayResponse.IiIIiiiiiiIiiI("") + this.getNumeroDocumento()));
        }

        //Obrigatoriedade CFOP
        if (this.getCfop() == null || this.getCfop().trim().equals("")) {
            // Because of the trim, a CFOP of only spaces such as "  " is rejected the same as
            // null.
            this.getExcecoes().add(new SpedException(ClientPinbankURL.IiIIiiiiiiIiiI(""
            ), this.getClass(), ShipayResponse.IiIIiiiiiiIiiI(""
            )));
        }

        //Obrigatoriedade ValorTotal
        if (this.getValorTotal() == null) {
            // The money checks from here on reject only null, so a total of 0.00 passes, unlike
            // the zero checks in RegistroC350.
            this.getExcecoes().add(new SpedException(ClientPinbankURL.IiIIiiiiiiIiiI(""
            ), this.getClass(), ShipayResponse.IiIIiiiiiiIiiI("")));
        }

        //Obrigatoriedade Valor Base ICMS
        if (this.getValorBaseICMS() == null) {
            this.getExcecoes().add(new SpedException(ClientPinbankURL.IiIIiiiiiiIiiI(""
            ), this.getClass(), ShipayResponse.IiIIiiiiiiIiiI("")));
        }

        //Obrigatoriedade Valor ICMS
        if (this.getValorICMS() == null) {
            this.getExcecoes().add(new SpedException(ClientPinbankURL.IiIIiiiiiiIiiI(""
            ), this.getClass(), ShipayResponse.IiIIiiiiiiIiiI("")));
        }

        //Obrigatoriedade Valor Redução Base ICMS
        if (this.getValorReducaoBaseICMS() == null) {
            this.getExcecoes().add(new SpedException(ClientPinbankURL.IiIIiiiiiiIiiI(""
            ), this.getClass(), ShipayResponse.IiIIiiiiiiIiiI("")));
        }
        return this.excecoes;
    }
}
