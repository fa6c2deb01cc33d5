/*
 * Describes where goods were collected and delivered for a note. After the register code come a
 * transport-type indicator, then CNPJ, state registration, CPF and IBGE city code for the
 * collection side, then the same four fields for the delivery side. getLayout writes those nine
 * fields in that order. validarRegistro checks only that the transport indicator is present. The
 * other eight fields are passed to appendString with no null check in this class. getLayout reads
 * the indicator's id without a null check, so validation should run first.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.sped.fiscal.IndicadorTipoTransporte;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C115", descricao = "Local da coleta e/ou entrega 01 1B e 4")
public class RegistroC115 extends RegistroSped implements RegistroBlocoC {

    public static final long serialVersionUID = 9128900411693821644L;

    private IndicadorTipoTransporte indicadorTipoTransporte;

    private String cnpjColeta;

    private String inscricaoEstadualColeta;

    private String cpfColeta;

    /**
     * IBGE city codes are held as Long and passed straight to appendString, unlike the string
     * document numbers.
     */
    private Long codigoIBGECidadeColeta;

    private String cnpjEntrega;

    private String inscricaoEstadualEntrega;

    private String cpfEntrega;

    private Long codigoIBGECidadeEntrega;

    public String getCnpjColeta() {
        return cnpjColeta;
    }

    public void setCnpjColeta(String cnpjColeta) {
        this.cnpjColeta = cnpjColeta;
    }

    public String getCnpjEntrega() {
        return cnpjEntrega;
    }

    public void setCnpjEntrega(String cnpjEntrega) {
        this.cnpjEntrega = cnpjEntrega;
    }

    public Long getCodigoIBGECidadeColeta() {
        return codigoIBGECidadeColeta;
    }

    public void setCodigoIBGECidadeColeta(Long codigoIBGECidadeColeta) {
        this.codigoIBGECidadeColeta = codigoIBGECidadeColeta;
    }

    public Long getCodigoIBGECidadeEntrega() {
        return codigoIBGECidadeEntrega;
    }

    public void setCodigoIBGECidadeEntrega(Long codigoIBGECidadeEntrega) {
        this.codigoIBGECidadeEntrega = codigoIBGECidadeEntrega;
    }

    public String getCpfColeta() {
        return cpfColeta;
    }

    public void setCpfColeta(String cpfColeta) {
        this.cpfColeta = cpfColeta;
    }

    public String getCpfEntrega() {
        return cpfEntrega;
    }

    public void setCpfEntrega(String cpfEntrega) {
        this.cpfEntrega = cpfEntrega;
    }

    public IndicadorTipoTransporte getIndicadorTipoTransporte() {
        return indicadorTipoTransporte;
    }

    public void setIndicadorTipoTransporte(IndicadorTipoTransporte indicadorTipoTransporte) {
        this.indicadorTipoTransporte = indicadorTipoTransporte;
    }

    public String getInscricaoEstadualColeta() {
        return inscricaoEstadualColeta;
    }

    public void setInscricaoEstadualColeta(String inscricaoEstadualColeta) {
        this.inscricaoEstadualColeta = inscricaoEstadualColeta;
    }

    public String getInscricaoEstadualEntrega() {
        return inscricaoEstadualEntrega;
    }

    public void setInscricaoEstadualEntrega(String inscricaoEstadualEntrega) {
        this.inscricaoEstadualEntrega = inscricaoEstadualEntrega;
    }

    @Override
    public String getLayout() {

        StringBuilder sb = new StringBuilder();

        appendString(sb,getRegistro());

        // The indicator id is read without a null check, so a missing indicator throws
        // NullPointerException here instead of being reported.
        appendString(sb,getIndicadorTipoTransporte().getId());

        // The collection fields form a block of four that precedes the delivery block, and the two
        // blocks mirror each other field by field.
        appendString(sb,getCnpjColeta());

        appendString(sb,getInscricaoEstadualColeta());

        appendString(sb,getCpfColeta());

        appendString(sb,getCodigoIBGECidadeColeta());

        appendString(sb,getCnpjEntrega());

        appendString(sb,getInscricaoEstadualEntrega());

        appendString(sb,getCpfEntrega());

        appendString(sb,getCodigoIBGECidadeEntrega());

        appendFim(sb);

        return sb.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        // This is the only required field. CNPJ, CPF, state registration and city codes on either
        // side may all be absent without any exception being added.
        if(getIndicadorTipoTransporte() == null){

            // The message texts come from the static lookups on InformacaoSeguro and
            // PedidoEntregaCommerceHub2bEcommerce; unlike C114, no document number is added to the
            // detail.
            getExcecoes().add(new SpedException(InformacaoSeguro.IiIIiiiiiiIiiI(""), this.getClass(), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

        }

        // Returns the inherited list with at most one new entry from this method; nothing is
        // thrown.
        return excecoes;

    }
}
