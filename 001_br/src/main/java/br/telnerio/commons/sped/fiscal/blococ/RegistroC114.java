/*
 * Represents a cupom fiscal referenced by a note. It renders model id, ECF serial number, ECF till
 * number, document number and issue date, in that order. validarRegistro checks those five inputs
 * one by one and adds one SpedException per missing value to the inherited list, so a single call
 * can report several problems. Running validation before getLayout matters, because getLayout
 * calls getModeloNotaFiscal().getId() without a null check and would throw instead of reporting.
 * RegistroC110 holds records of this type in a map keyed by Long.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.time.LocalDate;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C114", descricao = "Cupom Fiscal referenciado")
public class RegistroC114 extends RegistroSped implements RegistroBlocoC {

    public static final long serialVersionUID = 3297458048637348966L;

    private ModeloNotaFiscal modeloNotaFiscal;

    private String numeroSerieFabricacaoECF;

    private String numeroCaixaECF;

    private String numeroDocumentoFiscal;

    private LocalDate dataEmissao;

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public ModeloNotaFiscal getModeloNotaFiscal() {
        return modeloNotaFiscal;
    }

    public void setModeloNotaFiscal(ModeloNotaFiscal modeloNotaFiscal) {
        this.modeloNotaFiscal = modeloNotaFiscal;
    }

    public String getNumeroCaixaECF() {
        return numeroCaixaECF;
    }

    public void setNumeroCaixaECF(String numeroCaixaECF) {
        this.numeroCaixaECF = numeroCaixaECF;
    }

    public String getNumeroDocumentoFiscal() {
        return numeroDocumentoFiscal;
    }

    public void setNumeroDocumentoFiscal(String numeroDocumentoFiscal) {
        this.numeroDocumentoFiscal = numeroDocumentoFiscal;
    }

    public String getNumeroSerieFabricacaoECF() {
        return numeroSerieFabricacaoECF;
    }

    public void setNumeroSerieFabricacaoECF(String numeroSerieFabricacaoECF) {
        this.numeroSerieFabricacaoECF = numeroSerieFabricacaoECF;
    }

    @Override
    public String getLayout() {

        StringBuilder sb = new StringBuilder();

        appendString(sb,getRegistro());

        // Writes the model's id, not the SPED Fiscal model code that C113 uses; a null model
        // throws NullPointerException here.
        appendString(sb,getModeloNotaFiscal().getId());

        appendString(sb,getNumeroSerieFabricacaoECF());

        appendString(sb,getNumeroCaixaECF());

        appendString(sb,getNumeroDocumentoFiscal());

        appendData(sb,getDataEmissao());

        appendFim(sb);

        return sb.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {

        // Each check is independent and none returns early, so a record missing every field
        // collects five exceptions.
        if(getModeloNotaFiscal() == null){

            // The message texts come from the static lookups on SaidasESS and
            // TcRetCancelamentoNfse1. The document number is appended to the detail so the failing
            // coupon can be identified.
            getExcecoes().add(new SpedException(SaidasESS.IiIIiiiiiiIiiI(""), this.getClass(), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal()));

        }

        // Blank strings count as missing: trim() reduces a value made only of spaces to an empty
        // string, so it fails just like null.
        if(getNumeroSerieFabricacaoECF() == null || getNumeroSerieFabricacaoECF().trim().equals("")){

            getExcecoes().add(new SpedException(SaidasESS.IiIIiiiiiiIiiI(""), this.getClass(), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal()));

        }

        if(getNumeroCaixaECF() == null || getNumeroCaixaECF().trim().equals("")){

            getExcecoes().add(new SpedException(SaidasESS.IiIIiiiiiiIiiI(""), this.getClass(), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal()));

        }

        if(getNumeroDocumentoFiscal() == null || getNumeroDocumentoFiscal().trim().equals("")){

            // Here the document number itself is the missing value, so it is not appended to the
            // detail.
            getExcecoes().add(new SpedException(SaidasESS.IiIIiiiiiiIiiI(""), this.getClass(), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));

        }

        if(getDataEmissao() == null){

            getExcecoes().add(new SpedException(SaidasESS.IiIIiiiiiiIiiI(""), this.getClass(), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal()));

        }

        // Returns the inherited excecoes field rather than throwing; none of these checks throws
        // the declared SpedException.
        return excecoes;

    }
}
